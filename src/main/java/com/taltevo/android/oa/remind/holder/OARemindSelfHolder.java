/*
 * Shows one reminder as a RecyclerView row with its done checkbox, title, date, alert/repeat/share
 * icons and category. bindData copies a reminder bean into the row's views and decides whether the
 * checkbox can be changed. When the user toggles the checkbox, the new status is written back into
 * the bound bean, check restyles the title and date, and then the optional status listener is
 * told. Row taps go to the optional item listener. The click handlers, check and isSelfRemind all
 * read the bean in mOARemindBean, so bindData must run before any of them.
 */
package com.taltevo.android.oa.remind.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.oa.remind.bean.OARemindBean;
import com.taltevo.android.oa.remind.utils.OARemindDateUtil;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.rest.remind.RemindRepeatType;
import com.taltevo.rest.remind.RemindStatus;

public class OARemindSelfHolder extends RecyclerView.ViewHolder {
    private static final int ONE_DAY = 24 * 3600 * 1000;

    private CheckBox mCbOARemindState;
    private TextView mTvOARemindTitle;
    private TextView mTvOARemindDate;
    private ImageView mIvOARemindAlert;
    private ImageView mIvOARemindRepeat;
    private ImageView mIvOARemindShare;
    private TextView mTvOARemindCategory;
    private ImageView mIvOARemindCategoryColor;
    private View mVDivider;

    private OARemindBean mOARemindBean;
    private OnRemindStatusChangeListener mOnRemindStatusChangeListener;
    /**
     * This only fires for user toggles, because bindData reattaches it after setting the box
     * state. It updates the bound bean first, so the status listener receives a bean that already
     * holds the DONE or UNDO code.
     */
    private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            mOARemindBean.setStatus(isChecked ? RemindStatus.DONE.getCode() : RemindStatus.UNDO.getCode());
            check(isChecked);

