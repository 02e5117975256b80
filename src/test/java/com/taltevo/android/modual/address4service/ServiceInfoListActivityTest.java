/*
 * Covers the service-address list. After logon and a scene sync, the list shows the company and
 * home addresses. The claim screen refuses to save without a region. A region picked in two steps,
 * plus street, name and phone, saves a service address whose text joins region and street.
 * Returning the claim's result to the list then shows the new entry beside the others.
 */
package com.taltevo.android.modual.address4service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.taltevo.android.AppTestRunner;
import com.taltevo.android.R;
import com.taltevo.android.StubRecords;
import com.taltevo.android.Views;
import com.taltevo.android.modual.region.RegionActivity;
import com.taltevo.android.services.DataSync;
import com.taltevo.android.services.StartedServices;
import com.taltevo.stub.StartApp;
import com.taltevo.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(AppTestRunner.class)
public class ServiceInfoListActivityTest {

    @Test
    public void aNewServiceAddressIsSavedAndListedWithTheCompanyAndHomeAddresses() throws Exception {
        StubServer.start().reset();
        StartedServices.logOn();
        // Queues a scene sync and runs it by hand, so the company address exists before the list
        // opens.
        DataSync.startService(RuntimeEnvironment.getApplication(), DataSync.DS_SYNC_SCENES);
        StartedServices.run(DataSync.class, StartedServices.next(DataSync.class));
        StartApp.Screens screens = new StartApp.Screens();
        screens.open(ServiceInfoListActivity.class.getName());
        Views.await(screens, "家庭地址：1栋-101");
        Activity list = screens.front();
        assertTrue(screens.texts().toString(), screens.texts().containsAll(Arrays.asList("公司地址：2号楼 3层", "家庭地址：1栋-101")));

        Views.tap(list.getWindow().getDecorView(), "新增服务地址");
        screens.settle(1);
        Activity claim = screens.front();
        assertEquals(ServiceAddressClaimActivity.class, claim.getClass());
        shadowOf(claim).clickMenuItem(R.id.menu_action_save);
        // Saving before a region is chosen must only toast.
        assertEquals("请选择所在地区", ShadowToast.getTextOfLatestToast());

        Views.tap(claim.getWindow().getDecorView(), "所在地区");
        Views.await(screens, "深圳市");
        Activity region = screens.front();
        assertEquals(RegionActivity.class, region.getClass());
        // The same RegionActivity takes two taps, first the city and then the district. The await
        // in between lets the district list load.
        Views.tap(region.getWindow().getDecorView(), "深圳市");
        Views.await(screens, "南山区");
        Views.tap(region.getWindow().getDecorView(), "南山区");
        // Passes the picked region back to the claim screen.
        Views.returnResult(claim, region);
        screens.settle(1);
        ((EditText) claim.findViewById(R.id.et_address)).setText("科技园路1号");
        ((EditText) claim.findViewById(R.id.et_name)).setText("张三");
        ((EditText) claim.findViewById(R.id.et_cellphone)).setText("13800000001");
        shadowOf(claim).clickMenuItem(R.id.menu_action_save);
        Views.await(screens, claim::isFinishing);

        assertTrue(claim.isFinishing());
        JsonObject saved = StubRecords.where("serviceAddresses", "userId", 1).get(0);
        // The stored address is the city and district names followed by the street text, with no
        // separator.
        assertEquals("深圳市南山区科技园路1号", saved.get("address").getAsString());
        // The saved record keeps the region's id as well as its name.
        assertEquals(11, saved.get("regionId").getAsInt());
        // The list shows the new entry only after it receives the claim's result.
        Views.returnResult(list, claim);
        Views.await(screens, "服务地址：深圳市南山区科技园路1号");
        assertTrue(screens.texts().toString(), screens.texts().contains("服务地址：深圳市南山区科技园路1号"));
    }
}
