/*
 * Multi-select screen for adding super admins to the current organization. The launcher stores an
 * attach list as JSON and a self-checkable flag in the bundle, and the constructor reads both
 * back. loadView places the ContactWidget and a PickResultBarView in one layout. Checking a row
 * toggles the contact in mSelectedList and mirrors that in the bar and the widget; deleting from
 * the bar undoes both. Confirm builds one admin command per selected contact and sends them as one
 * request. isRunning blocks a second send until a callback clears it. Success finishes with
 * RESULT_OK, and an error or quit shows a failure toast.
 */
package com.taltevo.android.contacts.type;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import com.taltevo.android.R;
import com.taltevo.android.app.Constant;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.contacts.fragment.NewContactsFragment;
import com.taltevo.android.contacts.rest.CreateOrganizationSuperAdminsRequest;
import com.taltevo.android.contacts.view.ContactsActionBar;
import com.taltevo.android.contacts.view.ContactsListCountFooter;
import com.taltevo.android.contacts.widget.ContactViewType;
import com.taltevo.android.contacts.widget.ContactWidget;
import com.taltevo.android.contacts.widget.module.Contact;
import com.taltevo.android.contacts.widget.view.PickResultBarView;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.volley.vendor.tools.ToastManager;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.acl.admin.CreateOrganizationAdminCommand;
import com.taltevo.rest.acl.admin.CreateOrganizationAdminsCommand;
import com.taltevo.rest.address.ApartmentDTO;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SuperAdminAddView extends ContactsView {

    public static final String EXTRA_CONTACTS = "extra_contacts";
    private static final String TAG = SuperAdminAddView.class.getSimpleName();
    /**
     * Bundle keys written by the launcher and read in the constructor; the two sides must use the
     * same strings.
     */
    private static final String KEY_ATTACH_LIST = "attach_list";
    private static final String KEY_SELF_CHECKABLE = "self_checkable";

    private ContactWidget mContactWidget;
    private ContactsListCountFooter mContactsListCountFooter;
    private PickResultBarView mPickResultBarView;

    /**
     * Selected contacts in the order they were checked, shared by onItemCheck, onDelElement and
     * confirm. Membership is tested with contains and remove, so it follows Contact.equals.
     */
    private ArrayList<Contact> mSelectedList = new ArrayList<>();
    private ArrayList<String> mAttachList;

    /**
     * True from the moment a request is built until one of its callbacks ends, so repeated confirm
     * taps send nothing extra.
     */
    private boolean isRunning;
    private final boolean mSelfCheckable;

    public static void actionMultiChooseContacts(Activity activity, int requestCode, List<String> attachList, boolean selfCheckable){
        Bundle bundle = NewContactsFragment.buildBundle(
                (byte)0,
                false,
                null,
                null,
                null,
                ContactsType.SUPER_ADMIN_ADD
        );
        // The list goes into the bundle as a JSON string and is parsed back in the constructor.
        bundle.putString(KEY_ATTACH_LIST, GsonHelper.toJson(attachList));
        bundle.putBoolean(KEY_SELF_CHECKABLE,selfCheckable);
        bundle.putBoolean("key_need_watermaster", false);
        FragmentLaunch.launchForResult(activity, NewContactsFragment.class.getName(), bundle, requestCode);
    }

    public SuperAdminAddView(Fragment fragment, ContactsActionBar contactsActionBar, Bundle args) {
        super(fragment, contactsActionBar, args);
        String json = args.getString(KEY_ATTACH_LIST, "");
        // The anonymous TypeToken subclass keeps the generic type, so Gson builds an
        // ArrayList<String> rather than a raw list.
        mAttachList = GsonHelper.newGson().fromJson(json, new TypeToken<ArrayList<String>>(){
        }.getType());
        mSelfCheckable = args.getBoolean(KEY_SELF_CHECKABLE,false);
    }

    @Override
    protected View loadView() {
        // The self-checkable flag from the launcher goes straight to the widget; this class does
        // not read it again.
        mContactWidget = new ContactWidget(mActivity, ContactViewType.SUPER_ADMIN_ADD, mSelfCheckable);
        mContactWidget.setAttachList(mAttachList);
        mContactWidget.setSectionHeaderEnable(false);
        mContactWidget.setIndexBarVisibility(true);
        mContactsListCountFooter = new ContactsListCountFooter(mActivity);
        mContactWidget.addFooter(mContactsListCountFooter.getView());
        mContactWidget.setOnItemListener(this);

        // The shared layout has two slots: the contact list goes into R.id.container and the pick
        // bar into R.id.frame_picker_view.
        View containerView = LayoutInflater.from(mActivity).inflate(R.layout.view_contact_multi_choose, null);
        FrameLayout contactContainerLayout = (FrameLayout) containerView.findViewById(R.id.container);
        contactContainerLayout.addView(mContactWidget.getView());
        FrameLayout pickView = (FrameLayout) containerView.findViewById(R.id.frame_picker_view);
        mPickResultBarView = new PickResultBarView(mActivity);
        mPickResultBarView.setComfirmBottonText("添加");
        mPickResultBarView.setComfirmBottonWidth(StaticUtils.dpToPixel(100));
        mPickResultBarView.setOnPickBarListener(new PickResultBarView.OnPickBarListener() {
            @Override
            public void onConfirm() {
                // The flag is tested before and after locking this listener instance, and only a
                // caller that still finds it clear inside the lock builds a request.
                if (!isRunning) {
                    synchronized (this){
                        if (!isRunning) {
                            // With nothing selected nothing is sent, and the flag stays clear.
                            if (mSelectedList != null && mSelectedList.size() > 0) {
                                isRunning = true;
                                CreateOrganizationAdminsCommand cmd = new CreateOrganizationAdminsCommand();
                                // The same organization id from EntityHelper is set on the batch
                                // and on each inner command.
                                cmd.setOrganizationId(EntityHelper.getEntityContextId());

                                List<CreateOrganizationAdminCommand> commands = new ArrayList<>();
                                for (Contact contact : mSelectedList) {
                                    // Null entries are skipped, so the batch can hold fewer
                                    // commands than mSelectedList has items.
                                    if (contact != null) {
                                        CreateOrganizationAdminCommand command = new CreateOrganizationAdminCommand();
                                        command.setOrganizationId(EntityHelper.getEntityContextId());
                                        // The contact's phone number serves as the contact token.
                                        command.setContactToken(contact.getPhone());
                                        command.setContactName(contact.getDisplayName());
                                        commands.add(command);
                                    }
                                }
                                cmd.setCommands(commands);

                                CreateOrganizationSuperAdminsRequest request = new CreateOrganizationSuperAdminsRequest(mActivity, cmd);
                                request.setRestCallback(new RestCallback() {
                                    @Override
                                    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                                        // On success the flag is cleared and the activity finishes
                                        // with RESULT_OK and no data intent.
                                        isRunning = false;
                                        ((NewContactsFragment) mFragment).hideProgress();
                                        mActivity.setResult(Activity.RESULT_OK);
                                        mActivity.finish();
                                        return true;
                                    }

                                    @Override
                                    public boolean onRestError(RestRequestBase request, int errorCode, String errorMessage) {
                                        ((NewContactsFragment) mFragment).hideProgress();
                                        ToastManager.show(mActivity, "添加失败");
                                        isRunning = false;
                                        return true;
                                    }

                                    @Override
                                    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                                        switch (state) {
                                            // RUNNING shows the progress dialog. QUIT is handled
                                            // like an error: progress hidden, failure toast, flag
                                            // cleared.
                                            case RUNNING:
                                                ((NewContactsFragment) mFragment).showProgress("添加中");
                                                break;
                                            case QUIT:
                                                ((NewContactsFragment) mFragment).hideProgress();
                                                ToastManager.show(mActivity, "添加失败");
                                                isRunning = false;
                                                break;
                                        }
                                    }
                                });
                                // The request is queued with the listener instance passed as the
                                // second argument.
                                RestRequestManager.addRequest(request.call(), this);
                            }
                        }
                    }

                }
            }

            @Override
            public void onDelElement(Object model) {
                // The contact leaves the list first, then subViewByModel removes its chip and
                // unchecks it in the widget, keeping all three in step.
                mSelectedList.remove(model);
                subViewByModel(model);
            }
        });
        pickView.addView(mPickResultBarView.getView());
        return containerView;
    }

    /**
     * Marks the contact checked in the widget and adds a chip to the pick bar. The chip background
     * is picked as id modulo BACKGROUNDS length; for example, id 7 with 5 backgrounds gives index
     * 2.
     */
    public void addView(Object model){
        if (model != null) {
            mContactWidget.checkContact((Contact) model);
            String uri = "";
            int defaultIconId = R.drawable.default_avatar_person;
            // Defaults used when model is neither type: empty avatar uri, person icon and id 0, so
            // background index 0.
            long id = 0;
            if (model instanceof ApartmentDTO){
                ApartmentDTO contact = (ApartmentDTO)model;
                id = contact.getAddressId();
                defaultIconId = R.drawable.default_avatar_family;
            }else if (model instanceof Contact){
                Contact contact = (Contact)model;
                id = contact.getId();
                uri = contact.getAvatar();
                defaultIconId = R.drawable.default_avatar_person;
            }

            mPickResultBarView.addElement(
                    model,
                    uri,
                    Constant.BACKGROUNDS[(int) (id % Constant.BACKGROUNDS.length)],
                    defaultIconId
            );
        }
    }

    /**
     * Removes the chip and unchecks the contact, but leaves mSelectedList alone; callers update
     * the list themselves.
     */
    public void subViewByModel(Object model) {
        mPickResultBarView.delElement(model);
        mContactWidget.unCheckContact((Contact) model);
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
    public void onItemCheck(int position, Contact contact, boolean isChecked) {
        // isChecked is ignored; membership in mSelectedList decides between adding and removing.
        // For example, a second tap on the same contact finds it in the list and removes it.
        if (mSelectedList.contains(contact)) {
            mSelectedList.remove(contact);
            subViewByModel(contact);
        } else {
            mSelectedList.add(contact);
            addView(contact);
        }
    }

    @Override
    public void onItemLongClick(int firstVisibleItem, long id, Contact contact) {
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Every inflated item is blanked: empty title, no icon and disabled. The superclass hook
        // then runs on the same menu.
        menuInflater.inflate(R.menu.menu_contacts_view, menu);

        int size = menu.size();
        for (int i = 0; i < size; i++) {
            MenuItem item = menu.getItem(i);
            item.setTitle("");
            item.setIcon(null);
            item.setEnabled(false);
        }

        super.onCreateOptionsMenu(menu, menuInflater);
    }
}