            if (mOnRemindStatusChangeListener != null) {
                mOnRemindStatusChangeListener.onRemindStatusChange(mOARemindBean, isChecked);
            }
        }
    };

    /**
     * Inflates the row layout and looks up each child view once, so bindData can refill the same
     * views each time the holder is recycled.
     */
    public OARemindSelfHolder(Context context) {
        super(inflate(context));

        mCbOARemindState = (CheckBox) itemView.findViewById(R.id.cb_oa_remind_state);
        mTvOARemindTitle = (TextView) itemView.findViewById(R.id.tv_oa_remind_title);
        mTvOARemindDate = (TextView) itemView.findViewById(R.id.tv_oa_remind_date);
        mIvOARemindAlert = (ImageView) itemView.findViewById(R.id.iv_oa_remind_alert);
        mIvOARemindRepeat = (ImageView) itemView.findViewById(R.id.iv_oa_remind_repeat);
        mIvOARemindShare = (ImageView) itemView.findViewById(R.id.iv_oa_remind_share);
        mTvOARemindCategory = (TextView) itemView.findViewById(R.id.tv_oa_remind_category);
        mIvOARemindCategoryColor = (ImageView) itemView.findViewById(R.id.iv_oa_remind_category_color);
        mVDivider = itemView.findViewById(R.id.v_divider);
    }

    public void bindData(final OARemindBean bean) {
        // The listener is detached first so the setChecked calls below, made while rebinding a
        // recycled row, do not fire a status change that would rewrite the newly bound bean.
        mCbOARemindState.setOnCheckedChangeListener(null);

        mOARemindBean = bean;

        setRemindTitle(bean.getPlanDescription());
        setRemindDate(bean.getPlanDate());


        if (bean.getRemindDisplayName() != null) {
            showAlert(true);
        } else {
            showAlert(false);
        }

        // The repeat icon shows only when a repeat type is present and differs from the NONE code;
        // a null type counts as no repeat.
        if (bean.getRepeatType() != null && bean.getRepeatType().byteValue() != RemindRepeatType.NONE.getCode()) {
            showRepeat(true);
        } else {
            showRepeat(false);
        }

        if (bean.getShareCount() != null && bean.getShareCount().intValue() > 0) {
            showShare(true);
        } else {
            showShare(false);
        }

        setCategoryName(bean.getDisplayCategoryName());
        setCategoryColor(bean.getDisplayColour());

        // check runs together with setChecked so the strike-through always matches the box. The
        // listener is still detached at this point, so setChecked does not notify anyone.
        if (bean.getStatus().byteValue() == RemindStatus.DONE.getCode()) {
            check(true);
            mCbOARemindState.setChecked(true);
        } else {
            check(false);
            mCbOARemindState.setChecked(false);
        }

        // Reminders owned by another user get a read-only checkbox, and their alert, repeat and
        // share icons are hidden, whatever was set above.
        if (isSelfRemind()) {
            mCbOARemindState.setEnabled(true);
        } else {
            mCbOARemindState.setEnabled(false);

            mIvOARemindAlert.setVisibility(View.GONE);
            mIvOARemindRepeat.setVisibility(View.GONE);
            mIvOARemindShare.setVisibility(View.GONE);
        }

        // The handler reads mOARemindBean when clicked instead of capturing bean, so it reports
        // whichever bean the holder holds at that moment.
        itemView.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(mOARemindBean);
                }
            }
        });

        mCbOARemindState.setOnCheckedChangeListener(mOnCheckedChangeListener);
    }

    /**
     * Done styling replaces the paint flags with strike-through plus anti-alias and greys both
     * texts. Undone styling clears the strike-through, restores the title colour, and reruns
     * setRemindDate so the date gets its due or overdue colour back. setFlags replaces the whole
     * flag set, which is why ANTI_ALIAS_FLAG is passed again.
     */
    public void check(boolean checked) {
        TextPaint titlePaint = mTvOARemindTitle.getPaint();
        TextPaint datePaint = mTvOARemindDate.getPaint();

        titlePaint.setAntiAlias(true);
        datePaint.setAntiAlias(true);

        if (checked) {
            titlePaint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 中划线
            datePaint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 中划线

            int color = TaltevoApp.getContext().getResources().getColor(R.color.sdk_color_black_light_opaque_more);
            mTvOARemindTitle.setTextColor(color);
            mTvOARemindDate.setTextColor(color);
        } else {
            titlePaint.setFlags(Paint.ANTI_ALIAS_FLAG); // 去中划线
            datePaint.setFlags(Paint.ANTI_ALIAS_FLAG); // 去中划线

            int color = TaltevoApp.getContext().getResources().getColor(R.color.sdk_color_black_light);
            mTvOARemindTitle.setTextColor(color);

            // This needs mOARemindBean to be set, so check must not be called before bindData.
            setRemindDate(mOARemindBean.getPlanDate());
        }
    }

    public void setRemindTitle(String title) {
        mTvOARemindTitle.setText(title);
    }

    /**
     * A null or non-positive date, for example 0, hides the date view. Otherwise the formatted
     * time is shown, and OARemindDateUtil.getDateMillis of the plan date is compared with the same
     * value for the current time. Equal or later picks sdk_color_099; earlier picks the red
     * colour.
     */
    public void setRemindDate(Long planDate) {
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

    public void showAlert(boolean visible) {
        if (visible) {
            mIvOARemindAlert.setVisibility(View.VISIBLE);
        } else {
            mIvOARemindAlert.setVisibility(View.GONE);
        }

    }

    public void showRepeat(boolean visible) {
        if (visible) {
            mIvOARemindRepeat.setVisibility(View.VISIBLE);
        } else {
            mIvOARemindRepeat.setVisibility(View.GONE);
        }

    }

    public void showShare(boolean visible) {
        if (visible) {
            mIvOARemindShare.setVisibility(View.VISIBLE);
        } else {
            mIvOARemindShare.setVisibility(View.GONE);
        }
    }

    public void setCategoryName(String categoryName) {
        mTvOARemindCategory.setText(categoryName);
    }

    /**
     * A null or empty colour hides the swatch with INVISIBLE, which keeps its space.
     * Color.parseColor accepts strings such as "#FF0000", giving a red swatch, and throws on
     * anything it cannot parse; the catch then leaves the swatch invisible too.
     */
    public void setCategoryColor(String color) {
        if (TextUtils.isEmpty(color)) {
            mIvOARemindCategoryColor.setVisibility(View.INVISIBLE);
        } else {
            try {
                @ColorInt int rgb = Color.parseColor(color);
                mIvOARemindCategoryColor.setBackgroundColor(rgb);
                mIvOARemindCategoryColor.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                mIvOARemindCategoryColor.setVisibility(View.INVISIBLE);
                e.printStackTrace();
            }
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the divider's space, so the row height does not change.
     */
    public void showDivider(boolean visible) {
        if (visible) {
            mVDivider.setVisibility(View.VISIBLE);
        } else {
            mVDivider.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * With a null parent, the layout_* attributes on the root of the row layout are not applied
     * when inflating.
     */
    private static View inflate(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.item_oa_remind_self, null);
    }

    public void setOnRemindStatusChangeListener(OnRemindStatusChangeListener onRemindStatusChangeListener) {
        mOnRemindStatusChangeListener = onRemindStatusChangeListener;
    }

    public interface OnRemindStatusChangeListener {
        void onRemindStatusChange(OARemindBean bean, boolean checked);
    }

    /**
     * Returns true when no bean is bound yet, or when the bean's owner id equals the id of the
     * cached current user. longValue compares the numbers, not the boxed Long objects.
     */
    public boolean isSelfRemind() {
        return mOARemindBean == null || (mOARemindBean.getOwnerUserId().longValue() == UserCacheSupport.get(TaltevoApp.getContext()).getId().longValue());
    }

    /**
     * This toggles both the category text and the swatch. Showing sets the swatch VISIBLE even if
     * setCategoryColor hid it for an empty or bad colour, so the order of calls decides the
     * result.
     */
    public void setShowCategory(boolean visible) {
        if (visible) {
            mTvOARemindCategory.setVisibility(View.VISIBLE);
            mIvOARemindCategoryColor.setVisibility(View.VISIBLE);
        } else {
            mTvOARemindCategory.setVisibility(View.GONE);
            mIvOARemindCategoryColor.setVisibility(View.GONE);
        }
    }

    /**
     * Receives row taps; it may be null and is checked at click time.
     */
    private OnItemClickListener mListener;
    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }
    public interface OnItemClickListener {
        void onItemClick(OARemindBean bean);
    }
}
