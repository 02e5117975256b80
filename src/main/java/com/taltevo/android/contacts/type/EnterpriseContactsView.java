/*
 * A ContactsView that builds a ContactWidget with an index bar and a count footer, then fills it
 * with either sectioned contacts or a flat list, updating the footer count each time. Its view
 * type follows the current scene: family and default scenes show neighbours, and every other scene
 * shows the enterprise list. A tap opens a contact card, and a card closed with RESULT_OK reloads
 * the list through listContactsByScene. The add menu is absent in family mode and does its work
 * only for administrators.
 */
package com.taltevo.android.contacts.type;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.taltevo.android.R;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.contacts.activity.ContactEditActivity;
import com.taltevo.android.contacts.fragment.ContactInfoFragment;
import com.taltevo.android.contacts.fragment.NewContactsFragment;
import com.taltevo.android.contacts.view.ContactsActionBar;
import com.taltevo.android.contacts.view.ContactsListCountFooter;
import com.taltevo.android.contacts.widget.ContactViewType;
import com.taltevo.android.contacts.widget.ContactWidget;
import com.taltevo.android.contacts.widget.module.Contact;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.volley.vendor.tools.ToastManager;
import com.taltevo.rest.ui.user.SceneType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通讯录：the colleagues of the enterprise (the neighbours in a family scene). A tap opens the
 * contact's card; an administrator can add members.
 */
public class EnterpriseContactsView extends ContactsView {
    /**
     * Request code under which a contact card is opened; onActivityResult matches it again.
     */
    private static final int REQUEST_CODE_CONTACT_INFO = 1;

    private ContactWidget mContactWidget;
    private ContactsListCountFooter mContactsListCountFooter;

    /**
     * Opened by route "enterprise/contact": the route's parameters go to NewContactsFragment as its
     * arguments.
     */
    public static void actionActivity(Context context, Bundle bundle) {
        // The route's bundle is copied and the contact type set on top of it, so any contact type
        // in the incoming bundle is overwritten with ENTERPRISE.
        Bundle args = bundle == null ? new Bundle() : new Bundle(bundle);
        args.putSerializable(NewContactsFragment.KEY_CONTACT_TYPE, ContactsType.ENTERPRISE);
        FragmentLaunch.launch(context, NewContactsFragment.class.getName(), args);
    }

    public EnterpriseContactsView(Fragment fragment, ContactsActionBar contactsActionBar, Bundle bundle) {
        super(fragment, contactsActionBar, bundle);
    }

    @Override
    protected View loadView() {
        // The widget starts with the view type for the scene active now; updateContactViewType
        // reads the scene again later.
        mContactWidget = new ContactWidget(mActivity, viewType());
        mContactWidget.setIndexBarVisibility(true);
        mContactsListCountFooter = new ContactsListCountFooter(mActivity);
        // The footer is added only once, here; both update methods afterwards change only its
        // count.
        mContactWidget.addFooter(mContactsListCountFooter.getView());
        mContactWidget.setOnItemListener(this);
        return mContactWidget.getView();
    }

    private ContactViewType viewType() {
        SceneType sceneType = SceneType.fromCode(SceneHelper.getSceneType());
        // FAMILY and DEFAULT give NEIGHBOR; any other result of fromCode, null included, gives
        // ENTERPRISECONTACT.
        return sceneType == SceneType.FAMILY || sceneType == SceneType.DEFAULT ? ContactViewType.NEIGHBOR : ContactViewType.ENTERPRISECONTACT;
    }

    @Override
    protected void updateContactViewType() {
        // The widget exists only after loadView, so before then this does nothing.
        if (mContactWidget != null) {
            mContactWidget.setViewType(viewType());
        }
    }

    @Override
    protected void updateContactWidget(Map<String, List<Contact>> map) {
        // Sectioned data shows the index bar, while the flat-list overload hides it. A null input
        // is swapped for an empty collection, so the widget always gets data and the footer shows
        // 0.
        mContactWidget.setIndexBarVisibility(true);
        mContactWidget.setData(map == null ? new HashMap<String, List<Contact>>() : map);
        mContactsListCountFooter.setCount(mContactWidget.getCount());
    }

    @Override
    protected void updateContactWidget(List<Contact> contactList) {
        mContactWidget.setIndexBarVisibility(false);
        mContactWidget.setData(contactList == null ? new ArrayList<Contact>() : contactList);
        mContactsListCountFooter.setCount(mContactWidget.getCount());
    }

    @Override
    public void onItemClick(int section, long position, Contact contact) {
        // A detail id takes priority and opens the card for a result, with user id 0 when the
        // contact has none. Without a detail id, a user id opens the card by organization user. A
        // contact with neither does nothing.
        if (contact.getDetailId() != null) {
            ContactInfoFragment.newInstance(mFragment, contact.getUserId() == null ? 0L : contact.getUserId(), contact.getDetailId(), mWaterMask, REQUEST_CODE_CONTACT_INFO);
        } else if (contact.getUserId() != null) {
            ContactInfoFragment.newInstanceByOrganizationUser(mActivity, contact.getUserId(), mCurrentOrganizationId, mWaterMask);
        }
    }

    @Override
    public void onItemLongClick(int section, long position, Contact contact) {
    }

    @Override
    public void onItemCheck(int section, Contact contact, boolean isChecked) {
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Family mode gets no menu at all, so there is no add action there.
        if (!mIsFamily) {
            inflater.inflate(R.menu.menu_contacts_view, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_action_add) {
            // Only a non-null, positive mIsAdmin counts as admin; null or 0 shows a toast instead,
            // and the item is consumed either way.
            if (mIsAdmin != null && mIsAdmin > 0) {
                ContactEditActivity.actionActivity(mActivity);
            } else {
                ToastManager.showToastShort(mActivity, R.string.contacts_only_admin_add);
            }
            return true;
        }
        // Every other item falls back to ContactsView.
        return super.onOptionsItemSelected(item);
    }

    /**
     * A card that was edited or deleted comes back with RESULT_OK: the list is loaded again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_CONTACT_INFO && resultCode == Activity.RESULT_OK) {
            listContactsByScene();
        }
    }
}
