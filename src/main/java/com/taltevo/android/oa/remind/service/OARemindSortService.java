/*
 * Sends a new ordering of reminds or remind categories to the server and reports the outcome as an
 * OARemindSortEvent on the default EventBus. onHandleIntent reads a JSON id list and a sort type
 * byte from the intent, builds the matching batch sort command for the current entity context, and
 * then blocks its thread on a one-count latch. Completion, error or the QUIT state each release
 * that latch and post a success or failure event chosen by request id. Requests are tagged with
 * this service's toString so onDestroy can cancel any still pending.
 */
package com.taltevo.android.oa.remind.service;

import android.content.Intent;
import android.support.annotation.Nullable;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.oa.remind.event.OARemindSortEvent;
import com.taltevo.android.oa.remind.rest.BatchSortRemindCategoriesRequest;
import com.taltevo.android.oa.remind.rest.BatchSortRemindsRequest;
import com.taltevo.android.services.IntentServiceBase;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.remind.BatchSortRemindCategoryCommand;
import com.taltevo.rest.remind.BatchSortRemindCommand;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.greenrobot.eventbus.EventBus;

public class OARemindSortService extends IntentServiceBase implements RestCallback {
    /**
     * Intent extra keys: SORT_CONTENT holds the ids as a JSON array, and SORT_TYPE holds one of
     * the SORT_TYPE_* bytes.
     */
    public static final String SORT_CONTENT = "sortContent";
    public static final String SORT_TYPE = "sortType";

    /**
     * Values for the SORT_TYPE extra and for the type carried by OARemindSortEvent; SORT_TYPE_NONE
     * is also what a missing extra reads as, and it leads to a failure event.
     */
    public static final byte SORT_TYPE_NONE = 0;
    public static final byte SORT_TYPE_REMIND_ID_LIST = 1;
    public static final byte SORT_TYPE_REMIND_CATEGORY_ID_LIST = 2;

    /**
     * Set as the id of each outgoing request so the shared callbacks can tell which event type to
     * post.
     */
    private static final int REQUEST_BATCH_SORT_REMIND = 1;
    private static final int REQUEST_BATCH_SORT_REMIND_CATEGORY = 2;

