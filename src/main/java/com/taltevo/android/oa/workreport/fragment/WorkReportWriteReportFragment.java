/*
 * Lets the user fill in a work report form, choose receivers and submit it either as a new entry
 * or as an edit of an existing one. onViewCreated reads the ids from the arguments and builds the
 * views. For a new report it then restores the draft status, receivers and form values cached in
 * LocalPreferences, and it always requests the form and its values from the server; the response
 * inflates the ApprovalEditor fields. On submit, attachment uploads run one after another and
 * sub-forms commit on their own, each lowering a shared counter, and the report is posted or
 * updated only once both counters reach zero. onDestroyView writes the draft back under the same
 * request-derived key, or an empty string after a successful submit.
 */
package com.taltevo.android.oa.workreport.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.OnRequest;
import com.taltevo.android.contacts.groups.ContactsMultiChooseActivity;
import com.taltevo.android.contacts.widget.module.Contact;
import com.taltevo.android.editor.EditAttachments;
import com.taltevo.android.editor.EditEnterpriseContact;
import com.taltevo.android.editor.EditFile;
import com.taltevo.android.editor.EditNewDateTimePicker;
import com.taltevo.android.editor.EditNumberInput;
import com.taltevo.android.editor.EditPickerInput;
import com.taltevo.android.editor.EditTextInput;
import com.taltevo.android.editor.EditTextMultiLineInput;
import com.taltevo.android.editor.EditView;
import com.taltevo.android.editor.helper.DataPoolHelper;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.volley.vendor.tools.ToastManager;
import com.taltevo.android.nirvana.base.Progress;
import com.taltevo.android.oa.approval.ApprovalEditor;
import com.taltevo.android.oa.approval.activity.ApprovalActivity;
import com.taltevo.android.oa.approval.event.AttachmentUploadSuccessEvent;
import com.taltevo.android.oa.approval.view.SubFormView;
import com.taltevo.android.oa.workreport.activity.WorkReportDetailActivity;
import com.taltevo.android.oa.workreport.adapter.WorkReportReciverChooseListAdapter;
import com.taltevo.android.oa.workreport.event.WorkReportWriteReportEvent;
import com.taltevo.android.oa.workreport.rest.GetWorkReportValItemRequest;
import com.taltevo.android.oa.workreport.rest.PostWorkReportValRequest;
import com.taltevo.android.oa.workreport.rest.UpdateWorkReportValRequest;
import com.taltevo.android.oa.workreport.widget.WorkReportWriteReportDateView;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.NoScrollGridView;
import com.taltevo.android.tools.PermissionUtils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.UploadRequest;
import com.taltevo.android.volley.vendor.UploadRestCallback;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.contentserver.UploadFileInfo;
import com.taltevo.rest.forum.AttachmentDTO;
import com.taltevo.rest.general_approval.GeneralFormFieldDTO;
import com.taltevo.rest.general_approval.GeneralFormFieldType;
import com.taltevo.rest.general_approval.PostApprovalFormFileDTO;
import com.taltevo.rest.general_approval.PostApprovalFormFileValue;
import com.taltevo.rest.general_approval.PostApprovalFormImageValue;
import com.taltevo.rest.general_approval.PostApprovalFormItem;
import com.taltevo.rest.general_approval.PostApprovalFormSubformValue;
import com.taltevo.rest.general_approval.PostApprovalFormTextValue;
import com.taltevo.rest.ui.user.SceneContactDTO;
import com.taltevo.rest.user.FieldContentType;
import com.taltevo.rest.workReport.GetWorkReportValItemRestResponse;
import com.taltevo.rest.workReport.PostWorkReportValCommand;
import com.taltevo.rest.workReport.PostWorkReportValRestResponse;
import com.taltevo.rest.workReport.WorkReportValDTO;
import com.taltevo.rest.workReport.WorkReportValIdCommand;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the rest, upload and progress-retry callback for its own requests; every rest request is
 * tagged with this fragment's toString() so onDestroyView can cancel them together.
 */
