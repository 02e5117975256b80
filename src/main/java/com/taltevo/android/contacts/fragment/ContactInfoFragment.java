/*
 * Displays one contact's profile card with name, gender icon, job titles, company, short and
 * mobile numbers, email, departments and avatar. From the card the viewer can call, copy, add the
 * number to the phone book, message the contact or, as an admin, open an editor. Static launchers
 * pack user, detail or organization ids, a watermark text and a department-click flag into
 * arguments, which onCreateView parses before binding views. Each onStart sends two independent
 * requests: the contact's info (by detail id, or by user and organization id) and an admin check.
 * Both responses write shared fields, and updatePrivateInfo runs after each, so masking can apply
 * once both admin state and visibility flag are known. Every request is tagged with toString() so
 * onDestroyView can cancel it, and results from system contact screens or the edit screen return
 * through onActivityResult.
 */
package com.taltevo.android.contacts.fragment;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.contacts.ContactHelper;
import com.taltevo.android.contacts.activity.ContactEditActivity;
import com.taltevo.android.contacts.rest.CheckContactAdminRequest;
import com.taltevo.android.contacts.rest.GetContactInfoByUserIdRequest;
import com.taltevo.android.contacts.rest.GetRelevantContactInfoRequest;
import com.taltevo.android.contacts.widget.view.DepartmentView;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.gallery.ImageViewerActivity;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.message.conversation.ui.ConversationActivity;
import com.taltevo.android.nirvana.base.BaseFragment;
import com.taltevo.android.nirvana.base.Progress;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.sdk.widget.imageview.CircleImageView;
import com.taltevo.android.tools.DeviceUtils;
import com.taltevo.android.tools.PermissionUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.imageloader.NetworkImageView;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.tools.ToastManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.organization.OrganizationDTO;
import com.taltevo.rest.ui.user.CheckContactAdminCommand;
import com.taltevo.rest.ui.user.CheckContactAdminResponse;
import com.taltevo.rest.ui.user.GetContactInfoByUserIdCommand;
import com.taltevo.rest.ui.user.GetRelevantContactInfoCommand;
import com.taltevo.rest.ui.user.SceneContactV2DTO;
import com.taltevo.rest.ui.user.UserCheckContactAdminRestResponse;
import com.taltevo.rest.ui.user.UserGetContactInfoByUserIdRestResponse;
import com.taltevo.rest.ui.user.UserGetRelevantContactInfoRestResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own Progress.Callback for the retry hooks, as the PermissionUtils listener for the
 * contacts permission, and as the shared RestCallback for the two contact-info requests; the
 * admin-check and watermark requests use their own anonymous callbacks.
 */