    /**
     * Latch for the request in flight; volatile because it is assigned on the thread running
     * onHandleIntent and read in releaseResult from whichever thread delivers the callback.
     */
    private volatile CountDownLatch mResultLatch;

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        String sortContent = intent.getStringExtra(SORT_CONTENT);
        byte sortType = intent.getByteExtra(SORT_TYPE, SORT_TYPE_NONE);
        switch (sortType) {
            case SORT_TYPE_REMIND_ID_LIST:
                // The content is expected to be a JSON array of numbers, for example "[7,3,5]"
                // becomes three Longs in that order, which is the order sent to the server.
                List<Long> remindIdList = GsonHelper.fromJson(sortContent, new TypeToken<List<Long>>() {
                }.getType());
                sortRemindIdList(remindIdList);
                break;
            case SORT_TYPE_REMIND_CATEGORY_ID_LIST:
                List<Long> categoryIdList = GsonHelper.fromJson(sortContent, new TypeToken<List<Long>>() {
                }.getType());
                sortRemindCategoryIdList(categoryIdList);
                break;
            default:
                // Any other sort type is reported as a failure without contacting the server.
                EventBus.getDefault().post(new OARemindSortEvent(SORT_TYPE_NONE, false));
                break;
        }
    }

    private void sortRemindIdList(List<Long> remindIdList) {
        // A null or empty list sends nothing and is reported as a success, so callers still
        // receive an event.
        if (remindIdList != null && remindIdList.size() > 0) {
            BatchSortRemindCommand cmd = new BatchSortRemindCommand();
            // The owner of the new order is the current entity context id, not the user.
            cmd.setOwnerId(EntityHelper.getEntityContextId());
            cmd.setSortedRemindIds(remindIdList);
            BatchSortRemindsRequest request = new BatchSortRemindsRequest(TaltevoApp.getContext(), cmd);
            request.setId(REQUEST_BATCH_SORT_REMIND);
            request.setRestCallback(this);
            // The latch is created before the request is queued, so a callback that arrives
            // quickly counts down this latch instead of finding none and leaving awaitResult
            // blocked.
            mResultLatch = new CountDownLatch(1);
            // Tagged with toString so onDestroy can cancel it through cancelAll.
            RestRequestManager.addRequest(request.call(), toString());
            // Blocks until a callback releases the latch; the result event is posted by that
            // callback, not here.
            awaitResult();
        } else {
            EventBus.getDefault().post(new OARemindSortEvent(SORT_TYPE_REMIND_ID_LIST, true));
        }
    }

    private void sortRemindCategoryIdList(List<Long> categoryIdList) {
        if (categoryIdList != null && categoryIdList.size() > 0) {
            BatchSortRemindCategoryCommand cmd = new BatchSortRemindCategoryCommand();
            cmd.setOwnerId(EntityHelper.getEntityContextId());
            cmd.setSortedRemindCategoryIds(categoryIdList);
            BatchSortRemindCategoriesRequest request = new BatchSortRemindCategoriesRequest(TaltevoApp.getContext(), cmd);
            request.setId(REQUEST_BATCH_SORT_REMIND_CATEGORY);
            request.setRestCallback(this);
            // Same sequence as sortRemindIdList, but with the category request id so the callbacks
            // post category events.
            mResultLatch = new CountDownLatch(1);
            RestRequestManager.addRequest(request.call(), toString());
            awaitResult();
        } else {
            EventBus.getDefault().post(new OARemindSortEvent(SORT_TYPE_REMIND_CATEGORY_ID_LIST, true));
        }
    }

    private void awaitResult() {
        try {
            // Waits without a timeout, so it returns only after releaseResult runs or the thread
            // is interrupted.
            mResultLatch.await();
        } catch (InterruptedException e) {
            // Restores the interrupt flag that await cleared so the interruption stays visible; no
            // event is posted on this path.
            Thread.currentThread().interrupt();
        }
    }

    private void releaseResult() {
        // Reads the field once so the null check and countDown act on the same latch; it is null
        // only before any request has been sent.
        CountDownLatch latch = mResultLatch;
        if (latch != null) {
            latch.countDown();
        }
    }

    @Override
    public void onDestroy() {
        // Cancels every request tagged with this service's toString before the service goes away.
        RestRequestManager.cancelAll(toString());
        super.onDestroy();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Detaches this service from the request, then releases the waiting thread before posting
        // the success event.
        request.setRestCallback(null);
        releaseResult();
        switch (request.getId()) {
            case REQUEST_BATCH_SORT_REMIND:
                EventBus.getDefault().post(new OARemindSortEvent(SORT_TYPE_REMIND_ID_LIST, true));
                break;
            case REQUEST_BATCH_SORT_REMIND_CATEGORY:
                EventBus.getDefault().post(new OARemindSortEvent(SORT_TYPE_REMIND_CATEGORY_ID_LIST, true));
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDesc) {
        // Same steps as onRestComplete, but each request id maps to a failure event.
        request.setRestCallback(null);
        releaseResult();
        switch (request.getId()) {
            case REQUEST_BATCH_SORT_REMIND:
                EventBus.getDefault().post(new OARemindSortEvent(SORT_TYPE_REMIND_ID_LIST, false));
                break;
            case REQUEST_BATCH_SORT_REMIND_CATEGORY:
                EventBus.getDefault().post(new OARemindSortEvent(SORT_TYPE_REMIND_CATEGORY_ID_LIST, false));
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            // A request that quits is treated as a failure; every other state is ignored and
            // leaves the latch held.
            case QUIT:
                request.setRestCallback(null);
                releaseResult();
                switch (request.getId()) {
                    case REQUEST_BATCH_SORT_REMIND:
                        EventBus.getDefault().post(new OARemindSortEvent(SORT_TYPE_REMIND_ID_LIST, false));
                        break;
                    case REQUEST_BATCH_SORT_REMIND_CATEGORY:
                        EventBus.getDefault().post(new OARemindSortEvent(SORT_TYPE_REMIND_CATEGORY_ID_LIST, false));
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }
}
