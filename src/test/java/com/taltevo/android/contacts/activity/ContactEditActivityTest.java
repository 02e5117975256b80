/*
 * Drives the contact editing screen end to end through a logged-on app. One test adds a member
 * from the company contact list; the other edits a member from his card and then deletes him. Both
 * get a session from `LoggedOn.screens()` and tap menu items and views as a user would. They pass
 * results between activities with `Views.returnResult` and check what the server stored through
 * the enterpriseContacts rows of StubRecords.
 */
package com.taltevo.android.contacts.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.taltevo.android.AppTestRunner;
import com.taltevo.android.LoggedOn;
import com.taltevo.android.StubRecords;
import com.taltevo.android.Views;
import com.taltevo.android.R;
import com.taltevo.stub.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class ContactEditActivityTest {

    @Test
    public void anAdminAddsAMemberToADepartmentAndTheCompanyListsHim() throws Exception {
        StartApp.Screens screens = LoggedOn.screens();
        screens.open("enterprise/contact");
        screens.settle(3);
        // The add item of the list's menu opens ContactEditActivity in add mode, titled for adding
        // a member.
        LoggedOn.clickMenu(screens.front(), R.id.menu_action_add);
        screens.settle(1);

        Activity edit = screens.front();
        assertEquals(ContactEditActivity.class, edit.getClass());
        assertEquals("添加成员", edit.getTitle().toString());
        // Submitting an incomplete form is refused field by field: first the name, then the phone,
        // then the department, each with its own toast.
        LoggedOn.clickMenu(edit, R.id.menu_action_add);
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.et_name)).setText("钱七");
        LoggedOn.clickMenu(edit, R.id.menu_action_add);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.et_phone)).setText("13800000005");
        LoggedOn.clickMenu(edit, R.id.menu_action_add);
        assertEquals("请设置部门", ShadowToast.getTextOfLatestToast());

        edit.findViewById(R.id.tv_setting_department).performClick();
        screens.settle(1);
        Activity chooser = screens.front();
        assertEquals(DepartmentChooseActivity.class, chooser.getClass());
        LoggedOn.click(chooser, "研发部");
        // Tapping a department closes the chooser at once; its pick reaches the edit screen only
        // when `Views.returnResult` hands the result over, after which the department name shows
        // in the form.
        assertTrue(chooser.isFinishing());
        Views.returnResult(edit, chooser);
        assertTrue(edit.getWindow().getDecorView().toString(), Views.find(edit.getWindow().getDecorView(), "研发部") != null);

        LoggedOn.clickMenu(edit, R.id.menu_action_add);
        screens.settle(2);
        // With all three fields set, the same menu item submits; after settling, the screen
        // finishes with the success toast.
        assertTrue(edit.isFinishing());
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // The new row is found by its contact token, which is the phone typed in; it belongs to
        // organization 10 and lists department 1001, the one picked.
        JsonObject added = StubRecords.where("enterpriseContacts", "contactToken", "13800000005").get(0);
        assertEquals("钱七", added.get("contactName").getAsString());
        assertEquals(10, added.get("organizationId").getAsLong());
        assertEquals(1001, added.getAsJsonArray("departmentIds").get(0).getAsLong());

        // Reopening the list route shows the added member among its texts.
        screens.open("enterprise/contact");
        screens.settle(3);
        assertTrue(screens.texts().toString(), screens.texts().contains("钱七"));
    }

    @Test
    public void editingAMemberFromHisCardChangesHisRecordAndDeletingRemovesIt() throws Exception {
        StartApp.Screens screens = LoggedOn.screens();
        screens.open("enterprise/contact");
        screens.settle(3);
        LoggedOn.click(screens.front(), "李四");
        screens.settle(2);
        Activity card = screens.front();
        // On a member's card, the edit menu opens the same activity already filled with the stored
        // name.
        LoggedOn.clickMenu(card, R.id.menu_action_edit);
        screens.settle(2);

        Activity edit = screens.front();
        assertEquals(ContactEditActivity.class, edit.getClass());
        EditText name = (EditText) edit.findViewById(R.id.et_name);
        assertEquals("李四", name.getText().toString());
        name.setText("李思");
        // In edit mode the submit item is `menu_action_edit`, not `menu_action_add`.
        LoggedOn.clickMenu(edit, R.id.menu_action_edit);
        screens.settle(2);
        assertTrue(edit.isFinishing());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("李思", StubRecords.where("enterpriseContacts", "contactToken", "13800000002").get(0).get("contactName").getAsString());
        assertEquals(1, StubRecords.where("enterpriseContacts", "contactToken", "13800000002").get(0).get("detailId").getAsLong());

        // Handing the edit screen's result back to the card makes the card show the new name.
        Views.returnResult(card, edit);
        screens.settle(2);
        assertTrue(screens.texts().toString(), screens.texts().contains("李思"));

        LoggedOn.clickMenu(card, R.id.menu_action_edit);
        screens.settle(2);
        edit = screens.front();
        // Delete asks for confirmation in a dialog, and the record goes once its delete button is
        // pressed.
        edit.findViewById(R.id.tv_delete_contact).performClick();
        LoggedOn.clickInDialog("删除");
        screens.settle(2);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(StubRecords.where("enterpriseContacts", "contactToken", "13800000002").isEmpty());
        // After a deletion, the result handed back makes the card finish itself.
        Views.returnResult(card, edit);
        assertTrue("a deleted member's card closes", card.isFinishing());
    }
}
