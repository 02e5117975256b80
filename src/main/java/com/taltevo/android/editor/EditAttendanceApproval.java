/*
 * Combines two date-time pickers and a duration label into one editor field, all built lazily in
 * getView. One shared TextWatcher recomputes the hours whenever either picker's text changes. A
 * value given to setText before the view exists is kept in mValue and applied when getView builds
 * the pickers. getString builds the JSON from the pickers and returns an empty value object until
 * the view exists. checkValid requires both pickers to be filled and the duration to be positive,
 * with titles chosen by type.
 */
package com.taltevo.android.editor;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.android.volley.vendor.tools.ToastManager;
import com.taltevo.rest.general_approval.PostApprovalFormAskForLeaveValue;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The time span of an attendance approval: start, end and the hours between them. type is the
 * kind of approval: 0 leave, 1 overtime, 2 business trip, 3 going out. The value is a
 * PostApprovalFormAskForLeaveValue as JSON.
 */
public class EditAttendanceApproval extends EditView {

    /**
     * Indexed by type, which the constructor clamps to this range.
     */
    private static final String[] START_TITLES = {"开始时间", "加班开始", "出差开始", "外出开始"};
    private static final String[] END_TITLES = {"结束时间", "加班结束", "出差结束", "外出结束"};
    /**
     * Parses the pickers' text. Text in any other pattern makes getDuration return an empty
     * string.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    private String mTag;
    private int mType;
    private boolean mRequire;
    private String mValue;
    private boolean mHintVisible = true;

    private View mView;
    private EditNewDateTimePicker mStart;
    private EditNewDateTimePicker mEnd;
    private TextView mTvDuration;
    private TextView mTvHint;

    public EditAttendanceApproval(String tag, String tagName, int type, boolean require) {
        super(tagName);
        mTag = tag;
        // An unknown type such as 7 or -1 falls back to 0, so the title arrays are never indexed
        // out of range.
        mType = type >= 0 && type < START_TITLES.length ? type : 0;
        mRequire = require;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.editor_attendance_approval, container, false);
            // Both pickers share the tag and field name and differ by their first argument, 0 for
            // the start picker and 1 for the end picker.
            mStart = new EditNewDateTimePicker(0, mTag, tagName, START_TITLES[mType], "请选择", "", mRequire);
            mEnd = new EditNewDateTimePicker(1, mTag, tagName, END_TITLES[mType], "请选择", "", mRequire);
            ((FrameLayout) mView.findViewById(R.id.frame_start_time)).addView(mStart.getView(inflater, container));
            ((FrameLayout) mView.findViewById(R.id.frame_end_time)).addView(mEnd.getView(inflater, container));
            mTvDuration = (TextView) mView.findViewById(R.id.tv_duration);
            mTvHint = (TextView) mView.findViewById(R.id.tv_hint);
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    mTvDuration.setText(getDuration());
                }
            };
            mStart.getContentView().addTextChangedListener(watcher);
            mEnd.getContentView().addTextChangedListener(watcher);
            // Applies a hint visibility that was set before the view existed.
            setHintVisibility(mHintVisible);
            // Applies a value that was given to setText before the view existed.
            if (mValue != null) {
                setText(mValue);
            }
        }
        return mView;
    }

    /**
     * The hours from start to end with one decimal, or an empty string while either is missing
     * or the end is not after the start.
     */
    private String getDuration() {
        try {
            if (!Utils.isNullString(mStart.getString()) && !Utils.isNullString(mEnd.getString())) {
                // For example, 09:00 to 17:30 on the same day is 30600000 ms, which the format
                // below shows as 8.5.
                long millis = DATE_FORMAT.parse(mEnd.getString()).getTime() - DATE_FORMAT.parse(mStart.getString()).getTime();
                if (millis > 0) {
                    return String.format(Locale.CHINA, "%.1f", millis / 3600000f);
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    public void setHintVisibility(boolean visible) {
        mHintVisible = visible;
        if (mTvHint != null) {
            mTvHint.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setText(String value) {
        mValue = value;
        // The value is kept even when the view is not built yet, and it is parsed again when
        // getView calls back here.
        PostApprovalFormAskForLeaveValue postValue = GsonHelper.fromJson(value, PostApprovalFormAskForLeaveValue.class);
        if (mView != null && postValue != null) {
            mStart.setText(postValue.getStartTime());
            mEnd.setText(postValue.getEndTime());
        }
    }

    @Override
    public String getString() {
        PostApprovalFormAskForLeaveValue value = new PostApprovalFormAskForLeaveValue();
        if (mView != null) {
            value.setStartTime(mStart.getString());
            value.setEndTime(mEnd.getString());
            // The duration is worked out from the pickers rather than stored separately, so it
            // always matches them.
            value.setDuration(getDuration());
        }
        return GsonHelper.toJson(value);
    }

    @Override
    public boolean checkValid() {
        // An optional or hidden field always passes; visibility comes from EditView.
        if (!mRequire || !visibility) {
            return true;
        }
        if (!mStart.checkValid() || !mEnd.checkValid()) {
            return false;
        }
        // When both times are valid but the end is not after the start, the duration is empty.
        // This is reported as the end needing to be later than the start.
        if (Utils.isNullString(getDuration())) {
            ToastManager.showToastShort(TaltevoApp.getContext(), END_TITLES[mType] + "须晚于" + START_TITLES[mType]);
            return false;
        }
        return true;
    }

    @Override
    public boolean isEmpty() {
        // Counts as empty before the view is built or when both pickers are empty. A field with
        // only one picker filled is not empty.
        return mView == null || (mStart.isEmpty() && mEnd.isEmpty());
    }

    @Override
    public int getTitleSize() {
        return mView == null ? 0 : Math.max(mStart.getTitleSize(), mEnd.getTitleSize());
    }

    @Override
    public void setTitleSize(int viewWidth) {
        if (mView != null) {
            mStart.setTitleSize(viewWidth);
            mEnd.setTitleSize(viewWidth);
        }
    }
}
