/*
 * Lists an activity's attachments page by page in a ListView built in code. Two parallel lists
 * back the screen: mAttachments holds the DTOs used on tap, and mNames holds the labels the
 * ArrayAdapter shows; both grow together in onRestComplete. Loading starts with a null anchor in
 * onCreate. Each answer stores the next page's anchor, and scrolling to rest at the end of the
 * list asks for that page. The mLoading flag, cleared on completion, error or quit, keeps only one
 * request in flight.
 */
package com.taltevo.android.modual.activity.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.modual.activity.ActivityRequestManager;
import com.taltevo.android.modual.activity.ActivityUtils;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.activity.ActivityAttachmentDTO;
import com.taltevo.rest.activity.ListActivityAttachmentsResponse;
import com.taltevo.rest.activity.ListActivityAttachmentsRestResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The attachments of an activity (route "activity/attachment", long activityId), a page more each
 * time the list is scrolled to its end. A tap shows the attachment.
 */
public class ActivityAttachmentsActivity extends BaseFragmentActivity implements RestCallback {
    /**
     * Extra key holding the activity whose attachments are listed; a missing extra reads as 0.
     */
    private static final String KEY_ACTIVITY_ID = "activityId";

    /**
     * Kept at the same indices as mNames, so a list position maps straight to its attachment.
     */
    private final List<ActivityAttachmentDTO> mAttachments = new ArrayList<>();
    private final List<String> mNames = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private TextView mTvFooter;
    private ActivityRequestManager mRequestManager;
    private long mActivityId;
    /**
     * Anchor of the next page, as last answered by the server. It is null before the first answer
     * and after the last page, and a null value stops further paging.
     */
    private Long mNextPageAnchor;
    private boolean mLoading;

    public static void actionActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, ActivityAttachmentsActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mActionBarTitle belongs to the base activity; the default title is set only when it
        // holds none.
        if (mActionBarTitle == null) {
            setTitle(R.string.activity_attachments_title);
        }
        mActivityId = getIntent().getLongExtra(KEY_ACTIVITY_ID, 0);
        mRequestManager = new ActivityRequestManager(this);

        ListView listView = new ListView(this);
        mTvFooter = new TextView(this);
        mTvFooter.setGravity(Gravity.CENTER);
        mTvFooter.setPadding(0, StaticUtils.dpToPixel(16), 0, StaticUtils.dpToPixel(16));
        // The footer is added as non-selectable, so its row never reaches the item click listener;
        // it shows the loading, empty or error text below the list.
        listView.addFooterView(mTvFooter, null, false);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mNames);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards against the footer's position, which is one past the last attachment.
                if (position < mAttachments.size()) {
                    ActivityUtils.showAttachmentInfo(ActivityAttachmentsActivity.this, mAttachments.get(position));
                }
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires once the list comes to rest with its last row, the footer, in view. For
                // example, 20 attachments plus the footer give a count of 21, so the last visible
                // position must reach 20.
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() >= view.getCount() - 1 && mNextPageAnchor != null) {
                    load(mNextPageAnchor);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        setContentView(listView);
        load(null);
    }

    private void load(Long pageAnchor) {
        // A scroll that stops at the end while a page is still loading is ignored, so no page is
        // requested twice.
        if (mLoading) {
            return;
        }
        mLoading = true;
        mTvFooter.setText(R.string.loading);
        request(pageAnchor);
    }

    /**
     * Asks for the page of attachments that starts at pageAnchor, answered to this screen.
     */
    protected void request(Long pageAnchor) {
        mRequestManager.listActivityAttachments(mActivityId, pageAnchor, this);
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        mLoading = false;
        ListActivityAttachmentsResponse page = ((ListActivityAttachmentsRestResponse) response).getResponse();
        // The anchor is replaced on every answer, so a page without an anchor ends paging.
        mNextPageAnchor = page == null ? null : page.getNextPageAnchor();
        if (page != null && page.getAttachments() != null) {
            for (ActivityAttachmentDTO attachment : page.getAttachments()) {
                // Null entries are dropped from both lists together, which keeps their indices
                // aligned.
                if (attachment != null) {
                    mAttachments.add(attachment);
                    mNames.add(attachment.getName());
                }
            }
        }
        mAdapter.notifyDataSetChanged();
        // The footer is cleared once anything has loaded. It says the list is empty only if no
        // page has produced an attachment.
        mTvFooter.setText(mAttachments.isEmpty() ? getString(R.string.activity_attachments_empty) : "");
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        mLoading = false;
        mTvFooter.setText(R.string.load_data_error);
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // A request that quits without completing or failing would otherwise leave mLoading set
        // and block every further page.
        if (state == RestRequestBase.RestState.QUIT) {
            mLoading = false;
        }
    }
}
