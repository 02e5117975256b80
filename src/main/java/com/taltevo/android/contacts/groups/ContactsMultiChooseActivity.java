/*
 * Hosts a contact-picking fragment and returns the items the user picks to the screen that
 * launched it. Static launchers pack the options into Intent extras, and onCreate reads them back
 * in parseArgument before it builds the pick bar and adds the fragment. Picked items live in
 * mAddedMemberList and show as avatars in a PickResultBarView. Removing an avatar from the bar is
 * relayed to registered ContainerListener objects. On confirm, the picks are split by type into
 * Gson JSON strings for the normal flow. In share mode, a confirmation dialog comes first and the
 * result is a list of ShareContact objects.
 */
package com.taltevo.android.contacts.groups;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;

import com.taltevo.android.R;
import com.taltevo.android.app.Constant;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.contacts.fragment.ContactsMultiChooseFragment;
import com.taltevo.android.contacts.widget.module.Contact;
import com.taltevo.android.contacts.widget.view.PickResultBarView;
import com.taltevo.android.volley.vendor.tools.ToastManager;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.dialog.ShareToContactsActivity;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.address.ApartmentDTO;
import com.taltevo.rest.ui.user.SceneType;

import java.util.ArrayList;
import java.util.List;

/**
 * Public methods such as addView, subViewByModel and the getters let other code read the launch
 * options and keep the bar and the picked list in step.
 */
public class ContactsMultiChooseActivity extends BaseFragmentActivity {

    //for log
    private static final String TAG = ContactsMultiChooseActivity.class.getSimpleName();

    /**
     * Intent extra keys used by the launchers and read back in parseArgument; a launcher that
     * omits one leaves parseArgument to use its default.
     */
    private static final String KEY_ACTIONBAR_TITLE = "key_actionbar_title";
    private static final String KEY_CHOOSE_MODE = "key_choose_mode";
    private static final String KEY_IS_SIGNED_UP = "key_is_signed_up";
    private static final String KEY_ATTACH_LIST = "key_attach_list";
    private static final String KEY_CHOOSE_LIST = "key_choose_list";
    private static final String KEY_CAN_CHOOSE_UNSIGNUP = "key_can_choose_signup";
    /**
     * Public result keys: returnChoose stores JSON strings under these two keys, so the caller
     * must parse them from the result Intent's extras.
     */
    public static final String KEY_APARTMENT_CHOOSE_LIST = "key_apartment_choose_list";
    public static final String KEY_CONTACT_CHOOSE_LIST = "key_contact_choose_list";

    private static final String KEY_SELF_CHECKABLE = "key_self_checkable";
    private static final String KEY_TYPE = "key_type";
    /**
     * Public so outside code can reach the hosted fragment; it is null until onCreate has run.
     */
    public ContactsMultiChooseFragment fragmentContacts;

    /*choose 选择类型*/
    public enum ChooseMode {
        /**
         * Numeric codes are what travel in the Intent; fromCode maps them back.
         */
        SINGLE(1),
        MULTI(2);

        private int code;

        ChooseMode(int code) {
            this.code = code;
        }

        /**
         * Linear scan over the values; any code that matches no constant falls back to MULTI, e.g.
         * fromCode(7) returns MULTI.
         */
        public static ChooseMode fromCode(int code) {
            ChooseMode[] modes = ChooseMode.values();
            for (ChooseMode mode : modes) {
                if (mode.getCode() == code) {
                    return mode;
                }
            }
            return MULTI;
        }

        public int getCode() {
            return code;
        }
    }

    /*type 调用方式*/
    public enum Type {
        /**普通界面*/
        NORMAL(0),
        /**分享*/
        SHARE(1);

        /**
         * Code stored under KEY_TYPE; Type.fromCode maps unknown codes, e.g. 9, to NORMAL.
         */
        private int code;

        Type(int code) {
            this.code = code;
        }

