/*
 * Drives a screen that either adds a new organization contact or edits an existing one, picking
 * the mode from the launch extras. In edit mode the contact comes from a local cache or, on a
 * miss, from a network request whose completion fills the form through initUserInfo. Saving in add
 * mode first asks the server whether the phone number already belongs to a member and only calls
 * addArchivesContact when it does not, while edit mode saves directly. The isRunning flag is
 * shared by the menu handler and the request callbacks to block repeated submissions until a
 * request finishes. Back navigation compares the form with the loaded contact, or with blank
 * defaults, and asks before discarding changes.
 */
package com.taltevo.android.contacts.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.OrganizationCache;
import com.taltevo.android.cache.SceneContactV2Cache;
import com.taltevo.android.contacts.rest.AddArchivesContactRequest;
import com.taltevo.android.contacts.rest.DeleteArchivesContactsRequest;
import com.taltevo.android.contacts.rest.GetContactInfoByUserIdRequest;
import com.taltevo.android.contacts.rest.GetRelevantContactInfoRequest;
import com.taltevo.android.contacts.rest.VerifyPersonnelByPhoneRequest;
import com.taltevo.android.contacts.widget.view.DepartmentView;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.volley.vendor.tools.ToastManager;
import com.taltevo.android.sdk.widget.CleanableEditText;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.PickerView;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.tools.LoginUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.tools.ValidatorUtil;
import com.taltevo.android.user.account.ChoiceCountryAndRegionActivity;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.archives.AddArchivesContactCommand;
import com.taltevo.rest.archives.DeleteArchivesContactsCommand;
import com.taltevo.rest.organization.OrganizationDTO;
import com.taltevo.rest.organization.OrganizationMemberDTO;
import com.taltevo.rest.organization.VerifyPersonnelByPhoneCommand;
import com.taltevo.rest.organization.admin.OrgVerifyPersonnelByPhoneRestResponse;
import com.taltevo.rest.region.RegionCodeDTO;
import com.taltevo.rest.ui.user.GetContactInfoByUserIdCommand;
import com.taltevo.rest.ui.user.GetRelevantContactInfoCommand;
import com.taltevo.rest.ui.user.SceneContactV2DTO;
import com.taltevo.rest.ui.user.UserGetContactInfoByUserIdRestResponse;
import com.taltevo.rest.ui.user.UserGetRelevantContactInfoRestResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 添加成员/编辑成员
 *
 */
public class ContactEditActivity extends BaseFragmentActivity implements RestCallback {
    private static final String TAG = ContactEditActivity.class.getSimpleName();

    /**
     * Extra keys written by the launch helpers. An absent id is stored as 0, and initData uses
     * "greater than 0" tests on these values to pick the mode.
     */
    public static final String KEY_DETAIL_ID = "detail_id";
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_ORGANIZATION_ID = "organization_id";

    /**
     * Set only by initData. It controls which menu item is shown, whether the delete row and edit
     * hints are visible, and the wording of the discard dialog in onBack.
     */
    private byte mType = 0; //0=add, 1=edit

    private CleanableEditText mEtName;
    private CleanableEditText mEtEnglishName;
    private TextView mTvGender;
    private TextView mTvShortPhoneTitle;
    private EditText mEtShortPhone;

    private TextView mTvPhoneTitle;
    private LinearLayout mLlRegionCode;
    private TextView mTvAreaCode;
    private ImageView mIvAreaCodeIcon;
    private CleanableEditText mEtPhone;
    private TextView mTvIsActived;

    private CleanableEditText mEtEmail;

    private TextView mTvMotifyMobileHint;

    private LinearLayout mLinearDepartmentArea;
    private LinearLayout mLinearDepartmentContainer;
    private TextView mTvSettingDepartment;

    private SwitchCompat mSwitchPrivateProtected;
    private TextView mTvPrivateProtectedHint;

    private TextView mTvDeleteContact;

    /**
     * Gender picker, created in initListener and placed over the content view. onBack hides it
     * before deciding whether to intercept.
     */
    private PickerView mPickerView;
    /**
     * Request codes routed by onActivityResult: region selection and department selection.
     */
    private static final int REQUEST_CODE_REGION = 101;
    private static final int REQUEST_ORGANIZATION_ID = 102;

    private FragmentActivity mActivity;
    /**
     * Department sent on save and checked by checkValidity. parseDepartment leaves it holding the
     * last element of the list it draws, so only one department id is ever submitted.
     */
    private OrganizationDTO mOrganizationDTO;
    /**
     * These three ids are copied from the extras and stay 0 when the extra is absent.
     */
    private long mDetailId;
    private long mUserId;
    private long mOrganizationId;

    /**
     * Contact loaded in edit mode, and null in add mode or until a load completes. Prefill, job
     * positions on save, the delete detail id and the back-press comparison all read it.
     */
    private SceneContactV2DTO mSceneContactV2DTO;

    /**
     * Request ids used to route this activity's shared RestCallback methods to the right handling.
     */
    private static final int REST_GET_RELEVANT_CONTACT_INFO = 1;
    private static final int REST_GET_GROUP_USER_INFO = 2;
    private static final int REST_VERIFY_PERSONNEL_BY_PHONE = 3;

    /**
     * 创建活动实例
     *
     * @param context 主调方的上下文
     */
    public static void actionActivity(Context context) {
        // All ids become 0, so the screen opens in add mode.
        actionActivity(context, null, null, null);
    }

