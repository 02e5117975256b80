package com.taltevo.android.editor;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.utils.WidgetUtils;
import com.taltevo.android.tools.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * One licence plate field for each rented unit; it is valid only when every plate is filled in.
 */
public class EditLicense extends EditView {

    private Context mContext;
    private int mCount;
    private LinearLayout mView;
    private final List<android.widget.EditText> mEditTexts = new ArrayList<>();

    public EditLicense(Context context, String tagName, int count) {
        super(tagName);
        mContext = context;
        mCount = Math.max(count, 1);
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container) {
        if (mView == null) {
            int padding = WidgetUtils.dp2px(mContext, 16);
            mView = new LinearLayout(mContext);
            mView.setOrientation(LinearLayout.VERTICAL);
            mView.setBackgroundResource(R.color.bg_white);
            mView.setPadding(padding, padding / 2, padding, padding / 2);
            TextView title = new TextView(mContext);
            title.setText("车牌号");
            title.setTextSize(15);
            mView.addView(title);
            for (int i = 0; i < mCount; i++) {
                android.widget.EditText editText = new android.widget.EditText(mContext);
                editText.setSingleLine(true);
                editText.setTextSize(15);
                editText.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(10)});
                editText.setHint(mCount == 1 ? "请输入车牌号" : "请输入第" + (i + 1) + "个车牌号");
                mView.addView(editText);
                mEditTexts.add(editText);
            }
        }
        return mView;
    }

    /**
     * The plates filled in, in field order; empty fields are left out.
     */
    public ArrayList<String> getLicenses() {
        ArrayList<String> licenses = new ArrayList<>();
        for (android.widget.EditText editText : mEditTexts) {
            String license = editText.getText().toString().trim();
            if (!Utils.isNullString(license)) {
                licenses.add(license);
            }
        }
        return licenses;
    }

    @Override
    public boolean checkValid() {
        return !mEditTexts.isEmpty() && getLicenses().size() == mEditTexts.size();
    }

    @Override
    public boolean isEmpty() {
        return getLicenses().isEmpty();
    }

    @Override
    public String getString() {
        return TextUtils.join(",", getLicenses());
    }
}
