package com.taltevo.android.editor;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.tools.ToastManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A form field whose value is picked from a list: a tap opens the choices at the bottom of the
 * screen. tag holds the field's definition as JSON.
 */
public class EditPickerInput extends EditView {

    private Activity mActivity;
    private String mTag;
    private String mTitle;
    private String mHint;
    private String mContent;
    private boolean mRequire;
    private List<String> mDataList = new ArrayList<>();

    private View mView;
    private TextView mTvTitle;
    private TextView mTvContent;

    public EditPickerInput(Activity activity, int index, String tag, String tagName, String title, String hint, String content, boolean require) {
        super(tagName);
        mActivity = activity;
        mTag = tag;
        mTitle = title;
        mHint = hint;
        mContent = content;
        mRequire = require;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.editor_picker_line, container, false);
            mTvTitle = (TextView) mView.findViewById(R.id.tv_title);
            mTvContent = (TextView) mView.findViewById(R.id.tv_content);
            mTvTitle.setText(mTitle);
            mTvContent.setHint(Utils.isNullString(mHint) ? "请选择" : mHint);
            mTvContent.setText(mContent);
            mView.setOnClickListener(new MildClickListener() {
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

    public TextView getContentView() {
        return mTvContent;
    }

    public String getTag() {
        return mTag;
    }

    public void setRequire(boolean require) {
        mRequire = require;
    }

    public void setText(String text) {
        mContent = text;
        if (mTvContent != null) {
            mTvContent.setText(text);
        }
    }

    @Override
    public String getString() {
        return mContent == null ? "" : mContent;
    }

    @Override
    public boolean checkValid() {
        if (mRequire && visibility && Utils.isNullString(getString())) {
            ToastManager.showToastShort(TaltevoApp.getContext(), "请选择" + mTitle);
            return false;
        }
        return true;
    }

    @Override
    public boolean isEmpty() {
        return Utils.isNullString(getString());
    }

    @Override
    public int getTitleSize() {
        return mTvTitle == null ? 0 : (int) mTvTitle.getPaint().measureText(mTvTitle.getText().toString());
    }

    @Override
    public void setTitleSize(int viewWidth) {
        if (mTvTitle != null) {
            mTvTitle.setMinWidth(viewWidth);
        }
    }
}
