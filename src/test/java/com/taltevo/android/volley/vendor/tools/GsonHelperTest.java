/*
 * Tests of GsonHelper's conversions. The first turns a command into flat form fields, with indexed
 * names for lists and dotted names for nested objects. The second checks that dates go both ways
 * as epoch milliseconds. The third checks that the API key of a list command leaves out the paging
 * fields, so every page of one list shares a key.
 */
package com.taltevo.android.volley.vendor.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.taltevo.android.AppTestRunner;
import com.taltevo.rest.general_approval.PostApprovalFormItem;
import com.taltevo.rest.workReport.ListWorkReportsValCommand;
import com.taltevo.rest.workReport.PostWorkReportValCommand;
import com.taltevo.rest.workReport.WorkReportValDTO;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@RunWith(AppTestRunner.class)
public class GsonHelperTest {

    @Test
    public void aCommandIsFlattenedIntoFormFields() {
        PostApprovalFormItem item = new PostApprovalFormItem();
        item.setFieldName("content");
        item.setFieldValue("done");
        PostWorkReportValCommand cmd = new PostWorkReportValCommand();
        cmd.setReportId(7L);
        cmd.setReceiverIds(Arrays.asList(3L, 4L));
        cmd.setValues(Arrays.asList(item));

        Map<String, String> form = new HashMap<>();
        // The form map is filled in place; the first argument is given as null here.
        GsonHelper.toStringMap(null, cmd, form);

        assertEquals("7", form.get("reportId"));
        // List elements get an index suffix, so receiverIds of [3, 4] gives receiverIds[0]=3 and
        // receiverIds[1]=4.
        assertEquals("4", form.get("receiverIds[1]"));
        // A field of an object inside a list gets its index and then a dot, giving
        // values[0].fieldName.
        assertEquals("content", form.get("values[0].fieldName"));
        assertEquals("done", form.get("values[0].fieldValue"));
        assertFalse("null fields send nothing", form.containsKey("organizationId"));
    }

    @Test
    public void timesTravelAsEpochMilliseconds() {
        WorkReportValDTO dto = GsonHelper.fromJson("{\"reportTime\":1528300800000}", WorkReportValDTO.class);

        assertEquals(1528300800000L, dto.getReportTime().getTime());
        // Writing the object back gives the same number, not a formatted date string.
        assertEquals("{\"reportTime\":1528300800000}", GsonHelper.toJson(dto));
    }

    @Test
    public void everyPageOfAListHasOneApiKey() {
        ListWorkReportsValCommand firstPage = new ListWorkReportsValCommand();
        firstPage.setOwnerId(9L);
        ListWorkReportsValCommand thirdPage = new ListWorkReportsValCommand();
        thirdPage.setOwnerId(9L);
        thirdPage.setPageOffset(3);
        thirdPage.setPageSize(20);

        // The key is the path, a colon and the command's JSON without pageOffset and pageSize. So
        // ownerId 9 with offset 3 and size 20 keys as if only ownerId were set.
        assertEquals("/workReport/listWorkReportsVal:{\"ownerId\":9}",
                GsonHelper.apiKey("/workReport/listWorkReportsVal", thirdPage));
        assertEquals(GsonHelper.apiKey("/workReport/listWorkReportsVal", firstPage),
                GsonHelper.apiKey("/workReport/listWorkReportsVal", thirdPage));
    }
}
