/*
 * Shows a reminder shared by another member as a RecyclerView row with its title, date and a
 * subscribe marker, and passes row taps to an optional listener. bindData stores the bean, fills
 * the texts, then calls setStatus to style the row as done or undone. setStatus and setRemindDate
 * both read the stored bean, so bindData has to run first.
 */
package com.taltevo.android.oa.remind.holder;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.oa.remind.bean.OARemindBean;
import com.taltevo.android.oa.remind.utils.OARemindDateUtil;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.rest.remind.RemindStatus;
import com.taltevo.rest.remind.SubscribeStatus;

public class OARemindShareHolder extends RecyclerView.ViewHolder {
    private static final int ONE_DAY = 24 * 3600 * 1000;

    private TextView mTvOARemindTitle;
    private TextView mTvOARemindAdd;
    private TextView mTvOARemindDate;
    private OnItemClickListener mListener;
    private OARemindBean mOARemindBean;
    private View mDivider;

    /**
     * Inflates the row layout and looks up each child view once per holder.
     */
    public OARemindShareHolder(Context context) {
        super(inflate(context));

        mTvOARemindTitle = (TextView) itemView.findViewById(R.id.tv_oa_remind_title);
        mTvOARemindAdd = (TextView) itemView.findViewById(R.id.tv_oa_remind_add);
        mTvOARemindDate = (TextView) itemView.findViewById(R.id.tv_oa_remind_date);
        mDivider = itemView.findViewById(R.id.divider);
    }

    private static View inflate(Context context) {
        // With a null parent, the root layout's layout_* attributes are not applied.
        return LayoutInflater.from(context).inflate(R.layout.item_oa_remind_share_member, null);
    }

    public void bindData(final OARemindBean bean) {
        mOARemindBean = bean;

        mTvOARemindTitle.setText(bean.getPlanDescription());
        // In the done branch of setStatus this text stays as set here. In the undone branch
        // setRemindDate sets it again and may hide the view.
        mTvOARemindDate.setText(OARemindDateUtil.formatRemindTime(bean.getPlanDate()));

        Byte trackStatus = bean.getTrackStatus();
        // A null track status becomes code 0 before the lookup. Only SUBSCRIBE shows the add
        // marker; every other status hides it.
        byte subscribeStatus = trackStatus == null ? (byte) 0 : trackStatus.byteValue();
        switch (SubscribeStatus.fromCode(subscribeStatus)) {
            case SUBSCRIBE:
                mTvOARemindAdd.setVisibility(View.VISIBLE);
                break;
            default:
                mTvOARemindAdd.setVisibility(View.GONE);
                break;
        }

        Byte remindStatus = bean.getStatus();
        // A missing status is treated as UNDO, so the row is styled as not done.
        setStatus(remindStatus == null ? RemindStatus.UNDO.getCode() : remindStatus.byteValue());

        // This captures the bean passed in; each bind replaces the previous click listener.
        itemView.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(bean);
                }
            }
        });
    }

    /**
     * Only the UNDO code gives plain styling. Every other code, not just DONE, gets strike-through
     * and grey text on both title and date. setFlags replaces the whole flag set, so
     * ANTI_ALIAS_FLAG is passed again each time. The undone branch restores the title colour and
     * lets setRemindDate choose the date colour.
     */
    public void setStatus(byte status) {
        TextPaint titlePaint = mTvOARemindTitle.getPaint();
        TextPaint datePaint = mTvOARemindDate.getPaint();

        if (status == RemindStatus.UNDO.getCode()) {
            titlePaint.setFlags(Paint.ANTI_ALIAS_FLAG); // 去中划线
            datePaint.setFlags(Paint.ANTI_ALIAS_FLAG); // 去中划线

            int color = TaltevoApp.getContext().getResources().getColor(R.color.sdk_color_black_light);
            mTvOARemindTitle.setTextColor(color);

            setRemindDate(mOARemindBean.getPlanDate());
        } else {
            titlePaint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 中划线
            datePaint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 中划线

            int color = TaltevoApp.getContext().getResources().getColor(R.color.sdk_color_black_light_opaque_more);
            mTvOARemindTitle.setTextColor(color);
            mTvOARemindDate.setTextColor(color);
        }
    }

    /**
     * A null or non-positive date, for example 0, hides the view. Otherwise the formatted time is
     * shown in sdk_color_099 when getDateMillis of the plan date is at least getDateMillis of now,
     * and in red when it is earlier.
     */
    private void setRemindDate(Long planDate) {
        if (planDate == null || planDate <= 0) {
            mTvOARemindDate.setVisibility(View.GONE);
            return;
        }

        mTvOARemindDate.setVisibility(View.VISIBLE);

        String planDateStr = OARemindDateUtil.formatRemindTime(planDate);
        mTvOARemindDate.setText(planDateStr);

        if (OARemindDateUtil.getDateMillis(planDate) >= OARemindDateUtil.getDateMillis(System.currentTimeMillis())) {
            mTvOARemindDate.setTextColor(TaltevoApp.getContext().getResources().getColor(R.color.sdk_color_099));
        } else {
            mTvOARemindDate.setTextColor(TaltevoApp.getContext().getResources().getColor(R.color.sdk_color_red));
        }
    }

    /**
     * INVISIBLE keeps the divider's space instead of collapsing it.
     */
    public void showDivider(boolean visible) {
        if (visible) {
            mDivider.setVisibility(View.VISIBLE);
        } else {
            mDivider.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The listener may be null; it is checked each time the row is tapped.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }
    public interface OnItemClickListener {
        void onItemClick(OARemindBean bean);
    }
}
