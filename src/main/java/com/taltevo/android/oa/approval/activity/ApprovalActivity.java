/*
 * Starts by fetching the form template for the approval id; the template's fields fill mFieldTypes
 * and are laid out by ApprovalEditor, while Progress shows the loading, empty and retry states.
 * Submitting has three parts that can finish in any order: attachments without a URL upload one at
 * a time from the head of mPendingUploads, each committed sub-form counts once in mSubFormCount
 * and answers with an AttachmentUploadSuccessEvent, and the form is posted only when the queue is
 * empty and the count is zero. Pickers started by the fields get their results through onRequest
 * and onActivityResult.
 */
package com.taltevo.android.oa.approval.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.base.OnRequest;
import com.taltevo.android.editor.EditAttachments;
import com.taltevo.android.editor.EditFile;
import com.taltevo.android.editor.EditTitledInput;
import com.taltevo.android.editor.EditView;
import com.taltevo.android.nirvana.base.Progress;
import com.taltevo.android.oa.approval.ApprovalEditor;
import com.taltevo.android.oa.approval.event.AttachmentUploadSuccessEvent;
import com.taltevo.android.oa.approval.fragment.ApprovalListFragment;
import com.taltevo.android.oa.approval.rest.GetTemplateByApprovalIdRequest;
import com.taltevo.android.oa.approval.rest.PostApprovalFormRequest;
import com.taltevo.android.oa.approval.view.SubFormView;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.UploadRequest;
import com.taltevo.android.volley.vendor.UploadRestCallback;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.android.volley.vendor.tools.ToastManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.contentserver.UploadFileInfo;
import com.taltevo.rest.forum.AttachmentDTO;
import com.taltevo.rest.general_approval.GeneralFormFieldDTO;
import com.taltevo.rest.general_approval.GeneralFormFieldType;
import com.taltevo.rest.general_approval.GetTemplateByApprovalIdCommand;
import com.taltevo.rest.general_approval.GetTemplateByApprovalIdResponse;
import com.taltevo.rest.general_approval.GetTemplateByApprovalIdRestResponse;
import com.taltevo.rest.general_approval.PostApprovalFormCommand;
import com.taltevo.rest.general_approval.PostApprovalFormFileDTO;
import com.taltevo.rest.general_approval.PostApprovalFormFileValue;
import com.taltevo.rest.general_approval.PostApprovalFormImageValue;
import com.taltevo.rest.general_approval.PostApprovalFormItem;
import com.taltevo.rest.general_approval.PostApprovalFormSubformValue;
import com.taltevo.rest.general_approval.PostApprovalFormTextValue;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fills in and submits an approval form: the approval named by "approvalId" (or "sourceId"), whose
 * form the server gives; opened without one it offers the approvals the user can ask for. Picked
 * images are uploaded one after the other, sub-forms upload their attachments on their own and
 * report back here; the form is sent when all are done, and a failed upload ends the submission
 * with a message.
 */
public class ApprovalActivity extends BaseFragmentActivity implements OnRequest, Progress.Callback, RestCallback, UploadRestCallback {

    /**
     * Request ids that onRestComplete and onRestError use to tell the template fetch from the
     * submission.
     */
    private static final int REQUEST_GET_TEMPLATE = 1;
    private static final int REQUEST_POST_FORM = 2;

    /**
     * One uploaded attachment of the form: the field it belongs to, its content type, the file and
     * its URL.
     */
    public static class AttachmentInfo {
        /**
         * Taken from the attachment's metadata; getFormInput matches it against each field's tag
         * name.
         */
        public String targetFieldName;
        public String contentType;
        /**
         * Only the uri of this file is set, and that uri is what the image value sends.
         */
        public PostApprovalFormFileDTO file = new PostApprovalFormFileDTO();
        public String url;
    }