public class ContactInfoFragment extends BaseFragment implements Progress.Callback,
        PermissionUtils.PermissionListener, RestCallback {

    private static final String TAG = ContactInfoFragment.class.getSimpleName();

    /**
     * Argument keys shared by the static launchers and parseArgument. When its key is absent, the
     * detail or organization id stays null, the user id reads as 0 and department clickability
     * defaults to true.
     */
    private static String KEY_USER_ID = "user_id";
    private static String KEY_DETAIL_ID = "detail_id";
    private static String KEY_ORGANIZATION_ID = "organization_id";
    private static String KEY_WATER_MASK = "water_mask";
    private static String KEY_DEPARTMENT_CLICKABLE = "key_department_clickable";
    /**
     * Contact fields copied out of the latest SceneContactV2DTO by parseRelevantContactInfo and
     * read later by the click handlers, so dialogs act on the last loaded values. mDetailId and
     * mUserId start from the arguments and are overwritten by each response.
     */
    private Long mDetailId;
    private Long mUserId;
    private Long mOrganizationId;
    private String mName;
    private String mEnglishName;
    private String mJobPosition;
    private String mShortPhoneNumber;
    private String mPhoneNumber;
    private String mPhoneHideNumber;
    private String mRegionCode;
    private String mEmail;
    private String mCompany;
    /**
     * A positive mVisibleFlag shows the privacy label and, together with mIsAdmin, decides masking
     * in updatePrivateInfo.
     */
    private Byte mVisibleFlag;
    private Byte mGender;

    private View mView;
    private FrameLayout mContainer;
    private ScrollView mSvContainer;
    private CardView mCvContactInfo;
    private RelativeLayout mRlContactInfo;
    private CircleImageView mCivHeader;
    private TextView mTvName;
    private TextView mTvEnglishName;
    private TextView mTvJobPosition;
    private LinearLayout mLlCompany;
    private TextView mTvCompany;
    private TextView mTvPrivateProtected;
    private TextView mTvIsSign;
    private LinearLayout mLlMoreInfo;
    private LinearLayout mLlShortPhone;
    private LinearLayout mLlPhone;
    private LinearLayout mLlEmail;
    private LinearLayout mLlDepartment;
    private LinearLayout mLlDepartmentContainer;
    private TextView mTvSendMessage;
    private TextView mTvShortPhone;
    private TextView mTvPhone;
    private TextView mTvEmail;
    /**
     * Progress is built with this fragment as its callback and is switched between loading, error,
     * success, empty and network-blocked states by the request callbacks.
     */
    private Progress mProgress;
    /**
     * The short-phone, phone and add-contact dialogs are built on first use and then reused; the
     * edit-contact dialog is rebuilt on every call because its hint line embeds the looked-up
     * display name.
     */
    private BottomDialog mHandlePhoneBottomDialog;
    private BottomDialog mHandleContactBottomDialog;
    private BottomDialog mEditContactBottomDialog;
    private BottomDialog mHandleShortPhoneBottomDialog;
    private List<OrganizationDTO> mDepartments;
    /**
     * Null until checkContactAdmin answers; a response without a value is stored as 0.
     */
    private Byte mIsAdmin;

    /**
     * Written only by getCurrentContactRealInfo, which uses it to derive the watermark text.
     */
    private SceneContactV2DTO mSceneContactV2DTO;

    private View mDivider0;
    private View mDivider1;
    private View mDivider2;
    /**
     * Watermark text passed by the launcher; when it is null the fragment fetches the text through
     * getCurrentContactRealInfo after layout.
     */
    private String mWaterMaskString;

    /**
     * Ids set on the two requests that share this fragment as callback, so onRestComplete knows
     * which response type to cast to.
     */
    private static final int REST_GET_RELEVANT_CONTACT_INFO = 1;
    private static final int REST_GET_GROUP_USER_INFO = 2;

    /**
     * Request codes for startActivityForResult, matched in onActivityResult; code 4 is the edit
     * screen, whose result also reloads or closes this screen.
     */
    private static final int REQUEST_CODE_ADD_TO_NEW_CONTACT = 1;
    private static final int REQUEST_CODE_ADD_TO_EXIST_CONTACT = 2;
    private static final int REQUEST_CODE_EDIT_CONTACT_PHONE = 3;
    private static final int REQUEST_CODE_EDIT_CONTACT_INFO = 4;
    /**
     * Filled as a side effect of parseContactInfoByPhoneNumber from the first matching phone-book
     * entry; contactId feeds the edit intent and displayName the hint line.
     */
    private int contactId = 0;
    private String displayName = "";
    /**
     * Kept so the admin-check callback can toggle the edit item when the menu already exists by
     * the time the response arrives.
     */
    private Menu menu;
    /**
     * Passed to each DepartmentView when the department rows are built.
     */
    private boolean mDepartmentClickable = true;

    /**
     * Launches for a result from a fragment, with department rows always clickable. userId and
     * detailId are unboxed by putLong, so neither may be null.
     */
    public static void newInstance(Fragment fragment, Long userId, Long detailId, String waterMask, int requestCode) {
        Bundle args = new Bundle();
        args.putLong(KEY_USER_ID, userId);
        args.putLong(KEY_DETAIL_ID, detailId);
        args.putString(KEY_WATER_MASK, waterMask);
        args.putBoolean(KEY_DEPARTMENT_CLICKABLE, true);
        FragmentLaunch.launchForResult(fragment, ContactInfoFragment.class.getName(), args, requestCode);
    }

    /**
     * Context variant that starts without a result; the caller chooses whether department rows
     * react to taps.
     */
    public static void newInstance(Context context, Long userId, Long detailId, String waterMask, boolean departmentClickable) {
        Bundle args = new Bundle();
        args.putLong(KEY_USER_ID, userId);
        args.putLong(KEY_DETAIL_ID, detailId);
        args.putString(KEY_WATER_MASK, waterMask);
        args.putBoolean(KEY_DEPARTMENT_CLICKABLE, departmentClickable);
        FragmentLaunch.launch(context, ContactInfoFragment.class.getName(), args);
    }

    /**
     * Stores no detail id, so parseArgument leaves mDetailId null and getRelevantContactInfo takes
     * the user-and-organization route. No department flag is stored, so it defaults to true.
     */
    public static void newInstanceByOrganizationUser(Context context, Long userId, Long organizationId, String waterMask){
        Bundle args = new Bundle();
        args.putLong(KEY_USER_ID, userId);
        args.putLong(KEY_ORGANIZATION_ID, organizationId);
        args.putString(KEY_WATER_MASK, waterMask);
        FragmentLaunch.launch(context, ContactInfoFragment.class.getName(), args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; initialize must finish here because the requests sent from
        // onStart need mProgress and the bound views.
        mView = inflater.inflate(R.layout.fragment_contact_info, null);
        initialize();
        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning to the screen reloads both the contact info and the
        // admin state.
        initRequest();
    }

    @Override
    public void onDestroyView() {
        // Cancels the requests added under this fragment's toString() tag, which every request in
        // this class uses.
        RestRequestManager.cancelAll(toString());
        super.onDestroyView();
    }

    private void initialize() {
        // Arguments are parsed first because initData reads mUserId, and views must be bound
        // before listeners and data are attached to them.
        parseArgument();
        initViews();
        initListener();
        initData();
    }

    private void parseArgument() {
        Bundle arguments = getArguments();
        if (null != arguments) {
            // Guarded so mDetailId stays null, rather than reading 0, when no detail id was
            // passed; getRelevantContactInfo relies on that null to choose its route.
            if (arguments.containsKey(KEY_DETAIL_ID)) {
                mDetailId = arguments.getLong(KEY_DETAIL_ID);
            }
            mWaterMaskString = arguments.getString(KEY_WATER_MASK, null);
            // Read without a guard, so a missing key yields 0, which initData treats as an
            // unregistered contact.
            mUserId = arguments.getLong(KEY_USER_ID);
            if (arguments.containsKey(KEY_ORGANIZATION_ID)){
                mOrganizationId = arguments.getLong(KEY_ORGANIZATION_ID);
            }
            mDepartmentClickable = arguments.getBoolean(KEY_DEPARTMENT_CLICKABLE, true);
        }
    }

    private void initViews() {
        mContainer = (FrameLayout) mView.findViewById(R.id.container);
        mSvContainer = (ScrollView) mView.findViewById(R.id.sv_container);
        mCvContactInfo = (CardView) mView.findViewById(R.id.cv_contact_info);
        mRlContactInfo = (RelativeLayout) mView.findViewById(R.id.relative_contact_info);
        mLlCompany = (LinearLayout) mView.findViewById(R.id.linear_company);
        mTvCompany = (TextView) mView.findViewById(R.id.tv_company);
        mCivHeader = (CircleImageView) mView.findViewById(R.id.civ_header);
        mCivHeader.setConfig(new NetworkImageView.Config(1));
        mTvName = (TextView) mView.findViewById(R.id.tv_name);
        mTvEnglishName = (TextView) mView.findViewById(R.id.tv_english_name);
        mTvPrivateProtected = (TextView) mView.findViewById(R.id.tv_private_protected);
        mTvIsSign = (TextView) mView.findViewById(R.id.tv_issign);
        mTvJobPosition = (TextView) mView.findViewById(R.id.tv_job_position);
        mLlMoreInfo = (LinearLayout) mView.findViewById(R.id.linear_more_info);
        mLlShortPhone = (LinearLayout) mView.findViewById(R.id.linear_short_phone);
        mTvShortPhone = (TextView) mView.findViewById(R.id.tv_short_phone);
        mDivider0 = (View) mView.findViewById(R.id.divider_0);
        mLlPhone = (LinearLayout) mView.findViewById(R.id.linear_phone);
        mTvPhone = (TextView) mView.findViewById(R.id.tv_phone);
        mDivider1 = (View) mView.findViewById(R.id.divider_1);
        mLlEmail = (LinearLayout) mView.findViewById(R.id.linear_email);
        mTvEmail = (TextView) mView.findViewById(R.id.tv_email);
        mDivider2 = (View) mView.findViewById(R.id.divider_2);
        mLlDepartment = (LinearLayout) mView.findViewById(R.id.linear_department);
        mLlDepartmentContainer = (LinearLayout) mView.findViewById(R.id.linear_department_container);
        mTvSendMessage = (TextView) mView.findViewById(R.id.tv_send_message);
        // Progress attaches to the frame container and the scroll view, and it must exist before
        // onStart issues the first request.
        mProgress = new Progress(getContext(), this);
        mProgress.attach(mContainer, mSvContainer);
    }

    private void initData() {
        getSupportActionBar().setTitle("个人信息");
        //mUserId > 0联系人已注册；已填写真实信息，已签约
        //mUserId < 0联系人未注册
        if (mUserId != null && mUserId > 0) {
            mTvIsSign.setVisibility(View.GONE);
        } else {
            mTvIsSign.setVisibility(View.VISIBLE);
        }

    }

    private void initRequest() {
        // The two requests run in parallel without waiting for each other, which is why
        // updatePrivateInfo is called from both completions.
        getRelevantContactInfo();
        checkContactAdmin();
    }

    private void initListener() {

        mLlShortPhone.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Built once on the first tap. The item handler reads mShortPhoneNumber when an
                // item is chosen, so a later reload is reflected without rebuilding the dialog.
                if (null == mHandleShortPhoneBottomDialog) {
                    final ArrayList<BottomDialogItem> list = new ArrayList<BottomDialogItem>();
                    list.add(new BottomDialogItem(0, "拨号"));
                    list.add(new BottomDialogItem(1, "复制"));
                    mHandleShortPhoneBottomDialog = new BottomDialog(getContext(), list, new BottomDialog.OnBottomDialogClickListener() {

                        @Override
                        public void onClick(BottomDialogItem item) {
                            switch (item.getId()) {
                                case 0: {
                                    DeviceUtils.call(getContext(), mShortPhoneNumber);
                                }
                                break;
                                case 1: {
                                    ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                                    clipboard.setText(mShortPhoneNumber);
                                    ToastManager.show(getContext(), "已复制");
                                }
                                break;
                                default:
                                    break;
                            }
                        }
                    });
                }
                mHandleShortPhoneBottomDialog.show();
            }
        });

        mLlPhone.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                //点击弹框：拨号/复制/添加到手机通讯录
                if (null == mHandlePhoneBottomDialog) {
                    // Dial and copy use the full mPhoneNumber, not the masked text shown in the
                    // row.
                    final ArrayList<BottomDialogItem> list = new ArrayList<BottomDialogItem>();
                    list.add(new BottomDialogItem(0, "拨号"));
                    list.add(new BottomDialogItem(1, "复制"));
                    list.add(new BottomDialogItem(2, "添加到手机通讯录"));
                    mHandlePhoneBottomDialog = new BottomDialog(getContext(), list, new BottomDialog.OnBottomDialogClickListener() {

                        @Override
                        public void onClick(BottomDialogItem item) {
                            switch (item.getId()) {
                                case 0: {
                                    DeviceUtils.call(getContext(), mPhoneNumber);
                                }
                                break;
                                case 1: {
                                    ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                                    clipboard.setText(mPhoneNumber);
                                    ToastManager.show(getContext(), "已复制");
                                }
                                break;
                                case 2:
                                    // The menu is hidden before the follow-up dialog or the
                                    // permission prompt. When the permission is missing, request
                                    // code 1 brings the flow back through onPermissionGranted.
                                    mHandlePhoneBottomDialog.hide();

                                    if (PermissionUtils.hasPermissionForContacts(getContext())) {
                                        showHandlePhoneBottomDialog();
                                    } else {
                                        PermissionUtils.requestPermissions(getActivity(), PermissionUtils.PERMISSION_CONTACTS,
                                                null, null, 1);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                }
                mHandlePhoneBottomDialog.show();
            }
        });

        mLlEmail.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Email has no dialog; a tap copies the address at once.
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(mEmail);
                ToastManager.show(getContext(), "已复制");
            }
        });

        mTvSendMessage.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Only a positive user id can open a conversation; a zero, negative or null id
                // shows a hint dialog instead.
                if(mUserId != null && mUserId > 0){
                    ConversationActivity.actionConversation(getActivity(), 5, mUserId.longValue());
                } else{
                    new AlertDialog.Builder(getContext())
                            .setMessage(R.string.contacts_unregister_hint)
                            .setPositiveButton(R.string.contacts_i_know, null)
                            .create()
                            .show();
                }
            }
        });
    }

    private void showHandlePhoneBottomDialog() {
       //查询当前号码是否已经存在于手机通讯录
       //已存在——》编辑当前联系人
       //不存在—》创建／添加到现有联系人
       if (parseContactInfoByPhoneNumber(mPhoneNumber)) {
           // The lookup above also filled contactId and displayName, which the hint item and the
           // edit intent below read.
           ArrayList<BottomDialogItem> list = new ArrayList<BottomDialogItem>();

           // Item 0 is a hint-styled line showing the masked number, for example 138****5678; the
           // switch acts only on item 1.
           list.add(new BottomDialogItem(0, displayName+"（"+mPhoneHideNumber+"）已是你的联系人", BottomDialogItem.STYLE_HINT));

           list.add(new BottomDialogItem(1, "编辑当前联系人"));

           mEditContactBottomDialog = new BottomDialog(getContext(), list, new BottomDialog.OnBottomDialogClickListener() {
               @Override
               public void onClick(BottomDialogItem item) {

                   switch(item.getId()) {
                       case 1:
                           // The edit URI is the phone-book contact id from the lookup appended to
                           // the Contacts content URI.
                           Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
                           Intent editIntent = new Intent(Intent.ACTION_EDIT);
                           editIntent.setDataAndType(uri, "vnd.android.cursor.item/contact");
                           startActivityForResult(editIntent, REQUEST_CODE_EDIT_CONTACT_PHONE);
                           break;
                   }

               }
           });
           mEditContactBottomDialog.show();
       } else {
           if (null == mHandleContactBottomDialog) {
               final ArrayList<BottomDialogItem> list = new ArrayList<BottomDialogItem>();
               list.add(new BottomDialogItem(0, "创建新联系人"));
               list.add(new BottomDialogItem(1, "添加到现有联系人"));
               mHandleContactBottomDialog = new BottomDialog(getContext(), list, new BottomDialog.OnBottomDialogClickListener() {

                   @SuppressWarnings("unchecked")
                   @Override
                   public void onClick(BottomDialogItem item) {
                       switch (item.getId()) {
                           case 0:
                               Intent intent = new Intent(Intent.ACTION_INSERT, Uri.withAppendedPath(Uri.parse("content://com.android.contacts"), "contacts"));
                               intent.setType("vnd.android.cursor.dir/person");
                               intent.setType("vnd.android.cursor.dir/contact");
                               intent.setType("vnd.android.cursor.dir/raw_contact");
                               //填充姓名
                               intent.putExtra(ContactsContract.Intents.Insert.NAME, mName);
                               // Company, email and job title are prefilled from the loaded
                               // profile, and any of them may be null.
                               intent.putExtra(ContactsContract.Intents.Insert.COMPANY, mCompany);
                               intent.putExtra(ContactsContract.Intents.Insert.EMAIL, mEmail);
                               intent.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, mJobPosition);

                               //填充手机号码
                               intent.putExtra(ContactsContract.Intents.Insert.PHONE, mPhoneNumber);
                               intent.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE,ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);

                               startActivityForResult(intent, REQUEST_CODE_ADD_TO_NEW_CONTACT);
                               break;
                           case 1:
                               // Insert-or-edit with the contact item type lets the user pick an
                               // existing entry or create one; only the mobile number is
                               // prefilled.
                               Intent intent1 = new Intent(Intent.ACTION_INSERT_OR_EDIT);
                               intent1.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);

                               intent1.putExtra(ContactsContract.Intents.Insert.PHONE, mPhoneNumber);
                               intent1.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);

                               startActivityForResult(intent1, REQUEST_CODE_ADD_TO_EXIST_CONTACT);
                               break;
                       }
                   }
               });
           }
           mHandleContactBottomDialog.show();
       }
   }

    private boolean parseContactInfoByPhoneNumber(String phoneNumber) {
        Cursor cursor = null;
        boolean isExistContactName = false;
        try {
            // PhoneLookup matches the number against phone-book entries. Only the first row is
            // read, and its id and name overwrite contactId and displayName.
            cursor  = getActivity().getContentResolver().query(
                    ContactsContract.PhoneLookup.CONTENT_FILTER_URI.buildUpon().appendPath(phoneNumber).build()
            ,null,
                    null,
                    null,
                    null);

            if (cursor != null && cursor.moveToFirst())
            {
                contactId = cursor.getInt(cursor.getColumnIndex(ContactsContract.PhoneLookup._ID));
                displayName = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
                //存在联系人
                isExistContactName = true;
            }
        }catch(Exception ex){
            // Any failure during the query is printed and reported as no match.
            ex.printStackTrace();
        }finally {
            // The cursor is closed on both the success path and the failure path.
            if (null != cursor) {
                cursor.close();
            }
        }
        return isExistContactName;
    }

    private String hidePhoneNumber(String phoneNumber) {

        // A number of at least 8 characters keeps its first 3 characters and everything from index
        // 7, with four asterisks in between: 13812345678 becomes 138****5678 and 12345678 becomes
        // 123****8. Shorter or null values are returned unchanged.
        if(phoneNumber != null && phoneNumber.length() >= 8) {
            phoneNumber = phoneNumber.substring(0,3) + "****" + phoneNumber.substring(7,phoneNumber.length());
        }
        return phoneNumber;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Branches on the request code; resultCode is not read.
        switch (requestCode) {
            case REQUEST_CODE_ADD_TO_NEW_CONTACT:
                ToastManager.show(getContext(), "添加成功");
                break;
            case REQUEST_CODE_ADD_TO_EXIST_CONTACT:
                ToastManager.show(getContext(), "添加成功");
                break;
            case REQUEST_CODE_EDIT_CONTACT_PHONE:
                ToastManager.show(getContext(), "编辑成功");
                break;
            case REQUEST_CODE_EDIT_CONTACT_INFO:
                // Marks the host activity's result as OK before looking at data. With is_delete
                // true the host is finished, otherwise the contact is fetched again; null data
                // leaves only the result set.
                getActivity().setResult(Activity.RESULT_OK);
                if(data != null){
                    boolean isDelete = data.getBooleanExtra("is_delete", false);
                    if(isDelete){
                        getActivity().finish();
                    } else{
                        getRelevantContactInfo();
                    }
                }
                break;
        }
    }

    /**
     * 需要区分列表点击和到详情界面调用接口的区别
     */
    private void getRelevantContactInfo() {
        // Takes the user-and-organization route only while no detail id is known and an
        // organization id was passed. Once a response stores a non-null detail id, later reloads
        // go by detail id; with both ids null, the detail request is sent with a null id.
        if (mDetailId == null && mOrganizationId != null) {
            getContactInfoByGroupUser();
        } else
            getRelevantContactInfo(mDetailId);
    }

    private void checkContactAdmin() {
        CheckContactAdminCommand cmd = new CheckContactAdminCommand();
        // Uses the organization id from EntityHelper's current context, not mOrganizationId.
        cmd.setOrganizationId(EntityHelper.getEntityContextId());
        CheckContactAdminRequest request = new CheckContactAdminRequest(TaltevoApp.getContext(), cmd);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                // Each callback detaches itself first, whether on completion, on error or on QUIT.
                request.setRestCallback(null);
                UserCheckContactAdminRestResponse restResponse = (UserCheckContactAdminRestResponse)response;

                CheckContactAdminResponse contactResponse = restResponse.getResponse();

                if(contactResponse != null){
                    mIsAdmin = contactResponse.getIsAdmin();

                    // A missing value is stored as 0, so updatePrivateInfo, which needs a non-null
                    // mIsAdmin, treats the viewer as a non-admin and can mask.
                    if (mIsAdmin == null){
                        mIsAdmin = 0;
                    }

                    // If the menu already exists, the edit item is toggled here; otherwise
                    // onCreateOptionsMenu applies mIsAdmin when it builds the menu.
                    if (menu != null) {
                        if (mIsAdmin != null && mIsAdmin != 0) {
                            menu.findItem(R.id.menu_action_edit).setVisible(true);
                        } else
                            menu.findItem(R.id.menu_action_edit).setVisible(false);
                    }

                    // Rechecks masking now that the admin state is known; it has an effect only if
                    // the contact info has already set mVisibleFlag.
                    updatePrivateInfo();

                }
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String message) {
                request.setRestCallback(null);
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {
                switch (restState) {
                    case QUIT:
                        request.setRestCallback(null);
                        break;
                }
            }
        });
        RestRequestManager.addRequest(request.call(), toString());
    }

    protected void getCurrentContactRealInfo() {
        // Sends the relevant-contact-info request with no detail id, only the context
        // organization, and uses the returned DTO just for the watermark text on the card and the
        // details block. In this class it is called from the layout listener when no watermark
        // string was passed.
        GetRelevantContactInfoCommand cmd = new GetRelevantContactInfoCommand();
        cmd.setOrganizationId(EntityHelper.getEntityContextId());
        GetRelevantContactInfoRequest request = new GetRelevantContactInfoRequest(TaltevoApp.getContext(), cmd);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                request.setRestCallback(null);
                UserGetRelevantContactInfoRestResponse restResponse = (UserGetRelevantContactInfoRestResponse)response;
                mSceneContactV2DTO = restResponse.getResponse();
                if(null != mSceneContactV2DTO) {
                    String waterMarkText = ContactHelper.parseWaterMarkText(mSceneContactV2DTO);
                    ContactHelper.setWaterMarkText(waterMarkText, mRlContactInfo);
                    ContactHelper.setWaterMarkText(waterMarkText, mLlMoreInfo);
                }
                return false;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String message) {
                request.setRestCallback(null);
                return true;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {
                switch (restState) {
                    case QUIT:
                        request.setRestCallback(null);
                        break;
                }
            }
        });
        RestRequestManager.addRequest(request.call(), toString());
    }

    private void getRelevantContactInfo(Long detailId) {
        // Shows the loading state, then sends the request with this fragment as callback and id 1
        // so that onRestComplete parses the response.
        mProgress.loading();
        GetRelevantContactInfoCommand cmd = new GetRelevantContactInfoCommand();
        cmd.setDetailId(detailId);
        cmd.setOrganizationId(EntityHelper.getEntityContextId());
        GetRelevantContactInfoRequest request = new GetRelevantContactInfoRequest(TaltevoApp.getContext(), cmd);
        request.setRestCallback(this);
        request.setId(REST_GET_RELEVANT_CONTACT_INFO);
        RestRequestManager.addRequest(request.call(), toString());
    }

    private void getContactInfoByGroupUser() {
        // Looks the contact up by user id within the organization passed at launch, and tags the
        // request with id 2.
        GetContactInfoByUserIdCommand cmd = new GetContactInfoByUserIdCommand();
        cmd.setUserId(mUserId);
        cmd.setOrganizationId(mOrganizationId);
        GetContactInfoByUserIdRequest request = new GetContactInfoByUserIdRequest(TaltevoApp.getContext(), cmd);
        request.setRestCallback(this);
        request.setId(REST_GET_GROUP_USER_INFO);
        RestRequestManager.addRequest(request.call(), toString());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Both response types carry a SceneContactV2DTO, so both ids end in
        // parseRelevantContactInfo; an unknown id is reported as not handled.
        request.setRestCallback(null);
        boolean handled = true;
        switch (request.getId()) {
            case REST_GET_RELEVANT_CONTACT_INFO:
                UserGetRelevantContactInfoRestResponse restResponse = (UserGetRelevantContactInfoRestResponse)response;
                SceneContactV2DTO sceneContactV2DTO = restResponse.getResponse();
                parseRelevantContactInfo(sceneContactV2DTO);
                break;
            case REST_GET_GROUP_USER_INFO:
                UserGetContactInfoByUserIdRestResponse restResponse1 = (UserGetContactInfoByUserIdRestResponse)response;
                SceneContactV2DTO sceneContactV2DTO1 = restResponse1.getResponse();
                parseRelevantContactInfo(sceneContactV2DTO1);
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int error, String message) {
        request.setRestCallback(null);
        // An error from either contact-info request switches the progress overlay to its error
        // state; the admin and watermark requests use their own callbacks and do not touch it.
        mProgress.error();
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {
        switch (restState) {
            case QUIT:
                request.setRestCallback(null);
                // QUIT detaches the callback and shows the network-blocked state.
                mProgress.networkblocked();
                break;
            default:
                break;
        }
    }

    private void parseRelevantContactInfo(SceneContactV2DTO sceneContactV2DTO) {

        // A null DTO shows the empty state and leaves every field and view as it was.
        if(null == sceneContactV2DTO) {
            mProgress.loadingSuccessButEmpty();
        } else {
            mProgress.loadingSuccess();

            // mDetailId and mUserId are overwritten here, so later reloads, the edit action,
            // messaging and the self check all use the server's values.
            mDetailId = sceneContactV2DTO.getDetailId();
            mName = sceneContactV2DTO.getContactName();
            mGender = sceneContactV2DTO.getGender();
            mEnglishName = sceneContactV2DTO.getContactEnglishName();

            List<OrganizationDTO> mJobPositionDTOs = sceneContactV2DTO.getJobPosition();
            // Names are joined with commas, so entries named Engineer and Lead give Engineer,Lead,
            // and null entries or null names are left out. An empty or null list keeps the
            // previous mJobPosition.
            if(mJobPositionDTOs != null && mJobPositionDTOs.size() > 0){
                int size = mJobPositionDTOs.size();
                StringBuffer stringBuffer = new StringBuffer();
                for(int i = 0; i < size; i++){
                    OrganizationDTO organizationDTO = mJobPositionDTOs.get(i);
                    if(organizationDTO != null && organizationDTO.getName() != null){
                        stringBuffer.append(organizationDTO.getName());
                        if(i != size - 1){
                            stringBuffer.append(",");
                        }
                    }
                }
                mJobPosition = stringBuffer.toString();
            }

            mCompany = sceneContactV2DTO.getEnterpriseName();
            mShortPhoneNumber = sceneContactV2DTO.getContactShortToken();
            mPhoneNumber = sceneContactV2DTO.getContactToken();
            mRegionCode = sceneContactV2DTO.getRegionCode();
            // Masked once here; the row shows the masked form while the dialogs dial and copy the
            // full number.
            mPhoneHideNumber = hidePhoneNumber(mPhoneNumber);

            mEmail = sceneContactV2DTO.getWorkEmail();
            mDepartments = sceneContactV2DTO.getDepartments();
            mVisibleFlag = sceneContactV2DTO.getVisibleFlag();
            mUserId = sceneContactV2DTO.getUserId();

            // Drops the block's background and lets its height follow the content now that the
            // real rows are filled.
            mLlMoreInfo.setBackgroundDrawable(null);
            ViewGroup.LayoutParams layoutParams = mLlMoreInfo.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mLlMoreInfo.setLayoutParams(layoutParams);

            mTvName.setText(mName);

            // A value of 1 adds the male icon and 2 the female icon at the end of the name. Bounds
            // are set because setCompoundDrawables draws with the drawable's own bounds. Other
            // positive values keep the current icon, and null or non-positive values clear it.
            if(mGender != null && mGender > 0) {
                if (mGender == 1) {
                    Drawable drawable = TaltevoApp.getContext().getResources().getDrawable(R.drawable.ic_gender_male);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mTvName.setCompoundDrawables(null, null, drawable, null);
                } else if (mGender == 2) {
                    Drawable drawable = TaltevoApp.getContext().getResources().getDrawable(R.drawable.ic_gender_female);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mTvName.setCompoundDrawables(null, null, drawable, null);
                }
            } else {
                mTvName.setCompoundDrawables(null, null, null, null);
            }

            if (TextUtils.isEmpty(mEnglishName)) {
                mTvEnglishName.setVisibility(View.GONE);
            } else {
                mTvEnglishName.setText(mEnglishName);
                mTvEnglishName.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(mJobPosition)) {
                mTvJobPosition.setVisibility(View.GONE);
            } else {
                mTvJobPosition.setText(mJobPosition);
                mTvJobPosition.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(mCompany)) {
                mTvCompany.setVisibility(View.GONE);
            } else {
                mTvCompany.setText(mCompany);
                mTvCompany.setVisibility(View.VISIBLE);
            }

            // A positive flag shows the privacy label; masking of the contact rows is decided
            // separately in updatePrivateInfo.
            if (mVisibleFlag != null && mVisibleFlag > 0) {
                mTvPrivateProtected.setVisibility(View.VISIBLE);
            } else {
                mTvPrivateProtected.setVisibility(View.GONE);
            }

            // Each contact row is hidden together with its divider when its value is empty and
            // rebound otherwise, so a reload that returns fewer fields collapses those rows.
            if(TextUtils.isEmpty(mShortPhoneNumber)) {
                mLlShortPhone.setVisibility(View.GONE);
                mDivider0.setVisibility(View.GONE);
            } else {
                mTvShortPhone.setText(mShortPhoneNumber);
                mLlShortPhone.setVisibility(View.VISIBLE);
                mDivider0.setVisibility(View.VISIBLE);
            }

            if(TextUtils.isEmpty(mPhoneNumber)) {
                mLlPhone.setVisibility(View.GONE);
                mDivider1.setVisibility(View.GONE);
            } else {
                // Region prefix: 86 becomes +86 followed by a space, +86 stays as it is, and a
                // region code rejected by Utils.isNullString gives no prefix; the result reads
                // like +86 138****5678.
                mTvPhone.setText((Utils.isNullString(mRegionCode) ?  "" : ((mRegionCode.indexOf("+") == -1 ? "+" + mRegionCode : mRegionCode) + " ")) + mPhoneHideNumber);
                mLlPhone.setVisibility(View.VISIBLE);
                mDivider1.setVisibility(View.VISIBLE);
            }

            if(TextUtils.isEmpty(mEmail)) {
                mLlEmail.setVisibility(View.GONE);
                mDivider2.setVisibility(View.GONE);
            } else {
                mTvEmail.setText(mEmail);
                mLlEmail.setVisibility(View.VISIBLE);
                mDivider2.setVisibility(View.VISIBLE);
            }

            if(mDepartments != null && mDepartments.size() > 0) {
                mLlDepartment.setVisibility(View.VISIBLE);
                // Old department views are removed first so reloads do not stack them; the last
                // row hides its divider and every other row shows one.
                mLlDepartmentContainer.removeAllViews();

                int size = mDepartments.size();
                for (int i = 0; i < size; i++){
                    OrganizationDTO departmentDTO = mDepartments.get(i);
                    if(departmentDTO != null) {
                        DepartmentView departmentView = new DepartmentView(getContext(), departmentDTO, mDepartmentClickable);
                        mLlDepartmentContainer.addView(departmentView.getView());
                        if(i >= size - 1) {
                            departmentView.hideDivider();
                        } else {
                            departmentView.showDivider();
                        }
                    }
                }
            } else {
                mLlDepartment.setVisibility(View.GONE);
            }

            // Hides messaging when the loaded user id matches the locally stored uid;
            // updatePrivateInfo below may also hide it for masked contacts.
            if (mUserId != null && mUserId.longValue() == LocalPreferences.getUid(getContext())) {
                mTvSendMessage.setVisibility(View.GONE);
            } else {
                mTvSendMessage.setVisibility(View.VISIBLE);
            }

            // Applies the portrait with a default placeholder. The image viewer is wired only when
            // an avatar value is present, and a listener set by an earlier load stays in place.
            RequestManager.applyPortrait(mCivHeader, R.drawable.default_avatar_person, sceneContactV2DTO.getContactAvatar());
            if(!Utils.isNullString(sceneContactV2DTO.getContactAvatar())) {
                mCivHeader.setOnClickListener(new MildClickListener() {
                    @Override
                    public void onMildClick(View v) {
                        ImageViewerActivity.activeActivity(getContext(), sceneContactV2DTO.getContactAvatar());
                    }
                });
            }

            // Runs after the rows are rebound so that masking overwrites the fresh texts when the
            // admin response has already arrived.
            updatePrivateInfo();

            // Watermarking waits for the next global layout of the freshly filled views. The
            // listener asks to be removed before doing its work, then uses the launcher's
            // watermark text or fetches one.
            mLlMoreInfo.getViewTreeObserver()
                    .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            mLlDepartment.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            if (mWaterMaskString != null){
                                ContactHelper.setWaterMarkText(mWaterMaskString, mRlContactInfo);
                                ContactHelper.setWaterMarkText(mWaterMaskString, mLlMoreInfo);
                            } else {
                                getCurrentContactRealInfo();
                            }
                        }
                    });
        }

    }

    @Override
    public void todoAfterEmpty() {

    }

    @Override
    public void todoAfterError() {
        // Retries go by user and organization while no detail id is known, otherwise by detail id.
        getRelevantContactInfo();
    }

    @Override
    public void todoWhileReconnect() {
        // A progress state of 2 skips the reload; any other state reloads the contact the same way
        // as a retry after an error.
        if(mProgress.getProgress() == 2){
            return;
        }
        getRelevantContactInfo();
    }

    @Override
    public void todoAfterNetworkBlocked() {

    }

    @Override
    public void todoWhileNetworkBlocked() {

    }

    @Override
    public void todoWhileSceneChanged() {

    }

    @Override
    public void onPermissionGranted(int requestCode) {
        // Code 1 is the one used when the phone dialog requests the contacts permission.
        if(requestCode == 1){
            showHandlePhoneBottomDialog();
        }
    }

    @Override
    public void onPermissionDenied(int requestCode) {

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Kept for the admin callback. If the admin response came first, mIsAdmin already decides
        // the edit item here, and a null value hides it.
        this.menu = menu;
        inflater.inflate(R.menu.menu_contact_info, menu);
        if (mIsAdmin != null && mIsAdmin != 0)
            menu.findItem(R.id.menu_action_edit).setVisible(true);
        else
            menu.findItem(R.id.menu_action_edit).setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {

            case R.id.menu_action_edit:
                // Opens the editor with the current detail id; its result comes back in
                // onActivityResult under REQUEST_CODE_EDIT_CONTACT_INFO.
                ContactEditActivity.actionActivityForResult(this, mDetailId, null, null, REQUEST_CODE_EDIT_CONTACT_INFO);
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    private void updatePrivateInfo() {
        boolean isSelf = false;
        // Self is decided by the cached user's id, so viewers see their own profile unmasked.
        if (mUserId != null && UserCacheSupport.get(getActivity()).getId() != null && mUserId.longValue() == UserCacheSupport.get(getActivity()).getId().longValue()) {
            isSelf = true;
        }
        // Masks only when the admin check returned a non-positive value, the contact's visible
        // flag is positive and the contact is not the viewer. In that case the three rows show a
        // privacy text in the hint color, stop reacting to taps, and the message button is hidden.
        // Since mIsAdmin and mVisibleFlag come from separate requests, the call made after the
        // later of the two is the one that can mask.
        if (mIsAdmin != null && mIsAdmin <= 0 && mVisibleFlag != null && mVisibleFlag > 0 && !isSelf) {
            int color = TaltevoApp.getContext().getResources().getColor(R.color.sdk_color_106);
            mTvShortPhone.setText("隐私保护中");
            mTvShortPhone.setTextColor(color);
            mLlShortPhone.setClickable(false);

            mTvPhone.setText("隐私保护中");
            mTvPhone.setTextColor(color);
            mLlPhone.setClickable(false);

            mTvEmail.setText("隐私保护中");
            mTvEmail.setTextColor(color);
            mLlEmail.setClickable(false);

            mTvSendMessage.setVisibility(View.GONE);
        }
    }
}
