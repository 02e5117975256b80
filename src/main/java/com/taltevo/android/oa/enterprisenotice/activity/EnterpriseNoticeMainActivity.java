/*
 * Shows the enterprise's notices as a paged list and opens the detail screen for a tapped notice.
 * The adapter field exists from construction and is attached to this activity's window in
 * onCreate. From then on it drives the cycle itself: it builds each page request with newRequest,
 * merges each reply into its item list with addPage, binds rows with bindData and handles taps
 * with onItemClick. onDestroy cancels it before the activity goes away.
 */
package com.taltevo.android.oa.enterprisenotice.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.oa.approval.adapter.PagedTaskAdapter;
import com.taltevo.android.oa.enterprisenotice.rest.ListEnterpriseNoticeRequest;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.notice.EnterpriseNoticeDTO;
import com.taltevo.rest.notice.ListEnterpriseNoticeCommand;
import com.taltevo.rest.notice.ListEnterpriseNoticeResponse;
import com.taltevo.rest.notice.ListEnterpriseNoticeRestResponse;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * The notices of the user's enterprise (route "enterprise-bulletin/main"), newest first, a page at
 * a time; a tap opens the notice.
 */
public class EnterpriseNoticeMainActivity extends BaseFragmentActivity {

    /**
     * Any extras in bundle are copied onto the intent; a null bundle starts the screen with no
     * extras.
     */
    public static void actionActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, EnterpriseNoticeMainActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_notice_main);
        // The title set on the action bar wins; the built-in text is used only when
        // mActionBarTitle is null.
        setTitle(mActionBarTitle == null ? "企业公告" : mActionBarTitle);
        // The adapter is bound to the whole decor view, with the given text as its empty-list
        // message.
        mAdapter.attach(this, getWindow().getDecorView(), "暂无公告");
    }

    @Override
    protected void onDestroy() {
        // Pending page requests are cancelled before the base class tears the activity down.
        mAdapter.cancel();
        super.onDestroy();
    }

    /**
     * Created with the activity and not in onCreate, so it already exists when attach and cancel
     * are called.
     */
    private final PagedTaskAdapter<EnterpriseNoticeDTO> mAdapter = new NoticeAdapter();

    /**
     * The notices of the user's enterprise, a page at a time; a tap opens the notice.
     */
    public static class NoticeAdapter extends PagedTaskAdapter<EnterpriseNoticeDTO> {
        @Override
        protected RestRequestBase newRequest(Long pageAnchor) {
            ListEnterpriseNoticeCommand cmd = new ListEnterpriseNoticeCommand();
            // The list is limited to the organization of the current entity context, read each
            // time a page is requested.
            cmd.setOrganizationId(EntityHelper.getEntityContextId());
            // A null anchor asks for the first page; any other value continues after the page that
            // returned it.
            cmd.setPageAnchor(pageAnchor);
            cmd.setPageSize(PAGE_SIZE);
            return new ListEnterpriseNoticeRequest(TaltevoApp.getContext(), cmd);
        }

        @Override
        protected Long addPage(RestRequestBase request, RestResponseBase response, List<EnterpriseNoticeDTO> items) {
            ListEnterpriseNoticeResponse listResponse = ((ListEnterpriseNoticeRestResponse) response).getResponse();
            // A request made with no anchor is a fresh first load, so earlier items are dropped
            // and a reload does not duplicate rows.
            if (((ListEnterpriseNoticeCommand) request.getCommand()).getPageAnchor() == null) {
                items.clear();
            }
            // A null reply or a null list adds nothing but still keeps what is already loaded.
            if (listResponse != null && listResponse.getDtos() != null) {
                items.addAll(listResponse.getDtos());
            }
            // The returned anchor feeds the next newRequest call; null is returned when the reply
            // itself was null.
            return listResponse == null ? null : listResponse.getNextPageAnchor();
        }

        @Override
        protected void bindData(EnterpriseNoticeDTO dto, TextView tvTitle, TextView tvPublisher, TextView tvTime) {
            tvTitle.setText(dto.getTitle());
            tvPublisher.setText(dto.getPublisher());
            // A missing creation time leaves the cell empty instead of failing in format; a new
            // formatter is made for each row.
            tvTime.setText(dto.getCreateTime() == null ? "" : new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(dto.getCreateTime()));
        }

        @Override
        protected void onItemClick(View v, EnterpriseNoticeDTO dto) {
            // Notices without an id cannot be opened, so a tap on them does nothing.
            if (dto.getId() != null) {
                Bundle bundle = new Bundle();
                // The detail screen reads the notice by the "bulletinId" key and its title by
                // "bulletinTitle".
                bundle.putLong("bulletinId", dto.getId());
                bundle.putString("bulletinTitle", dto.getTitle());
                EnterpriseNoticeDetailActivity.actionActivity(v.getContext(), bundle);
            }
        }
    }
}
