/*
 * Contact picker for choosing contacts and returning them to the caller. The static launcher
 * builds arguments for NewContactsFragment, and this view fills in that screen. loadView builds a
 * ContactWidget with an index bar and a count footer. Data reaches the widget through either
 * updateContactWidget overload, and each refresh updates the footer count. The item callbacks are
 * empty, so the chosen set lives in the widget. The submit menu item reads the widget's chosen map
 * and, when it is non-empty, returns it as the result and closes the activity.
 */
package com.taltevo.android.contacts.type;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.taltevo.android.R;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.contacts.fragment.NewContactsFragment;
import com.taltevo.android.contacts.view.ContactsActionBar;
import com.taltevo.android.contacts.view.ContactsListCountFooter;
import com.taltevo.android.contacts.widget.ContactViewType;
import com.taltevo.android.contacts.widget.ContactWidget;
import com.taltevo.android.contacts.widget.module.Contact;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 单选
 */
public class SingleChooseContactsView extends ContactsView {

    /**
     * Key of the result-intent extra that carries the chosen contacts map, set in
     * onOptionsItemSelected.
     */
    public static final String CONTACTS_MAP = "contacts";
    private static final String TAG = SingleChooseContactsView.class.getSimpleName();

    private ContactWidget mContactWidget;
    private ContactsListCountFooter mContactsListCountFooter;

    public static void actionSingleChooseContacts(Activity activity, int requestCode) {
        // The bundle is tagged CONTACTS_SINGLE_CHOOSE and started for a result, so requestCode
        // comes back with the reply.
        Bundle bundle = NewContactsFragment.buildBundle(
                (byte) 1,
                false,
                null,
                null,
                null,
                ContactsType.CONTACTS_SINGLE_CHOOSE
        );
        FragmentLaunch.launchForResult(activity, NewContactsFragment.class.getName(), bundle, requestCode);
    }

    public SingleChooseContactsView(Fragment fragment, ContactsActionBar contactsActionBar, Bundle args){
        super(fragment, contactsActionBar, args);
    }

    @Override
    protected View loadView() {
        mContactWidget = new ContactWidget(mActivity, ContactViewType.CONTACTS_SINGLECHOOSE, false);
        mContactWidget.setSectionHeaderEnable(false);
        mContactWidget.setIndexBarVisibility(true);
        mContactsListCountFooter = new ContactsListCountFooter(mActivity);
        mContactWidget.addFooter(mContactsListCountFooter.getView());
        // The view registers itself as the item listener, so widget callbacks land in the onItem
        // methods below, which do nothing here.
        mContactWidget.setOnItemListener(this);
        return mContactWidget.getView();
    }

    @Override
    protected void updateContactViewType() {
        //更新模式
    }

    @Override
    protected void updateContactWidget(Map<String, List<Contact>> fMap) {
        // A null map is swapped for an empty one, so the widget and footer show an empty data set
        // instead of receiving null.
        if (null == fMap) {
            fMap = new HashMap<String, List<Contact>>();
        }
        // Grouped data shows the index bar; the flat-list overload below hides it.
        mContactWidget.setIndexBarVisibility(true);
        mContactWidget.setData(fMap);
        // The count is read back from the widget after setData, so the footer matches what the
        // widget now holds.
        mContactsListCountFooter.setCount(mContactWidget.getCount());
    }

    @Override
    protected void updateContactWidget(List<Contact> contactList) {
        if (null == contactList) {
            contactList = new ArrayList<Contact>();
        }
        mContactWidget.setIndexBarVisibility(false);
        mContactWidget.setData(contactList);
        mContactsListCountFooter.setCount(mContactWidget.getCount());
    }

    @Override
    public void onItemClick(int firstVisibleItem, long id, Contact contact) {
    }

    @Override
    public void onItemCheck(int position, Contact contact, boolean isChecked) {

    }

    @Override
    public void onItemLongClick(int firstVisibleItem, long id, Contact contact) {

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // The choose menu is inflated first, then the superclass hook runs on the same menu.
        menuInflater.inflate(R.menu.menu_contacts_choose, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean resolved = true;
        switch (item.getItemId()) {
            case R.id.menu_action_submit:
                Intent intent = new Intent();
                // The map is cast to HashMap so putExtra takes the Serializable overload.
                HashMap<String, Contact> selectPhoneCheckedMap = (HashMap<String, Contact>) mContactWidget.getChooseMap();
                // With nothing chosen the tap does nothing visible: no result is set, the screen
                // stays open, and the item still counts as handled.
                if (selectPhoneCheckedMap.size() > 0) {
                    intent.putExtra(CONTACTS_MAP, selectPhoneCheckedMap);
                    mActivity.setResult(Activity.RESULT_OK, intent);
                    mActivity.finish();
                }
                break;
            default:
                // Any other item goes to the superclass, and its return value is passed back
                // unchanged.
                resolved = super.onOptionsItemSelected(item);
                break;
        }
        return resolved;

    }
}
