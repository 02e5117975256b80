/*
 * Renders one sub-form field of an approval form as a list of repeatable rows and converts the
 * rows to and from submitted values. getView builds the rows once, restoring each from the JSON in
 * mFormValues; mEditors and mRowViews stay parallel, with one editor and one row view per index.
 * Each editor keeps the position it was given at creation, so getString re-keys its values from
 * that position to the row's current index. commit must upload the pending pictures before
 * getForms is read, and the outcome arrives later as a single AttachmentUploadSuccessEvent.
 */
package com.taltevo.android.oa.approval.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.OnRequest;
import com.taltevo.android.editor.EditAttachments;
import com.taltevo.android.editor.EditEnterpriseContact;
import com.taltevo.android.editor.EditFile;
import com.taltevo.android.editor.EditNewDateTimePicker;
import com.taltevo.android.editor.EditPickerInput;
import com.taltevo.android.editor.EditTextInput;
import com.taltevo.android.editor.EditTextMultiLineInput;
import com.taltevo.android.editor.EditView;
import com.taltevo.android.oa.approval.ApprovalEditor;
import com.taltevo.android.oa.approval.event.AttachmentUploadSuccessEvent;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.volley.vendor.UploadRequest;
import com.taltevo.android.volley.vendor.UploadRestCallback;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.contentserver.UploadFileInfo;
import com.taltevo.rest.forum.AttachmentDTO;
import com.taltevo.rest.general_approval.GeneralFormDTO;
import com.taltevo.rest.general_approval.GeneralFormFieldDTO;
import com.taltevo.rest.general_approval.GeneralFormFieldType;
import com.taltevo.rest.general_approval.PostApprovalFormFileDTO;
import com.taltevo.rest.general_approval.PostApprovalFormFileValue;
import com.taltevo.rest.general_approval.PostApprovalFormImageValue;
import com.taltevo.rest.general_approval.PostApprovalFormItem;
import com.taltevo.rest.general_approval.PostApprovalFormTextValue;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A sub-form field: rows of the same fields, each row an ApprovalEditor of its own, which the user
 * adds and removes. Its value is a JSON list with one JSON map of field values per row, keyed
 * "fieldName.row". commit uploads the pictures of all rows and posts an
 * AttachmentUploadSuccessEvent when they are through.
 */
public class SubFormView extends EditView implements UploadRestCallback {

    private Activity mActivity;
    /**
     * JSON of this field's GeneralFormFieldDTO; the constructor takes the title from it.
     */
    private String mTag;
    private String mSourceType;
    private String mTitle;
    /**
     * JSON list of per-row JSON maps in the shape getString produces; it is read only on the first
     * getView.
     */
    private String mFormValues;
    private GeneralFormDTO mForm;
    private OnRequest mOnRequest;

    private View mView;
    private LinearLayout mLlRows;
    private List<ApprovalEditor> mEditors = new ArrayList<>();
    private List<View> mRowViews = new ArrayList<>();
    /**
     * Position handed to the editor of the next new row; it only grows, so the positions of
     * deleted rows are never reused.
     */
    private int mNextPosition;

    /**
     * Pictures being uploaded in the current commit, keyed by the request id that commit assigned.
     */
    private Map<Integer, AttachmentDTO> mUploading = new HashMap<>();
    /**
     * Set by the first failed upload, so the remaining completions of that commit are ignored.
     */
    private boolean mUploadFailed;

    public SubFormView(Activity activity, String tag, String sourceType, String tagName) {
        super(tagName);
        mActivity = activity;
        mTag = tag;
        mSourceType = sourceType;
        GeneralFormFieldDTO field = GsonHelper.fromJson(tag, GeneralFormFieldDTO.class);
        // A tag that does not parse leaves the title empty.
        mTitle = field == null ? "" : field.getFieldDisplayName();
    }

    public void setFormValues(String formValues) {
        mFormValues = formValues;
    }

