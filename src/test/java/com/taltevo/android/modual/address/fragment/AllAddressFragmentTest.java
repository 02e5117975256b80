/*
 * Tests the all-addresses list in the company scene. It covers what each company and address row
 * shows for its state, adding an address by building and apartment, the form path when the
 * community has an authentication form, joining a company, and leaving entries. The setup logs on
 * and runs one scene sync. openList then opens a route and waits for a company name before handing
 * back the decor view. Assertions read row texts in order and the stub records each action writes.
 */
package com.taltevo.android.modual.address.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.taltevo.android.AppTestRunner;
import com.taltevo.android.R;
import com.taltevo.android.StubRecords;
import com.taltevo.android.Views;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.modual.address.AddressEditorActivity;
import com.taltevo.android.modual.address.ApplyCertifyActivity;
import com.taltevo.android.modual.address.ChooseApartmentActivity;
import com.taltevo.android.modual.address.ChooseBuildingActivity;
import com.taltevo.android.modual.auth.enterpriseauth2.EnterpriseAuthByEmailActivity;
import com.taltevo.android.services.DataSync;
import com.taltevo.android.services.StartedServices;
import com.taltevo.stub.StartApp;
import com.taltevo.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(AppTestRunner.class)
public class AllAddressFragmentTest {
    private final StartApp.Screens screens = new StartApp.Screens();

    @Before
    public void logOnInTheCompanysScene() throws Exception {
        // Reset comes before logon so every test starts from the same stub records.
        StubServer.start().reset();
        StartedServices.logOn();
        // The scene sync is only queued here. next takes the queued DataSync intent and run
        // executes it, so the scenes exist before any list opens.
        DataSync.startService(RuntimeEnvironment.getApplication(), DataSync.DS_SYNC_SCENES);
        StartedServices.run(DataSync.class, StartedServices.next(DataSync.class));
    }

    /** Opens the list by its route; it syncs the addresses that it shows as it opens. */
    private View openList(String route) throws Exception {
        screens.open(route);
        Views.await(screens, "数谜园设计");
        Activity list = screens.front();
        // Every route used must land on a FragmentLaunch holding AllAddressFragment; a route that
        // opens another screen fails here.
        assertEquals(AllAddressFragment.class, ((FragmentLaunch) list).getSupportFragmentManager().findFragmentById(android.R.id.content).getClass());
        return list.getWindow().getDecorView();
    }

    @Test
    public void theListShowsTheUsersCompaniesAndAddressesWithTheirStatus() throws Exception {
        View list = openList("address/list");
        assertTrue(Views.texts(list).toString(), Views.texts(list).containsAll(Arrays.asList(
                "数谜园科技", "数谜园设计", "数谜家园 1栋-101", "数谜家园 2栋-202", "数谜家园 3栋-303")));
        // Row texts are compared in full and in order, so each expected list fixes both the labels
        // and the action buttons a row in that state shows.
        assertEquals(Arrays.asList("数谜园科技", "数谜园", "1号楼 8层", "离开公司"), Views.texts(Views.row(list, "数谜园科技")));
        assertEquals(Arrays.asList("数谜园设计", "审核中", "数谜园", "2号楼 3层", "重新认证"), Views.texts(Views.row(list, "数谜园设计")));
        assertEquals(Arrays.asList("数谜家园 1栋-101", "数谜家园", "1栋-101", "成员", "邀请", "退出地址"), Views.texts(Views.row(list, "数谜家园 1栋-101")));
        assertEquals(Arrays.asList("数谜家园 2栋-202", "数谜家园", "2栋-202", "重新认证"), Views.texts(Views.row(list, "数谜家园 2栋-202")));
        assertEquals(Arrays.asList("数谜家园 3栋-303", "审核中", "数谜家园", "3栋-303", "去认证", "重新认证"), Views.texts(Views.row(list, "数谜家园 3栋-303")));

        // the launch-pad items that need an authenticated address open the same list
        assertTrue(Views.texts(openList("access/auth")).contains("数谜家园 1栋-101"));
    }

    @Test
    public void anAddressAddedByBuildingAndApartmentWaitsOnTheList() throws Exception {
        View list = openList("address/list");
        Views.tap(list, "添加地址");
        screens.settle(1);
        Activity editor = screens.front();
        assertEquals(AddressEditorActivity.class, editor.getClass());
        assertTrue(screens.texts().contains("数谜园"));
        Views.tap(editor.getWindow().getDecorView(), "门牌");
        // Asking for an apartment before a building is chosen only toasts and opens nothing.
        assertEquals("请先选择楼栋", ShadowToast.getTextOfLatestToast());

        screens.settle(1);
        Views.tap(editor.getWindow().getDecorView(), "楼栋");
        Views.await(screens, "2号楼");
        Activity building = screens.front();
        assertEquals(ChooseBuildingActivity.class, building.getClass());
        assertTrue(screens.texts().containsAll(Arrays.asList("1号楼", "2号楼", "3号楼")));
        ((EditText) building.findViewById(R.id.txt_search)).setText("2");
        // The keyword "2" filters the building list; 1号楼 drops out because its name does not hold
        // the keyword.
        screens.settle(1);
        assertFalse("the keyword keeps the buildings that hold it", screens.texts().contains("1号楼"));
        Views.tap(building.getWindow().getDecorView(), "2号楼");
        // Views.returnResult hands the chooser's result back to the editor, as finishing the
        // chooser would.
        Views.returnResult(editor, building);
        screens.settle(1);

        Views.tap(editor.getWindow().getDecorView(), "门牌");
        Views.await(screens, "201");
        Activity apartment = screens.front();
        assertEquals(ChooseApartmentActivity.class, apartment.getClass());
        List<String> apartments = screens.texts();
        // Only building 2's apartments are offered: 201 and 202 are present and 101 is absent.
        assertTrue(apartments.toString(), apartments.containsAll(Arrays.asList("201", "202")) && !apartments.contains("101"));
        Views.tap(apartment.getWindow().getDecorView(), "201");
        Views.returnResult(editor, apartment);
        screens.settle(1);
        assertTrue(screens.texts().containsAll(Arrays.asList("2号楼", "201")));

        shadowOf(editor).clickMenuItem(R.id.menu_action_save);
        Views.await(screens, "数谜园 2号楼-201");
        assertTrue(editor.isFinishing());
        // The claim is the family record for address 1201, held by user 1 with membershipStatus 1.
        // It appears on the list with the same pending labels as the seeded waiting address.
        JsonObject claimed = StubRecords.where("families", "addressId", 1201).get(0);
        assertEquals(1, claimed.get("userId").getAsInt());
        assertEquals("the claim waits for approval", 1, claimed.get("membershipStatus").getAsInt());
        // The row is read from the list view held since opening, which shows the list refreshed in
        // place.
        assertEquals(Arrays.asList("数谜园 2号楼-201", "审核中", "数谜园", "2号楼-201", "去认证", "重新认证"), Views.texts(Views.row(list, "数谜园 2号楼-201")));
    }

