/*
 * Builds the input widgets of an approval form from a list of GeneralFormFieldDTO descriptions,
 * then serves as the single place to read, check and restore their values. inflateLayout walks the
 * fields in order and creates one EditView per field type. It configures that widget from the
 * field's JSON extra, prefills it, adds its view to the parent unless the field is hidden, and
 * records it in editViews. The typed getters, checkValid, isEmpty, getFormValues and the
 * title-size methods all work over that shared editViews list. Stored values come in through
 * setFormValues, which must be called before inflateLayout to have any effect. Their keys carry a
 * "." plus position suffix when the editor serves one row of a subform.
 */
package com.taltevo.android.oa.approval;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.OnRequest;
import com.taltevo.android.editor.EditAskForLeave;
import com.taltevo.android.editor.EditAttachments;
import com.taltevo.android.editor.EditAttendanceApproval;
import com.taltevo.android.editor.EditEnterpriseContact;
import com.taltevo.android.editor.EditFile;
import com.taltevo.android.editor.EditGapLine;
import com.taltevo.android.editor.EditNewDateTimePicker;
import com.taltevo.android.editor.EditNumberInput;
import com.taltevo.android.editor.EditPickerInput;
import com.taltevo.android.editor.EditPunchException;
import com.taltevo.android.editor.EditTextInput;
import com.taltevo.android.editor.EditTextMultiLineInput;
import com.taltevo.android.editor.EditVerticalDivider;
import com.taltevo.android.editor.EditView;
import com.taltevo.android.oa.approval.view.SubFormView;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.contentserver.UploadFileInfo;
import com.taltevo.rest.forum.AttachmentDTO;
import com.taltevo.rest.general_approval.GeneralFormContactDTO;
import com.taltevo.rest.general_approval.GeneralFormDTO;
import com.taltevo.rest.general_approval.GeneralFormDataVisibleType;
import com.taltevo.rest.general_approval.GeneralFormDateDTO;
import com.taltevo.rest.general_approval.GeneralFormDateType;
import com.taltevo.rest.general_approval.GeneralFormDropBoxDTO;
import com.taltevo.rest.general_approval.GeneralFormFieldDTO;
import com.taltevo.rest.general_approval.GeneralFormFieldType;
import com.taltevo.rest.general_approval.GeneralFormFileDTO;
import com.taltevo.rest.general_approval.GeneralFormFileValue;
import com.taltevo.rest.general_approval.GeneralFormFileValueDTO;
import com.taltevo.rest.general_approval.GeneralFormImageDTO;
import com.taltevo.rest.general_approval.GeneralFormImageValue;
import com.taltevo.rest.general_approval.GeneralFormNumDTO;
import com.taltevo.rest.general_approval.GeneralFormSubFormValue;
import com.taltevo.rest.general_approval.GeneralFormSubFormValueDTO;
import com.taltevo.rest.general_approval.GeneralFormSubformDTO;
import com.taltevo.rest.general_approval.GeneralFormTextDTO;
import com.taltevo.rest.techpark.punch.PunchType;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;

/**
 * One instance holds the widgets of one form or one subform row. Nothing in this class clears
 * editViews, so a second inflateLayout call appends more widgets to the same list instead of
 * replacing the first set.
 */
public class ApprovalEditor {

    /**
     * The activity is used for the LayoutInflater and for resources in addGapLine. It is also
     * passed to several widget constructors, and its toString() is handed to each EditNumberInput.
     */
    private Activity mActivity;
    /**
     * The Gravity.LEFT initializer never survives construction, because the constructor always
     * overwrites it. It is applied to the EditText of single-line, integer and number inputs and
     * passed to multi-line inputs.
     */
    private int mInputTextGravity = Gravity.LEFT;
    private LayoutInflater mInflater;
    /**
     * Only used when building SubFormView widgets, which receive it unchanged.
     */
    private String mSourceType;
    /**
     * Handed to EditNumberInput.addToPool when each number field is created. A number field built
     * before setParentTagName has been called is pooled under null.
     */
    private String mParentTagName;

    /**
     * Widgets in the order their fields were processed, hidden ones included. Only fields whose
     * widget was fully built are added, so a field whose setup threw inside a try block is missing
     * from this list.
     */
    private List<EditView> editViews = new ArrayList<>();

    /** 表单的值 */
    private Map<String, String> mFormValues;

    /**
     * Read only by the ABNORMAL_PUNCH case, which expects the punch_* values as strings. If it is
     * null when such a field is built, the resulting exception is caught in that case and the
     * field is skipped.
     */
    private Bundle mBundle;
    //计数，用来判断是第几个子表单，没有用于其他通用表单
    private int mPosition = -1;

    /**
     * Stores the collaborators and creates the inflater once, so all widgets built by this editor
     * share one LayoutInflater. No views are created here; inflateLayout does that.
     */
    public ApprovalEditor(Activity activity, int inputTextGravity, String sourceType, Bundle bundle) {
        mActivity = activity;
        mInflater = LayoutInflater.from(mActivity);
        mInputTextGravity = inputTextGravity;
        mSourceType = sourceType;
        mBundle = bundle;
    }

    /**
     * Must be called before inflateLayout for the tag to reach number inputs, because it is read
     * only at the moment each EditNumberInput is created and pooled.
     */
    public void setParentTagName(String parentTagName){
        mParentTagName = parentTagName;
    }


    /**
     * Also pushes the new position into every number input that already exists. Number inputs
     * created afterwards pick it up in inflateLayout. Other widget types are not told about it,
     * but the value also changes the keys used for prefill lookups and getFormValues.
     */
    public void setPosition(int position) {
        mPosition = position;
        List<EditNumberInput> numberInputs = getEditNumberInputs();
        for (EditNumberInput input:numberInputs) {
            input.setPosition(mPosition);
        }
    }

    /**
     * Returns -1 until setPosition is called, which getFormValues and the prefill lookups treat as
     * a form that is not a subform row.
     */
    public int getPosition() {
        return mPosition;
    }