    /**
     * Builds the rows from the values set before, or one empty row. Null when the sub-form has no
     * fields.
     */
    public View getView(GeneralFormDTO form, OnRequest onRequest) {
        // A sub-form without fields has nothing to repeat, so no view is built.
        if (form == null || form.getFormFields() == null || form.getFormFields().isEmpty()) {
            return null;
        }
        // Built only on the first call; later calls return the same view and ignore the form and
        // callback passed in.
        if (mView == null) {
            mForm = form;
            mOnRequest = onRequest;
            mView = LayoutInflater.from(mActivity).inflate(R.layout.view_sub_form, null);
            mLlRows = (LinearLayout) mView.findViewById(R.id.linear_sub_form_rows);
            TextView tvAdd = (TextView) mView.findViewById(R.id.tv_sub_form_add);
            tvAdd.setText("+ 添加" + mTitle);
            tvAdd.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    addRow(null);
                }
            });

            // Missing or empty values start the view with one blank row.
            List<String> rows = TextUtils.isEmpty(mFormValues) ? null : GsonHelper.<List<String>>fromJson(mFormValues, new TypeToken<List<String>>() {
            }.getType());
            if (rows == null || rows.isEmpty()) {
                addRow(null);
            } else {
                for (int i = 0; i < rows.size(); i++) {
                    Map<String, String> values = GsonHelper.fromJson(rows.get(i), new TypeToken<HashMap<String, String>>() {
                    }.getType());
                    // Row i was saved with keys ending in ".i" and is re-keyed to the position
                    // addRow is about to give it; on this first build mNextPosition equals i, so
                    // the third row, for example, keeps "amount.2".
                    addRow(rekey(values, i, mNextPosition));
                }
            }
        }
        return mView;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container) {
        // Returns the view built by the other getView; it is null before that call.
        return mView;
    }

    private void addRow(Map<String, String> values) {
        final View row = LayoutInflater.from(mActivity).inflate(R.layout.item_sub_form_row, mLlRows, false);
        LinearLayout fields = (LinearLayout) row.findViewById(R.id.linear_sub_form_row_fields);
        // Each row has its own editor, which holds this field's tag name and a position unique
        // within this view.
        final ApprovalEditor editor = new ApprovalEditor(mActivity, Gravity.RIGHT, mSourceType, null);
        editor.setParentTagName(tagName);
        editor.setPosition(mNextPosition++);
        editor.setFormValues(values);
        editor.inflateLayout(fields, mForm.getFormFields(), mOnRequest);
        row.findViewById(R.id.tv_sub_form_row_delete).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Looked up at click time, because earlier deletions shift the index of this row.
                int index = mRowViews.indexOf(row);
                // The last remaining row is never removed; updateRowTitles also hides its delete
                // button.
                if (index >= 0 && mRowViews.size() > 1) {
                    mRowViews.remove(index);
                    mEditors.remove(index);
                    mLlRows.removeView(row);
                    // Renumbers the titles so they stay 1..n after a removal.
                    updateRowTitles();
                }
            }
        });
        mEditors.add(editor);
        mRowViews.add(row);
        mLlRows.addView(row);
        updateRowTitles();
    }

    /**
     * Titles each row by its current place, so the second row reads mTitle + "(2)", and shows the
     * delete buttons only while there are two rows or more.
     */
    private void updateRowTitles() {
        for (int i = 0; i < mRowViews.size(); i++) {
            View row = mRowViews.get(i);
            ((TextView) row.findViewById(R.id.tv_sub_form_row_title)).setText(mTitle + "(" + (i + 1) + ")");
            row.findViewById(R.id.tv_sub_form_row_delete).setVisibility(mRowViews.size() > 1 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The values of a row keyed "name.from", keyed "name.to" instead.
     */
    private static Map<String, String> rekey(Map<String, String> values, int from, int to) {
        // Only keys ending in "." + from change: from 2 to 0 turns "amount.2" into "amount.0",
        // while "note" is copied unchanged. Null values give an empty map.
        Map<String, String> map = new HashMap<>();
        if (values != null) {
            String suffix = "." + from;
            for (Map.Entry<String, String> entry : values.entrySet()) {
                String key = entry.getKey();
                map.put(key.endsWith(suffix) ? key.substring(0, key.length() - suffix.length()) + "." + to : key, entry.getValue());
            }
        }
        return map;
    }

    public String getTag() {
        return mTag;
    }

    /**
     * Starts the uploads of the pictures that no row has sent yet. True when any started; the
     * AttachmentUploadSuccessEvent then follows.
     */
    public boolean commit() {
        // Resets the state of any earlier commit so that its ids and its failure do not carry into
        // this one.
        mUploading.clear();
        mUploadFailed = false;
        List<UploadRequest> requests = new ArrayList<>();
        for (ApprovalEditor editor : mEditors) {
            for (EditAttachments attachments : editor.getEditAttachmentses()) {
                List<AttachmentDTO> list = attachments.getAttachments();
                if (list == null) {
                    continue;
                }
                for (AttachmentDTO item : list) {
                    // A picture that already has a content URL is not uploaded again.
                    if (TextUtils.isEmpty(item.getContentUrl())) {
                        UploadRequest request = new UploadRequest(mActivity, item.getContentUri(), this);
                        request.setNeedCompress(true);
                        // Ids run 0, 1, 2 and so on within this commit, so each id maps to exactly
                        // one picture in mUploading.
                        request.setId(requests.size());
                        mUploading.put(request.getId(), item);
                        requests.add(request);
                    }
                }
            }
        }
        // Every request is registered in mUploading before any is sent, so the map empties only
        // when the last of them has completed.
        for (UploadRequest request : requests) {
            request.call();
        }
        // False means there was nothing to upload and no event will be posted.
        return !requests.isEmpty();
    }

    @Override
    public void onUploadComplete(UploadRequest request, UploadRestResponse response) {
        // Removing by id makes each completion count only once; an id that is not found belongs to
        // a commit that was reset or failed.
        AttachmentDTO item = mUploading.remove(request.getId());
        if (item == null || mUploadFailed) {
            return;
        }
        // Writes the server's uri and url into the AttachmentDTO held in the row's list, so
        // getForms sends the uri and a later commit skips this picture.
        item.setContentUri(response.getResponse().getUri());
        item.setContentUrl(response.getResponse().getUrl());
        // The last pending upload of a commit posts the success event, once.
        if (mUploading.isEmpty()) {
            EventBus.getDefault().post(new AttachmentUploadSuccessEvent(true));
        }
    }

    @Override
    public void onUploadFailed(UploadRequest request, String errorDescription) {
        // Only the first failure reports. Clearing mUploading makes the other uploads of this
        // commit be ignored when they complete.
        if (!mUploadFailed) {
            mUploadFailed = true;
            mUploading.clear();
            EventBus.getDefault().post(new AttachmentUploadSuccessEvent(false));
        }
    }

    /**
     * The fields of each row as they are sent, or null without rows.
     */
    public List<List<PostApprovalFormItem>> getForms() {
        // Null only before getView has built any rows.
        if (mEditors.isEmpty()) {
            return null;
        }
        List<List<PostApprovalFormItem>> forms = new ArrayList<>();
        for (ApprovalEditor editor : mEditors) {
            List<PostApprovalFormItem> items = new ArrayList<>();
            for (EditView editView : editor.getEditViews()) {
                // Editors that yield no item, such as unknown editor types or unreadable tags, are
                // left out of the row.
                PostApprovalFormItem item = toFormItem(editView);
                if (item != null) {
                    items.add(item);
                }
            }
            forms.add(items);
        }
        return forms;
    }

    private static PostApprovalFormItem toFormItem(EditView editView) {
        PostApprovalFormItem item = new PostApprovalFormItem();
        // Pictures are sent under the editor's tag name as an image value that lists each
        // attachment's content uri.
        if (editView instanceof EditAttachments) {
            PostApprovalFormImageValue imageValue = new PostApprovalFormImageValue();
            imageValue.setUris(new ArrayList<String>());
            List<AttachmentDTO> attachments = ((EditAttachments) editView).getAttachments();
            if (attachments != null) {
                for (AttachmentDTO attachment : attachments) {
                    imageValue.getUris().add(attachment.getContentUri());
                }
            }
            item.setFieldName(editView.getTagName());
            item.setFieldType(GeneralFormFieldType.IMAGE.getCode());
            item.setFieldValue(GsonHelper.toJson(imageValue));
            return item;
        }
        // Files are sent with their names and uris in files and their urls in a parallel list, in
        // the same order.
        if (editView instanceof EditFile) {
            PostApprovalFormFileValue fileValue = new PostApprovalFormFileValue();
            fileValue.setFiles(new ArrayList<PostApprovalFormFileDTO>());
            fileValue.setUrls(new ArrayList<String>());
            for (UploadFileInfo info : ((EditFile) editView).getUploadFileInfoList()) {
                PostApprovalFormFileDTO file = new PostApprovalFormFileDTO();
                file.setFileName(info.getFileName());
                file.setUri(info.getUri());
                fileValue.getFiles().add(file);
                fileValue.getUrls().add(info.getUrl());
            }
            item.setFieldName(editView.getTagName());
            item.setFieldType(GeneralFormFieldType.FILE.getCode());
            item.setFieldValue(GsonHelper.toJson(fileValue));
            return item;
        }

        // The text-like editors carry their field's JSON in a tag, and that JSON gives the field
        // name and type that are sent.
        String tag;
        if (editView instanceof EditTextInput) {
            tag = ((EditTextInput) editView).getTag();
        } else if (editView instanceof EditTextMultiLineInput) {
            tag = ((EditTextMultiLineInput) editView).getTag();
        } else if (editView instanceof EditNewDateTimePicker) {
            tag = ((EditNewDateTimePicker) editView).getTag();
        } else if (editView instanceof EditPickerInput) {
            tag = ((EditPickerInput) editView).getTag();
        } else if (editView instanceof EditEnterpriseContact) {
            tag = ((EditEnterpriseContact) editView).getTag();
        } else {
            return null;
        }
        GeneralFormFieldDTO field = GsonHelper.fromJson(tag, GeneralFormFieldDTO.class);
        if (field == null || field.getFieldName() == null) {
            return null;
        }
        item.setFieldName(field.getFieldName());
        item.setFieldType(field.getFieldType());
        // A contact field sends its string unchanged; the other fields wrap their string in a JSON
        // text value.
        if (editView instanceof EditEnterpriseContact) {
            item.setFieldValue(editView.getString());
        } else {
            PostApprovalFormTextValue textValue = new PostApprovalFormTextValue();
            textValue.setText(editView.getString());
            item.setFieldValue(GsonHelper.toJson(textValue));
        }
        return item;
    }

    /**
     * One JSON map per row, keyed "fieldName.row" by the row's place now.
     */
    @Override
    public String getString() {
        // Rows are re-keyed from their editor's position to their index. After deleting the middle
        // of three rows, for example, the rows at positions 0 and 2 come out keyed ".0" and ".1",
        // which matches how getView restores them.
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < mEditors.size(); i++) {
            ApprovalEditor editor = mEditors.get(i);
            rows.add(GsonHelper.toJson(rekey(editor.getFormValues(), editor.getPosition(), i)));
        }
        return GsonHelper.toJson(rows);
    }

    @Override
    public boolean checkValid() {
        // Stops at the first invalid row.
        for (ApprovalEditor editor : mEditors) {
            if (!editor.checkValid()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean isEmpty() {
        // Empty only when every row is empty; this is also true before any row exists.
        for (ApprovalEditor editor : mEditors) {
            if (!editor.isEmpty()) {
                return false;
            }
        }
        return true;
    }
}
