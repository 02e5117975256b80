/*
 * Loads in a fixed order: the enterprise's punch places first, then today's status, and only then
 * shows the clock or the finished day. The places are cached in LocalPreferences so a failed load
 * can fall back to them. The day status is cached through PunchCacheUtil and posted on the event
 * bus. A tap on the clock builds a status area view that checks Wi-Fi, location or both; on
 * success its prepared request is sent as the punch, and a successful punch reloads the day
 * status. Every request is tagged with toString(), so onDestroyView can cancel them together.
 */
package com.taltevo.android.oa.punch.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.nirvana.base.Progress;
import com.taltevo.android.oa.punch.activity.PunchRecordActivity;
import com.taltevo.android.oa.punch.event.PunchDayStatusEvent;
import com.taltevo.android.oa.punch.rest.GetPunchDayStatusRequest;
import com.taltevo.android.oa.punch.rest.ListPunchSupportiveAddressRequest;
import com.taltevo.android.oa.punch.utils.PunchCacheUtil;
import com.taltevo.android.oa.punch.utils.PunchUtils;
import com.taltevo.android.oa.punch.view.LocatePunchStatusAreaView;
import com.taltevo.android.oa.punch.view.PunchProgressView;
import com.taltevo.android.oa.punch.view.PunchStatusAreaView;
import com.taltevo.android.oa.punch.view.WifiAndLocatePunchStatusAreaView;
import com.taltevo.android.oa.punch.view.WifiPunchStatusAreaView;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.techpark.punch.PunchClockRestResponse;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.android.volley.vendor.tools.ToastManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.techpark.punch.ClockCode;
import com.taltevo.rest.techpark.punch.GetPunchDayStatusCommand;
import com.taltevo.rest.techpark.punch.GetPunchDayStatusResponse;
import com.taltevo.rest.techpark.punch.ListPunchSupportiveAddressCommand;
import com.taltevo.rest.techpark.punch.ListPunchSupportiveAddressCommandResponse;
import com.taltevo.rest.techpark.punch.PunchClockCommand;
import com.taltevo.rest.techpark.punch.PunchGetPunchDayStatusRestResponse;
import com.taltevo.rest.techpark.punch.PunchListPunchSupportiveAddressRestResponse;
import com.taltevo.rest.techpark.punch.PunchType;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The punch clock (route "attendance/punch"). It loads where the enterprise lets its staff punch
 * (kept for the punch screens) and the status of today: while a punch is due, the clock button
 * punches once the phone is in range; when the day is done, the day's punches show.
 */
public class PunchFragment extends BaseFragment implements Progress.Callback, RestCallback, PunchStatusAreaView.OnStatusChangeListener {

    /**
     * Request ids route responses and errors in onRestComplete and onRestError; each request sets
     * its own id before it is sent.
     */
    private static final int REQUEST_LIST_SUPPORTIVE_ADDRESS = 1;
    private static final int REQUEST_GET_PUNCH_DAY_STATUS = 2;
    private static final int REQUEST_PUNCH_CLOCK = 3;
    private static final int MENU_PUNCH_RECORD = 1;

    private Progress mProgress;
    private TextView mTvPunchDate;
    private FrameLayout mFlPunchStatusArea;
    private FrameLayout mFlPunchProgress;
    private PunchProgressView mPunchProgressView;
    private PunchStatusAreaView mPunchStatusAreaView;
    /**
     * Stays null until the day-status request succeeds; startPunch refuses to punch while it is
     * null, and punchClock reads its punch type.
     */
    private GetPunchDayStatusResponse mDayStatus;
    /**
     * Holds either the server's answer or, after a failed load, the copy cached by an earlier
     * success; startPunch uses it to pick the kind of status area view.
     */
    private ListPunchSupportiveAddressCommandResponse mAddressResponse;