        public static Type fromCode(int code) {
            Type[] types = Type.values();
            for (Type type : types) {
                if (type.getCode() == code) {
                    return type;
                }
            }
            return NORMAL;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * Overwritten in parseArgument; it decides whether the pick bar is hidden and whether confirm
     * comes from the menu or the bar.
     */
    private ChooseMode mChooseMode = ChooseMode.MULTI;
    /*是否可选择未注册用户*/
    private boolean mCanChooseUnsignup;
    /*✔ 选择结果展示bar*/
    private PickResultBarView mPickResultBarView;
    /*渲染✔的容器型view*/
    private FrameLayout mNeContainerView;

    /*已选择的人列表*/
    private ArrayList<Contact> mAddedMemberList = new ArrayList<Contact>();
    /*固定选择的人id*/
    private ArrayList<String> mAttachMemberIds = new ArrayList<String>();

    /*是否可以选择自己*/
    private boolean mSelfCheckable = false;

    /*移除元素回调*/
    public interface ContainerListener {

        /**
         * Receives the model that was removed from the pick bar, so a listener can clear its own
         * checked state for the same object.
         */
        void onContainerItemClick(Object model);
    }

    /**
     * Listeners are called in the order they were added; the list starts non-null, so the null
     * check in the add method only matters if the field is later set to null.
     */
    private ArrayList<ContainerListener> mOnContactsContainerListener = new ArrayList<ContainerListener>();

    public void addContactContainerListener(ContainerListener containerListener) {

        if (null == mOnContactsContainerListener) {

            synchronized (containerListener) {
                mOnContactsContainerListener = new ArrayList<ContainerListener>();
            }
        }

        mOnContactsContainerListener.add(containerListener);
    }

    /**
     * A listener that was never added is ignored, because ArrayList.remove returns false without
     * error.
     */
    public void removeContactsContainerListener(ContainerListener containerListener) {

        if (null != mOnContactsContainerListener)
            mOnContactsContainerListener.remove(containerListener);
    }

    /*标题*/
    private String mActionBarTitle;

    /*类型，默认为 0 普通*/
    private Type mType;

    /*已注册用户*/
    private byte mIsSignedup;

    /**
     * Shortest fragment launcher: untitled, multi-select, self not checkable, and no fixed member
     * ids.
     */
    public static void actionActivityForResult(Fragment fragment, int requestCode) {
        actionActivityForResult(fragment, "", requestCode, ChooseMode.MULTI.getCode(), false);
    }

    public static void actionActivityForResult(Fragment fragment, String actionBarTitle,
                                               int requestCode, int chooseMode, boolean canChooseSelf) {
        actionActivityForResult(fragment, actionBarTitle, requestCode, chooseMode, canChooseSelf, null);
    }

    /**
     * The fragment launchers never set KEY_TYPE, KEY_CHOOSE_LIST, KEY_CAN_CHOOSE_UNSIGNUP or
     * KEY_IS_SIGNED_UP. parseArgument therefore falls back to NORMAL, an empty list, false and 0
     * for these. The title is only stored when it is non-empty, so an empty title reads back as
     * null.
     */
    public static void actionActivityForResult(Fragment fragment, String actionBarTitle,
                                               int requestCode, int chooseMode, boolean canChooseSelf, ArrayList<String> attachList) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), ContactsMultiChooseActivity.class);
        intent.putStringArrayListExtra(KEY_ATTACH_LIST, attachList);
        if (!TextUtils.isEmpty(actionBarTitle)) {
            intent.putExtra(KEY_ACTIONBAR_TITLE, actionBarTitle);
        }
        intent.putExtra(KEY_CHOOSE_MODE, chooseMode);
        intent.putExtra(KEY_SELF_CHECKABLE, canChooseSelf);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void actionActivityForResult(Fragment fragment, int requestCode, ArrayList<String> attachList) {
        actionActivityForResult(fragment, "", requestCode, ChooseMode.MULTI.getCode(), false, attachList);
    }

    /**
     * The activity launchers chain down to the last overload, adding one default at each step:
     * type 0 (NORMAL), then self checkable true, then signed-up flag 1.
     */
    public static void actionActivityForResult(Activity activity, int requestCode, ArrayList<String> attachList) {
        actionActivityForResult(activity, requestCode, attachList, 0);
    }

    public static void actionActivityForResult(Activity activity, int requestCode, ArrayList<String> attachList, int type) {
        actionActivityForResult(activity, requestCode, attachList, type, true);
    }

    public static void actionActivityForResult(Activity activity, int requestCode, ArrayList<String> attachList, int type,
                                               boolean canChooseSelf) {
        actionActivityForResult(activity, requestCode, attachList, type, canChooseSelf, (byte) 1);
    }

