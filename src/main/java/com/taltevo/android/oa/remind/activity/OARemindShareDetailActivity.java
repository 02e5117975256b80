/*
 * Shows one shared remind. onCreate reads the remind id and owner id from the intent, then calls
 * load, which puts Progress into its loading state and requests the detail. A successful answer
 * fills four text views, or shows the empty page when it converts to null. A network error or a
 * quit request shows the error page. Every retry Progress offers (empty, error, blocked network)
 * calls load again, so the same request is simply resent.
 */
package com.taltevo.android.oa.remind.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.nirvana.base.Progress;
import com.taltevo.android.oa.remind.bean.OARemindBean;
import com.taltevo.android.oa.remind.helper.OARemindBeanConvertHelper;
import com.taltevo.android.oa.remind.rest.GetRemindDetailRequest;
import com.taltevo.android.oa.remind.utils.OARemindDateUtil;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.remind.GetRemindDetailCommand;
import com.taltevo.rest.remind.GetRemindDetailRestResponse;
import com.taltevo.rest.remind.RemindStatus;

/**
 * A remind that someone shared with the user ("remindId" of the remind, "remindUserId" of its
 * owner): what is planned, when, in which category and whose it is.
 */
public class OARemindShareDetailActivity extends BaseFragmentActivity implements RestCallback, Progress.Callback {

    private long mRemindId;
    private long mRemindUserId;
    private Progress mProgress;
    private TextView mTvTitle;
    private TextView mTvDate;
    private TextView mTvCategory;
    private TextView mTvOwner;

    public static void actionActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, OARemindShareDetailActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_remind_share_detail);
        // Missing extras default to 0.
        mRemindId = getIntent().getLongExtra("remindId", 0L);
        mRemindUserId = getIntent().getLongExtra("remindUserId", 0L);
        mTvTitle = (TextView) findViewById(R.id.tv_remind_title);
        mTvDate = (TextView) findViewById(R.id.tv_remind_date);
        mTvCategory = (TextView) findViewById(R.id.tv_remind_category);
        mTvOwner = (TextView) findViewById(R.id.tv_remind_owner);
        mProgress = new Progress(this, this);
        // Progress switches between content_container and its own loading, empty and error views
        // inside container.
        mProgress.attach((FrameLayout) findViewById(R.id.container), findViewById(R.id.content_container));
        load();
    }

    @Override
    protected void onDestroy() {
        // Cancels the detail request if it is still pending under this activity's tag.
        RestRequestManager.cancelAll(toString());
        super.onDestroy();
    }

    private void load() {
        mProgress.loading();
        GetRemindDetailCommand cmd = new GetRemindDetailCommand();
        cmd.setOwnerId(EntityHelper.getEntityContextId());
        cmd.setRemindId(mRemindId);
        // Both ids are sent: the remind is looked up together with its owner's user id.
        cmd.setRemindUserId(mRemindUserId);
        GetRemindDetailRequest request = new GetRemindDetailRequest(TaltevoApp.getContext(), cmd);
        request.setRestCallback(this);
        RestRequestManager.addRequest(request.call(), toString());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        request.setRestCallback(null);
        OARemindBean bean = OARemindBeanConvertHelper.transRemindDTO2Bean(((GetRemindDetailRestResponse) response).getResponse());
        // A null bean is shown as a deleted remind on the empty page, whose retry calls load
        // again.
        if (bean == null) {
            mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon, "该日程已被删除", null);
            return true;
        }
        mProgress.loadingSuccess();
        // Status is a Byte, so a null one counts as not done. A done remind gets a done marker
        // after its description.
        boolean done = bean.getStatus() != null && bean.getStatus() == RemindStatus.DONE.getCode();
        mTvTitle.setText(done ? bean.getPlanDescription() + "（已完成）" : bean.getPlanDescription());
        mTvDate.setText(OARemindDateUtil.formatRemindTime(bean.getPlanDate()));
        mTvCategory.setText(bean.getDisplayCategoryName());
        mTvOwner.setText(bean.getContactName());
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        request.setRestCallback(null);
        // Shows the network error page with a retry button that leads back to load.
        mProgress.error(R.drawable.uikit_blankpage_no_wifi_icon, "网络连接异常", "重试");
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // A request that quits is handled as an error, with code 0 and no description.
        if (state == RestRequestBase.RestState.QUIT) {
            onRestError(request, 0, null);
        }
    }

    /**
     * All three retry paths reload the same remind with the same ids.
     */
    @Override
    public void todoAfterEmpty() {
        load();
    }

    @Override
    public void todoAfterError() {
        load();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        load();
    }
}
