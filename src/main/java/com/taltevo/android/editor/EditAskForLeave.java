/*
 * Builds a leave-request field out of two child editors: a picker for the leave category and an
 * attendance-approval editor for the other leave fields. The constructor starts a REST request for
 * approval categories right away. Its callback fills a name-to-id map and the picker's option
 * list, and `getView` copies that list into the picker if the response arrived first. `getString`
 * merges the attendance editor's JSON with the chosen category's name and id, and `setText` splits
 * such JSON back into the two children. Every other override uses the child editors, so `getView`
 * must run before them.
 */
package com.taltevo.android.editor;

import android.app.Activity;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.editor.rest.ListApprovalCategoriesRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.approval.ApprovalCategoryDTO;
import com.taltevo.rest.general_approval.PostApprovalFormAskForLeaveValue;
import com.taltevo.rest.techpark.punch.PunchListApprovalCategoriesRestResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class EditAskForLeave extends EditView {
    
    private Activity activity;
    private View mView;
    private FrameLayout mFlAskForLeaveType;
    private FrameLayout mFlAskForLeave;
    /**
     * Category name to category id, null until a response succeeds; if two categories share a
     * name, the later id wins.
     */
    private HashMap<String, Long> mRestMap;
    /**
     * Category names in response order, used as the picker's options.
     */
    private List<String> mAskForLeaveTypeList;
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    private EditPickerInput askForLeaveType;
    private EditAttendanceApproval askForLeave;
    private String tag;

    public EditAskForLeave(Activity activity, String tag, String tagName) {
        super(tagName);
        this.activity = activity;
        this.tag = tag;
        // Fired at construction, so the response may land before or after `getView` builds the
        // picker; both paths hand the list over.
        listApprovalCategories();
    }

    private void listApprovalCategories() {
        ListApprovalCategoriesRequest request = new ListApprovalCategoriesRequest(activity);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                // Unchecked cast: the callback assumes this request always yields this response
                // type.
                PunchListApprovalCategoriesRestResponse res = (PunchListApprovalCategoriesRestResponse) response;
                List<ApprovalCategoryDTO> dtoList = res.getResponse().getCategoryList();
                // Fresh collections on each response, so a repeated response replaces the options
                // instead of appending duplicates.
                mRestMap = new HashMap<>();
                mAskForLeaveTypeList = new ArrayList<>();
                for (ApprovalCategoryDTO dto : dtoList) {
                    mRestMap.put(dto.getCategoryName(), dto.getId());
                    mAskForLeaveTypeList.add(dto.getCategoryName());
                }
                // The picker exists only after `getView`; otherwise `getView` picks the list up
                // from the field later.
                if (askForLeaveType != null) {
                    askForLeaveType.setDataList(mAskForLeaveTypeList);
                }
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String message) {
                // Errors are swallowed, leaving `mRestMap` null, so `getString` then sends a null
                // rest id.
                return true;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

            }
        });

        RestRequestManager.addRequest(request.call(), this);
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container) {
        // Inflated once, and the child editors are created only here, so later calls reuse the
        // same views and children.
        if (mView == null) {
            mView = inflater.inflate(R.layout.topic_editer_ask_for_leave, container , false);
            askForLeaveType = new EditPickerInput(activity, 0, tag, tagName,"请假类型", "", "", true);
            // Covers the case where the category response arrived before the view was built.
            if (mAskForLeaveTypeList != null) {
                askForLeaveType.setDataList(mAskForLeaveTypeList);
            }
            View view = askForLeaveType.getView(inflater, container);
            TextView tvIsImportant = (TextView) view.findViewById(R.id.tv_is_important);
            // Marks the picker's title as required.
            tvIsImportant.setText("*");
            mFlAskForLeaveType = (FrameLayout) mView.findViewById(R.id.frame_ask_for_leave_type);
            mFlAskForLeaveType.addView(view);

            askForLeave = new EditAttendanceApproval(tag, tagName, 0, true);
            mFlAskForLeave = (FrameLayout) mView.findViewById(R.id.frame_ask_for_leave);
            View askForLeaveView = askForLeave.getView(inflater, container);
            mFlAskForLeave.addView(askForLeaveView);
            askForLeave.setHintVisibility(false);
        }
        return mView;
    }
    
    @Override
    public boolean checkValid() {
        // Short-circuits, so the attendance editor is not validated while the type picker is
        // invalid.
        return askForLeaveType.checkValid() && askForLeave.checkValid();
    }

    @Override
    public boolean isEmpty() {
        // A hidden field always counts as empty. A visible one is empty only when both children
        // are empty.
        return mView.getVisibility() != View.VISIBLE || (askForLeaveType.isEmpty() && askForLeave.isEmpty());
    }

    @Override
    public void useDraft(String s, SparseArray<String> sparseArray) {
    }

    @Override
    public void saveDraft(String s, SparseArray<String> sparseArray) {
    }

    @Override
    public String getString() {

        // The result starts from the attendance editor's JSON object, with the rest fields added
        // on top. Example: picker text "A" and map {"A"→5} give restId 5 and restName "A". An
        // unknown name or a null map gives restId null.
        PostApprovalFormAskForLeaveValue value = GsonHelper.fromJson(askForLeave.getString(),PostApprovalFormAskForLeaveValue.class);
        String askForLeaveText = askForLeaveType.getString();

        value.setRestId(mRestMap == null ? null : mRestMap.get(askForLeaveText));
        value.setRestName(askForLeaveText);

        return GsonHelper.toJson(value);
    }

    public String getTag() {
        return tag;
    }

    public void setText(String value) {
        PostApprovalFormAskForLeaveValue postValue = GsonHelper.fromJson(value, PostApprovalFormAskForLeaveValue.class);
        // The whole JSON goes to the attendance editor, while the picker only gets restName. The
        // id is not restored here; `getString` looks it up again from the name.
        askForLeave.setText(value);
        askForLeaveType.setText(postValue.getRestName());
    }

    @Override
    public int getTitleSize() {
        int askForLeaveTypeTitleSize = askForLeaveType.getTitleSize();
        int askForLeaveTitleSize = askForLeave.getTitleSize();
        // The wider of the two titles, so one width passed to `setTitleSize` fits both children.
        int size = askForLeaveTypeTitleSize > askForLeaveTitleSize ? askForLeaveTypeTitleSize : askForLeaveTitleSize;
        return size;
    }

    @Override
    public void setTitleSize(int viewWidth) {
        askForLeaveType.setTitleSize(viewWidth);
        askForLeave.setTitleSize(viewWidth);
    }
}