    /**
     * 创建活动实例
     *
     * @param context 主调方的上下文
     * @param detailId 通信录已添加成员的id
     */
    public static void actionActivity(Context context, Long detailId) {
        // Only a detail id is given, so initData takes the detail-id edit path.
        actionActivity(context, detailId, null, null);
    }

    /**
     * 创建活动实例
     *
     * @param context 主调方的上下文
     * @param userId 用户id
     * @param organizationId 企业id
     */
    public static void actionActivity(Context context, Long userId, Long organizationId) {
        // A user id plus an organization id selects the edit path that looks the contact up by
        // user id.
        actionActivity(context, null, userId, organizationId);
    }

    private static void actionActivity(Context context, Long detailId, Long userId, Long organizationId) {
        Intent intent = new Intent(context, ContactEditActivity.class);
        Bundle bundle = new Bundle();
        // Null is stored as 0 so that parseArgument reads a defined value. A 0 detail id makes
        // initData skip the detail branch.
        bundle.putLong(KEY_DETAIL_ID, detailId == null ? 0 : detailId);
        bundle.putLong(KEY_USER_ID, userId == null ? 0 : userId);
        bundle.putLong(KEY_ORGANIZATION_ID, organizationId == null ? 0 : organizationId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Same extras as the private launcher, but the result goes back to the fragment. The result
     * intent carries a boolean "is_delete" extra telling whether the contact was deleted or saved.
     */
    public static void actionActivityForResult(Fragment fragment, Long detailId, Long userId, Long organizationId, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), ContactEditActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong(KEY_DETAIL_ID, detailId == null ? 0 : detailId);
        bundle.putLong(KEY_USER_ID, userId == null ? 0 : userId);
        bundle.putLong(KEY_ORGANIZATION_ID, organizationId == null ? 0 : organizationId);
        intent.putExtras(bundle);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_contact_edit);

        mActivity = this;

        // Order matters. The ids must be parsed before initData reads them, and the views must be
        // found before initListener attaches listeners to them.
        parseArgument();
        initViews();
        initListener();
        initData();
    }

    private void parseArgument() {
        Bundle bundle = getIntent().getExtras();
        // With no extras every id stays 0 and the screen behaves as add mode.
        if (bundle != null) {
            mUserId = bundle.getLong(KEY_USER_ID);
            mDetailId = bundle.getLong(KEY_DETAIL_ID);
            mOrganizationId = bundle.getLong(KEY_ORGANIZATION_ID);
        }
    }

    private void initViews() {
        mEtName = (CleanableEditText) findViewById(R.id.et_name);
        mEtEnglishName = (CleanableEditText) findViewById(R.id.et_english_name);
        mTvGender = (TextView) findViewById(R.id.tv_gender);

        mTvShortPhoneTitle = (TextView) findViewById(R.id.tv_short_phone_title);
        mEtShortPhone = (EditText) findViewById(R.id.et_short_phone);

        mTvPhoneTitle = (TextView) findViewById(R.id.tv_phone_title);
        mLlRegionCode = (LinearLayout) findViewById(R.id.linear_region_code);
        mTvAreaCode = (TextView) findViewById(R.id.tv_area_code);
        mIvAreaCodeIcon = (ImageView) findViewById(R.id.iv_area_code_icon);
        mEtPhone = (CleanableEditText) findViewById(R.id.et_phone);
        mTvIsActived = (TextView) findViewById(R.id.tv_is_actived);

        mEtEmail = (CleanableEditText) findViewById(R.id.et_email);
        mTvMotifyMobileHint = (TextView) findViewById(R.id.tv_motify_mobile_hint);

        mLinearDepartmentArea = (LinearLayout) findViewById(R.id.linear_department_area);
        mLinearDepartmentContainer = (LinearLayout) findViewById(R.id.linear_department_container);
        mTvSettingDepartment = (TextView) findViewById(R.id.tv_setting_department);

        mSwitchPrivateProtected = (SwitchCompat) findViewById(R.id.switch_private_protected);
        mTvPrivateProtectedHint = (TextView) findViewById(R.id.tv_private_protected_hint);

        mTvDeleteContact = (TextView) findViewById(R.id.tv_delete_contact);
    }