    public static void actionActivity(Context context, Bundle bundle) {
        FragmentLaunch.launch(context, PunchFragment.class.getName(), bundle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_punch, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The launcher may pass a display name in the arguments; without one, a fixed title is
        // used.
        String displayName = getArguments() == null ? null : getArguments().getString("displayName");
        setTitle(Utils.isNullString(displayName) ? "考勤打卡" : displayName);
        mTvPunchDate = (TextView) findViewById(R.id.tv_punch_date);
        mFlPunchStatusArea = (FrameLayout) findViewById(R.id.frame_punch_status_area);
        mFlPunchProgress = (FrameLayout) findViewById(R.id.frame_punch_progress);
        mPunchProgressView = new PunchProgressView(getContext());
        mFlPunchProgress.addView(mPunchProgressView.getView());
        // The listener reports the opposite of startPunch: true when no check could start because
        // the places or the day status are missing.
        mPunchProgressView.setOnPunchClickListener(new PunchProgressView.OnPunchClickListener() {
            @Override
            public boolean onPunchClick() {
                return !startPunch();
            }
        });
        mProgress = new Progress(getContext(), this);
        mProgress.attach((FrameLayout) findViewById(R.id.container), findViewById(R.id.content_container));
        mProgress.loading();
        // Starts the load chain; the day status follows from onRestComplete or onRestError of this
        // request.
        listPunchSupportiveAddress();
    }

    @Override
    public void onDestroyView() {
        // The status area is released before the requests are cancelled, so any check it runs is
        // let go together with the view.
        releaseStatusArea();
        // Only this fragment's requests carry this tag, so requests of other screens keep running.
        RestRequestManager.cancelAll(toString());
        super.onDestroyView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.add(Menu.NONE, MENU_PUNCH_RECORD, Menu.NONE, "打卡记录").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if (item.getItemId() == MENU_PUNCH_RECORD) {
            // Opens the record screen with no arguments.
            PunchRecordActivity.actionActivty(getContext(), null);
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    private void listPunchSupportiveAddress() {
        ListPunchSupportiveAddressCommand cmd = new ListPunchSupportiveAddressCommand();
        cmd.setEnterpriseId(EntityHelper.getEntityContextId());
        ListPunchSupportiveAddressRequest request = new ListPunchSupportiveAddressRequest(TaltevoApp.getContext(), cmd);
        request.setId(REQUEST_LIST_SUPPORTIVE_ADDRESS);
        request.setRestCallback(this);
        RestRequestManager.addRequest(request.call(), toString());
    }

    private void getPunchDayStatus() {
        GetPunchDayStatusCommand cmd = new GetPunchDayStatusCommand();
        cmd.setEnterpriseId(EntityHelper.getEntityContextId());
        GetPunchDayStatusRequest request = new GetPunchDayStatusRequest(TaltevoApp.getContext(), cmd);
        request.setId(REQUEST_GET_PUNCH_DAY_STATUS);
        request.setRestCallback(this);
        RestRequestManager.addRequest(request.call(), toString());
    }

    /**
     * Starts checking that the phone is where a punch may be taken; false when the enterprise has
     * set no place for punching. While it checks, the clock shows that it is busy.
     */
    private boolean startPunch() {
        // Both are needed: the places choose the kind of check, and the day status supplies the
        // punch type that punchClock sends later.
        if (mAddressResponse == null || mDayStatus == null) {
            ToastManager.show(getContext(), "未设置考勤地点");
            return false;
        }
        // Any earlier check is released first, so only one status area reports to onStatusChange
        // at a time.
        releaseStatusArea();
        boolean wifi = mAddressResponse.getWifis() != null && !mAddressResponse.getWifis().isEmpty();
        boolean geo = mAddressResponse.getGeoPoints() != null && !mAddressResponse.getGeoPoints().isEmpty();
        // Wi-Fi only gives the Wi-Fi check and places only give the location check; when both
        // lists have entries, or neither has, the combined view is used.
        if (wifi && !geo) {
            mPunchStatusAreaView = new WifiPunchStatusAreaView(getContext(), mAddressResponse);
        } else if (geo && !wifi) {
            mPunchStatusAreaView = new LocatePunchStatusAreaView(getContext(), mAddressResponse);
        } else {
            mPunchStatusAreaView = new WifiAndLocatePunchStatusAreaView(getContext(), mAddressResponse);
        }
        mPunchStatusAreaView.setOnStatusChangeListener(this);
        // Clears the previous area's view from the frame, so the new one is the only one shown.
        mFlPunchStatusArea.removeAllViews();
        mFlPunchStatusArea.addView(mPunchStatusAreaView.getView());
        return true;
    }

    private void releaseStatusArea() {
        if (mPunchStatusAreaView != null) {
            mPunchStatusAreaView.release();
            mPunchStatusAreaView = null;
        }
    }

    @Override
    public void onStatusChange(byte status) {
        switch (status) {
            case PunchStatusAreaView.STATUS_SUCCESS:
                // The request is taken from the area before releaseStatusArea drops the reference;
                // swapping these two lines would read a null field.
                punchClock(mPunchStatusAreaView.getRequest());
                releaseStatusArea();
                break;
            case PunchStatusAreaView.STATUS_IN_POSITIONING:
                // Still locating: wait for the next status.
                break;
            default:
                // Out of range, failed, not set, switched off or not allowed: the clock can be
                // tapped again, and the status line says why.
                mPunchStatusAreaView.release();
                mPunchProgressView.update(PunchProgressView.NORMAL);
                break;
        }
    }

    private void punchClock(RestRequestBase request) {
        // mDayStatus is non-null here, because startPunch only builds the area that leads here
        // when it is set.
        Byte punchType = mDayStatus.getPunchType();
        // A day already marked finished is sent with the off-duty code instead of the finished
        // code.
        if (punchType != null && punchType == PunchType.FINISH.getCode()) {
            punchType = PunchType.OFF_DUTY.getCode();
        }
        ((PunchClockCommand) request.getCommand()).setPunchType(punchType);
        request.setId(REQUEST_PUNCH_CLOCK);
        request.setRestCallback(this);
        RestRequestManager.addRequest(request.call(), toString());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The callback is dropped first, so the finished request no longer points back to this
        // fragment.
        request.setRestCallback(null);
        switch (request.getId()) {
            case REQUEST_LIST_SUPPORTIVE_ADDRESS:
                mAddressResponse = ((PunchListPunchSupportiveAddressRestResponse) response).getResponse();
                // The punch screens read the places back under the request's key.
                LocalPreferences.saveString(TaltevoApp.getContext(), request.getApiKey(), GsonHelper.toJson(mAddressResponse));
                // The day status is only requested once the places have loaded here or have been
                // read back in onRestError.
                getPunchDayStatus();
                break;
            case REQUEST_GET_PUNCH_DAY_STATUS:
                mDayStatus = ((PunchGetPunchDayStatusRestResponse) response).getResponse();
                showDayStatus();
                break;
            case REQUEST_PUNCH_CLOCK:
                PunchClockRestResponse punchResponse = (PunchClockRestResponse) response;
                // Only a punch code equal to the success code counts; a missing response or code
                // is a failure.
                if (punchResponse.getResponse() != null && punchResponse.getResponse().getPunchCode() != null
                        && punchResponse.getResponse().getPunchCode() == ClockCode.SUCESS.getCode()) {
                    mPunchProgressView.update(PunchProgressView.SUCCESS);
                    ToastManager.show(getContext(), "打卡成功");
                    // Reloads today's status so the label, the interval and, once the day is done,
                    // the finished view follow the new punch.
                    getPunchDayStatus();
                } else {
                    punchFailed();
                }
                break;
        }
        return true;
    }

    private void punchFailed() {
        mPunchProgressView.update(PunchProgressView.NORMAL);
        ToastManager.show(getContext(), "打卡失败，请稍后再试");
    }

    /**
     * Keeps today's status for the punch record, tells the punch screens, and shows the clock
     * or, for a finished day, its punches.
     */
    private void showDayStatus() {
        mProgress.loadingSuccess();
        if (mDayStatus == null) {
            mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon, "今日无需打卡", null);
            return;
        }
        Calendar calendar = Calendar.getInstance();
        // Without a punch date the calendar keeps the current time, so the date label and the
        // cache entry use today.
        if (mDayStatus.getPunchDate() != null) {
            calendar.setTimeInMillis(mDayStatus.getPunchDate());
        }
        final int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so a March punch date is cached under month 2.
        final int month = calendar.get(Calendar.MONTH);
        final int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Final copies let the background thread write the cache even if a later response replaces
        // mDayStatus.
        final GetPunchDayStatusResponse dayStatus = mDayStatus;
        // The cache write runs on its own thread, not on the main thread that runs this method.
        new Thread(new Runnable() {
            @Override
            public void run() {
                PunchCacheUtil.getInstance().insertDayStatus(year, month, day, dayStatus);
            }
        }).start();
        // Subscribers such as the punch log receive this status.
        EventBus.getDefault().post(new PunchDayStatusEvent(mDayStatus));

        mTvPunchDate.setText(new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(calendar.getTime()));
        // A finished day hides the clock and shows the day's punches in a child fragment, which
        // gets the status as JSON under "get_punch_day_status".
        if (mDayStatus.getPunchType() != null && mDayStatus.getPunchType() == PunchType.FINISH.getCode()) {
            mFlPunchProgress.setVisibility(View.GONE);
            PunchCompleteFragment fragment = new PunchCompleteFragment();
            Bundle args = new Bundle();
            args.putString("get_punch_day_status", GsonHelper.toJson(mDayStatus));
            fragment.setArguments(args);
            // commitAllowingStateLoss is used because this runs from a network callback, which may
            // arrive after the fragment's state has been saved.
            getChildFragmentManager().beginTransaction().replace(R.id.frame_punch_complete, fragment).commitAllowingStateLoss();
            return;
        }
        mFlPunchProgress.setVisibility(View.VISIBLE);
        // Any punch type other than off duty is labelled as on duty; the interval number is
        // appended when present, e.g. an off-duty punch in interval 2 gets the off-duty label
        // followed by "（第2段）".
        boolean offDuty = mDayStatus.getPunchType() != null && mDayStatus.getPunchType() == PunchType.OFF_DUTY.getCode();
        mPunchProgressView.setPunchInterval((offDuty ? "下班打卡" : "上班打卡")
                + (mDayStatus.getPunchIntervalNo() == null ? "" : "（第" + mDayStatus.getPunchIntervalNo() + "段）"));
        // With no scheduled time the time text is null.
        mPunchProgressView.setPunchTimeText(mDayStatus.getPunchNormalTime() == null ? null
                : "规定时间 " + PunchUtils.getPreHHMMByMillisecond(mDayStatus.getPunchNormalTime()));
        // Returns the clock to its normal state, e.g. after a successful punch reloads the status.
        mPunchProgressView.update(PunchProgressView.NORMAL);
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        request.setRestCallback(null);
        switch (request.getId()) {
            case REQUEST_LIST_SUPPORTIVE_ADDRESS:
                // Punching still works with the places kept from before.
                mAddressResponse = GsonHelper.fromJson(LocalPreferences.getString(TaltevoApp.getContext(), request.getApiKey(), ""),
                        ListPunchSupportiveAddressCommandResponse.class);
                // The day status is requested whether or not a cached copy of the places was
                // found.
                getPunchDayStatus();
                break;
            case REQUEST_GET_PUNCH_DAY_STATUS:
                // Only a failed day status shows the error page; its retry restarts from the
                // places.
                mProgress.error(R.drawable.uikit_blankpage_no_wifi_icon, "网络连接异常", "重试");
                break;
            case REQUEST_PUNCH_CLOCK:
                punchFailed();
                break;
        }
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        if (state == RestRequestBase.RestState.QUIT) {
            // A request that quits is handled as an error with code 0 and no description.
            onRestError(request, 0, null);
        }
    }

    @Override
    public void todoAfterEmpty() {
        // The empty page means the places have already loaded, so only the day status is requested
        // again.
        mProgress.loading();
        getPunchDayStatus();
    }

    @Override
    public void todoAfterError() {
        // The error page restarts the whole chain, places first.
        mProgress.loading();
        listPunchSupportiveAddress();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        mProgress.loading();
        listPunchSupportiveAddress();
    }
}
