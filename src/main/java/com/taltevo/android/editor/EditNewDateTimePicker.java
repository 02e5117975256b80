package com.taltevo.android.editor;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.tools.ToastManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A date, time or date-and-time form field: a tap opens the system pickers, and the value is the
 * text shown ("yyyy-MM-dd", "HH:mm" or "yyyy-MM-dd HH:mm"). tag holds the field's definition as
 * JSON.
 */
public class EditNewDateTimePicker extends EditView {

    public enum TimeType {
        DATE("yyyy-MM-dd"), TIME("HH:mm"), DATE_TIME("yyyy-MM-dd HH:mm");

        private String pattern;

        TimeType(String pattern) {
            this.pattern = pattern;
        }
    }

    private String mTag;
    private String mTitle;
    private String mHint;
    private String mContent;
    private boolean mRequire;
    private TimeType mTimeType = TimeType.DATE_TIME;

    private View mView;
    private TextView mTvTitle;
    private TextView mTvContent;

    public EditNewDateTimePicker(int index, String tag, String tagName, String title, String hint, String content, boolean require) {
        super(tagName);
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
                    pick(v.getContext());
                }
            });
        }
        return mView;
    }

    /**
     * The pickers start from the value shown, or from now; a date-and-time field asks the date
     * first and then the time.
     */
    private void pick(final Context context) {
        final SimpleDateFormat format = new SimpleDateFormat(mTimeType.pattern, Locale.CHINA);
        final Calendar calendar = Calendar.getInstance();
        try {
            if (!Utils.isNullString(getTvText())) {
                calendar.setTime(format.parse(getTvText()));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (mTimeType == TimeType.TIME) {
            pickTime(context, calendar, format);
            return;
        }
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                calendar.set(year, month, dayOfMonth);
                if (mTimeType == TimeType.DATE_TIME) {
                    pickTime(context, calendar, format);
                } else {
                    setText(format.format(calendar.getTime()));
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void pickTime(Context context, final Calendar calendar, final SimpleDateFormat format) {
        new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);
                setText(format.format(calendar.getTime()));
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
    }

    private String getTvText() {
        return mTvContent == null ? mContent : mTvContent.getText().toString();
    }

    public void setTimeType(TimeType timeType) {
        mTimeType = timeType;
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
        String text = getTvText();
        return text == null ? "" : text;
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