    private void initListener() {
        // The picker view is added to the activity's content root so it overlays the form rather
        // than being part of the inflated layout.
        mPickerView = new PickerView(mActivity);
        View pickerView = mPickerView.getView();
        ViewGroup decorView = (ViewGroup)mActivity.getWindow().getDecorView().findViewById(android.R.id.content);
        decorView.addView(pickerView);

        ArrayList<String> dataList = new ArrayList<>();
        dataList.add("男");
        dataList.add("女");
        // Two labels are offered, and the chosen label text is what initUserInfo,
        // addArchivesContact and onBack compare against.
        mPickerView.setCancelButtonVisibility(false);
        mPickerView.setPositiveTextColor(getResources().getColor(R.color.sdk_color_099));
        mPickerView.setDataList(dataList);

        mPickerView.setOnPositiveClickListener(new PickerView.OnPositiveClickListener() {
            @Override
            public void onClick(int position) {
                // The label at the chosen position becomes the gender text, and a null item clears
                // it.
                String gender = mPickerView.getItem(position);
                mTvGender.setText(gender == null ? "" : gender);
            }
        });

        mTvGender.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // The keyboard is hidden first and the picker is shown 300 ms later, so the
                // keyboard dismissal has started before the picker appears.
                hideSoftInputFromWindow();
                mTvGender.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPickerView.show();
                    }
                }, 300);
            }
        });

        mLlRegionCode.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // The chosen region comes back in onActivityResult under REQUEST_CODE_REGION.
                ChoiceCountryAndRegionActivity.actionActivityForResult(mActivity, REQUEST_CODE_REGION);
            }
        });

        mTvSettingDepartment.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // The current department's path and id, or "" and 0 when none is set, are passed
                // so the chooser can start from it. The result arrives under
                // REQUEST_ORGANIZATION_ID.
                DepartmentChooseActivity.actionActivityForResult(mActivity,
                        mOrganizationDTO == null ? "" : mOrganizationDTO.getPath(),
                        mOrganizationDTO == null ? 0L : mOrganizationDTO.getId(),
                        REQUEST_ORGANIZATION_ID);
            }
        });

        mEtName.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text longer than 20 chars is cut to its first 20, for example a pasted 25-char
                // name keeps chars 0 to 19. setText fires this watcher again, but the new length
                // is 20, so it does not loop. The cursor is moved to the end.
                if (s.length() > 20) {
                    CharSequence name = s.subSequence(0, 20);
                    mEtName.setText(name);
                    mEtName.setSelection(name.length());
                    ToastManager.show(mActivity, "最多20个字");
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEtEnglishName.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The same truncation as the name field, with a 32-char limit.
                if (s.length() > 32) {
                    CharSequence name = s.subSequence(0, 32);
                    mEtEnglishName.setText(name);
                    mEtEnglishName.setSelection(name.length());
                    ToastManager.show(mActivity, "最多32个字");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEtShortPhone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The same truncation, with a 10-char limit for the short number.
                if (s.length() > 10) {
                    CharSequence phone = s.subSequence(0, 10);
                    mEtShortPhone.setText(phone);
                    mEtShortPhone.setSelection(phone.length());
                    ToastManager.show(mActivity, "最多10个字");
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mTvDeleteContact.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Item 0 is a hint line and item 1 is the delete action. Only id 1 starts the
                // deletion, and tapping the hint does nothing.
                ArrayList<BottomDialogItem> dataList = new ArrayList<>();
                dataList.add(new BottomDialogItem(0, "删除后，成员将退出企业，并移除所有企业相关权限", BottomDialogItem.STYLE_HINT));
                dataList.add(new BottomDialogItem(1, "删除", BottomDialogItem.STYLE_WARNING));

                new BottomDialog(mActivity, dataList, new BottomDialog.OnBottomDialogClickListener() {
                    @Override
                    public void onClick(BottomDialogItem item) {
                        switch (item.getId()) {
                            case 1 :
                                deleteArchivesContactsRequest();
                                break;
                            default:
                                break;
                        }
                    }
                }).show();
            }
        });
    }

    /**
     * 验证手机号
     */
    public static boolean checkPhone(EditText editText) {
    	// An empty field returns false without calling the validator. Otherwise the result is
    	// whatever ValidatorUtil.isPhoneNumber says.
    	boolean result = false;
    	String phone = editText.getText().toString();
    	if(phone != null && !"".equals(phone)) {
    	    result = ValidatorUtil.isPhoneNumber(phone);
        }
        return result;
    }
    
    /** 正则表达式：验证邮箱 */
    public static boolean checkEmail(String str) {
    	String regex = "^([a-z0-9A-Z]+[-|_|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
		boolean result = false;
    	try{
			Pattern p = Pattern.compile(regex);
			java.util.regex.Matcher m = p.matcher(str);
			result = m.matches();
    	}catch(Exception e){}
		return result;
    } 

    /**
     * Set by the menu handler before validating. It is cleared on validation failure, on each
     * error, quit or completion of the save request, and on each outcome of the phone check except
     * "number free", where it stays set while addArchivesContact runs.
     */
    private boolean isRunning = false;
    private void initData() {
        // The region selector starts disabled and greyed in every mode. initUserInfo reapplies the
        // same state once contact data arrives.
        mLlRegionCode.setEnabled(false);
        mIvAreaCodeIcon.setVisibility(View.GONE);
        mTvAreaCode.setTextAppearance(mActivity, R.style.Sdk_TextAppearance_Gray_Light_Large);

        // A detail id takes precedence. For example, detail 5 with user 7 and organization 9 still
        // uses the detail path. A user id without an organization id falls through to add mode.
        if (mDetailId > 0L) {
            //1.Contact
            // 1.1缓存
            mSceneContactV2DTO = SceneContactV2Cache.queryByDetailId(mActivity, mDetailId);
            if (mSceneContactV2DTO == null) {
                //1.2网络
                getRelevantContactInfo();
            } else {
                initUserInfo();
            }
            // mType is set before the data arrives, so the edit menu item and delete row appear
            // immediately even while loading.
            mType = 1;
            setTitle("编辑个人信息");
        } else if (mUserId > 0L && mOrganizationId > 0L) {
            //2.已注册用户
            //2.1缓存
            mSceneContactV2DTO = SceneContactV2Cache.queryByUserId(mActivity, mUserId);
            if (mSceneContactV2DTO == null) {
                getContactInfoByGroupUser();
            } else {
                initUserInfo();
            }
            mType = 1;
            setTitle("编辑个人信息");
        } else {
            //3.手机号添加
            mType = 0;
            setTitle("添加成员");
        }

        // Add mode hides the delete row, the hint about changing the mobile number and the
        // activation label, and puts focus on the name field.
        if(mType == 0) {
            mTvDeleteContact.setVisibility(View.GONE);
            mTvMotifyMobileHint.setVisibility(View.GONE);
            mTvIsActived.setVisibility(View.GONE);

            mEtName.requestFocus();
        } else {
            mTvDeleteContact.setVisibility(View.VISIBLE);
            mTvMotifyMobileHint.setVisibility(View.VISIBLE);
            mTvIsActived.setVisibility(View.VISIBLE);
        }
    }

    private void initUserInfo() {
        if (mSceneContactV2DTO != null) {

            // In edit mode the phone number is shown greyed and cannot take focus, so it cannot be
            // edited. The region selector also stays disabled.
            mLlRegionCode.setEnabled(false);
            mTvPhoneTitle.setTextAppearance(mActivity, R.style.Sdk_TextAppearance_Gray_Light_Large);
            mTvAreaCode.setTextAppearance(mActivity, R.style.Sdk_TextAppearance_Gray_Light_Large);
            mEtPhone.setTextAppearance(mActivity, R.style.Sdk_TextAppearance_Gray_Light_Large);
            mEtPhone.setFocusableInTouchMode(false);
            mEtPhone.setFocusable(false);

            mEtName.setText(mSceneContactV2DTO.getContactName());
            mEtEnglishName.setText(mSceneContactV2DTO.getContactEnglishName());

            // Byte 1 shows 男, 2 shows 女, and null or any other value shows an empty label.
            // addArchivesContact and onBack use the same encoding.
            Byte gender = mSceneContactV2DTO.getGender();
            if (gender != null && gender == (byte)1) {
                mTvGender.setText("男");
            } else if (gender != null && gender == (byte)2) {
                mTvGender.setText("女");
            } else {
                mTvGender.setText("");
            }
            mEtEmail.setText(mSceneContactV2DTO.getWorkEmail());
            mEtShortPhone.setText(mSceneContactV2DTO.getContactShortToken());
            mEtPhone.setText(mSceneContactV2DTO.getContactToken());

            // Normalizes to a leading '+'. Null or empty gives "+86", "852" gives "+852", and "+1"
            // is left as is. addArchivesContact and onBack later drop the first char, assuming it
            // is '+'.
            String areaCode = mSceneContactV2DTO.getRegionCode();
            if (Utils.isNullString(areaCode)) {
                areaCode = "+86";
            } else if (areaCode.indexOf("+") == -1) {
                areaCode = "+" + areaCode;
            }
            mTvAreaCode.setText(areaCode);

            parseDepartment(mSceneContactV2DTO.getDepartments());

            // Null, 0 or a negative value turns the switch off, and any positive value turns it
            // on.
            Byte visibleFlag = mSceneContactV2DTO.getVisibleFlag();
            if (visibleFlag != null && visibleFlag > 0) {
                mSwitchPrivateProtected.setChecked(true);
            } else {
                mSwitchPrivateProtected.setChecked(false);
            }
        }
    }


    /**
     * Rebuilds the department rows from the list. For A, B, C it adds three views, with dividers
     * under A and B but not C, and leaves mOrganizationDTO set to C. A null entry is skipped for
     * display but still gets assigned to mOrganizationDTO before the skip.
     */
    private void parseDepartment(List<OrganizationDTO> objects) {
        if (objects != null && objects.size() > 0) {
            mLinearDepartmentContainer.removeAllViews();

            int count = objects.size();
            for (int i = 0; i < count; i++) {
                mOrganizationDTO = objects.get(i);

                if (mOrganizationDTO == null) {
                    continue;
                }

                DepartmentView departmentView = new DepartmentView(mActivity, mOrganizationDTO, false);
                mLinearDepartmentContainer.addView(departmentView.getView());
                // True only for the last index, which is drawn without a divider.
                if (i >= count - 1) {
                    departmentView.hideDivider();
                } else {
                    departmentView.showDivider();
                }
            }
            mLinearDepartmentArea.setVisibility(View.VISIBLE);
        } else {
            // A null or empty list clears and hides the department area but leaves
            // mOrganizationDTO at its previous value.
            mLinearDepartmentContainer.removeAllViews();
            mLinearDepartmentArea.setVisibility(View.GONE);
        }
    }

    /**
     *  通信录成员删除
     */
    private void deleteArchivesContactsRequest() {
        DeleteArchivesContactsCommand cmd = new DeleteArchivesContactsCommand();
        // The organization comes from the entity context, not from the mOrganizationId extra.
        cmd.setOrganizationId(EntityHelper.getEntityContextId());

        List<Long> detailIds = new ArrayList<>();
        // Exactly one detail id is sent: the loaded contact's, or 0 when no contact has been
        // loaded.
        detailIds.add(mSceneContactV2DTO != null ? mSceneContactV2DTO.getDetailId() : 0);
        cmd.setDetailIds(detailIds);

        DeleteArchivesContactsRequest request = new DeleteArchivesContactsRequest(TaltevoApp.getContext(), cmd);
        // This request uses its own callback instead of the activity's id-based routing. Every
        // terminal path detaches it and hides the progress indicator.
        request.setRestCallback(new RestCallback() {

            @Override
            public boolean onRestError(RestRequestBase restRequestBase, int i, String s) {
                restRequestBase.setRestCallback(null);
                hideProgress();

                ToastManager.show(mActivity, "删除失败");
                return true;
            }

            @Override
            public void onRestStateChanged(RestRequestBase restRequestBase, RestRequestBase.RestState restState) {
                switch (restState) {
                    // A quit is reported the same way as an error.
                    case QUIT:
                        restRequestBase.setRestCallback(null);
                        hideProgress();
                        ToastManager.show(mActivity, "删除失败");
                        break;
                    case RUNNING:
                        showProgress("删除中");
                        break;
                }
            }

            @Override
            public boolean onRestComplete(RestRequestBase restRequestBase, RestResponseBase restResponseBase) {
                restRequestBase.setRestCallback(null);
                hideProgress();
                ToastManager.show(mActivity, "删除成功");

                // The caller receives RESULT_OK with is_delete true, which tells a deletion apart
                // from the save result.
                Intent intent = new Intent();
                intent.putExtra("is_delete", true);
                setResult(Activity.RESULT_OK, intent);
                finish();
                return true;
            }
        });
        // Requests are tagged with this activity's toString() so the request manager can group
        // them by screen.
        RestRequestManager.addRequest(request.call(), toString());
    }

    /**
     * 通讯录成员保存
     */
    private void addArchivesContact() {

        // The same command is used for both adding and saving an edit, and it is built from the
        // current form contents.
        AddArchivesContactCommand cmd = new AddArchivesContactCommand();
        cmd.setContactName(mEtName.getText().toString());
        // An empty English name is sent as null, while an empty email further down is sent as "".
        cmd.setContactEnName(Utils.isNullString(mEtEnglishName.getText().toString()) ? null : mEtEnglishName.getText().toString());
        // Only 女 maps to 2. Any other label, including an empty one, is sent as 1.
        cmd.setGender("女".equals(mTvGender.getText().toString()) ? (byte)2 : (byte)1);//男=1， 女=2
        cmd.setContactToken(mEtPhone.getText().toString());
        String regionCode = mTvAreaCode.getText().toString();//+xx
        // Drops the first char, so "+86" becomes "86". This relies on the '+' prefix that
        // initUserInfo and onActivityResult always add.
        regionCode = regionCode.substring(1, regionCode.length());//去掉+

        cmd.setRegionCode(regionCode);
        cmd.setWorkEmail(Utils.isNullString(mEtEmail.getText().toString()) ? "" : mEtEmail.getText().toString());


        // At most one department id is sent: the one parseDepartment last set.
        ArrayList<Long> departmentIds = new ArrayList<>();
        if (mOrganizationDTO != null) {
            departmentIds.add(mOrganizationDTO.getId());
        }
        cmd.setDepartmentIds(departmentIds);

        // NO=0, YES=1
        cmd.setVisibleFlag(!mSwitchPrivateProtected.isChecked() ? (byte)0 : (byte)1);
        cmd.setOrganizationId(EntityHelper.getEntityContextId());
        cmd.setContactShortToken(mEtShortPhone.getText().toString());

        // Job positions are not editable here. They are copied from the loaded contact so a save
        // keeps them, and add mode sends none.
        if (mSceneContactV2DTO != null) {
            List<OrganizationDTO> jobPosition = mSceneContactV2DTO.getJobPosition();
            if (jobPosition != null && jobPosition.size() > 0) {
                ArrayList<Long> jobpositionIds = new ArrayList<>();
                for (OrganizationDTO dto : jobPosition) {
                    jobpositionIds.add(dto.getId());
                }
                cmd.setJobPositionIds(jobpositionIds);
            }
        }

        AddArchivesContactRequest request = new AddArchivesContactRequest(TaltevoApp.getContext(), cmd);
        request.setRestCallback(new RestCallback() {

            @Override
            public boolean onRestError(RestRequestBase restRequestBase, int i, String s) {
                restRequestBase.setRestCallback(null);
                // The edit test uses the ids rather than mType. It is the same condition initData
                // uses to enter edit mode, choosing the "save" or "add" wording.
                if (mDetailId > 0  || (mUserId > 0 && mOrganizationId > 0)) {
                    ToastManager.show(mActivity, "保存失败");
                } else {
                    ToastManager.show(mActivity, "添加失败");
                }
                hideProgress();
                isRunning = false;
                return true;
            }

            @Override
            public void onRestStateChanged(RestRequestBase restRequestBase, RestRequestBase.RestState restState) {
                switch (restState) {
                    case QUIT:
                        restRequestBase.setRestCallback(null);
                        if (mDetailId > 0 || (mUserId > 0 && mOrganizationId > 0)) {
                            ToastManager.show(mActivity, "保存失败");
                        } else {
                            ToastManager.show(mActivity, "添加失败");
                        }
                        hideProgress();
                        isRunning = false;
                        break;
                    case RUNNING:
                        if (mDetailId > 0  || (mUserId > 0 && mOrganizationId > 0)) {
                            showProgress("保存中");
                        } else {
                            showProgress("添加中");
                        }
                        break;
                }
            }

            @Override
            public boolean onRestComplete(RestRequestBase restRequestBase, RestResponseBase restResponseBase) {
                restRequestBase.setRestCallback(null);

                if (mDetailId > 0 || (mUserId > 0 && mOrganizationId > 0)) {
                    ToastManager.show(mActivity, "保存成功");
                } else {
                    ToastManager.show(mActivity, "添加成功");
                }

                // The caller receives RESULT_OK with is_delete false after a successful add or
                // save.
                Intent intent = new Intent();
                intent.putExtra("is_delete", false);
                setResult(Activity.RESULT_OK, intent);

                hideProgress();
                finish();
                // isRunning is cleared only after the save finishes, so repeated taps during the
                // request are ignored.
                isRunning = false;
                return true;
            }
        });

        RestRequestManager.addRequest(request.call(), toString());
    }

    /**
     * 编辑，请求详情
     */
    private void getRelevantContactInfo() {
        GetRelevantContactInfoCommand cmd = new GetRelevantContactInfoCommand();
        // The contact is looked up by detail id within the entity-context organization. The reply
        // is routed to onRestComplete through REST_GET_RELEVANT_CONTACT_INFO.
        cmd.setDetailId(mDetailId);
        cmd.setOrganizationId(EntityHelper.getEntityContextId());// 传企业id

        GetRelevantContactInfoRequest request = new GetRelevantContactInfoRequest(TaltevoApp.getContext(), cmd);
        request.setRestCallback(this);
        request.setId(REST_GET_RELEVANT_CONTACT_INFO);
        RestRequestManager.addRequest(request.call(), toString());
    }

    /**
     * 编辑用户信息，请求详情
     */
    private void getContactInfoByGroupUser() {
        GetContactInfoByUserIdCommand cmd = new GetContactInfoByUserIdCommand();
        // Unlike the detail lookup, this uses the organization id passed in the extras.
        cmd.setUserId(mUserId);
        cmd.setOrganizationId(mOrganizationId);

        GetContactInfoByUserIdRequest request = new GetContactInfoByUserIdRequest(TaltevoApp.getContext(), cmd);
        request.setRestCallback(this);
        request.setId(REST_GET_GROUP_USER_INFO);
        RestRequestManager.addRequest(request.call(), toString());
    }

    /**
     * 通过手机号查询是否已存在
     */
    private void verifyPersonnelByPhone() {
        VerifyPersonnelByPhoneCommand cmd = new VerifyPersonnelByPhoneCommand();
        // The enterprise comes from the entity context, and the namespace id is a fixed value. The
        // reply is routed to onRestComplete under REST_VERIFY_PERSONNEL_BY_PHONE.
        cmd.setEnterpriseId(EntityHelper.getEntityContextId());
        cmd.setNamespaceId(999946);
        cmd.setPhone(mEtPhone.getText().toString());

        VerifyPersonnelByPhoneRequest request = new VerifyPersonnelByPhoneRequest(TaltevoApp.getContext(), cmd);
        request.setRestCallback(this);
        request.setId(REST_VERIFY_PERSONNEL_BY_PHONE);
        RestRequestManager.addRequest(request.call(), toString());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The callback is detached first, so a finished request no longer reaches this activity.
        request.setRestCallback(null);

        switch (request.getId()) {
            case REST_GET_RELEVANT_CONTACT_INFO :
                // The cast relies on each request id being paired with its own response type when
                // the request is built.
                UserGetRelevantContactInfoRestResponse userGetRelevantContactInfoRestResponse = (UserGetRelevantContactInfoRestResponse) response;
                mSceneContactV2DTO = userGetRelevantContactInfoRestResponse.getResponse();
                //初始化数据
                initUserInfo();
                break;
            case REST_GET_GROUP_USER_INFO :
                UserGetContactInfoByUserIdRestResponse userGetContactInfoByUserIdRestResponse = (UserGetContactInfoByUserIdRestResponse) response;
                mSceneContactV2DTO = userGetContactInfoByUserIdRestResponse.getResponse();
                initUserInfo();
                break;
            case REST_VERIFY_PERSONNEL_BY_PHONE:
                OrgVerifyPersonnelByPhoneRestResponse orgVerifyPersonnelByPhoneRestResponse = (OrgVerifyPersonnelByPhoneRestResponse) response;
                OrganizationMemberDTO organizationMemberDTO = orgVerifyPersonnelByPhoneRestResponse.getResponse();
                // No member, or a member without an id, means the number is free, and the flow
                // moves on to saving. isRunning stays true until the save ends.
                if (organizationMemberDTO == null || organizationMemberDTO.getId() == null) {
                    addArchivesContact();
                } else {
                    // The ternary applies to the whole concatenation. With no loaded contact the
                    // message is the typed phone, otherwise it is the contact's name, a space and
                    // its stored number.
                    AlertDialog alertDialog = new AlertDialog.Builder(mActivity)
                            .setTitle("手机号已存在")
                            .setMessage(mSceneContactV2DTO == null ? mEtPhone.getText().toString() : mSceneContactV2DTO.getContactName() + " " + mSceneContactV2DTO.getContactToken())
                            .setPositiveButton("确定", null)
                            .show();
                    isRunning = false;
                }
                break;
            default:
                break;
        }
        // Every completed response is reported as handled.
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int error, String message) {
        boolean result = false;
        request.setRestCallback(null);
        switch (request.getId()) {
            // Any error from the phone check clears isRunning. Only error code 100010 additionally
            // shows the "number exists" dialog and returns true. Every other case returns false.
            case REST_VERIFY_PERSONNEL_BY_PHONE:
                isRunning = false;
                switch (error) {
                    case 100010:
                        AlertDialog alertDialog = new AlertDialog.Builder(mActivity)
                                .setTitle("手机号已存在")
                                .setMessage((mSceneContactV2DTO == null ? "" : (mSceneContactV2DTO.getContactName() + " ")) + mEtPhone.getText().toString())
                                .setPositiveButton("确定", null).show();
                        result = true;
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        return result;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {
        // Only a quit is acted on. For the phone check it also clears isRunning, and for the load
        // requests it only detaches the callback. The RUNNING state shows no progress for these
        // requests.
        switch (request.getId()) {
            case REST_VERIFY_PERSONNEL_BY_PHONE:
                switch (restState) {
                    case QUIT:
                        request.setRestCallback(null);
                        isRunning = false;
                        break;
                    default:
                        break;
                }
                break;
            default:
                switch (restState) {
                    case QUIT:
                        request.setRestCallback(null);
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_REGION :
                if (data != null && resultCode == Activity.RESULT_OK) {
                    // The selected region arrives as JSON and is normalized to a leading '+' the
                    // same way as in initUserInfo.
                    String regionJson = data.getStringExtra("region_json");
                    RegionCodeDTO region = GsonHelper.fromJson(regionJson, RegionCodeDTO.class);
                    String areaCode = region.getRegionCode();
                    //没有+时，加+
                    if (Utils.isNullString(areaCode)) {
                        areaCode = "+86";
                    } else if (areaCode.indexOf("+") == -1) {
                        areaCode = "+" + areaCode;
                    }
                    mTvAreaCode.setText(areaCode);
                }
                break;
            case REQUEST_ORGANIZATION_ID :
                if (data != null && resultCode == Activity.RESULT_OK) {
                    // A missing or 0 id leaves the department unchanged.
                    long organizationId = data.getLongExtra("organization_id", 0);
                    if (organizationId != 0) {
                        // The department is read from OrganizationCache. Its parent name is set
                        // from the cached parent, or from its own name when the parent is not
                        // cached. On a cache miss an empty list is passed, which hides the
                        // department area.
                        OrganizationDTO organizationCache = OrganizationCache.query(mActivity, organizationId);
                        ArrayList<OrganizationDTO> organizationDTOs = new ArrayList<>();
                        if (organizationCache != null) {
                            OrganizationDTO parentOrganizationCache = OrganizationCache.query(mActivity, organizationCache.getParentId());
                            if (parentOrganizationCache != null) {
                                organizationCache.setParentName(parentOrganizationCache.getName());
                            } else {
                                organizationCache.setParentName(organizationCache.getName());
                            }
                            organizationDTOs.add(organizationCache);
                        }
                        parseDepartment(organizationDTOs);
                    }
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Shows the add item in add mode and the edit item in edit mode. Both save, but only add
        // checks the phone number first.
        getMenuInflater().inflate(R.menu.menu_contact_edit, menu);
        if (mType == 0) {
            menu.findItem(R.id.menu_action_edit).setVisible(false);
            menu.findItem(R.id.menu_action_add).setVisible(true);
        } else if (mType == 1) {
            menu.findItem(R.id.menu_action_edit).setVisible(true);
            menu.findItem(R.id.menu_action_add).setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.menu_action_edit:
                //点击频率控制
                if (!isRunning) {
                    // isRunning is checked again inside the lock so that only one tap proceeds. If
                    // validation fails the flag is reset here, otherwise the request callbacks
                    // reset it.
                    synchronized (this) {
                        if (!isRunning) {
                            isRunning = true;
                            hideSoftInputFromWindow();
                            if (checkValidity()) {
                                addArchivesContact();
                            } else {
                                isRunning = false;
                            }
                        }
                    }
                }
                break;
            case R.id.menu_action_add:
                if (!isRunning) {
                    // The same guard as the edit item, but a valid form goes to the
                    // phone-existence check instead of saving directly.
                    synchronized (this) {
                        if (!isRunning) {
                            isRunning = true;
                            hideSoftInputFromWindow();
                            if (checkValidity()) {
                                verifyPersonnelByPhone();
                            } else {
                                isRunning = false;
                            }
                        }
                    }
                }
                break;
            default:
                result = super.onOptionsItemMildSelected(item);
                break;
        }
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            // If onBack shows the discard dialog the event is consumed. Otherwise control falls
            // through to the default case and the base class handles home.
            case android.R.id.home:
                if (onBack()) {
                    break;
                }
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /**
     * 校验数据正确性
     * @return
     */
    private boolean checkValidity() {
        // The checks run in order, and only the first failure shows a toast: name, phone, phone
        // format (only when LoginUtils treats the region as China), email format (only when an
        // email is entered), then department. For example, an empty name and empty phone report
        // only the name.
        boolean result = false;
        if (Utils.isNullString(mEtName.getText().toString())) {
            ToastManager.show(mActivity, "请输入姓名");
        } else if (Utils.isNullString(mEtPhone.getText().toString())) {
            ToastManager.show(mActivity, "请输入手机号");
        } else if (LoginUtils.isChinaRegion(mTvAreaCode.getText().toString()) && !checkPhone(mEtPhone)) {
            ToastManager.show(mActivity, "手机号格式错误");
        } else if (!Utils.isNullString(mEtEmail.getText().toString()) && !checkEmail(mEtEmail.getText().toString())) {
            ToastManager.show(mActivity, "邮箱格式错误");
        } else if (mOrganizationDTO == null) {
            ToastManager.show(mActivity, "请设置部门");
        } else {
            result = true;
        }
        return result;
    }

    /**
     * 返回拦截
     */
    @Override
    public void onBackPressed() {
        // A false result from onBack means nothing was intercepted, so the default back handling
        // runs.
        if (!onBack()) {//未拦截，交上级处理
            super.onBackPressed();
        }
    }

    /**
     * 拦截返回键
     * @return true-拦截
     */
    private boolean onBack() {
        // The picker and keyboard are closed before the form is compared.
        mPickerView.hide();
        hideSoftInputFromWindow();

        boolean isModify = true;

        // With no loaded contact, the form counts as unmodified only if every text field is empty,
        // gender reads 男, region reads "+86", no department is set and the switch is off. Entering
        // just an email makes it modified.
        if (mSceneContactV2DTO  == null) {
            //判空
            // 姓名
            boolean checkName = Utils.isNullString(mEtName.getText().toString());
            // 英文名
            boolean checkEnName = Utils.isNullString(mEtEnglishName.getText().toString());
            // 性别
            boolean isMale = "男".equals(mTvGender.getText().toString());
            // 短号
            boolean checkShortToken = Utils.isNullString(mEtShortPhone.getText().toString());
            // 默认区号
            boolean checkRegionCode = "+86".equals(mTvAreaCode.getText().toString());
            // 手机号
            boolean checkToken = Utils.isNullString(mEtPhone.getText().toString());
            // 邮箱
            boolean checkEmail = Utils.isNullString(mEtEmail.getText().toString());
            // 部门
            boolean checkDepartment = mOrganizationDTO == null;
            // 可见性
            boolean privateProtected = !mSwitchPrivateProtected.isChecked();
            isModify = checkName && checkEnName && isMale && checkShortToken && checkRegionCode && checkToken && checkEmail && checkDepartment && privateProtected ? false: true;
        } else {
            //比较
            // 姓名
            boolean checkName = mEtName.getText().toString().equals(mSceneContactV2DTO.getContactName() == null ? "" : mSceneContactV2DTO.getContactName());
            // 英文名
            boolean checkEnName = mEtEnglishName.getText().toString().equals(mSceneContactV2DTO.getContactEnglishName() == null ? "" : mSceneContactV2DTO.getContactEnglishName());
            // 性别
            String gender = mSceneContactV2DTO.getGender() == null || mSceneContactV2DTO.getGender() == (byte)0 ? "" : (mSceneContactV2DTO.getGender() == (byte)1 ? "男" : "女");
            boolean checkGender = mTvGender.getText().toString().equals(gender);
            // 短号
            boolean checkShortToken = mEtShortPhone.getText().toString().equals(mSceneContactV2DTO.getContactShortToken() == null ? "" : mSceneContactV2DTO.getContactShortToken());
            // 默认区号
            boolean checkRegionCode = mTvAreaCode.getText().toString().substring(1, mTvAreaCode.getText().length()).equals(mSceneContactV2DTO.getRegionCode() == null ? "86" : mSceneContactV2DTO.getRegionCode());
            // 手机号
            boolean checkToken = mEtPhone.getText().toString().equals(mSceneContactV2DTO.getContactToken() == null ? "" : mSceneContactV2DTO.getContactToken());
            // 邮箱
            boolean checkEmail = mEtEmail.getText().toString().equals(mSceneContactV2DTO.getWorkEmail() == null ? "" : mSceneContactV2DTO.getWorkEmail());
            // 部门
            List<OrganizationDTO> oldDepartments = mSceneContactV2DTO.getDepartments();
            // With no old departments, the department counts as changed only if one is now set.
            // Otherwise only the last old department's id is compared with mOrganizationDTO's id.
            boolean checkDepartment = true;
            if (oldDepartments == null || oldDepartments.size() <= 0) {
                if (mOrganizationDTO != null) {
                    checkDepartment = false;
                }
            } else if (oldDepartments != null && oldDepartments.size() > 0) {
                checkDepartment = oldDepartments.get(oldDepartments.size() - 1).getId().longValue() == mOrganizationDTO.getId().longValue();
            }
            // 可见性
            boolean checkVisibleFlag = false;
            // NO = 0, YES = 1
            boolean visibleFlag = mSwitchPrivateProtected.isChecked();
            // A null or 0 stored flag means the switch should be off, and any other value means
            // on. A mismatch with the switch counts as a change.
            if (mSceneContactV2DTO.getVisibleFlag() == null) {
                checkVisibleFlag = false;
            } else {
                checkVisibleFlag = mSceneContactV2DTO.getVisibleFlag() == (byte)0 ? false : true;
            }
            isModify = checkName && checkEnName && checkGender && checkShortToken && checkRegionCode && checkToken && checkEmail && checkDepartment && visibleFlag == checkVisibleFlag ? false: true;
        }

        // On any change a confirmation dialog is shown and true is returned so the caller stops.
        // Only the positive button finishes the activity.
        if (isModify) {
            String msg;
            if (mType == 0) {
                msg = "放弃添加成员";
            } else if (mType == 1) {
                msg = "放弃编辑成员";
            } else {
                return false;
            }

            new AlertDialog.Builder(mActivity)
                    .setMessage(msg)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .create().show();
            return true;
        }
        // Nothing changed, so the caller proceeds with its normal back handling.
        return false;
    }
}
