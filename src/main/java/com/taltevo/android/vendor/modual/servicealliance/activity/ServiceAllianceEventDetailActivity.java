/*
 * Loads one service alliance event by the eventId extra and fills the detail layout with it. An
 * anonymous ServiceAllianceHandler sends getExtraAllianceEvent through this activity's
 * executeRequest and passes only the answer carrying that request id to show. Progress and state
 * changes are ignored, and errors return false.
 */
package com.taltevo.android.vendor.modual.servicealliance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.android.volley.Request;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.modual.servicealliance.ServiceAllianceConstant;
import com.taltevo.android.vendor.modual.servicealliance.ServiceAllianceHandler;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.yellowPage.ExtraAllianceEventDTO;
import com.taltevo.rest.yellowPage.GetExtraAllianceEventRestResponse;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One event of a service alliance (route yellow-page/eventDetail, long eventId): topic, time,
 * place, members, provider and content.
 */
public class ServiceAllianceEventDetailActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_alliance_event_detail);
        // A missing eventId extra falls back to 0, which is still sent as the event to load.
        new ServiceAllianceHandler(this) {
            @Override
            public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            }

            @Override
            public void call(Request request) {
                executeRequest(request);
            }

            @Override
            public void cancel(Request request) {
                request.cancel();
            }

            @Override
            public void progressShow() {
            }

            @Override
            public void progressHide() {
            }

            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {
                // Only the event request is handled; answers with any other id are ignored.
                if (request.getId() == ServiceAllianceConstant.REQUEST_GET_EXTRA_ALLIANCE_EVENT) {
                    show(((GetExtraAllianceEventRestResponse) response).getResponse());
                }
            }

            @Override
            public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
                // This returns false on every error and nothing here changes the screen, so a
                // failed load leaves the layout's own texts showing.
                return false;
            }

            @Override
            public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {
            }
        }.getExtraAllianceEvent(getIntent().getLongExtra("eventId", 0));
    }

    private void show(ExtraAllianceEventDTO event) {
        // A null event leaves the layout's own texts in place.
        if (event == null) {
            return;
        }
        ((TextView) findViewById(R.id.tv_title)).setText(event.getTopic());
        // A null timestamp shows as empty; otherwise the value is read as milliseconds since the
        // epoch and shown to the minute in the device's default time zone, with seconds dropped.
        String time = event.getTimeStamp() == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(event.getTimeStamp()));
        ((TextView) findViewById(R.id.tv_time)).setText(time);
        ((TextView) findViewById(R.id.tv_address)).setText(event.getAddress());
        ((TextView) findViewById(R.id.tv_members)).setText(event.getMembers());
        ((TextView) findViewById(R.id.tv_provider)).setText(event.getProviderName());
        ((TextView) findViewById(R.id.tv_content)).setText(event.getContent());
    }
}