    public static void actionActivityForResult(Activity activity, int requestCode, ArrayList<String> attachList, int type,
                                               boolean canChooseSelf,byte isSignedup) {
        // Passes (byte) 1 rather than isSignedup, so that argument has no effect.
        actionActivityForResult(activity, requestCode, attachList, type, canChooseSelf, (byte) 1,null );
    }

    /**
     * The chooseList entries become the initial picks that initViews draws on the bar.
     */
    public static void actionActivityForResult(Activity activity, int requestCode, ArrayList<String> attachList, int type,
                                               boolean canChooseSelf,byte isSignedup,ArrayList<Contact> chooseList) {
        actionActivityForResult(activity, requestCode, attachList, type, canChooseSelf, (byte) 1,chooseList,false );

    }


    /**
     * The most complete launcher. Unlike the fragment path, it always forces MULTI mode. It also
     * swaps null lists for empty ones, so parseArgument never receives a null attach or choose
     * list from it.
     */
    public static void actionActivityForResult(Activity activity, int requestCode, ArrayList<String> attachList, int type,
                                               boolean canChooseSelf,byte isSignedup,ArrayList<Contact> chooseList ,boolean canChooseUnSignup) {
        Intent intent = new Intent();
        intent.setClass(activity, ContactsMultiChooseActivity.class);
        intent.putStringArrayListExtra(KEY_ATTACH_LIST, attachList == null ? new ArrayList<String>() : attachList);
        intent.putExtra(KEY_CHOOSE_LIST,chooseList==null?new ArrayList():chooseList);
        intent.putExtra(KEY_CAN_CHOOSE_UNSIGNUP,canChooseUnSignup);
        intent.putExtra(KEY_CHOOSE_MODE, ChooseMode.MULTI.getCode());
        intent.putExtra(KEY_SELF_CHECKABLE, canChooseSelf);
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_IS_SIGNED_UP,isSignedup);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * onCreate needs this order. parseArgument must fill mChooseMode and mAddedMemberList before
     * initViews reads them to hide the bar and draw the initial picks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_multi_choose);

        parseArgument();
        initViews();

        // The fragment is added with replace into R.id.container, so any fragment already in that
        // container is swapped out for this one.
        fragmentContacts = (ContactsMultiChooseFragment) Fragment.instantiate(this, ContactsMultiChooseFragment.class.getName());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        transaction.replace(R.id.container, fragmentContacts, ContactsMultiChooseFragment.class.getName());
        transaction.commit();

    }

    /**
     * Only in SINGLE mode is the menu cleared and the confirm item inflated, since the pick bar,
     * which carries the multi-select confirm, is hidden then.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (mChooseMode == ChooseMode.SINGLE) {
            menu.clear();
            getMenuInflater().inflate(R.menu.menu_confirm, menu);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Both the home button and the confirm item are consumed and return true; any other item is
     * left to the superclass.
     */
    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                back();
                break;
            case R.id.menu_confirm:
                confirmAdd();
                break;
            default:
                result = super.onOptionsItemMildSelected(item);
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Leaves without calling setResult, so the caller gets the default canceled result and no
     * picks.
     */
    private void back() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void parseArgument() {
        Intent intent = getIntent();
        mActionBarTitle = intent.getStringExtra(KEY_ACTIONBAR_TITLE);
        mChooseMode = ChooseMode.fromCode(intent.getIntExtra(KEY_CHOOSE_MODE, ChooseMode.MULTI.getCode()));
        // The default is true, so a launcher that omits this extra allows picking oneself.
        mSelfCheckable = intent.getBooleanExtra(KEY_SELF_CHECKABLE, true);
        if (intent.getStringArrayListExtra(KEY_ATTACH_LIST) != null) {
            mAttachMemberIds.addAll(intent.getStringArrayListExtra(KEY_ATTACH_LIST));
        }
        // The serialized list replaces the field's initial empty list. A missing extra gives null,
        // which the next line turns back into an empty list.
        mAddedMemberList = (ArrayList<Contact>) intent.getSerializableExtra(KEY_CHOOSE_LIST);
        mAddedMemberList = mAddedMemberList==null ? new ArrayList<Contact>() : mAddedMemberList;//防止报空指针
        mCanChooseUnsignup = intent.getBooleanExtra(KEY_CAN_CHOOSE_UNSIGNUP, false);
        mType = Type.fromCode(intent.getIntExtra(KEY_TYPE, 0));
        // The default is 0 when the extra is absent, as in every fragment launcher; the activity
        // launchers always send 1.
        mIsSignedup= intent.getByteExtra(KEY_IS_SIGNED_UP, (byte) 0);


    }

    /**
     * Wraps the pick bar into the FrameLayout from the layout and pre-fills it with items passed
     * in by the caller.
     */
    private void initViews() {
        mNeContainerView = (FrameLayout) findViewById(R.id.ne_choosen_container_layout);

        mPickResultBarView = new PickResultBarView(ContactsMultiChooseActivity.this);
        mPickResultBarView.setOnPickBarListener(mOnPickBarListener);
        mNeContainerView.addView(mPickResultBarView.getView());
        // In SINGLE mode the bar is hidden, and addView also returns early, so initial picks are
        // not drawn.
        if (mChooseMode == ChooseMode.SINGLE) {
            mPickResultBarView.hide();
        }
        if (mAddedMemberList != null) {
            for (Object member : mAddedMemberList) {
                addView(member);
            }
        }

    }

    /**
     * Reacts to the pick bar's own confirm and delete actions; what confirm does depends on mType.
     */
    private PickResultBarView.OnPickBarListener mOnPickBarListener = new PickResultBarView.OnPickBarListener() {
        @Override
        public void onConfirm() {
            switch (mType) {
                case NORMAL:
                    confirmAdd();
                    break;
                case SHARE:
                    // Builds the dialog text from at most the first three non-null picks, joined
                    // by the list separator, plus a count suffix when there are more than three.
                    // With five contacts A to E, i goes 1, 2, 3 and appends A, sep, B, sep, C. At
                    // i = 4 the loop breaks, and since size 5 > 3, the formatted count for 5 is
                    // added.
                    StringBuffer sb = new StringBuffer();
                    int size = mAddedMemberList.size();
                    int i = 0;
                    for (Object object : mAddedMemberList) {
                        if (object == null) {
                            continue;
                        }

                        i++;
                        if (i > 3) {
                            break;
                        }

                        if (object instanceof ApartmentDTO) {
                            ApartmentDTO dto = (ApartmentDTO) object;
                            sb.append(dto.getApartmentName());
                        } else if (object instanceof Contact) {
                            Contact contact = (Contact) object;
                            sb.append(contact.getDisplayName());
                        }

                        // There is no separator after the third name, because the count suffix or
                        // the end of the text follows it.
                        if (i < size && i < 3) {
                            sb.append("、");
                        }
                    }
                    if (size > 3) {
                        // The suffix uses the full list size, which includes null entries, since
                        // size was taken before nulls were skipped.
                        sb.append(String.format(getString(R.string.contacts_share_user_num), String.valueOf(size)));
                    }
                    new AlertDialog.Builder(ContactsMultiChooseActivity.this)
                            .setTitle(R.string.contacts_send_to)
                            .setMessage(sb.toString())
                            .setNegativeButton(R.string.button_cancel, null)
                            .setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Only the positive button finishes the activity with the
                                    // share result; cancel leaves the picks as they are.
                                    confirmShare();
                                }
                            })
                            .show();
                    break;
                default:
                    break;
            }
        }

        /** 取消已经添加 */
        @Override
        public void onDelElement(Object model) {
            // Removal uses equals on the model, and each listener then gets the same object so the
            // fragment's own view can uncheck it.
            mAddedMemberList.remove(model);

            //联动container里面的removeListener
            if (null != mOnContactsContainerListener) {

                for (ContainerListener containerListener : mOnContactsContainerListener) {

                    containerListener.onContainerItemClick(model);
                }
            }
        }


    };


    /**
     * Converts each non-null pick to a ShareContact. A Contact gives its user id and type 5, and
     * the list goes back under the ShareToContactsActivity class name as the extra key.
     */
    private void confirmShare() {
        ArrayList<ShareToContactsActivity.ShareContact> shareContacts = new ArrayList<ShareToContactsActivity.ShareContact>();
        for (Object object : mAddedMemberList) {
            if (object == null) {
                continue;
            }
            ShareToContactsActivity.ShareContact shareContact = new ShareToContactsActivity.ShareContact();
            if (object instanceof ApartmentDTO) {

            } else if (object instanceof Contact) {
                shareContact.id = ((Contact) object).getUserId();
                shareContact.type = 5;
            }
            shareContacts.add(shareContact);
        }

        Intent intent = new Intent();
        intent.putExtra(ShareToContactsActivity.class.getName(), shareContacts);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * An empty pick list is rejected with a toast only when the current scene type is FAMILY; in
     * every other scene an empty result is returned.
     */
    private void confirmAdd() {
        if (mAddedMemberList.isEmpty()) {
            SceneType sceneType = SceneType.fromCode(SceneHelper.getSceneType());
            if (sceneType != null && sceneType == SceneType.FAMILY) {
                ToastManager.showToastShort(ContactsMultiChooseActivity.this, R.string.toast_add_family_introduce);
                return;
            }
        }

        returnChoose();
    }

    /**
     * A SINGLE mode pick never reaches the bar. For ApartmentDTO the address id picks the color
     * and a family avatar is the fallback. For Contact the contact id and its avatar URL are used.
     */
    public void addView(Object object) {
        if (mChooseMode == ChooseMode.SINGLE) {
            // 单选时不处理
            return;
        }

        if (object == null)
            return;

        String avatarUrl = "";
        int defRes = R.drawable.default_avatar_person;
        long objectId = 0;
        if (object instanceof ApartmentDTO) {
            objectId = ((ApartmentDTO) object).getAddressId();
            defRes = R.drawable.default_avatar_family;
        } else if (object instanceof Contact) {
            objectId = ((Contact) object).getId();
            avatarUrl = ((Contact) object).getAvatar();
        }
        // The background color index is objectId modulo the palette size, e.g. id 13 with 5 colors
        // gives index 3. Any other object type keeps id 0 and the first color.
        mPickResultBarView.addElement(object, avatarUrl, Constant.BACKGROUNDS[(int) (objectId % Constant.BACKGROUNDS.length)], defRes);
    }

    /**
     * Removes the matching element from the pick bar only; mAddedMemberList is left to the caller.
     */
    public void subViewByModel(Object object) {
        mPickResultBarView.delElement(object);
    }


    /**
     * Never returns null; these are the fixed member ids passed in under KEY_ATTACH_LIST.
     */
    public ArrayList<String> getAttachMemberIdList() {
        return mAttachMemberIds == null ? new ArrayList<String>() : mAttachMemberIds;
    }

    /**
     * Returns the live list, not a copy, so callers that add to it change what is confirmed later.
     */
    public ArrayList<Contact> getAddedMemberList() {
        return mAddedMemberList;
    }

    /**
     * Fields filled by inviteToJoinGroup and then written out as JSON by returnChoose.
     */
    List<ApartmentDTO>apartmentList =new ArrayList<>();
    ArrayList<Contact>ContactList =new ArrayList<>();
    /**
     * Sorts the picks first, then puts the two JSON strings in a Bundle, sets RESULT_OK and
     * finishes.
     */
    private void returnChoose() {

        inviteToJoinGroup();

        Intent intent = new Intent();
        Bundle b = new Bundle();
        b.putString(KEY_APARTMENT_CHOOSE_LIST, GsonHelper.toJson(apartmentList));
        b.putString(KEY_CONTACT_CHOOSE_LIST,GsonHelper.toJson(ContactList));
        intent.putExtras(b);
        setResult(Activity.RESULT_OK, intent);
        finish();

    }


    /**
     * 按类型收集已选的门牌和联系人
     */
    public void inviteToJoinGroup() {
        // Null entries are skipped, and any object that is neither an ApartmentDTO nor a Contact
        // is dropped from the result.
        for (Object object : mAddedMemberList) {
            if (object == null) {
                continue;
            }
            if (object instanceof ApartmentDTO) {
                apartmentList.add((ApartmentDTO) object);
            } else if (object instanceof Contact) {
                 ContactList.add((Contact) object);
            }
        }
    }

    public ChooseMode getChooseMode() {
        return mChooseMode;
    }

    public boolean isSelfCheckable() {
        return mSelfCheckable;
    }

    public String getActionBarTitle() {
        return mActionBarTitle;
    }

    public Type getType() {
        return mType;
    }

    /**
     * Returns the flag as read from the Intent, which is 1 from the activity launchers and 0 from
     * the fragment launchers.
     */
    public byte getSignedup() { return mIsSignedup;}

    /*接受未注册*/
    public boolean getCanChooseUnsignup() {
        return mCanChooseUnsignup;
    }
}
