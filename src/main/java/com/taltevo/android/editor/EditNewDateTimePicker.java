package com.taltevo.android.editor;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A date, time or date-and-time form field: a tap opens the system pickers, and the value is the
 * text shown ("yyyy-MM-dd", "HH:mm" or "yyyy-MM-dd HH:mm"). tag holds the field's definition as
 * JSON.
 */
public class EditNewDateTimePicker extends EditTitledInput {

    public enum TimeType {
        DATE("yyyy-MM-dd"), TIME("HH:mm"), DATE_TIME("yyyy-MM-dd HH:mm");

        private String pattern;

        TimeType(String pattern) {
            this.pattern = pattern;
        }
    }

    private TimeType mTimeType = TimeType.DATE_TIME;

    public EditNewDateTimePicker(int index, String tag, String tagName, String title, String hint, String content, boolean require) {
        super(tag, tagName, title, hint, content, require, "请选择");
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container) {
        if (mView == null) {
            inflatePicker(inflater, container, new MildClickListener() {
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

    @Override
    public String getString() {
        String text = getTvText();
        return text == null ? "" : text;
    }
}
