/*
 * Sends the apartment-listing request and the owning-families request against a reset stub after
 * StartedServices.logOn. It checks that both answers match the stub's records, including their
 * order.
 */
package com.taltevo.android.rest.address;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.taltevo.android.AppTestRunner;
import com.taltevo.android.rest.family.GetUserOwningFamiliesRequest;
import com.taltevo.android.services.StartedServices;
import com.taltevo.android.volley.vendor.RestRequestBaseTest.Recorder;
import com.taltevo.rest.address.ApartmentDTO;
import com.taltevo.rest.address.ListApartmentByBuildingNameCommand;
import com.taltevo.rest.address.ListApartmentsByBuildingNameRestResponse;
import com.taltevo.rest.family.FamilyDTO;
import com.taltevo.rest.family.GetUserOwningFamiliesRestResponse;
import com.taltevo.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The address and family calls that no screen makes, sent as a caller would.
 */
@RunWith(AppTestRunner.class)
public class ListApartmentsByBuildingNameRequestTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theApartmentsOfABuildingAndTheUsersFamiliesComeFromTheServersRecords() throws Exception {
        StubServer.start().reset();
        StartedServices.logOn();
        // Asks for the apartments of building "1号楼" in community 100.
        ListApartmentByBuildingNameCommand cmd = new ListApartmentByBuildingNameCommand();
        cmd.setCommunityId(100L);
        cmd.setBuildingName("1号楼");
        List<String> apartments = new ArrayList<>();
        for (ApartmentDTO apartment : ((ListApartmentsByBuildingNameRestResponse) Recorder.run(new ListApartmentsByBuildingNameRequest(context, cmd), true).response).getResponse()) {
            // Each apartment is flattened to name:livingStatus, so apartment 101 with status 1
            // becomes "101:1"; this puts both fields and the order into one comparison.
            apartments.add(apartment.getApartmentName() + ":" + apartment.getLivingStatus());
        }
        assertEquals(Arrays.asList("101:1", "102:0"), apartments);

        List<Long> families = new ArrayList<>();
        // This request takes no command, only the context.
        for (FamilyDTO family : ((GetUserOwningFamiliesRestResponse) Recorder.run(new GetUserOwningFamiliesRequest(context), true).response).getResponse()) {
            families.add(family.getId());
        }
        // Exactly these family ids must come back, in this order.
        assertEquals(Arrays.asList(20L, 22L, 23L), families);
    }
}