    /**
     * Always positive once onCreate has passed the check; a zero or missing id closes the
     * activity.
     */
    private Long mApprovalId;
    private ApprovalEditor mApprovalEditor;
    private LinearLayout mLlApprovalContainer;
    private Progress mProgress;
    /**
     * Maps each field name to its field type from the template; the map supplies the type of each
     * posted item unless the item's kind fixes its own type.
     */
    private final Map<String, String> mFieldTypes = new HashMap<>();
    /**
     * Uploaded attachments of all fields in the order they were added: attachments that already
     * had a URL come first, then the uploads as they finish.
     */
    private final List<AttachmentInfo> mAttachments = new ArrayList<>();
    /**
     * Attachments still to upload; the head is the one in flight, and it is removed only when its
     * upload completes.
     */
    private final List<AttachmentDTO> mPendingUploads = new ArrayList<>();
    /**
     * Sub-forms that committed and have not yet reported back; each event lowers the count by one.
     */
    private int mSubFormCount;
    /**
     * The listener from the last onRequest; it receives the next activity result once and is then
     * dropped.
     */
    private OnRequestListener mOnRequestListener;

    public static void actionActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, ApprovalActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without extras, an empty bundle is read, which yields no id.
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        mApprovalId = getApprovalId(extras);
        if (mApprovalId == null) {
            // Without an id, the list of approvals opens instead and this activity closes at once,
            // before any layout is set.
            ApprovalListFragment.newInstance(this, extras);
            finish();
            return;
        }
        setContentView(R.layout.activity_approval);
        mLlApprovalContainer = (LinearLayout) findViewById(R.id.linear_approval_container);
        mProgress = new Progress(this, this);
        mProgress.attach((FrameLayout) findViewById(R.id.container), findViewById(R.id.content_container));
        findViewById(R.id.tv_approval_submit).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                confirm();
            }
        });
        // the punch-exception field reads the punch that the route names from the extras
        mApprovalEditor = new ApprovalEditor(this, Gravity.RIGHT, extras.getString("sourceType"), extras);
        getTemplate();
    }

    /**
     * A route types its keys: "approvalId" is a long where the route says so and the text of the
     * link where it does not.
     */
    private static Long getApprovalId(Bundle extras) {
        Object id = extras.get("approvalId");
        if (id == null) {
            id = extras.get("sourceId");
        }
        // A Long is used as it is, and anything else is read through its text: "42" gives 42,
        // while a missing id, 0 or a negative value all end as null.
        long approvalId = id instanceof Long ? (Long) id : id == null ? 0 : Long.parseLong(String.valueOf(id));
        return approvalId > 0 ? approvalId : null;
    }

    private void getTemplate() {
        mProgress.loading();
        GetTemplateByApprovalIdCommand cmd = new GetTemplateByApprovalIdCommand();
        cmd.setApprovalId(mApprovalId);
        GetTemplateByApprovalIdRequest request = new GetTemplateByApprovalIdRequest(this, cmd);
        request.setId(REQUEST_GET_TEMPLATE);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void postApprovalForm() {
        PostApprovalFormCommand cmd = new PostApprovalFormCommand();
        cmd.setApprovalId(mApprovalId);
        cmd.setValues(getFormInput());
        PostApprovalFormRequest request = new PostApprovalFormRequest(this, cmd);
        request.setId(REQUEST_POST_FORM);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void confirm() {
        // An invalid form starts nothing: no progress, no uploads and no request.
        if (mApprovalEditor.checkValid()) {
            showProgress("提交中");
            // Counting restarts on every submission; a sub-form whose commit() returns false is
            // not waited for.
            mSubFormCount = 0;
            for (SubFormView item : mApprovalEditor.getSubFormViews()) {
                if (item.commit()) {
                    mSubFormCount++;
                }
            }
            // Both lists are rebuilt from the editors each time, so a retry starts from the
            // current attachments.
            mAttachments.clear();
            mPendingUploads.clear();
            for (EditAttachments editAttachments : mApprovalEditor.getEditAttachmentses()) {
                List<AttachmentDTO> list = editAttachments.getAttachments();
                for (AttachmentDTO item : list == null ? new ArrayList<AttachmentDTO>() : list) {
                    // An attachment without a content URL has not been uploaded yet; an attachment
                    // that has a URL goes straight into mAttachments.
                    if (TextUtils.isEmpty(item.getContentUrl())) {
                        mPendingUploads.add(item);
                    } else {
                        addAttachment(item, item.getContentUri(), item.getContentUrl());
                    }
                }
            }
            // Uploads go first; if there are none and no sub-form is pending, the form is posted
            // at once, and otherwise the last sub-form event posts it.
            if (!mPendingUploads.isEmpty()) {
                uploadNext();
            } else if (mSubFormCount == 0) {
                postApprovalForm();
            }
        }
    }

    private void uploadNext() {
        // Uploads the head of the queue with compression; the caller must make sure the queue is
        // not empty.
        UploadRequest request = new UploadRequest(this, mPendingUploads.get(0).getContentUri(), this);
        request.setNeedCompress(true);
        request.call();
    }

    private void addAttachment(AttachmentDTO item, String uri, String url) {
        AttachmentInfo attachment = new AttachmentInfo();
        attachment.targetFieldName = item.getMetadata();
        attachment.contentType = item.getContentType();
        attachment.file.setUri(uri);
        attachment.url = url;
        mAttachments.add(attachment);
    }

    @Override
    public void onUploadComplete(UploadRequest request, UploadRestResponse response) {
        // The finished upload is always the head, because only one upload is in flight at a time;
        // its returned uri and url are recorded against the same field.
        addAttachment(mPendingUploads.remove(0), response.getResponse().getUri(), response.getResponse().getUrl());
        if (!mPendingUploads.isEmpty()) {
            uploadNext();
        } else if (mSubFormCount == 0) {
            postApprovalForm();
        }
    }

    @Override
    public void onUploadFailed(UploadRequest request, String httpResponse) {
        // The queue is left as it is; the next confirm() clears it and builds it again.
        hideProgress();
        ToastManager.show(this, "提交失败,请稍后重试.");
    }

    /**
     * Each field by its kind: a typed or picked text as a text value, images and files by where
     * they were uploaded, a sub-form by its rows, and a composite field (a leave, a trip, a punch
     * exception, a contact) as the JSON it gives.
     */
    private List<PostApprovalFormItem> getFormInput() {
        List<PostApprovalFormItem> values = new ArrayList<>();
        for (EditView editView : mApprovalEditor.getEditViews()) {
            PostApprovalFormItem value = new PostApprovalFormItem();
            String fieldName = editView.getTagName();
            value.setFieldName(fieldName);
            value.setFieldType(mFieldTypes.get(fieldName));
            // For example, an image field "photos" with two recorded attachments is sent as IMAGE,
            // with a JSON object holding both uris in the order of mAttachments.
            if (editView instanceof EditAttachments) {
                PostApprovalFormImageValue imageValue = new PostApprovalFormImageValue();
                imageValue.setUris(new ArrayList<String>());
                for (AttachmentInfo item : mAttachments) {
                    if (fieldName.equals(item.targetFieldName)) {
                        imageValue.getUris().add(item.file.getUri());
                    }
                }
                // The type is set from the view's kind, which overrides the template's type.
                value.setFieldType(GeneralFormFieldType.IMAGE.getCode());
                value.setFieldValue(GsonHelper.toJson(imageValue));
            } else if (editView instanceof EditFile) {
                PostApprovalFormFileValue fileValue = new PostApprovalFormFileValue();
                fileValue.setFiles(new ArrayList<PostApprovalFormFileDTO>());
                fileValue.setUrls(new ArrayList<String>());
                // Files come from the EditFile itself, which holds its own upload results, and not
                // from mAttachments.
                for (UploadFileInfo info : ((EditFile) editView).getUploadFileInfoList()) {
                    PostApprovalFormFileDTO file = new PostApprovalFormFileDTO();
                    file.setFileName(info.getFileName());
                    file.setUri(info.getUri());
                    fileValue.getFiles().add(file);
                    fileValue.getUrls().add(info.getUrl());
                }
                value.setFieldType(GeneralFormFieldType.FILE.getCode());
                value.setFieldValue(GsonHelper.toJson(fileValue));
            } else if (editView instanceof SubFormView) {
                PostApprovalFormSubformValue subFormValue = new PostApprovalFormSubformValue();
                // A sub-form keeps the template's type for this field.
                subFormValue.setForms(((SubFormView) editView).getForms());
                value.setFieldValue(GsonHelper.toJson(subFormValue));
            } else if (editView instanceof EditTitledInput) {
                PostApprovalFormTextValue textValue = new PostApprovalFormTextValue();
                textValue.setText(editView.getString());
                value.setFieldValue(GsonHelper.toJson(textValue));
            } else {
                // Any other view sends its string as the raw field value, with no JSON wrapper.
                value.setFieldValue(editView.getString());
            }
            values.add(value);
        }
        return values;
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        request.setRestCallback(null);
        if (request.getId() == REQUEST_GET_TEMPLATE) {
            GetTemplateByApprovalIdResponse template = ((GetTemplateByApprovalIdRestResponse) response).getResponse();
            if (template == null || template.getFormFields() == null || template.getFormFields().isEmpty()) {
                mProgress.loadingSuccessButEmpty();
                return true;
            }
            // The template's name becomes the title only when no title was given.
            if (TextUtils.isEmpty(mActionBarTitle)) {
                setTitle(template.getApprovalName());
            }
            for (GeneralFormFieldDTO field : template.getFormFields()) {
                // Filled before inflateLayout, so the types are known before any field can be
                // submitted.
                mFieldTypes.put(field.getFieldName(), field.getFieldType());
            }
            mApprovalEditor.inflateLayout(mLlApprovalContainer, template.getFormFields(), this);
            mProgress.loadingSuccess();
        } else {
            hideProgress();
            ToastManager.show(this, "提交成功");
            finish();
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        request.setRestCallback(null);
        if (request.getId() == REQUEST_GET_TEMPLATE) {
            mProgress.error(R.drawable.uikit_blankpage_no_wifi_icon, "网络连接异常", "重试");
        } else {
            hideProgress();
            // A failed submission only hides the progress and shows a toast, so the filled form
            // stays for another try.
            ToastManager.show(this, "提交失败");
        }
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // A request that quits is handled as an error with code 0 and no description.
        if (state == RestRequestBase.RestState.QUIT) {
            onRestError(request, 0, null);
        }
    }

    @Override
    public void todoAfterEmpty() {
    }

    @Override
    public void todoAfterError() {
        getTemplate();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        getTemplate();
    }

    @Override
    public void onRequest(OnRequestListener onRequestListener, Intent intent, int requestCode) {
        // Only one listener is held, so a later request replaces an earlier one that is still
        // waiting.
        mOnRequestListener = onRequestListener;
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When a listener is held, the result goes to it alone and the base class does not see it.
        if (mOnRequestListener != null) {
            mOnRequestListener.onActivityResult(requestCode, resultCode, data);
            mOnRequestListener = null;
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttachmentUploadSuccess(AttachmentUploadSuccessEvent event) {
        if (event == null || isFinishing()) {
            return;
        }
        // A failed sub-form upload hides the progress and shows a message; the count stays as it
        // is, so the form is not posted.
        if (!event.isSuccess) {
            hideProgress();
            ToastManager.show(this, "提交失败,请稍后重试.");
        } else if (--mSubFormCount == 0 && mPendingUploads.isEmpty()) {
            postApprovalForm();
        }
    }
}