public class WorkReportWriteReportFragment extends BaseFragment implements OnRequest, Progress.Callback,
        RestCallback, UploadRestCallback {
    private static final String TAG = WorkReportWriteReportFragment.class.getSimpleName();
    /**
     * Ids 1 to 3 tell onRestComplete, onRestError and onRestStateChanged which of the three rest
     * calls a callback belongs to.
     */
    private static final int REQUEST_GET_WORK_REPORT_VAL_ITEM = 1;
    private static final int REQUEST_POST_WORK_REPORT_VAL = 2;
    private static final int REQUEST_UPDATE_WORK_REPORT_VAL = 3;
    /**
     * Request code for the contact chooser; onActivityResult handles it before passing other codes
     * to the pending form listener.
     */
    private static final int REQUEST_CODE_ADD_CONTACTS = 8888;
    private Progress mProgress;
    private FragmentActivity mActivity;
    private FrameLayout mContainer;
    private LinearLayout mContentContainer;
    private WorkReportWriteReportDateView mWrwrdvWorkReportWriteReportType;
    private LinearLayout mLlWorkReportWriteReportContainer;
    private RelativeLayout mRlWorkReportWriteReportChooseContact;
    private NoScrollGridView mNsgvWorkReportWriteReportContactList;
    private TextView mTvWorkReportWriteReportSubmit;

    /**
     * Attachments of the current submit, both already hosted and freshly uploaded; rebuilt by
     * attachTransaction and read by getFormInput to fill image fields by target field name.
     */
    private List<ApprovalActivity.AttachmentInfo> mAttachments = new ArrayList<>();
    private ApprovalEditor mApprovalEditor;
    /**
     * Local file name of each pending upload, keyed by the upload request id.
     */
    private Map<Integer, String> mFileNames = new HashMap<Integer, String>();
    /**
     * Uri of the first uploaded image or file attachment of the current submit; reset to null at
     * the start of each attachTransaction.
     */
    private String mPostUri = null;
    /**
     * Source AttachmentDTO of each pending upload, keyed by the random id given to its
     * UploadRequest; onUploadComplete ignores responses whose id is not here.
     */
    private HashMap<Integer, AttachmentDTO> mAttachMap = new HashMap<>();
    /**
     * Attachments of the current submit still waiting for upload; attachments that already have a
     * content URL are subtracted at once.
     */
    private int mAttachmentCount = 0;
    /**
     * Sub-forms whose commit() returned true and that have not yet reported back through
     * AttachmentUploadSuccessEvent.
     */
    private int subFormCount = 0;
    /**
     * Cleared by both submit success branches in onRestComplete; onDestroyView then stores an
     * empty string instead of the form values.
     */
    private boolean needSave = true; // 提交成功后不再缓存表单和输入数据

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept because later callbacks use it as the context for preferences and toasts and to
        // finish the screen.
        mActivity = getActivity();

        // Guarded because EventBus throws if the same subscriber registers twice; the matching
        // unregister is in onDestroyView.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        return inflater.inflate(R.layout.fragment_workreport_write_report, null);
    }

    @Override
    public void onDestroyView() {
        // Drafts are cached only for a new report (value id absent or 0); an edit always reloads
        // its values from the server. All three entries use getWorkReportValItemApiKey() as
        // prefix, matching the reads in initData.
        if (mReportValId == null || mReportValId == 0L) {
            byte status = mWrwrdvWorkReportWriteReportType.getStatus();
            LocalPreferences.saveInt(mActivity, getWorkReportValItemApiKey() + "status", (int)status);
            // Receivers are saved even after a successful submit; only the form values depend on
            // needSave.
            LocalPreferences.saveString(mActivity, getWorkReportValItemApiKey() + "contacts", GsonHelper.toJson(mContactList));
            if (needSave) {
                String formValue = GsonHelper.toJson(mApprovalEditor.getFormValues());
                LocalPreferences.saveString(mActivity, getWorkReportValItemApiKey(), formValue);
            } else {
                LocalPreferences.saveString(mActivity, getWorkReportValItemApiKey(), "");
            }
        }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // Releases the data pool registration keyed by the activity's toString().
        DataPoolHelper.unRegister(mActivity.toString());
        // Cancels every rest request added with this fragment's toString() as tag, so no callback
        // reaches views that are gone.
        RestRequestManager.cancelAll(toString());
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run first: initData and the preferences key both depend on mReportId and
        // mReportValId.
        parseArgument();

        // initViews creates the adapter that initListener attaches to, and initData fills both the
        // adapter and the date view, so this order is required.
        initViews();
        initListener();

        initData();
    }

    /**
     * mReportType is not an argument; it is filled from the GET response and sent back with the
     * post or update.
     */
    private Long mReportId;
    private Long mReportValId;
    private Byte mReportType;

    /**
     * Bundle.getLong returns 0 for a missing key, so an absent "report_val_id" leaves 0, which
     * every command below turns into null and which marks the form as a new report.
     */
    private void parseArgument() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mReportId = bundle.getLong("report_id");
            mReportValId = bundle.getLong("report_val_id");
            setTitle(bundle.getString("displayName"));
        }
    }

    /**
     * Receivers shown in the grid; filled from the draft cache, from the server when editing, and
     * appended to by the contact chooser.
     */
    private List<Contact> mContactList = new ArrayList<>();

    private void initViews() {
        mContainer = (FrameLayout) findViewById(R.id.container);
        mContentContainer = (LinearLayout) findViewById(R.id.content_container);
        mWrwrdvWorkReportWriteReportType = (WorkReportWriteReportDateView) findViewById(R.id.wrwrdv_workreport_write_report_type);
        mLlWorkReportWriteReportContainer = (LinearLayout) findViewById(R.id.linear_workreport_write_report_container);
        mRlWorkReportWriteReportChooseContact = (RelativeLayout) findViewById(R.id.relative_workreport_write_report_choose_contact);
        mNsgvWorkReportWriteReportContactList = (NoScrollGridView) findViewById(R.id.nsgv_workreport_write_report_contact_list);
        mTvWorkReportWriteReportSubmit = (TextView) findViewById(R.id.tv_workreport_write_report_submit);

        mProgress = new Progress(mActivity, this);
        mProgress.attach(mContainer, mContentContainer);

        mWorkReportReciverChooseListAdapter = new WorkReportReciverChooseListAdapter();
        mNsgvWorkReportWriteReportContactList.setAdapter(mWorkReportReciverChooseListAdapter);
    }

    private void initListener() {
        // 提交
        mTvWorkReportWriteReportSubmit.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                confirm();
            }
        });

        // The add button in the receiver grid opens the multi-choice contact chooser for a result.
        mWorkReportReciverChooseListAdapter.setOnAddContactsClickListener(new WorkReportReciverChooseListAdapter.OnAddContactsClickListener() {
            @Override
            public void onAddContactsClick() {
                // Ids of contacts already chosen are passed to the chooser as its blackList
                // argument.
                ArrayList<String> blackList = new ArrayList<>();
                for (Contact contact : mContactList) {
                    blackList.add(String.valueOf(contact.getId()));
                }
                ContactsMultiChooseActivity.actionActivityForResult(WorkReportWriteReportFragment.this, null, REQUEST_CODE_ADD_CONTACTS, ContactsMultiChooseActivity.ChooseMode.MULTI.getCode(), true, blackList);
            }
        });
    }

    private WorkReportReciverChooseListAdapter mWorkReportReciverChooseListAdapter;

    private void initData() {
        // Created before the draft is restored, because setFormValues is called on it below, ahead
        // of the GET response that inflates its fields.
        mApprovalEditor = new ApprovalEditor(mActivity, 5, null, null);


        // New report: restore the receivers, form values and status that onDestroyView cached
        // under the same key.
        if (mReportValId == null || mReportValId <= 0) {
            String strContactList = LocalPreferences.getString(mActivity, getWorkReportValItemApiKey() + "contacts", "");
            Type type = new TypeToken<ArrayList<Contact>>() {
            }.getType();
            // A missing cached string gives no list, hence the null check before addAll.
            List<Contact> strToContactList = GsonHelper.newGson().fromJson(strContactList, type);
            if (strToContactList != null)
                mContactList.addAll(strToContactList);
            mWorkReportReciverChooseListAdapter.setContactList(mContactList);
            mWorkReportReciverChooseListAdapter.notifyDataSetChanged();


            String str = LocalPreferences.getString(mActivity, getWorkReportValItemApiKey(), "");
            // The empty string written after a successful submit lands here and skips restoring
            // values.
            if (!TextUtils.isEmpty(str)) {
                Type clz = new TypeToken<HashMap<String, String>>(){}.getType();
                HashMap<String, String > map = GsonHelper.newGson().fromJson(str, clz);
                mApprovalEditor.setFormValues(map);
            }
            // Status falls back to 0 when nothing was cached.
            int status = LocalPreferences.getInt(mActivity, getWorkReportValItemApiKey() + "status", 0);
            mWrwrdvWorkReportWriteReportType.setStatus((byte)status);
        }


        // Fetched in both new and edit mode, since the response supplies the form layout.
        getWorkReportValItem();
    }

    /**
     * Builds the same command as getWorkReportValItem only to read the request's api key, which
     * serves as the preferences key prefix; two screens with the same report id and value id
     * therefore share one draft. Example: a new report with id 7 and value id 0 uses the key of
     * the request for report 7 with a null value id, plus the "status" and "contacts" suffixes.
     */
    private String getWorkReportValItemApiKey() {
        WorkReportValIdCommand cmd = new WorkReportValIdCommand();
        cmd.setReportId(mReportId == 0 ? null : mReportId);
        cmd.setReportValId(mReportValId == 0 ? null : mReportValId);
        GetWorkReportValItemRequest request = new GetWorkReportValItemRequest(TaltevoApp.getContext(), cmd);
        return request.getApiKey();
    }

    /**
     * The result arrives in onRestComplete under REQUEST_GET_WORK_REPORT_VAL_ITEM; loading and
     * failure pages are driven from onRestStateChanged and onRestError.
     */
    private void getWorkReportValItem() {
        WorkReportValIdCommand cmd = new WorkReportValIdCommand();
        cmd.setReportId(mReportId == 0 ? null : mReportId);
        cmd.setReportValId(mReportValId == 0 ? null : mReportValId);
        GetWorkReportValItemRequest request = new GetWorkReportValItemRequest(TaltevoApp.getContext(), cmd);
        request.setRestCallback(this);
        request.setId(REQUEST_GET_WORK_REPORT_VAL_ITEM);
        RestRequestManager.addRequest(request.call(), toString());
    }

    /**
     * Receivers come from getReceiverId, the time from the date view, the type from the GET
     * response and the values from getFormInput, which reads the mAttachments list filled during
     * attachTransaction and the uploads.
     */
    private void postWorkReportVal() {
        PostWorkReportValCommand cmd = new PostWorkReportValCommand();
        cmd.setReportId(mReportId == 0 ? null : mReportId);
        cmd.setReportValId(mReportValId == 0 ? null : mReportValId);
        cmd.setOrganizationId(EntityHelper.getEntityContextId());
        cmd.setReceiverIds(getReceiverId());
        cmd.setReportTime(mWrwrdvWorkReportWriteReportType.getSelectedTime());
        cmd.setReportType(mReportType);
        cmd.setValues(getFormInput());

        PostWorkReportValRequest request = new PostWorkReportValRequest(TaltevoApp.getContext(), cmd);
        request.setRestCallback(this);
        request.setId(REQUEST_POST_WORK_REPORT_VAL);
        RestRequestManager.addRequest(request.call(), toString());
    }

    /**
     * Sends the same command as postWorkReportVal through the update request; only the request id
     * and its success branch differ.
     */
    private void updateWorkReportVal() {
        PostWorkReportValCommand cmd = new PostWorkReportValCommand();
        cmd.setReportId(mReportId == 0 ? null : mReportId);
        cmd.setReportValId(mReportValId == 0 ? null : mReportValId);
        cmd.setOrganizationId(EntityHelper.getEntityContextId());
        cmd.setReceiverIds(getReceiverId());
        cmd.setReportTime(mWrwrdvWorkReportWriteReportType.getSelectedTime());
        cmd.setReportType(mReportType);
        cmd.setValues(getFormInput());

        UpdateWorkReportValRequest request = new UpdateWorkReportValRequest(TaltevoApp.getContext(), cmd);
        request.setRestCallback(this);
        request.setId(REQUEST_UPDATE_WORK_REPORT_VAL);
        RestRequestManager.addRequest(request.call(), toString());
    }

    /**
     * A non-zero value id means an existing entry is edited. Called only when mAttachmentCount and
     * subFormCount are both zero, from confirm or from the upload and sub-form callbacks.
     */
    private void submitWorkReportVal() {
        if (mReportValId != null && mReportValId != 0) {
            updateWorkReportVal();
        } else {
            postWorkReportVal();
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case REQUEST_GET_WORK_REPORT_VAL_ITEM:
                GetWorkReportValItemRestResponse getWorkReportValItemRestResponse = (GetWorkReportValItemRestResponse) response;
                WorkReportValDTO workReportValDTO = getWorkReportValItemRestResponse.getResponse();

                // Old fields are removed first so a retry does not add a second set; inflateLayout
                // runs even for a null DTO so the container is rebuilt before the empty state is
                // shown.
                mLlWorkReportWriteReportContainer.removeAllViews();
                mApprovalEditor.inflateLayout(mLlWorkReportWriteReportContainer, workReportValDTO == null ? null : workReportValDTO.getValues(), this);
                if (workReportValDTO == null) {
                    mProgress.loadingSuccessButEmpty();
                    break;
                }
                mReportType = workReportValDTO.getReportType();
                mWrwrdvWorkReportWriteReportType.setReportType(mReportType);
                // 编辑
                if (mReportValId != null && mReportValId > 0) {
                    Timestamp reportTime = workReportValDTO.getReportTime();
                    if (reportTime != null) {
                        mWrwrdvWorkReportWriteReportType.setSelectedTime(reportTime.getTime());
                    }

                    List<SceneContactDTO> receivers = workReportValDTO.getReceivers();
                    mContactList.clear();
                    mContactList.addAll(Contact.toContacts(receivers));


                    mWorkReportReciverChooseListAdapter.setContactList(mContactList);
                    mWorkReportReciverChooseListAdapter.notifyDataSetChanged();
                }

                // set view status
                if (workReportValDTO == null || workReportValDTO.getValues() == null || workReportValDTO.getValues().size() == 0) {
                    mProgress.loadingSuccessButEmpty();
                } else {
                    mProgress.loadingSuccess();
                }
                break;
            case REQUEST_POST_WORK_REPORT_VAL:
                // needSave is cleared so onDestroyView caches an empty draft, then the detail
                // screen opens, an event is posted and the activity finishes.
                hideProgress();
                ToastManager.show(mActivity, "提交成功");
                needSave = false;
                PostWorkReportValRestResponse addWorkReportValRestResponse = (PostWorkReportValRestResponse) response;

                WorkReportValDTO successResponse = addWorkReportValRestResponse.getResponse();
                // The detail screen gets its ids from the server reply, since mReportValId is
                // still 0 for a new report.
                WorkReportDetailActivity.actionActivity(mActivity, successResponse.getReportId(), successResponse.getReportValId());
                // The event flag is true here and false in the update branch; the event carries
                // this fragment's own ids and type.
                WorkReportWriteReportEvent event2 = new WorkReportWriteReportEvent(true);
                event2.setReportId(mReportId);
                event2.setReportValId(mReportValId);
                event2.setReportType(mReportType);
                EventBus.getDefault().post(event2);
                mActivity.finish();
                break;
            case REQUEST_UPDATE_WORK_REPORT_VAL:
                // Same steps as a post, except that no detail screen is opened.
                hideProgress();
                ToastManager.show(mActivity, "提交成功");
                needSave = false;

                WorkReportWriteReportEvent event3 = new WorkReportWriteReportEvent(false);
                event3.setReportId(mReportId);
                event3.setReportValId(mReportValId);
                event3.setReportType(mReportType);
                EventBus.getDefault().post(event3);
                mActivity.finish();
                break;
        }

        // Detaches this fragment from the handled request.
        request.setRestCallback(null);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorMessage) {

        switch (request.getId()) {
            case REQUEST_GET_WORK_REPORT_VAL_ITEM:
                switch (errorCode) {
                    case 10001:
                        mProgress.error(R.drawable.uikit_blankpage_error_interface_icon, "汇报未启用，无法编辑", null);
                        return true;
                    case 10002:
                        mProgress.error(R.drawable.uikit_blankpage_error_interface_icon, "该汇报已被作者删除", null);
                        return true;
                    case 10003:
                        mProgress.error(R.drawable.uikit_blankpage_only_inside_icon, "您无权查看该汇报", null);
                        return true;
                    default:
                        mProgress.error(R.drawable.uikit_blankpage_no_wifi_icon, getResources().getString(R.string.workreport_request_error), getResources().getString(R.string.workreport_request_retry));
                        return true;
                }
            case REQUEST_POST_WORK_REPORT_VAL:
            case REQUEST_UPDATE_WORK_REPORT_VAL:
                hideProgress();
                ToastManager.show(mActivity, "提交失败");
                break;
        }

        // Returns true in every case.
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // RUNNING matters only for the GET, which shows the loading page; submits already show a
        // dialog from confirm.
        switch (state) {
            case RUNNING:
                switch (request.getId()) {
                    case REQUEST_GET_WORK_REPORT_VAL_ITEM:
                        mProgress.loading();
                        break;
                }
                break;
            // QUIT is handled like a failure: the network error page for the GET, a failure toast
            // for submits.
            case QUIT:
                switch (request.getId()) {
                    case REQUEST_GET_WORK_REPORT_VAL_ITEM:
                        mProgress.error(R.drawable.uikit_blankpage_no_wifi_icon, getResources().getString(R.string.workreport_request_error), getResources().getString(R.string.workreport_request_retry));
                        break;
                    case REQUEST_POST_WORK_REPORT_VAL:
                    case REQUEST_UPDATE_WORK_REPORT_VAL:
                        hideProgress();
                        ToastManager.show(mActivity, "提交失败");
                        break;
                }
                break;
        }
    }

    @Override
    public void todoAfterEmpty() {

    }

    /**
     * Both retry paths reissue the GET, which rebuilds the form fields from scratch.
     */
    @Override
    public void todoAfterError() {
        getWorkReportValItem();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        getWorkReportValItem();
    }

    private OnRequestListener mOnRequestListener;

    @Override
    public void onRequest(OnRequestListener onRequestListener, Intent intent, int requestCode) {
        mOnRequestListener = onRequestListener;
        boolean hasPermission = PermissionUtils.hasPermissionForStorage(mActivity);
        boolean hasCameraPermission = PermissionUtils.hasPermissionForCamera(mActivity);
        // Permissions are requested only when neither storage nor camera permission is held, and
        // then the intent is not started here; if either is held the intent starts at once.
        if (!hasPermission && !hasCameraPermission) {
            PermissionUtils.requestPermissions(mActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, null, null, 1);
        } else {
            startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        // The chooser returns a JSON list of Contact under "key_contact_choose_list", which is
        // appended to the current receivers.
        if (requestCode == REQUEST_CODE_ADD_CONTACTS) {
            if (data != null) {
                String strContact = data.getStringExtra("key_contact_choose_list");
                if (!TextUtils.isEmpty(strContact)) {

                    Type type = new TypeToken<ArrayList<Contact>>() {
                    }.getType();
                    List<Contact> strToContactList = GsonHelper.newGson().fromJson(strContact, type);
                    mContactList.addAll(strToContactList);
                    mWorkReportReciverChooseListAdapter.setContactList(mContactList);
                    mWorkReportReciverChooseListAdapter.notifyDataSetChanged();

                }
            }
        } else if (mOnRequestListener != null) {
            mOnRequestListener.onActivityResult(requestCode, resultCode, data);
            mOnRequestListener = null;
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    // 检查条件并提交
    private void confirm() {

        if (mContactList != null && mContactList.size() > 0) {
            if (mApprovalEditor.checkValid()) {
                showProgress("提交中");
                List<SubFormView> subFormViews = mApprovalEditor.getSubFormViews();
                // Reset before counting so a count left by an earlier failed attempt does not
                // carry over.
                subFormCount = 0;
                for (SubFormView item : subFormViews) {
                    if (item.commit()) {
                        subFormCount++;
                    }
                }

                if (!attachTransaction()) {
                    if (subFormCount == 0) {
                        submitWorkReportVal();
                    }
                }
            }
        } else {
            ToastManager.show(mActivity, "请设置接收人");
        }

    }

    /**
     * Uploads waiting to start; each completion starts the next, so files go up one at a time
     * within a chain.
     */
    private List<UploadRequest> mUploadRequestList = new ArrayList<>();

    /**
     * Per-submit state is cleared first, so each attempt rebuilds it all. For each attachment
     * editor, items whose content URL is set are recorded in mAttachments at once and not counted;
     * every other item gets an UploadRequest with a random id. Returns true only when at least one
     * upload was queued. Example: an editor with three attachments, one already hosted, gives a
     * count of 3 then 2, two queued requests, the first started, and true.
     */
    private boolean attachTransaction() {
        List<Boolean> commitFlagList = new ArrayList<>();
        mAttachments.clear();
        mAttachMap.clear();
        mFileNames.clear();
        mUploadRequestList.clear();
        mPostUri = null;
        mAttachmentCount = 0;
        for (int i = 0; i < mApprovalEditor.getEditAttachmentses().size(); i++) {
            ArrayList<AttachmentDTO> list = ((EditAttachments) mApprovalEditor.getEditAttachmentses().get(i)).getAttachments();
            if (CollectionUtils.isNotEmpty(list)) {
                mAttachmentCount += list.size();
                for (AttachmentDTO item : list) {
                    // The random id links an upload response back to its AttachmentDTO and file
                    // name through mAttachMap and mFileNames.
                    final int index = UUID.randomUUID().hashCode();
                    String contentUrl = item.getContentUrl();
                    final String contentUri = item.getContentUri();
                    if (!TextUtils.isEmpty(contentUrl)) {
                        synchronized (this) {
                            mAttachmentCount--;
                        }
                        ApprovalActivity.AttachmentInfo attachment = new ApprovalActivity.AttachmentInfo();
                        attachment.targetFieldName = item.getMetadata();
                        attachment.contentType = item.getContentType();
                        attachment.file.setUri(item.getContentUri());
                        attachment.file.setFileName(item.toString());
                        attachment.url = item.getContentUrl();
                        mAttachments.add(attachment);
                        commitFlagList.add(false);
                        continue;
                    }

                    UploadRequest uploadRequest = new UploadRequest(mActivity, contentUri, this);
                    uploadRequest.setNeedCompress(true);
                    uploadRequest.setId(index);
                    mAttachMap.put(index, item);
                    File file = new File(contentUri);
                    mFileNames.put(index, file.getName());
                    mUploadRequestList.add(uploadRequest);
                    commitFlagList.add(true);
                }

                // After each editor is scanned the head of the shared queue is started; the rest
                // are started from onUploadComplete.
                if (mUploadRequestList.size() > 0) {
                    mUploadRequestList.remove(0).call();
                }
            } else {
                // Editors with no attachments add false, so they never defer the submit.
                commitFlagList.add(false);
            }
        }

        return commitFlagList.contains(true);
    }

    /**
     * Responses whose id is not in mAttachMap are ignored. The next queued upload is started
     * before this one is processed, keeping the chain going, and the attachment is recorded with
     * the server uri and url and the local file name so getFormInput finds it under its target
     * field name.
     */
    @Override
    public void onUploadComplete(UploadRequest request, UploadRestResponse response) {
        if (mAttachMap != null && mAttachMap.containsKey(request.getId())) {
            if (mUploadRequestList.size() > 0) {
                mUploadRequestList.remove(0).call();
            }
            synchronized (this) {
                mAttachmentCount--;
            }
            ApprovalActivity.AttachmentInfo attachment = new ApprovalActivity.AttachmentInfo();
            AttachmentDTO attachmentDTO = mAttachMap.get(request.getId());
            attachment.targetFieldName = attachmentDTO.getMetadata();
            attachment.contentType = attachmentDTO.getContentType();
            attachment.file.setUri(response.getResponse().getUri());
            attachment.file.setFileName(mFileNames.get(request.getId()));
            attachment.url = response.getResponse().getUrl();
            mAttachments.add(attachment);

            // Only IMAGE or FILE content types qualify, and only the first such uri is kept.
            boolean isUri = mAttachMap.get(request.getId()).getContentType().equals(FieldContentType.IMAGE.getCode()) || mAttachMap.get(request.getId()).getContentType().equals(FieldContentType.FILE.getCode());
            if (mPostUri == null && isUri) {
                mPostUri = response.getResponse().getUri();
            }

            // The last upload submits unless sub-forms are still pending, in which case
            // onAttachmentUploadSuccess submits.
            if (mAttachmentCount == 0) {
                if (subFormCount == 0) {
                    submitWorkReportVal();
                }
            }
        }
    }

    @Override
    public void onUploadFailed(UploadRequest request, String httpResponse) {
        commitFail();
    }

    /**
     * Delivered on the main thread. Success lowers subFormCount and submits once both counters are
     * zero; a failure reported by any sub-form ends the attempt like a failed upload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttachmentUploadSuccess(AttachmentUploadSuccessEvent event) {
        // Events are dropped when isFinishing() reports true, so no request is sent from a closing
        // screen.
        if (event == null || isFinishing()) {
            return;
        }

        if (event.isSuccess) {
            synchronized (this) {
                subFormCount--;
            }
            if (mAttachmentCount == 0) {
                if (subFormCount == 0) {
                    submitWorkReportVal();
                }
            }
        } else {
            commitFail();
        }
    }

    /**
     * Hides the dialog shown by confirm; counters and queue stay as they are until the next
     * confirm resets them.
     */
    private void commitFail() {
        hideProgress();
        ToastManager.show(mActivity, "提交失败,请稍后重试.");
    }

    /**
     * Turns each edit view into one PostApprovalFormItem. Most branches read the field name and
     * type from the view's tag, parsed as a JSON GeneralFormFieldDTO, and wrap the text in a
     * PostApprovalFormTextValue JSON. Views that match no branch contribute nothing, and a null
     * editor gives an empty list.
     */
    private List<PostApprovalFormItem> getFormInput() {
        List<PostApprovalFormItem> flowCaseFormValues;
        if (mApprovalEditor == null) {
            flowCaseFormValues = new ArrayList<>();
            return flowCaseFormValues;
        }

        List<EditView> editList = mApprovalEditor.getEditViews();
        flowCaseFormValues = new ArrayList<>();
        PostApprovalFormItem value;
        int size = editList.size();
        for (int i = 0; i < size; i++) {
            EditView editBaseView = editList.get(i);
            if (editBaseView instanceof EditNumberInput) {
                EditNumberInput numberInput = (EditNumberInput) editBaseView;
                GeneralFormFieldDTO field = GsonHelper.fromJson(numberInput.getTag(), GeneralFormFieldDTO.class);
                value = new PostApprovalFormItem();
                value.setFieldName(field.getFieldName());
                PostApprovalFormTextValue textValue = new PostApprovalFormTextValue();
                textValue.setText(editBaseView.getString());
                value.setFieldValue(GsonHelper.toJson(textValue));
                value.setFieldType(field.getFieldType());

                flowCaseFormValues.add(value);

                continue;
            }
            if (editBaseView instanceof EditNewDateTimePicker) {
                EditNewDateTimePicker numberInput = (EditNewDateTimePicker) editBaseView;
                GeneralFormFieldDTO field = GsonHelper.fromJson(numberInput.getTag(), GeneralFormFieldDTO.class);
                value = new PostApprovalFormItem();
                value.setFieldName(field.getFieldName());
                PostApprovalFormTextValue textValue = new PostApprovalFormTextValue();
                textValue.setText(editBaseView.getString());
                value.setFieldValue(GsonHelper.toJson(textValue));

                value.setFieldType(field.getFieldType());
                flowCaseFormValues.add(value);
                continue;
            }
            if (editBaseView instanceof EditPickerInput) {
                EditPickerInput numberInput = (EditPickerInput) editBaseView;
                GeneralFormFieldDTO field = GsonHelper.fromJson(numberInput.getTag(), GeneralFormFieldDTO.class);
                value = new PostApprovalFormItem();
                value.setFieldName(field.getFieldName());
                PostApprovalFormTextValue textValue = new PostApprovalFormTextValue();
                textValue.setText(editBaseView.getString());
                value.setFieldValue(GsonHelper.toJson(textValue));

                value.setFieldType(field.getFieldType());

                flowCaseFormValues.add(value);
                continue;
            }
            if (editBaseView instanceof SubFormView) {
                SubFormView numberInput = (SubFormView) editBaseView;
                // A sub-form is added only when it has forms.
                if (numberInput.getForms() != null) {
                    GeneralFormFieldDTO field = GsonHelper.fromJson(numberInput.getTag(), GeneralFormFieldDTO.class);
                    value = new PostApprovalFormItem();
                    value.setFieldName(field.getFieldName());
                    PostApprovalFormSubformValue subFormValue = new PostApprovalFormSubformValue();
                    subFormValue.setForms(numberInput.getForms());
                    value.setFieldValue(GsonHelper.toJson(subFormValue));
                    value.setFieldType(field.getFieldType());

                    flowCaseFormValues.add(value);
                }
                continue;
            }

            if (editBaseView instanceof EditTextInput) {
                EditTextInput editTextInput = (EditTextInput) editBaseView;
                GeneralFormFieldDTO field = GsonHelper.fromJson(editTextInput.getTag(), GeneralFormFieldDTO.class);
                String fieldName = field.getFieldName();
                // Text inputs whose field has no name are skipped.
                if (fieldName != null) {
                    value = new PostApprovalFormItem();
                    value.setFieldName(fieldName);
                    PostApprovalFormTextValue textValue = new PostApprovalFormTextValue();
                    textValue.setText(editBaseView.getString());
                    value.setFieldValue(GsonHelper.toJson(textValue));

                    value.setFieldType(field.getFieldType());

                    flowCaseFormValues.add(value);
                }
                continue;
            }

            if (editBaseView instanceof EditTextMultiLineInput) {
                EditTextMultiLineInput editTextInput = (EditTextMultiLineInput) editBaseView;
                GeneralFormFieldDTO field = GsonHelper.fromJson(editTextInput.getTag(), GeneralFormFieldDTO.class);
                value = new PostApprovalFormItem();
                value.setFieldName(field.getFieldName());
                PostApprovalFormTextValue textValue = new PostApprovalFormTextValue();
                textValue.setText(editBaseView.getString());
                value.setFieldValue(GsonHelper.toJson(textValue));
                value.setFieldType(field.getFieldType());
                flowCaseFormValues.add(value);
                continue;
            }

            // The image value is built from mAttachments, not from the editor, so it holds only
            // what attachTransaction and the uploads recorded; entries are included only with
            // IMAGE content type and a matching target field name, and the field type is always
            // IMAGE.
            if (editBaseView instanceof EditAttachments) {
                String fieldName = ((EditAttachments) editBaseView).getTagName();
                PostApprovalFormImageValue imageValue = new PostApprovalFormImageValue();
                imageValue.setUris(new ArrayList<String>());
                for (ApprovalActivity.AttachmentInfo item : mAttachments) {
                    if (!TextUtils.isEmpty(item.contentType) && item.targetFieldName.equals(fieldName)) {
                        switch (FieldContentType.fromCode(item.contentType)) {
                            case IMAGE:
                                imageValue.getUris().add(item.file.getUri());
                                break;
                        }
                    }
                }

                value = new PostApprovalFormItem();
                value.setFieldName(fieldName);
                value.setFieldValue(GsonHelper.toJson(imageValue));
                value.setFieldType(GeneralFormFieldType.IMAGE.getCode());
                flowCaseFormValues.add(value);
                continue;
            }

            // The file value uses the editor's own UploadFileInfo list; files and urls are
            // parallel lists in the same order.
            if (editBaseView instanceof EditFile) {
                String fieldName = ((EditFile) editBaseView).getTagName();
                PostApprovalFormFileValue fileValue = new PostApprovalFormFileValue();
                fileValue.setFiles(new ArrayList<PostApprovalFormFileDTO>());
                fileValue.setUrls(new ArrayList<String>());
                List<UploadFileInfo> uploadFileInfoList = ((EditFile) editBaseView).getUploadFileInfoList();
                PostApprovalFormFileDTO item;
                for (UploadFileInfo uploadFileInfo : uploadFileInfoList) {
                    item = new PostApprovalFormFileDTO();
                    item.setFileName(uploadFileInfo.getFileName());
                    item.setUri(uploadFileInfo.getUri());
                    fileValue.getFiles().add(item);
                    fileValue.getUrls().add(uploadFileInfo.getUrl());
                }
                value = new PostApprovalFormItem();
                value.setFieldName(fieldName);
                value.setFieldValue(GsonHelper.toJson(fileValue));
                value.setFieldType(GeneralFormFieldType.FILE.getCode());
                flowCaseFormValues.add(value);
                continue;
            }

            if (editBaseView instanceof EditEnterpriseContact) {
                EditEnterpriseContact numberInput = (EditEnterpriseContact) editBaseView;
                GeneralFormFieldDTO field = GsonHelper.fromJson(numberInput.getTag(), GeneralFormFieldDTO.class);
                value = new PostApprovalFormItem();
                value.setFieldName(field.getFieldName());
                // The contact field sends the view's string as is, without the text wrapper.
                value.setFieldValue(editBaseView.getString());

                value.setFieldType(field.getFieldType());

                flowCaseFormValues.add(value);
            }

        }
        return flowCaseFormValues;
    }


    /**
     * Sends each contact's userId, whereas the chooser's blackList uses getId; the list is empty
     * when there are no contacts, though confirm blocks submitting in that case.
     */
    public List<Long> getReceiverId() {
        List<Long> receiverIds = new ArrayList<>();
        if (mContactList != null) {
            for (Contact contact : mContactList) {
                receiverIds.add(contact.getUserId());
            }
        }
        return receiverIds;
    }
}
