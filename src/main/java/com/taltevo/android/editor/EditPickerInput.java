package com.taltevo.android.editor;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A form field whose value is picked from a list: a tap opens the choices at the bottom of the
 * screen. tag holds the field's definition as JSON.
 */
public class EditPickerInput extends EditTitledInput {

    private Activity mActivity;
    private List<String> mDataList = new ArrayList<>();

    public EditPickerInput(Activity activity, int index, String tag, String tagName, String title, String hint, String content, boolean require) {
        super(tag, tagName, title, hint, content, require, "请选择");
        mActivity = activity;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container) {
        if (mView == null) {
            inflatePicker(inflater, container, new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    showChoices();
                }
            });
        }
        return mView;
    }

    private void showChoices() {
        if (mDataList.isEmpty()) {
            return;
        }
        ArrayList<BottomDialogItem> items = new ArrayList<>();
        for (int i = 0; i < mDataList.size(); i++) {
            items.add(new BottomDialogItem(i, mDataList.get(i)));
        }
        new BottomDialog(mActivity, items, new BottomDialog.OnBottomDialogClickListener() {
            @Override
            public void onClick(BottomDialogItem item) {
                if (item.getId() >= 0 && item.getId() < mDataList.size()) {
                    setText(mDataList.get(item.getId()));
                }
            }
        }).show();
    }

    public void setDataList(List<String> dataList) {
        mDataList = dataList == null ? new ArrayList<String>() : dataList;
    }

    @Override
    public String getString() {
        return mContent == null ? "" : mContent;
    }
}
