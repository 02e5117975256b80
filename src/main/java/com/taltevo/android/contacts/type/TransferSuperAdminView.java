/*
 * Screen for handing the organization's super-admin role to another contact. The launcher stores
 * an attach list as JSON, and the constructor parses it for the ContactWidget built in loadView.
 * Checking a row opens a bottom dialog with a hint line and a transfer action. Choosing the
 * transfer action sends one request naming the inherited mSceneContactV2DTO as the current holder
 * and the tapped contact as the new one. isRunning blocks a second send until a callback clears
 * it. Success shows a toast, sets RESULT_OK and finishes; an error or quit shows a failure toast.
 * Every menu item is blanked and disabled.
 */
package com.taltevo.android.contacts.type;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.taltevo.android.R;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.contacts.fragment.NewContactsFragment;
import com.taltevo.android.contacts.rest.TransferOrganizationSuperAdminRequest;
import com.taltevo.android.contacts.view.ContactsActionBar;
import com.taltevo.android.contacts.view.ContactsListCountFooter;
import com.taltevo.android.contacts.widget.ContactViewType;
import com.taltevo.android.contacts.widget.ContactWidget;
import com.taltevo.android.contacts.widget.module.Contact;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.volley.vendor.tools.ToastManager;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.acl.admin.TransferOrganizationSuperAdminCommand;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransferSuperAdminView extends ContactsView {

    public static final String EXTRA_CONTACT = "extra_contact";
    private static final String TAG = TransferSuperAdminView.class.getSimpleName();
    /**
     * Bundle key written by the launcher and read back in the constructor.
     */
    private static final String KEY_ATTACH_LIST = "attach_list";
    private ArrayList<String> mAttachList;

    private ContactWidget mContactWidget;
    private ContactsListCountFooter mContactsListCountFooter;

    public static void actionClickChooseContacts(Activity activity, List<String> attachList, int requestCode) {
        // The bundle is tagged TRANSFER_SUPER_ADMIN, and the attach list is added as a JSON
        // string.
        Bundle bundle = NewContactsFragment.buildBundle(
                (byte) 0,
                false,
                null,
                null,
                null,
                ContactsType.TRANSFER_SUPER_ADMIN
        );
        bundle.putString(KEY_ATTACH_LIST, GsonHelper.toJson(attachList));
        bundle.putBoolean("key_need_watermaster", false);
        FragmentLaunch.launchForResult(activity, NewContactsFragment.class.getName(), bundle, requestCode);
    }

    public TransferSuperAdminView(Fragment fragment, ContactsActionBar contactsActionBar, Bundle args) {
        super(fragment, contactsActionBar, args);
        String json = args.getString(KEY_ATTACH_LIST, "");
        // The anonymous TypeToken subclass keeps the generic type, so Gson builds an
        // ArrayList<String>.
        mAttachList = GsonHelper.newGson().fromJson(json, new TypeToken<ArrayList<String>>(){
        }.getType());
    }

    @Override
    protected View loadView() {
        // The widget gets the parsed attach list before its data arrives through
        // updateContactWidget.
        mContactWidget = new ContactWidget(mActivity, ContactViewType.TRANSFER_SUPER_ADMIN);
        mContactWidget.setAttachList(mAttachList);
        mContactWidget.setSectionHeaderEnable(false);
        mContactWidget.setIndexBarVisibility(true);
        mContactsListCountFooter = new ContactsListCountFooter(mActivity);
        mContactWidget.addFooter(mContactsListCountFooter.getView());
        mContactWidget.setOnItemListener(this);
        return mContactWidget.getView();
    }

    @Override
    protected void updateContactViewType() {
        //更新模式
    }
    @Override
    protected void updateContactWidget(Map<String, List<Contact>> fMap) {
        // A null map becomes an empty one, so the widget is cleared and the footer shows the
        // widget's count.
        if (null == fMap) {
            fMap = new HashMap<String, List<Contact>>();
        }
        mContactWidget.setIndexBarVisibility(true);
        mContactWidget.setData(fMap);
        mContactsListCountFooter.setCount(mContactWidget.getCount());
    }

    @Override
    protected void updateContactWidget(List<Contact> contactList) {
        if (null == contactList) {
            contactList = new ArrayList<Contact>();
        }
        // A flat list hides the index bar; the grouped overload above shows it.
        mContactWidget.setIndexBarVisibility(false);
        mContactWidget.setData(contactList);
        mContactsListCountFooter.setCount(mContactWidget.getCount());
    }

    @Override
    public void onItemClick(int firstVisibleItem, long id, Contact contact) {

    }

    @Override
    public void onItemCheck(int position, final Contact contact, boolean isChecked) {
        final ArrayList<BottomDialogItem> items = new ArrayList<>();
        // Item id 0 is a hint line and id 1 is the transfer action; the switch below handles only
        // id 1.
        BottomDialogItem item = new BottomDialogItem(0, "移交后,你将失去管理权限", BottomDialogItem.STYLE_HINT);
        items.add(item);
        item = new BottomDialogItem(1, "移交", BottomDialogItem.STYLE_WARNING);
        items.add(item);
        new BottomDialog(mActivity, items, new BottomDialog.OnBottomDialogClickListener() {
            @Override
            public void onClick(BottomDialogItem item) {
                switch (item.getId()){
                    case 1: {
                        // The view's isRunning field is tested before and after locking the dialog
                        // listener, and a transfer is sent only when it is still clear.
                        if (!isRunning) {
                            synchronized (this){
                                if (!isRunning) {
                                    isRunning = true;
                                    TransferOrganizationSuperAdminCommand cmd = new TransferOrganizationSuperAdminCommand();
                                    cmd.setOrganizationId(EntityHelper.getEntityContextId());
                                    // The current holder's token and name come from the inherited
                                    // mSceneContactV2DTO; the new holder is the tapped contact,
                                    // with its phone as the token.
                                    cmd.setOriginalContactToken(mSceneContactV2DTO.getContactToken());
                                    cmd.setOriginalContactName(mSceneContactV2DTO.getContactName());
                                    cmd.setNewContactToken(contact.getPhone());
                                    cmd.setNewContactName(contact.getDisplayName());
                                    TransferOrganizationSuperAdminRequest request = new TransferOrganizationSuperAdminRequest(mActivity, cmd);
                                    request.setRestCallback(new RestCallback() {
                                        @Override
                                        public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                                            ((NewContactsFragment) mFragment).hideProgress();
                                            ToastManager.show(mActivity, "移交成功");

                                            mActivity.setResult(Activity.RESULT_OK);
                                            // The flag is cleared before finish, after the result
                                            // is set.
                                            isRunning = false;
                                            mActivity.finish();
                                            return true;
                                        }

                                        @Override
                                        public boolean onRestError(RestRequestBase request, int errorCode, String errorMessage) {
                                            ((NewContactsFragment) mFragment).hideProgress();
                                            // On error the flag is cleared and the screen stays
                                            // open, so another transfer can be tried.
                                            ToastManager.show(mActivity, "移交失败");
                                            isRunning = false;
                                            return true;
                                        }

                                        @Override
                                        public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                                            switch (state) {
                                                case RUNNING:
                                                    ((NewContactsFragment) mFragment).showProgress("移交中");
                                                    break;
                                                // QUIT is handled like an error: progress hidden,
                                                // failure toast, flag cleared.
                                                case QUIT:
                                                    ((NewContactsFragment) mFragment).hideProgress();
                                                    ToastManager.show(mActivity, "移交失败");
                                                    isRunning = false;
                                                    break;
                                            }
                                        }
                                    });
                                    RestRequestManager.addRequest(request.call(), this);
                                }
                            }
                        }
                    }
                    break;
                }
            }
        }).show();
    }

    @Override
    public void onItemLongClick(int firstVisibleItem, long id, Contact contact) {

    }

    /**
     * Set just before a transfer request is built, and cleared in the success, error and quit
     * paths.
     */
    private boolean isRunning;
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_contacts_view, menu);

        // Every inflated item gets an empty title, no icon and is disabled before the superclass
        // hook runs.
        int size = menu.size();
        for (int i = 0; i < size; i++) {
            MenuItem item = menu.getItem(i);
            item.setTitle("");
            item.setIcon(null);
            item.setEnabled(false);
        }

        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Defers every menu item to the superclass.
        return super.onOptionsItemSelected(item);
    }
}