    /**
     * Returns true when there is nothing to do (null parent or empty list) or when the last field
     * processed was handled. Returns false on an unknown type code, an unsupported type, or a
     * compound widget whose getView returned null. In those cases the fields already built stay
     * added to the parent and to editViews. onRequest is attached to the simple inputs and passed
     * to subforms; the contact, leave, attendance and punch widgets do not receive it.
     */
    public boolean inflateLayout(ViewGroup parentViewGroup, List<GeneralFormFieldDTO> generalFormFieldDTOList, OnRequest onRequest) {
        // A missing parent is reported as success with nothing built, so callers cannot tell it
        // apart from an empty form.
        if (parentViewGroup == null) {
            return true;
        }

        if (CollectionUtils.isEmpty(generalFormFieldDTOList)) {
            return true;
        }

        // Tracks the outcome of the last field processed. It is set to true at the end of each
        // loop pass and only ends up false through the empty-type break below.
        boolean bool = false;
        int size = generalFormFieldDTOList.size();
        for (int i = 0; i < size; i++) {
            GeneralFormFieldDTO generalFormFieldDTO = generalFormFieldDTOList.get(i);
            String fieldType = generalFormFieldDTO.getFieldType();
            // An empty type code stops processing of the remaining fields, and the method then
            // returns false. Widgets already created for earlier fields are kept.
            if (TextUtils.isEmpty(fieldType)) {
                bool = false;
                break;
            }

            // An unrecognised type code returns false at once. This stops the loop partway, the
            // same way the default branch of the switch does.
            GeneralFormFieldType type = GeneralFormFieldType.fromCode(fieldType);
            if (null == type) {
                return false;
            }

            boolean required = false;
            // Computed before the switch for every field type. The subform and contact-style cases
            // do not use it, and those widgets take their required rules from their own JSON.
            required = ApprovalUtils.isRequired(generalFormFieldDTO.getRequiredFlag());

            switch (type) {
                // Single-line and integer fields share one EditTextInput. They differ only in the
                // input type that updateEditInputType sets afterwards.
                case SINGLE_LINE_TEXT:
                case INTEGER_TEXT: {
                    GeneralFormDataVisibleType visibleType = GeneralFormDataVisibleType.fromCode(generalFormFieldDTO.getVisibleType());
                    // The divider is decided before the new widget is added to editViews, so
                    // addLineDivider looks at the previously built widget, not this one.
                    addLineDivider(parentViewGroup, visibleType);

                    String hint = generalFormFieldDTO.getFieldDesc();
                    String content = ApprovalUtils.getDynamicFieldContent(generalFormFieldDTO);
                    // i is the field's index in the list, and the whole DTO serialized to JSON is
                    // given to the widget alongside the name, display name, hint and initial
                    // content.
                    EditTextInput input = new EditTextInput(i, GsonHelper.toJson(generalFormFieldDTO), generalFormFieldDTO.getFieldName(), generalFormFieldDTO.getFieldDisplayName(), hint, content, required);
                    input.setOnEditViewRequest(onRequest);
                    View view = input.getView(mInflater, parentViewGroup);

                    // A blank space instead of an empty string keeps required and optional titles
                    // the same width, so the labels stay aligned.
                    TextView tvImportant = view.findViewById(R.id.tv_is_important);
                    tvImportant.setText(required ? "*" : " ");
                    TextView tvTitle = view.findViewById(R.id.tv_title);
                    // Limits the title to ten ems and ends it with an ellipsis, so long display
                    // names cannot push the input aside.
                    tvTitle.setMaxEms(10);
                    tvTitle.setEllipsize(TextUtils.TruncateAt.END);

                    // A hidden field is never added to the layout and is marked not required, so
                    // it cannot fail checkValid. It is still put into editViews, so getFormValues
                    // still reports its value.
                    if (visibleType != GeneralFormDataVisibleType.HIDDEN) {
                        parentViewGroup.addView(view);
                    } else {
                        input.setRequire(false);
                        input.setVisibility(false);
                    }
                    editViews.add(input);
                    input.getEditText().setGravity(mInputTextGravity);

                    // A read-only field loses focus in both touch and non-touch mode, so no
                    // keyboard opens. Its input type is left untouched, which is why
                    // updateEditInputType runs only in the editable branch.
                    if (visibleType == GeneralFormDataVisibleType.READONLY) {
                        input.getEditText().setFocusable(false);
                        input.getEditText().setFocusableInTouchMode(false);
                    } else {
                        updateEditInputType(input.getEditText(), type);
                    }

                    // Looks this field up again by its own name in the same list. A non-blank
                    // fieldValue found there replaces the content passed to the constructor.
                    GeneralFormFieldDTO dynamicGeneralFormFieldDTO = ApprovalUtils.getGeneralFormItemByFieldName(generalFormFieldDTOList, generalFormFieldDTO.getFieldName());
                    if (null != dynamicGeneralFormFieldDTO && !Utils.isNullString(dynamicGeneralFormFieldDTO.getFieldValue())) {
                        input.setText(dynamicGeneralFormFieldDTO.getFieldValue());
                    }

                    // Bad extra JSON is caught so one malformed field does not abort the whole
                    // form. In that case the widget keeps its default limit and stays in
                    // editViews.
                    try {
                        GeneralFormTextDTO extra = GsonHelper.fromJson(generalFormFieldDTO.getFieldExtra(), GeneralFormTextDTO.class);

                        // An explicit limitWord from the extra always wins. Only visible fields
                        // without one get the fallback limit, so hidden fields stay unlimited.
                        if (null != extra && null != extra.getLimitWord()) {
                            input.setTextNumLimit(extra.getLimitWord());
                        } else if (visibleType != GeneralFormDataVisibleType.HIDDEN) {
                            //如果限制为null，且不是隐藏是才设置默认值24
                            input.setTextNumLimit(24);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    input.getEditText().setEllipsize(TextUtils.TruncateAt.END);

                    // Stored values are applied last, so they override both the constructor
                    // content and the server fieldValue. For example, field "amount" in row 2 is
                    // looked up as "amount.2", while outside a subform (position -1) it is looked
                    // up as "amount". A null or empty stored value leaves the earlier text in
                    // place.
                    if (null != mFormValues) {
                        String key = generalFormFieldDTO.getFieldName();
                        if(mPosition < 0){
                            key = generalFormFieldDTO.getFieldName();
                        }else {
                            key = generalFormFieldDTO.getFieldName()+"."+mPosition;
                        }
                        String value = mFormValues.get(key);
                        if (!TextUtils.isEmpty(value)) {
                            input.getEditText().setText(value);
                        }
                    }



                }
                break;
                // Number fields follow the single-line flow. They also carry the activity's
                // toString(), the subform position and a pool registration under the parent tag
                // name, and they get no updateEditInputType call.
                case NUMBER_TEXT: {
                    GeneralFormDataVisibleType visibleType = GeneralFormDataVisibleType.fromCode(generalFormFieldDTO.getVisibleType());
                    addLineDivider(parentViewGroup, visibleType);
                    String hint = generalFormFieldDTO.getFieldDesc();
                    String content = ApprovalUtils.getDynamicFieldContent(generalFormFieldDTO);
                    EditNumberInput input = new EditNumberInput(i, GsonHelper.toJson(generalFormFieldDTO), generalFormFieldDTO.getFieldName(), generalFormFieldDTO.getFieldDisplayName(), hint, content, required,mActivity.toString());
                    // -1 means the editor is not a subform row. In that case the widget keeps its
                    // own default position, and setPosition can still update it later.
                    if(mPosition!=-1){
                        input.setPosition(mPosition);
                    }
                    // Uses whatever mParentTagName holds right now, so setParentTagName has to
                    // come first.
                    input.addToPool(mParentTagName);
                    input.setOnEditViewRequest(onRequest);
                    View view = input.getView(mInflater, parentViewGroup);


                    TextView tvImportant = view.findViewById(R.id.tv_is_important);
                    tvImportant.setText(required ? "*" : " ");
                    TextView tvTitle = view.findViewById(R.id.tv_title);
                    tvTitle.setMaxEms(10);
                    tvTitle.setEllipsize(TextUtils.TruncateAt.END);


                    if (visibleType != GeneralFormDataVisibleType.HIDDEN) {
                        parentViewGroup.addView(view);
                    } else {
                        input.setRequire(false);
                        input.setVisibility(false);
                    }

                    editViews.add(input);
                    input.getEditText().setGravity(mInputTextGravity);

                    // Read-only number fields lose focus. Editable ones keep whatever input type
                    // EditNumberInput sets up itself.
                    if (visibleType == GeneralFormDataVisibleType.READONLY) {
                        input.getEditText().setFocusable(false);
                        input.getEditText().setFocusableInTouchMode(false);
                    }

                    GeneralFormFieldDTO dynamicGeneralFormFieldDTO = ApprovalUtils.getGeneralFormItemByFieldName(generalFormFieldDTOList, generalFormFieldDTO.getFieldName());
                    if (null != dynamicGeneralFormFieldDTO && !Utils.isNullString(dynamicGeneralFormFieldDTO.getFieldValue())) {
                        input.setText(dynamicGeneralFormFieldDTO.getFieldValue());
                    }

                    try {
                        // The extra's default value is applied before the stored form value, so a
                        // value restored from mFormValues replaces it. limitLength is applied only
                        // when present, and number fields get no fallback limit.
                        GeneralFormNumDTO extra = GsonHelper.fromJson(generalFormFieldDTO.getFieldExtra(), GeneralFormNumDTO.class);

                        if (null != extra) {
                            input.setDefaultValue(extra.getDefaultValue());
                            if (null != extra.getLimitLength()) {
                                input.setTextNumLimit(extra.getLimitLength());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    input.getEditText().setEllipsize(TextUtils.TruncateAt.END);

                    if (null != mFormValues) {
                        String key = generalFormFieldDTO.getFieldName();
                        if(mPosition < 0){
                            key = generalFormFieldDTO.getFieldName();
                        }else {
                            key = generalFormFieldDTO.getFieldName()+"."+mPosition;
                        }
                        String value = mFormValues.get(key);
                        if (!TextUtils.isEmpty(value)) {
                            input.getEditText().setText(value);
                        }
                    }
                }
                break;
                // The multi-line widget takes fewer constructor arguments. Its required flag, tag,
                // title and text are set through setters after creation, and hidden fields again
                // have required switched off.
                case MULTI_LINE_TEXT: {
                    GeneralFormDataVisibleType visibleType = GeneralFormDataVisibleType.fromCode(generalFormFieldDTO.getVisibleType());
                    addLineDivider(parentViewGroup, visibleType);

                    String hint = generalFormFieldDTO.getFieldDesc();
                    String content = ApprovalUtils.getDynamicFieldContent(generalFormFieldDTO);
                    EditTextMultiLineInput input = new EditTextMultiLineInput(mActivity, i, generalFormFieldDTO.getFieldName(), hint);
                    input.setRequire(required);
                    input.setOnEditViewRequest(onRequest);
                    View view = input.getView(mInflater, parentViewGroup);


                    TextView tvImportant = view.findViewById(R.id.tv_is_important);
                    tvImportant.setText(required ? "*" : " ");
                    TextView tvTitle = view.findViewById(R.id.tv_title);
                    tvTitle.setMaxEms(10);
                    tvTitle.setEllipsize(TextUtils.TruncateAt.END);
                    // tv_content is only ellipsized here; the text itself is set through the
                    // widget setters below.
                    TextView editText = view.findViewById(R.id.tv_content);
                    editText.setEllipsize(TextUtils.TruncateAt.END);

                    if (visibleType != GeneralFormDataVisibleType.HIDDEN) {
                        parentViewGroup.addView(view);
                    } else {
                        input.setRequire(false);
                        input.setVisibility(false);
                    }

                    // Added before the tag, title and text are set. This makes no difference to
                    // lookups, since editViews only holds references.
                    editViews.add(input);
                    input.setInputTextGravity(mInputTextGravity);
                    input.setTag(GsonHelper.toJson(generalFormFieldDTO));
                    input.setTitle(generalFormFieldDTO.getFieldDisplayName());
                    // Text is set up to three times in increasing priority: the dynamic content,
                    // then the server fieldValue, then the stored form value. The last non-empty
                    // one is what the user sees.
                    input.setText(content);
                    // Editability is set explicitly both ways, so only READONLY turns editing off.
                    if (visibleType == GeneralFormDataVisibleType.READONLY) {
                        input.setEditable(false);
                    } else {
                        input.setEditable(true);
                    }

                    GeneralFormFieldDTO dynamicGeneralFormFieldDTO = ApprovalUtils.getGeneralFormItemByFieldName(generalFormFieldDTOList, generalFormFieldDTO.getFieldName());
                    if (null != dynamicGeneralFormFieldDTO && !Utils.isNullString(dynamicGeneralFormFieldDTO.getFieldValue())) {
                        input.setText(dynamicGeneralFormFieldDTO.getFieldValue());
                    }

                    try {
                        // Unlike single-line text, a missing limitWord leaves the multi-line
                        // widget without any limit.
                        GeneralFormTextDTO extra = GsonHelper.fromJson(generalFormFieldDTO.getFieldExtra(), GeneralFormTextDTO.class);

                        if (null != extra) {
                            if (null != extra.getLimitWord()) {
                                input.setTextNumLimit(extra.getLimitWord());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (null != mFormValues) {
                        String key = generalFormFieldDTO.getFieldName();
                        if(mPosition < 0){
                            key = generalFormFieldDTO.getFieldName();
                        }else {
                            key = generalFormFieldDTO.getFieldName()+"."+mPosition;
                        }
                        String value = mFormValues.get(key);
                        if (!TextUtils.isEmpty(value)) {
                            input.setText(value);
                        }
                    }

                }
                break;
                // Image fields reuse EditAttachments with audio turned off. Limits come from the
                // extra, and existing images come from either the stored form value or the server
                // fieldValue.
                case IMAGE: {
                    GeneralFormDataVisibleType visibleType = GeneralFormDataVisibleType.fromCode(generalFormFieldDTO.getVisibleType());
                    addLineDivider(parentViewGroup, visibleType);

                    // The first argument is the fixed tag "attachments" and the field name goes
                    // second. The true and required flags are passed to the constructor before any
                    // visibility handling.
                    EditAttachments input = new EditAttachments("attachments", generalFormFieldDTO.getFieldName(), true, required);
                    input.setAudioEnable(false);
                    input.setOnEditViewRequest(onRequest);
                    View view = input.getView(mInflater, parentViewGroup);


                    TextView tvImportant = view.findViewById(R.id.tv_is_important);
                    tvImportant.setText(required ? "*" : " ");

                    if (visibleType != GeneralFormDataVisibleType.HIDDEN) {
                        parentViewGroup.addView(view);
                    } else {
                        input.setRequire(false);
                        input.setVisibility(false);
                    }

                    input.setTitle(generalFormFieldDTO.getFieldDisplayName());
                    // The field name is stored as metadata in addition to being the widget's name,
                    // and the hint comes from the field description.
                    input.setMetaData(generalFormFieldDTO.getFieldName());
                    input.setHint(generalFormFieldDTO.getFieldDesc());
                    editViews.add(input);

                    try {
                        GeneralFormImageDTO extra = GsonHelper.fromJson(generalFormFieldDTO.getFieldExtra(), GeneralFormImageDTO.class);

                        if (null != extra) {
                            if (null != extra.getLimitPerSize()) {
                                // The per-file size limit arrives as a number object and is
                                // narrowed to int with intValue() before being handed to the
                                // widget.
                                input.setFileSizeLimit(extra.getLimitPerSize().intValue());
                            }

                            if (null != extra.getLimitCount()) {
                                input.setAttachmentNumLimit(extra.getLimitCount());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // When mFormValues is set, only it is consulted, even if it has no entry for
                    // this key. The server fieldValue is read only when no form values were
                    // supplied at all.
                    if (null != mFormValues) {
                        String key = generalFormFieldDTO.getFieldName();
                        if(mPosition < 0){
                            key = generalFormFieldDTO.getFieldName();
                        }else {
                            key = generalFormFieldDTO.getFieldName()+"."+mPosition;
                        }
                        String value = mFormValues.get(key);
                        if (!TextUtils.isEmpty(value)) {
                            // Stored image values are a JSON array of AttachmentDTO, the same
                            // shape that getFormValues is expected to return for this widget and
                            // that parseSubFormValues builds.
                            List<AttachmentDTO> list = GsonHelper.newGson().fromJson(value, new TypeToken<ArrayList<AttachmentDTO>>() {
                            }.getType());
                            input.setAttachmentList(list);
                        }
                    } else if (null != generalFormFieldDTO && !Utils.isNullString(generalFormFieldDTO.getFieldValue())) {
                        // The server value holds parallel url and uri lists that are zipped by
                        // index into AttachmentDTOs.
                        GeneralFormImageValue generalFormImageValue = GsonHelper.fromJson(generalFormFieldDTO.getFieldValue(), GeneralFormImageValue.class);

                        if (null != generalFormImageValue) {
                            List<String> urls = generalFormImageValue.getUrls();
                            List<String> uris = generalFormImageValue.getUris();

                            // Pairing happens only when both lists exist and have equal sizes. For
                            // example, 3 urls and 3 uris give 3 attachments, while 3 urls and 2
                            // uris give none and the widget keeps its empty state.
                            if (null != urls && null != uris && urls.size() == uris.size() ) {
                                int urlSize = urls.size();
                                List<AttachmentDTO> attachmentDTOS = new ArrayList<>();
                                for (int j = 0; j < urlSize; j++) {
                                    String url = urls.get(j);
                                    String uri = uris.get(j);
                                    AttachmentDTO attachmentDTO = new AttachmentDTO();
                                    attachmentDTO.setContentUrl(url);
                                    attachmentDTO.setContentUri(uri);
                                    attachmentDTOS.add(attachmentDTO);
                                }

                                input.setAttachmentList(attachmentDTOS);
                            }
                        }
                    }


                }
                break;
                // File fields use EditFile and mirror the image flow: limits come from the extra,
                // and prefill comes from stored values or from the server's file list.
                case FILE: {
                    GeneralFormDataVisibleType visibleType = GeneralFormDataVisibleType.fromCode(generalFormFieldDTO.getVisibleType());
                    addLineDivider(parentViewGroup, visibleType);

                    EditFile input = new EditFile("category_file", generalFormFieldDTO.getFieldName(), true, required);
                    input.setOnEditViewRequest(onRequest);
                    View view = input.getView(mInflater, parentViewGroup);


                    TextView tvImportant = view.findViewById(R.id.tv_is_important);
                    tvImportant.setText(required ? "*" : " ");

                    if (visibleType != GeneralFormDataVisibleType.HIDDEN) {
                        parentViewGroup.addView(view);
                    } else {
                        input.setRequire(false);
                        input.setVisibility(false);
                    }

                    input.setTitle(generalFormFieldDTO.getFieldDisplayName());
                    input.setMetaData(generalFormFieldDTO.getFieldName());
                    input.setHint(generalFormFieldDTO.getFieldDesc());
                    editViews.add(input);

                    try {
                        GeneralFormFileDTO extra = GsonHelper.fromJson(generalFormFieldDTO.getFieldExtra(), GeneralFormFileDTO.class);

                        if (null != extra) {
                            if (null != extra.getLimitCount()) {
                                input.setFileNumLimit(extra.getLimitCount());
                            }

                            if (null != extra.getLimitPerSize()) {
                                input.setFileSizeLimit(extra.getLimitPerSize().intValue());
                            }

                            // A null or whitespace-only extension string is turned into null
                            // rather than passed through. An extension filter is applied only when
                            // the extra actually names extensions.
                            if (null != extra.getFileExtension() && !Utils.isNullString(extra.getFileExtension().trim())) {
                                input.setSupportFileExtensions(extra.getFileExtension());
                            } else {
                                input.setSupportFileExtensions(null);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (null != mFormValues) {
                        String key = generalFormFieldDTO.getFieldName();
                        if(mPosition < 0){
                            key = generalFormFieldDTO.getFieldName();
                        }else {
                            key = generalFormFieldDTO.getFieldName()+"."+mPosition;
                        }
                        String value = mFormValues.get(key);
                        if (!TextUtils.isEmpty(value)) {
                            // Stored file values are a JSON array of UploadFileInfo, the same
                            // shape parseSubFormValues produces for file fields.
                            List<UploadFileInfo> list = GsonHelper.newGson().fromJson(value, new TypeToken<ArrayList<UploadFileInfo>>() {
                            }.getType());
                            input.setUploadFileInfoList(list);
                        }
                    } else if (null != generalFormFieldDTO && !Utils.isNullString(generalFormFieldDTO.getFieldValue())) {
                        // Each server file entry is copied into an UploadFileInfo: name, uri and
                        // url. Unlike images, there is no size check, so every entry in the list
                        // is converted.
                        GeneralFormFileValue generalFormFileValue = GsonHelper.fromJson(generalFormFieldDTO.getFieldValue(), GeneralFormFileValue.class);

                        if (null != generalFormFileValue) {
                            List<GeneralFormFileValueDTO> files = generalFormFileValue.getFiles();

                            if (null != files) {
                                int urlSize = files.size();
                                List<UploadFileInfo> uploadFileInfos = new ArrayList<>();
                                for (int j = 0; j < urlSize; j++) {
                                    GeneralFormFileValueDTO file = files.get(j);
                                    UploadFileInfo uploadFileInfo = new UploadFileInfo();
                                    uploadFileInfo.setFileName(file.getFileName());
                                    uploadFileInfo.setUri(file.getUri());
                                    uploadFileInfo.setUrl(file.getUrl());
                                    uploadFileInfos.add(uploadFileInfo);
                                }

                                input.setUploadFileInfoList(uploadFileInfos);
                            }
                        }
                    }

                }
                break;
                // Date fields use EditNewDateTimePicker. The extra's type code picks date, time or
                // date-time mode, and the picker keeps its own default when the extra has no type.
                case DATE: {
                    GeneralFormDataVisibleType visibleType = GeneralFormDataVisibleType.fromCode(generalFormFieldDTO.getVisibleType());
                    addLineDivider(parentViewGroup, visibleType);


                    String hint = generalFormFieldDTO.getFieldDesc();
                    String content = ApprovalUtils.getDynamicFieldContent(generalFormFieldDTO);

                    // Same argument order as the text inputs: index, field JSON, name, display
                    // name, hint, content and required flag.
                    EditNewDateTimePicker input = new EditNewDateTimePicker(i, GsonHelper.toJson(generalFormFieldDTO), generalFormFieldDTO.getFieldName(), generalFormFieldDTO.getFieldDisplayName(), hint, content, required);
                    input.setOnEditViewRequest(onRequest);
                    View view = input.getView(mInflater, parentViewGroup);


                    TextView tvImportant = view.findViewById(R.id.tv_is_important);
                    tvImportant.setText(required ? "*" : " ");
                    TextView tvTitle = view.findViewById(R.id.tv_title);
                    tvTitle.setMaxEms(10);
                    tvTitle.setEllipsize(TextUtils.TruncateAt.END);

                    if (visibleType != GeneralFormDataVisibleType.HIDDEN) {
                        parentViewGroup.addView(view);
                    } else {
                        input.setRequire(false);
                        input.setVisibility(false);
                    }

                    editViews.add(input);

                    GeneralFormFieldDTO dynamicGeneralFormFieldDTO = ApprovalUtils.getGeneralFormItemByFieldName(generalFormFieldDTOList, generalFormFieldDTO.getFieldName());
                    if (null != dynamicGeneralFormFieldDTO && !Utils.isNullString(dynamicGeneralFormFieldDTO.getFieldValue())) {
                        input.setText(dynamicGeneralFormFieldDTO.getFieldValue());
                    }

                    try {
                        GeneralFormDateDTO generalFormDateDTO = GsonHelper.fromJson(generalFormFieldDTO.getFieldExtra(), GeneralFormDateDTO.class);
                        if (null != generalFormDateDTO && null != generalFormDateDTO.getType()) {
                            // Maps the form's date type onto the picker's own enum. DATETIME and
                            // any other recognised code both become DATE_TIME.
                            GeneralFormDateType dateType = GeneralFormDateType.fromCode(generalFormDateDTO.getType());
                            EditNewDateTimePicker.TimeType timeType;
                            switch (dateType) {
                                case DATE: {
                                    timeType = EditNewDateTimePicker.TimeType.DATE;
                                }
                                break;
                                case TIME: {
                                    timeType = EditNewDateTimePicker.TimeType.TIME;
                                }
                                break;
                                case DATETIME: {
                                    timeType = EditNewDateTimePicker.TimeType.DATE_TIME;
                                }
                                break;
                                default: {
                                    timeType = EditNewDateTimePicker.TimeType.DATE_TIME;
                                }
                                break;
                            }
                            input.setTimeType(timeType);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Ellipsizes the content view so a long date-time string fits on one line.
                    input.getContentView().setEllipsize(TextUtils.TruncateAt.END);

                    if (null != mFormValues) {
                        String key = generalFormFieldDTO.getFieldName();
                        if(mPosition < 0){
                            key = generalFormFieldDTO.getFieldName();
                        }else {
                            key = generalFormFieldDTO.getFieldName()+"."+mPosition;
                        }
                        String value = mFormValues.get(key);
                        if (!TextUtils.isEmpty(value)) {
                            // The stored value is written straight into the content view's text,
                            // not through input.setText as the server value is above.
                            input.getContentView().setText(value);
                        }
                    }

                }
                break;
                // Drop-box fields use EditPickerInput. The options come from the extra's
                // selectValue list, and the prefill follows the usual order of server value, then
                // stored value.
                case DROP_BOX: {
                    GeneralFormDataVisibleType visibleType = GeneralFormDataVisibleType.fromCode(generalFormFieldDTO.getVisibleType());
                    addLineDivider(parentViewGroup, visibleType);

                    String hint = generalFormFieldDTO.getFieldDesc();
                    String content = ApprovalUtils.getDynamicFieldContent(generalFormFieldDTO);

                    EditPickerInput input = new EditPickerInput(mActivity, i, GsonHelper.toJson(generalFormFieldDTO), generalFormFieldDTO.getFieldName(), generalFormFieldDTO.getFieldDisplayName(), hint, content, required);
                    input.setOnEditViewRequest(onRequest);
                    View view = input.getView(mInflater, parentViewGroup);


                    TextView tvImportant = view.findViewById(R.id.tv_is_important);
                    tvImportant.setText(required ? "*" : " ");
                    TextView tvTitle = view.findViewById(R.id.tv_title);
                    tvTitle.setMaxEms(10);
                    tvTitle.setEllipsize(TextUtils.TruncateAt.END);

                    if (visibleType != GeneralFormDataVisibleType.HIDDEN) {
                        parentViewGroup.addView(view);
                    } else {
                        input.setRequire(false);
                        input.setVisibility(false);
                    }

                    editViews.add(input);

                    GeneralFormFieldDTO dynamicGeneralFormFieldDTO = ApprovalUtils.getGeneralFormItemByFieldName(generalFormFieldDTOList, generalFormFieldDTO.getFieldName());
                    if (null != dynamicGeneralFormFieldDTO && !Utils.isNullString(dynamicGeneralFormFieldDTO.getFieldValue())) {
                        input.setText(dynamicGeneralFormFieldDTO.getFieldValue());
                    }

                    try {
                        GeneralFormDropBoxDTO extra = GsonHelper.fromJson(generalFormFieldDTO.getFieldExtra(), GeneralFormDropBoxDTO.class);
                        if (null != extra) {
                            // Options are set only when the extra parses. If parsing fails, the
                            // picker keeps its default options and the exception is only printed.
                            input.setDataList(extra.getSelectValue());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    input.getContentView().setEllipsize(TextUtils.TruncateAt.END);

                    if (null != mFormValues) {
                        String key = generalFormFieldDTO.getFieldName();
                        if(mPosition < 0){
                            key = generalFormFieldDTO.getFieldName();
                        }else {
                            key = generalFormFieldDTO.getFieldName()+"."+mPosition;
                        }
                        String value = mFormValues.get(key);
                        if (!TextUtils.isEmpty(value)) {
                            input.setText(value);
                        }
                    }
                }
                break;
                // Subfields get neither a divider nor a required flag. Their field definitions
                // live in the extra and are rendered by SubFormView itself.
                case SUBFORM: {
                    GeneralFormDataVisibleType visibleType = GeneralFormDataVisibleType.fromCode(generalFormFieldDTO.getVisibleType());

                    String hint = generalFormFieldDTO.getFieldDesc();
                    String content = ApprovalUtils.getDynamicFieldContent(generalFormFieldDTO);

                    // SubFormView receives the field JSON, the source type and the field name. It
                    // is built before any layout work, so values can be handed to it first.
                    SubFormView input = new SubFormView(mActivity, GsonHelper.toJson(generalFormFieldDTO), mSourceType, generalFormFieldDTO.getFieldName());
                    if (null != mFormValues) {
                        String key = generalFormFieldDTO.getFieldName();
                        if(mPosition < 0){
                            key = generalFormFieldDTO.getFieldName();
                        }else {
                            key = generalFormFieldDTO.getFieldName()+"."+mPosition;
                        }
                        String value = mFormValues.get(key);
                        // Stored subform values are passed through as the raw string held under
                        // this key, with no conversion.
                        if (!TextUtils.isEmpty(value)) {
                            //当为时当前子表单时
                            input.setFormValues(value);
                        }
                    } else if (null != generalFormFieldDTO && !Utils.isNullString(generalFormFieldDTO.getFieldValue())) {
                        // Server values must first be reshaped into the per-row map format that
                        // SubFormView accepts. parseSubFormValues does that reshaping.
                        String subFormValues = parseSubFormValues(generalFormFieldDTO.getFieldValue());
                        input.setFormValues(subFormValues);
                    }


                    try {
                        GeneralFormSubformDTO generalFormSubformDTO;
                        // The extra carries the subform's own field list. That list is wrapped in
                        // a fresh GeneralFormDTO because getView takes a whole form.
                        generalFormSubformDTO = GsonHelper.fromJson(generalFormFieldDTO.getFieldExtra(), GeneralFormSubformDTO.class);
                        GeneralFormDTO generalFormDTO = new GeneralFormDTO();
                        generalFormDTO.setFormFields(generalFormSubformDTO.getFormFields());
                        // A null view ends the whole inflateLayout with false, leaving the rest of
                        // the list unprocessed. An exception, such as an extra that cannot be
                        // read, is only printed and the subform is skipped.
                        View view = input.getView(generalFormDTO, onRequest);
                        if (null == view) {
                            bool = false;
                            return false;
                        }

                        if (visibleType != GeneralFormDataVisibleType.HIDDEN) {
                            parentViewGroup.addView(view);
                        } else {
                            // Hidden subforms are never attached but are still registered, so
                            // their values remain readable.
                            input.setVisibility(false);
                        }

                        editViews.add(input);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;
                // Contact blocks are preceded by a gap line instead of a divider, and the gap line
                // is added even when the block is hidden.
                case CONTACT: {
                    GeneralFormDataVisibleType visibleType = GeneralFormDataVisibleType.fromCode(generalFormFieldDTO.getVisibleType());
                    addGapLine(parentViewGroup);
                    String hint = generalFormFieldDTO.getFieldDesc();
                    String extra = generalFormFieldDTO.getFieldExtra();

                    try {
                        // Parsed inside the try, so malformed contact JSON skips the whole block,
                        // which is then neither shown nor added to editViews.
                        GeneralFormContactDTO enterpriseContactExtra = GsonHelper.fromJson(generalFormFieldDTO.getFieldExtra(), GeneralFormContactDTO.class);

                        EditEnterpriseContact input = new EditEnterpriseContact(mActivity, i, GsonHelper.toJson(generalFormFieldDTO), generalFormFieldDTO.getFieldName(), generalFormFieldDTO.getFieldDisplayName(), enterpriseContactExtra);
                        View view = input.getView(mInflater, parentViewGroup);
                        if(view == null){
                            bool = false;
                            return false;
                        }

                        // Each of the four labels in the contact layout is limited to ten ems,
                        // matching the title width used by the simpler inputs.
                        TextView tvEnterprise = view.findViewById(R.id.tv_enterprise_lable);
                        tvEnterprise.setMaxEms(10);
                        TextView tvBuilding = view.findViewById(R.id.tv_building_lable);
                        tvBuilding.setMaxEms(10);
                        TextView tvContact = view.findViewById(R.id.tv_contact_lable);
                        tvContact.setMaxEms(10);
                        TextView tvPhonenumber = view.findViewById(R.id.tv_phonenumber_lable);
                        tvPhonenumber.setMaxEms(10);

                        if (visibleType != GeneralFormDataVisibleType.HIDDEN) {
                            parentViewGroup.addView(view);
                        } else {
                            input.setVisibility(false);
                        }

                        editViews.add(input);

                        // Stored contact values use the same name or "name.position" keys as the
                        // other fields.
                        if (null != mFormValues) {
                            String key = generalFormFieldDTO.getFieldName();
                            if(mPosition < 0){
                                key = generalFormFieldDTO.getFieldName();
                            }else {
                                key = generalFormFieldDTO.getFieldName()+"."+mPosition;
                            }
                            String value = mFormValues.get(key);
                            if (!TextUtils.isEmpty(value)) {
                                input.setText(value);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;
                // Leave requests get a gap line and an EditAskForLeave built from the field JSON
                // and name. A null view aborts inflateLayout, and any exception skips only this
                // field.
                case ASK_FOR_LEAVE: {
                    GeneralFormDataVisibleType visibleType = GeneralFormDataVisibleType.fromCode(generalFormFieldDTO.getVisibleType());
                    addGapLine(parentViewGroup);

                    try {
                        EditAskForLeave input = new EditAskForLeave(mActivity, GsonHelper.toJson(generalFormFieldDTO), generalFormFieldDTO.getFieldName());
                        View view = input.getView(mInflater, parentViewGroup);
                        if(view == null){
                            bool = false;
                            return false;
                        }

                        if (visibleType != GeneralFormDataVisibleType.HIDDEN) {
                            parentViewGroup.addView(view);
                        } else {
                            input.setVisibility(false);
                        }

                        editViews.add(input);
                        if (null != mFormValues) {
                            String key = generalFormFieldDTO.getFieldName();
                            if(mPosition < 0){
                                key = generalFormFieldDTO.getFieldName();
                            }else {
                                key = generalFormFieldDTO.getFieldName()+"."+mPosition;
                            }
                            String value = mFormValues.get(key);
                            if (!TextUtils.isEmpty(value)) {
                                input.setText(value);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;
                // Business trip, overtime and going out share EditAttendanceApproval and the same
                // flow. The three cases differ only in the integer passed as the third constructor
                // argument and in the field they read.
                case BUSINESS_TRIP: {
                    GeneralFormDataVisibleType visibleType = GeneralFormDataVisibleType.fromCode(generalFormFieldDTO.getVisibleType());
                    addGapLine(parentViewGroup);

                    try {
                        EditAttendanceApproval input = new EditAttendanceApproval(GsonHelper.toJson(generalFormFieldDTO), generalFormFieldDTO.getFieldName(), 2, required);
                        View view = input.getView(mInflater, parentViewGroup);
                        if(view == null){
                            bool = false;
                            return false;
                        }

                        if (visibleType != GeneralFormDataVisibleType.HIDDEN) {
                            parentViewGroup.addView(view);
                        } else {
                            input.setVisibility(false);
                        }

                        editViews.add(input);
                        if (null != mFormValues) {
                            String key = generalFormFieldDTO.getFieldName();
                            if(mPosition < 0){
                                key = generalFormFieldDTO.getFieldName();
                            }else {
                                key = generalFormFieldDTO.getFieldName()+"."+mPosition;
                            }
                            String value = mFormValues.get(key);
                            if (!TextUtils.isEmpty(value)) {
                                input.setText(value);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;
                // Same flow as BUSINESS_TRIP, with 1 as the attendance constructor argument.
                case OVERTIME: {
                    GeneralFormDataVisibleType visibleType = GeneralFormDataVisibleType.fromCode(generalFormFieldDTO.getVisibleType());
                    addGapLine(parentViewGroup);

                    try {
                        EditAttendanceApproval input = new EditAttendanceApproval(GsonHelper.toJson(generalFormFieldDTO), generalFormFieldDTO.getFieldName(), 1, required);
                        View view = input.getView(mInflater, parentViewGroup);
                        if(view == null){
                            bool = false;
                            return false;
                        }

                        if (visibleType != GeneralFormDataVisibleType.HIDDEN) {
                            parentViewGroup.addView(view);
                        } else {
                            input.setVisibility(false);
                        }

                        editViews.add(input);
                        if (null != mFormValues) {
                            String key = generalFormFieldDTO.getFieldName();
                            if(mPosition < 0){
                                key = generalFormFieldDTO.getFieldName();
                            }else {
                                key = generalFormFieldDTO.getFieldName()+"."+mPosition;
                            }
                            String value = mFormValues.get(key);
                            if (!TextUtils.isEmpty(value)) {
                                input.setText(value);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;
                // Same flow as BUSINESS_TRIP, with 3 as the attendance constructor argument.
                case GO_OUT: {
                    GeneralFormDataVisibleType visibleType = GeneralFormDataVisibleType.fromCode(generalFormFieldDTO.getVisibleType());
                    addGapLine(parentViewGroup);

                    try {
                        EditAttendanceApproval input = new EditAttendanceApproval(GsonHelper.toJson(generalFormFieldDTO), generalFormFieldDTO.getFieldName(), 3, required);
                        View view = input.getView(mInflater, parentViewGroup);
                        if(view == null){
                            bool = false;
                            return false;
                        }

                        if (visibleType != GeneralFormDataVisibleType.HIDDEN) {
                            parentViewGroup.addView(view);
                        } else {
                            input.setVisibility(false);
                        }

                        editViews.add(input);
                        if (null != mFormValues) {
                            String key = generalFormFieldDTO.getFieldName();
                            if(mPosition < 0){
                                key = generalFormFieldDTO.getFieldName();
                            }else {
                                key = generalFormFieldDTO.getFieldName()+"."+mPosition;
                            }
                            String value = mFormValues.get(key);
                            if (!TextUtils.isEmpty(value)) {
                                input.setText(value);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;
                // Abnormal-punch fields take their context from mBundle rather than from the field
                // extra. All four values are set before getView, so the widget has them when its
                // view is built.
                case ABNORMAL_PUNCH: {
                    GeneralFormDataVisibleType visibleType = GeneralFormDataVisibleType.fromCode(generalFormFieldDTO.getVisibleType());
                    addGapLine(parentViewGroup);

                    try {
                        EditPunchException input = new EditPunchException(GsonHelper.toJson(generalFormFieldDTO), generalFormFieldDTO.getFieldName());
                        // A missing or blank bundle value becomes 0. A value that is not a number
                        // throws, and the catch below then skips the whole punch field.
                        String exceptionDate = mBundle.getString("punch_exception_date");
                        input.setExceptionDate(Utils.isNullString(exceptionDate) ? 0 : Long.valueOf(exceptionDate));

                        String punchRuleTime = mBundle.getString("punch_rule_time");
                        input.setPunchRuleTime(Utils.isNullString(punchRuleTime) ? 0 : Long.valueOf(punchRuleTime));

                        String punchType = mBundle.getString("punch_type");
                        // The punch type string is parsed as a byte, for example "1" becomes 1,
                        // and then mapped through PunchType.fromCode. A value outside the byte
                        // range throws and skips the field like a bad number does.
                        input.setPunchType(PunchType.fromCode(Utils.isNullString(punchType) ? 0 : Byte.valueOf(punchType)));

                        String punchIntervalNo = mBundle.getString("punch_interval_no");
                        input.setPunchIntervalNo(Utils.isNullString(punchIntervalNo) ? 0 : Integer.valueOf(punchIntervalNo));

                        View view = input.getView(mInflater, parentViewGroup);
                        if(view == null){
                            bool = false;
                            return false;
                        }

                        if (visibleType != GeneralFormDataVisibleType.HIDDEN) {
                            parentViewGroup.addView(view);
                        } else {
                            input.setVisibility(false);
                        }

                        editViews.add(input);
                        if (null != mFormValues) {
                            String key = generalFormFieldDTO.getFieldName();
                            if(mPosition < 0){
                                key = generalFormFieldDTO.getFieldName();
                            }else {
                                key = generalFormFieldDTO.getFieldName()+"."+mPosition;
                            }
                            String value = mFormValues.get(key);
                            if (!TextUtils.isEmpty(value)) {
                                input.setText(value);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;
                // Field types without a case, including any added to the enum later, end the
                // method with false.
                default:
                    return false;

            }
            // Reached only after a case's break, so each handled field leaves bool true, including
            // ones whose setup failed inside a try.
            bool = true;
        }

        return bool;
    }

    /**
     * Converts a server subform value into the string SubFormView.setFormValues accepts: a JSON
     * array with one JSON-encoded map per row. For example, two rows with field "amount" become
     * the strings {"amount.0":"5"} and {"amount.1":"7"} in one array. Image and file values are
     * reshaped into the same list formats that inflateLayout reads back from stored values.
     */
    private String parseSubFormValues(String fieldValue) {
        List<String> mapList = new ArrayList<>();
        if (!TextUtils.isEmpty(fieldValue)) {
            GeneralFormSubFormValue subFormValue = GsonHelper.fromJson(fieldValue, GeneralFormSubFormValue.class);
            if (null != subFormValue) {
                List<GeneralFormSubFormValueDTO> subForms = subFormValue.getSubForms();
                if (null != subForms && subForms.size() > 0) {
                    // k is the row index and becomes the key suffix, so each row's keys match what
                    // an editor at that position would look up.
                    int k =0;
                    for (GeneralFormSubFormValueDTO subFormValueDTO : subForms) {

                        Map<String, String> map = new HashMap<String, String>();
                        List<GeneralFormFieldDTO> formFields = subFormValueDTO.getFormFields();
                        if (null != formFields && formFields.size() > 0) {
                            int formFieldSize = formFields.size();
                            for (int j = 0; j < formFieldSize; j++) {
                                GeneralFormFieldDTO generalFormFieldDTO = formFields.get(j);
                                String value = generalFormFieldDTO.getFieldValue();
                                // Field types that cannot be resolved keep their raw fieldValue,
                                // as do all types other than image and file.
                                GeneralFormFieldType fieldType = GeneralFormFieldType.fromCode(generalFormFieldDTO.getFieldType());
                                if (null != fieldType) {
                                    switch (fieldType) {
                                        case IMAGE: {
                                            GeneralFormImageValue generalFormImageValue = GsonHelper.fromJson(value, GeneralFormImageValue.class);
                                            List<AttachmentDTO> attachmentDTOS = new ArrayList<>();
                                            // A value that parses to null, or url and uri lists of
                                            // different sizes, still produces an entry: the
                                            // serialized empty attachment list.
                                            if (null != generalFormImageValue) {
                                                List<String> urls = generalFormImageValue.getUrls();
                                                List<String> uris = generalFormImageValue.getUris();

                                                if (null != urls && null != uris && urls.size() == uris.size() ) {
                                                    int urlSize = urls.size();
                                                    for (int l = 0; l < urlSize; l++) {
                                                        String url = urls.get(l);
                                                        String uri = uris.get(l);
                                                        AttachmentDTO attachmentDTO = new AttachmentDTO();
                                                        attachmentDTO.setContentUrl(url);
                                                        attachmentDTO.setContentUri(uri);
                                                        attachmentDTOS.add(attachmentDTO);
                                                    }

                                                }
                                            }
                                            // Replaces the server image JSON with an AttachmentDTO
                                            // list, so the row map holds the same shape that the
                                            // IMAGE case of inflateLayout deserializes.
                                            value = GsonHelper.toJson(attachmentDTOS);
                                        }
                                        break;

                                        case FILE: {
                                            GeneralFormFileValue generalFormFileValue = GsonHelper.fromJson(value, GeneralFormFileValue.class);
                                            List<UploadFileInfo> uploadFileInfos = new ArrayList<>();
                                            if (null != generalFormFileValue) {
                                                List<GeneralFormFileValueDTO> files = generalFormFileValue.getFiles();
                                                if (null != files) {
                                                    int fileSize = files.size();
                                                    for (int l = 0; l < fileSize; l++) {
                                                        GeneralFormFileValueDTO generalFormFileValueDTO = files.get(l);
                                                        UploadFileInfo uploadFileInfo = new UploadFileInfo();
                                                        uploadFileInfo.setFileName(generalFormFileValueDTO.getFileName());
                                                        uploadFileInfo.setUri(generalFormFileValueDTO.getUri());
                                                        uploadFileInfo.setUrl(generalFormFileValueDTO.getUrl());
                                                        uploadFileInfos.add(uploadFileInfo);
                                                    }
                                                }
                                            }
                                            // Replaces the server file JSON with an UploadFileInfo
                                            // list, again matching what the FILE case reads from
                                            // stored values.
                                            value = GsonHelper.toJson(uploadFileInfos);
                                        }
                                        break;
                                        default:
                                            break;
                                    }
                                }
                                // A duplicate field name within one row overwrites the earlier
                                // entry in that row's map.
                                map.put(generalFormFieldDTO.getFieldName() + "." + k, value);
                            }
                        }
                        // k advances for every row, including rows with no fields, so row
                        // numbering always follows the position in the server list.
                        k++;
                        // Each row is serialized on its own and added as a string, which makes the
                        // final result a JSON array of JSON strings rather than an array of
                        // objects.
                        mapList.add(GsonHelper.toJson(map));

                    }
                }

            }
        }

        // Empty, unparsable or row-less input still returns a serialized empty list, never null.
        return GsonHelper.toJson(mapList);
    }


    /**
     * 值处理 start
     */
    public List<EditNumberInput> getEditNumberInputs(){
        // Like every typed getter below, this builds a new list on each call by filtering
        // editViews with instanceof, keeping field order. Changing the returned list does not
        // affect editViews, but the widgets inside are the live ones.
        List<EditNumberInput> editNumberInputs = new ArrayList<>();
        for (EditView editView : editViews) {
            if (editView instanceof EditNumberInput) {
                editNumberInputs.add((EditNumberInput) editView);
            }
        }

        return editNumberInputs;
    }

    /**
     * Collects the multi-line text widgets only; single-line ones come from getEditTextInputs.
     */
    public List<EditTextMultiLineInput> getEditTexts(){
        List<EditTextMultiLineInput> editTextMultiLineInputs = new ArrayList<>();
        for (EditView editView : editViews) {
            if (editView instanceof EditTextMultiLineInput) {
                editTextMultiLineInputs.add((EditTextMultiLineInput) editView);
            }
        }

        return editTextMultiLineInputs;
    }

    /**
     * Collects single-line and integer fields, which share the EditTextInput widget.
     */
    public List<EditTextInput> getEditTextInputs(){
        List<EditTextInput> editTextInputs = new ArrayList<>();
        for (EditView editView : editViews) {
            if (editView instanceof EditTextInput) {
                editTextInputs.add((EditTextInput) editView);
            }
        }

        return editTextInputs;
    }

    /**
     * Collects image fields, all of which are built as EditAttachments.
     */
    public List<EditAttachments> getEditAttachmentses(){
        List<EditAttachments> editAttachmentses = new ArrayList<>();
        for (EditView editView : editViews) {
            if (editView instanceof EditAttachments) {
                editAttachmentses.add((EditAttachments) editView);
            }
        }

        return editAttachmentses;
    }


    /**
     * Collects file fields built as EditFile.
     */
    public List<EditFile> getEditFiles(){
        List<EditFile> editFiles = new ArrayList<>();
        for (EditView editView : editViews) {
            if (editView instanceof EditFile) {
                editFiles.add((EditFile) editView);
            }
        }

        return editFiles;
    }

    /**
     * Collects date, time and date-time pickers.
     */
    public List<EditNewDateTimePicker> getEditNewDateTimePickers(){
        List<EditNewDateTimePicker> editNewDateTimePickers = new ArrayList<>();
        for (EditView editView : editViews) {
            if (editView instanceof EditNewDateTimePicker) {
                editNewDateTimePickers.add((EditNewDateTimePicker) editView);
            }
        }

        return editNewDateTimePickers;
    }

    /**
     * Collects drop-box pickers.
     */
    public List<EditPickerInput> getEditPickerInputs(){
        List<EditPickerInput> editPickerInputs = new ArrayList<>();
        for (EditView editView : editViews) {
            if (editView instanceof EditPickerInput) {
                editPickerInputs.add((EditPickerInput) editView);
            }
        }

        return editPickerInputs;
    }

    /**
     * Collects subform widgets, visible or hidden.
     */
    public List<SubFormView> getSubFormViews(){
        List<SubFormView> subFormViews = new ArrayList<>();
        for (EditView editView : editViews) {
            if (editView instanceof SubFormView) {
                subFormViews.add((SubFormView) editView);
            }
        }

        return subFormViews;
    }

    /**
     * Collects enterprise contact blocks.
     */
    public List<EditEnterpriseContact> getEditEnterpriseContact(){
        List<EditEnterpriseContact> editEnterpriseContacts = new ArrayList<>();
        for (EditView editView : editViews) {
            if (editView instanceof EditEnterpriseContact) {
                editEnterpriseContacts.add((EditEnterpriseContact) editView);
            }
        }

        return editEnterpriseContacts;
    }

    /**
     * Collects leave-request blocks.
     */
    public List<EditAskForLeave> getEditAskForLeave(){
        List<EditAskForLeave> editAskForLeaves = new ArrayList<>();
        for (EditView editView : editViews) {
            if (editView instanceof EditAskForLeave) {
                editAskForLeaves.add((EditAskForLeave) editView);
            }
        }

        return editAskForLeaves;
    }

    /**
     * Collects every attendance block, covering business trip, overtime and going out together.
     */
    public List<EditAttendanceApproval> getEditAttendanceApproval(){
        List<EditAttendanceApproval> editAttendanceApprovals = new ArrayList<>();
        for (EditView editView : editViews) {
            if (editView instanceof EditAttendanceApproval) {
                editAttendanceApprovals.add((EditAttendanceApproval) editView);
            }
        }

        return editAttendanceApprovals;
    }

    /**
     * Collects abnormal-punch blocks.
     */
    public List<EditPunchException> getEditPunchException(){
        List<EditPunchException> editPunchExceptions = new ArrayList<>();
        for (EditView editView : editViews) {
            if (editView instanceof EditPunchException) {
                editPunchExceptions.add((EditPunchException) editView);
            }
        }

        return editPunchExceptions;
    }

    /**
     * Returns the live list itself, not a copy, so callers that modify it change what every other
     * method here iterates over.
     */
    public List<EditView> getEditViews() {
        return editViews;
    }

    /**
     * Stops at the first widget that fails its own check, so later widgets are not checked. Hidden
     * simple fields had required cleared, so they pass unless their widget checks something else.
     * With no widgets the result is true.
     */
    public boolean checkValid(){
        List<EditView> editViews = getEditViews();
        boolean checkValid = true;
        for (EditView editView : editViews) {
            if (!editView.checkValid()) {
                checkValid = false;
                break;
            }
        }

        return checkValid;
    }

    /**
     * True only when every widget reports empty. One non-empty widget ends the loop with false,
     * and an editor with no widgets counts as empty.
     */
    public boolean isEmpty(){
        List<EditView> editViews = getEditViews();
        boolean checkValid = true;
        for (EditView editView : editViews) {
            if (!editView.isEmpty()) {
                checkValid = false;
                break;
            }
        }

        return checkValid;
    }
    /**
     * 值处理 end
     */

    private void addLineDivider(ViewGroup parentViewGroup, GeneralFormDataVisibleType visibleType) {
        // Skipped for the very first widget and for hidden fields, so a form never starts with a
        // divider and hidden fields never get one.
        int size = editViews.size();
        if (size > 0 && (null == visibleType || visibleType != GeneralFormDataVisibleType.HIDDEN)) {
            EditView editView = null;
            // Walks backwards from the newest widget to find the last visible one. If none is
            // visible, the loop leaves editView at the first widget, whose visibility is then
            // false, and no divider is made.
            for (int i = 1; i <= size; i++) {
                editView = editViews.get(size - i);
                if (editView.visibility) {
                    break;
                }
            }

            if (editView.visibility) {
                // No divider goes after a compound block. Those blocks are preceded by a gap line
                // when they are added, rather than by a divider.
                if (editView instanceof SubFormView
                        || editView instanceof EditEnterpriseContact
                        || editView instanceof EditAttendanceApproval
                        || editView instanceof EditPunchException
                        || editView instanceof EditAskForLeave
                        ) {
                    return;
                }

                // The divider is produced through getView against the parent and is not added to
                // editViews, so it never appears in value or validation results.
                EditVerticalDivider verticalDivider = new EditVerticalDivider(null, true);
                verticalDivider.getView(mInflater, parentViewGroup);
            }
        }
    }
    private void addGapLine(ViewGroup parentViewGroup) {
        // The gap height is the divider_module_default dimension in pixels. The gap is created for
        // compound fields whether or not they are hidden.
        EditGapLine verticalDivider = new EditGapLine(null,mActivity.getResources().getDimensionPixelOffset(R.dimen.divider_module_default),false,false);
        verticalDivider.getView(mInflater, parentViewGroup);
    }

    /**
     * Only single-line and integer fields change input type. Any other type is left as is, though
     * callers only pass those two.
     */
    private void updateEditInputType(EditText editText, GeneralFormFieldType type) {
        switch (type) {
            case SINGLE_LINE_TEXT: {
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
            }
            break;
            case INTEGER_TEXT: {
                // The signed flag lets integers like -5 be typed, while the number class keeps
                // letters and decimal points off the keyboard.
                editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Has to be set before inflateLayout, because values are read only while widgets are being
     * built. Keys are field names, with "." plus position appended for subform rows. A non-null
     * map makes the image, file and subform cases ignore the server fieldValue.
     */
    public void setFormValues(Map<String, String> formValues) {
        mFormValues = formValues;
    }

    /**
     * Collects each widget's getString() under its tag name, adding the same position suffix the
     * prefill lookups use. For example, tag "days" in row 0 becomes key "days.0". Widgets sharing
     * a tag name overwrite each other, and the last one wins.
     */
    public Map<String, String> getFormValues(){
        int size = editViews.size();
        // The freshly built map replaces mFormValues, so a later inflateLayout on this editor
        // would prefill from these collected values.
        mFormValues = new HashMap<>();
        for (int i = 0; i < size; i++) {
            EditView editView = editViews.get(i);
            String key = editView.getTagName();
            if(mPosition < 0){
                key = editView.getTagName();
            }else {
                key = editView.getTagName()+"."+mPosition;
            }
            mFormValues.put(key, editView.getString());
        }
        return mFormValues;
    }

    /**
     * Returns the largest title size any widget reports, or 0 when there are no widgets.
     */
    public int getTitleSize(){
        int length = 0;
        for (EditView editView : editViews) {
            int size = editView.getTitleSize();
            if(size > length){
                length = size;
            }
        }
        return length;
    }

    /**
     * Applies one length to every widget, hidden ones included, for example the maximum from
     * getTitleSize, so that all titles line up.
     */
    public void setTitleSize(int length){
        for (EditView editView : editViews) {
            editView.setTitleSize(length);
        }
    }

}
