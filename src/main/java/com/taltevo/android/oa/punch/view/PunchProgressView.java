/*
 * Builds a punch button panel and moves it between three states held in mState: NORMAL shows a
 * clock whose tv_second text blinks, LOADING collapses the rings, fades the clock and starts the
 * RadianView, and SUCCESS pops a success icon and regrows the rings. The constructor inflates the
 * layout, finds the views, starts the blink loop and shows NORMAL. A tap on the clock while NORMAL
 * asks OnPunchClickListener whether to skip loading. Callers move the panel to SUCCESS or back to
 * NORMAL through update() and attach it through getView().
 */
package com.taltevo.android.oa.punch.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.oa.punch.widget.RadianView;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.Utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PunchProgressView {

    private static final String TAG = PunchProgressView.class.getSimpleName();
    /**
     * These static formatters are shared by all instances and used only from mSecondRunning, which
     * View.post runs on the main thread. "HH" gives a two-digit 24-hour value, so 9:05 pm shows as
     * 21 and 05.
     */
    private static final SimpleDateFormat HH_FORMAT = new SimpleDateFormat("HH", Locale.CHINA);
    private static final SimpleDateFormat MM_FORMAT = new SimpleDateFormat("mm", Locale.CHINA);

    private View mView;
    private RelativeLayout mRlNormal;
    private ImageView mIvCircl01;
    private ImageView mIvCircl02;
    private ImageView mIvCircl03;
    private RelativeLayout mRlCircleNormal;
    private RelativeLayout mRlClock;
    private RelativeLayout mRlTime;
    private TextView mTvHour;
    private TextView mTvSecond;
    private TextView mTvMinute;
    private TextView mTvPunchInterval;
    private ImageView mIvSuccess;
    private TextView mTvPunchTime;
    private RelativeLayout mRlLoading;
    private RelativeLayout mRlCircleLoading;
    private RadianView mRvPunchProgress;

    public static final int NORMAL = 0;
    public static final int LOADING = 1;
    public static final int SUCCESS = 2;

    /**
     * Only updateNormal, updateLoading and updateSuccess set this. The click handler and the
     * loading fade's end callback read it to decide what to do.
     */
    private int mState = NORMAL;

    /**
     * Each run flips tv_second between VISIBLE and INVISIBLE and reposts itself 500 ms later, so
     * one on/off cycle takes a second. Hour and minute are refreshed only on the runs that make
     * tv_second visible, which is about once a second.
     */
    private Runnable mSecondRunning = new Runnable() {
        @Override
        public void run() {
            if (mTvSecond.getVisibility() == View.VISIBLE) {
                mTvSecond.setVisibility(View.INVISIBLE);
            } else {
                mTvSecond.setVisibility(View.VISIBLE);

                mTvHour.setText(HH_FORMAT.format(new Date()));
                mTvMinute.setText(MM_FORMAT.format(new Date()));
            }
            mTvSecond.postDelayed(mSecondRunning, 500);
        }
    };

    public PunchProgressView(Context context){

        // The layout is inflated with a null root, so its root layout params are not applied here;
        // the caller attaches getView() to a parent.
        mView = LayoutInflater.from(context).inflate(R.layout.view_punch_progress, null);

        initViews();
        initListener();
        initData();
    }


    private void initViews(){
        mRlNormal = (RelativeLayout) mView.findViewById(R.id.relative_normal);

        mIvCircl01 = (ImageView) mView.findViewById(R.id.iv_circle_01);
        mIvCircl02 = (ImageView) mView.findViewById(R.id.iv_circle_02);
        mIvCircl03 = (ImageView) mView.findViewById(R.id.iv_circle_03);
        mRlCircleNormal = (RelativeLayout) mView.findViewById(R.id.relative_circle_normal);
        mRlClock = (RelativeLayout) mView.findViewById(R.id.relative_clock);
        mRlTime = (RelativeLayout) mView.findViewById(R.id.relative_time);
        mTvHour = (TextView) mView.findViewById(R.id.tv_hour);
        mTvSecond = (TextView) mView.findViewById(R.id.tv_second);
        mTvMinute = (TextView) mView.findViewById(R.id.tv_minute);

        mTvPunchInterval = (TextView) mView.findViewById(R.id.tv_punch_interval);
        mIvSuccess = (ImageView) mView.findViewById(R.id.iv_success);
        mTvPunchTime = (TextView) mView.findViewById(R.id.tv_punch_time);

        mRlLoading = (RelativeLayout) mView.findViewById(R.id.relative_loading);
        mRlCircleLoading = (RelativeLayout) mView.findViewById(R.id.relative_circle_loading);
        mRvPunchProgress = (RadianView) mView.findViewById(R.id.radianView);

        // The loop is started only after mTvSecond is found, because the runnable dereferences it
        // on its first run.
        mTvSecond.post(mSecondRunning);

        updateNormal();
    }

    private void initListener(){

        // The state is checked both before and inside the lock, so a tap that arrives after
        // updateLoading has left NORMAL does nothing. The lock is this anonymous listener object.
        // A listener that returns true keeps the panel in NORMAL. A listener that returns false,
        // or having no listener at all, starts loading.
        mRlClock.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if (mState == NORMAL ) {
                    synchronized (this) {
                        if (mState == NORMAL) {
                            if (mOnPunchClickListener != null) {
                                if (!mOnPunchClickListener.onPunchClick()) {
                                    updateLoading();
                                }
                            } else {
                                updateLoading();
                            }

                        }
                    }
                }
            }
        });
    }

    private void initData(){

    }

    public View getView(){
        return  mView;
    }

    /**
     * Any value other than LOADING or SUCCESS, including ints outside the three constants, resets
     * the panel to NORMAL. Passing LOADING here skips the click listener.
     */
    public void update(@State int state) {
        switch (state) {
            case PunchProgressView.NORMAL:
                updateNormal();
                break;
            case PunchProgressView.LOADING:
                updateLoading();
                break;
            case PunchProgressView.SUCCESS:
                updateSuccess();
                break;
            default:
                updateNormal();
                break;
        }
    }

    @State
    public int getState() {
        return mState;
    }

    /**
     * Shows the normal layout again with the success icon on top. The icon scales from 0 to full
     * size in 300 ms with an overshoot, and the three rings grow back from 0 with a deceleration.
     * fillAfter keeps each one at full scale afterwards. If SUCCESS arrives during the 300 ms
     * loading fade, the fade's end callback sees the icon visible, leaves the layouts as they are
     * and only hides the clock.
     */
    private void updateSuccess(){
        mState = SUCCESS;
        mRlLoading.setVisibility(View.GONE);
        mRlNormal.setVisibility(View.VISIBLE);

        mIvSuccess.setVisibility(View.VISIBLE);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1.0f, 0, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(300);
        scaleAnimation.setRepeatCount(0);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setRepeatMode(Animation.RESTART);
        scaleAnimation.setInterpolator(new OvershootInterpolator());
        mIvSuccess.startAnimation(scaleAnimation);

        ScaleAnimation scaleAnimation1 = new ScaleAnimation(0, 1.0f, 0, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation1.setDuration(300);
        scaleAnimation1.setRepeatCount(0);
        scaleAnimation1.setFillAfter(true);
        scaleAnimation1.setRepeatMode(Animation.RESTART);
        scaleAnimation1.setInterpolator(new DecelerateInterpolator());
        mIvCircl01.startAnimation(scaleAnimation1);

        ScaleAnimation scaleAnimation2 = new ScaleAnimation(0, 1.0f, 0, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation2.setDuration(300);
        scaleAnimation2.setRepeatCount(0);
        scaleAnimation2.setFillAfter(true);
        scaleAnimation2.setRepeatMode(Animation.RESTART);
        scaleAnimation2.setInterpolator(new DecelerateInterpolator());
        mIvCircl02.startAnimation(scaleAnimation2);

        ScaleAnimation scaleAnimation3 = new ScaleAnimation(0, 1.0f, 0, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation3.setDuration(300);
        scaleAnimation3.setRepeatCount(0);
        scaleAnimation3.setFillAfter(true);
        scaleAnimation3.setRepeatMode(Animation.RESTART);
        scaleAnimation3.setInterpolator(new DecelerateInterpolator());
        mIvCircl03.startAnimation(scaleAnimation3);
    }

    private void updateLoading(){
        mState = LOADING;

        // The three rings shrink to nothing around their centres, and fillAfter keeps them
        // collapsed after 300 ms.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0, 1.0f, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(300);
        scaleAnimation.setRepeatCount(0);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setRepeatMode(Animation.RESTART);
        mIvCircl01.startAnimation(scaleAnimation);

        ScaleAnimation scaleAnimation1 = new ScaleAnimation(1.0f, 0, 1.0f, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation1.setDuration(300);
        scaleAnimation1.setRepeatCount(0);
        scaleAnimation1.setFillAfter(true);
        scaleAnimation1.setRepeatMode(Animation.RESTART);
        mIvCircl02.startAnimation(scaleAnimation1);

        ScaleAnimation scaleAnimation2 = new ScaleAnimation(1.0f, 0, 1.0f, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation2.setDuration(300);
        scaleAnimation2.setRepeatCount(0);
        scaleAnimation2.setFillAfter(true);
        scaleAnimation2.setRepeatMode(Animation.RESTART);
        mIvCircl03.startAnimation(scaleAnimation2);

        // This fade has no fillAfter, so the clock would snap back to full opacity when it ends
        // unless onAnimationEnd hides it.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0);
        alphaAnimation.setDuration(300);
        alphaAnimation.setRepeatCount(0);
        alphaAnimation.setRepeatMode(Animation.RESTART);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The progress view starts as soon as the fade begins, not after it ends.
                mRvPunchProgress.start();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // If NORMAL was set during the 300 ms fade, the normal layout is left as it is.
                if (mState == NORMAL) {
                    return;
                }
                // The loading layout replaces the normal one only while the success icon is
                // hidden, so a SUCCESS set during the fade is not covered up.
                if (mIvSuccess.getVisibility() != View.VISIBLE) {
                    mRlLoading.setVisibility(View.VISIBLE);
                    mRlNormal.setVisibility(View.GONE);
                }
                // Only updateNormal makes the clock visible again.
                mRlClock.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mRlClock.startAnimation(alphaAnimation);
    }

    /**
     * Restores the NORMAL visibilities and hides the success icon and the loading layout. It
     * starts no animation.
     */
    private void updateNormal(){
        mState = NORMAL;

        mRlNormal.setVisibility(View.VISIBLE);
        mRlClock.setVisibility(View.VISIBLE);
        mIvSuccess.setVisibility(View.GONE);
        mRlLoading.setVisibility(View.GONE);
    }

    private OnPunchClickListener mOnPunchClickListener;

    public void setOnPunchClickListener(OnPunchClickListener listener){
        mOnPunchClickListener = listener;
    }

    public void setPunchTimeText(String text){
        // Text that Utils.isNullString flags is shown as an empty string, so the previous value is
        // cleared rather than kept.
        mTvPunchTime.setText(Utils.isNullString(text)?"":text);
    }

    public void setPunchInterval(String interval){
        mTvPunchInterval.setText(Utils.isNullString(interval)?"":interval);
    }

    /**
     * The panel calls this from a clock tap, and only while it is NORMAL.
     */
    public interface OnPunchClickListener{
        /**
         * @return true to skip the loading animation, false to start it.
         */
        boolean onPunchClick();
    }

    /**
     * Marks int state parameters and return values. With SOURCE retention and no listed values, it
     * is dropped after compilation and does not limit which ints can be passed.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
    }
}