    @Test
    public void withAnAuthenticationFormAddingAnAddressFillsTheForm() throws Exception {
        JsonObject form = new JsonObject();
        // The form record is added before the list opens so that the list's request for
        // authentication forms returns it.
        form.addProperty("sourceId", 7);
        form.addProperty("sourceType", "general_form");
        form.addProperty("ownerId", 100);
        form.addProperty("ownerType", "community");
        form.addProperty("name", "住户认证表");
        StubServer stub = StubServer.start();
        stub.records("authForms").add(form);
        View list = openList("address/list");
        // the button follows the forms' answer, which may come after the list
        Views.await(screens, () -> stub.calls().contains("/ui/user/listAuthForms"));
        // The list can open before the forms answer. Waiting for that call and then settling makes
        // the add button act on the form.
        screens.settle(2);
        Views.tap(list, "添加地址");
        Views.await(screens, "住户认证表");
        Activity forms = screens.front();
        assertEquals(ApplyCertifyActivity.class, forms.getClass());

        Views.tap(forms.getWindow().getDecorView(), "住户认证表");
        // The form screen's intent carries the chosen form's sourceId and sourceType exactly as
        // stored in the record.
        Intent fill = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(7L, fill.getExtras().getLong("sourceId"));
        assertEquals("general_form", fill.getExtras().getString("sourceType"));
    }

    @Test
    public void aCompanyChosenToJoinWaitsOnTheList() throws Exception {
        View list = openList("address/list");
        Views.tap(list, "添加公司");
        Views.await(screens, "数谜园餐饮");
        Activity choice = screens.front();
        assertEquals(EnterpriseAuthByEmailActivity.class, choice.getClass());
        assertTrue(screens.texts().toString(), screens.texts().containsAll(Arrays.asList("数谜园科技", "数谜园设计", "数谜园餐饮")));
        // Committing before any company is chosen only toasts.
        shadowOf(choice).clickMenuItem(R.id.action_commit);
        assertEquals("请先选择企业", ShadowToast.getTextOfLatestToast());

        Views.tap(choice.getWindow().getDecorView(), "数谜园餐饮");
        screens.settle(1);
        shadowOf(choice).clickMenuItem(R.id.action_commit);
        // There are two waits: first the chooser finishing, then the list showing the new company.
        Views.await(screens, choice::isFinishing);
        Views.await(screens, "数谜园餐饮");
        assertTrue(choice.isFinishing());
        // Joining writes orgMembers record 13 for user 1 with memberStatus 1, and the list row
        // shows the pending labels.
        JsonObject applied = StubRecords.byId("orgMembers", 13);
        assertEquals(1, applied.get("userId").getAsInt());
        assertEquals(1, applied.get("memberStatus").getAsInt());
        assertEquals(Arrays.asList("数谜园餐饮", "审核中", "数谜园", "3号楼 1层", "重新认证"), Views.texts(Views.row(list, "数谜园餐饮")));
    }

    @Test
    public void leavingAnAddressAHistoryEntryAndACompanyTakesThemOffTheList() throws Exception {
        View list = openList("address/list");
        // Leaving this address asks for two confirmations. Re-certifying the second address and
        // leaving the company each ask for one.
        Views.tap(Views.row(list, "数谜家园 1栋-101"), "退出地址");
        confirm();
        confirm();
        Views.tap(Views.row(list, "数谜家园 2栋-202"), "重新认证");
        confirm();
        Views.tap(Views.row(list, "数谜园科技"), "离开公司");
        confirm();
        // The company is the last removal made, so its disappearance means the earlier ones have
        // shown too.
        Views.await(screens, () -> !Views.texts(list).contains("数谜园科技"));

        List<String> texts = Views.texts(list);
        assertFalse(texts.toString(), texts.contains("数谜家园 1栋-101") || texts.contains("数谜家园 2栋-202") || texts.contains("数谜园科技"));
        assertTrue(texts.containsAll(Arrays.asList("数谜家园 3栋-303", "数谜园设计")));
        // One family and one company membership remain for user 1: the waiting address and the
        // pending company still on the list.
        assertEquals(1, StubRecords.where("families", "userId", 1).size());
        assertEquals(1, StubRecords.where("orgMembers", "userId", 1).size());
    }

    /**
     * Settles so the dialog shows, clicks the positive button of the latest AlertDialog, and
     * settles again so the request it starts can answer.
     */
    private void confirm() throws InterruptedException {
        screens.settle(1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        screens.settle(1);
    }
}
