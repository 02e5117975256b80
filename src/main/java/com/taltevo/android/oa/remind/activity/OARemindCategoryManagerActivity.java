/*
 * Lists the owner's remind categories in a RecyclerView and lets them be reordered by dragging. On
 * create it asks the server for the list, and a tap on a row fetches that category's detail and
 * shows in a dialog whom it is shared with. Both replies come back to onRestComplete, which tells
 * them apart by the request id. When a drag ends, the new id order goes to OARemindSortService as
 * JSON, and a failed sort comes back as an event that shows a toast.
 */
package com.taltevo.android.oa.remind.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.oa.remind.event.OARemindSortEvent;
import com.taltevo.android.oa.remind.rest.GetRemindCategoryDetailRequest;
import com.taltevo.android.oa.remind.rest.ListRemindCategoriesRequest;
import com.taltevo.android.oa.remind.service.OARemindSortService;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.android.volley.vendor.tools.ToastManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.remind.GetRemindCategoryCommand;
import com.taltevo.rest.remind.GetRemindCategoryDetailRestResponse;
import com.taltevo.rest.remind.ListRemindCategoriesRestResponse;
import com.taltevo.rest.remind.RemindCategoryDTO;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Manages the remind categories: lists them, a tap shows a category's detail as the server holds
 * it (whom it is shared with), and a drag sorts them. A refused sort of them is told here.
 */
public class OARemindCategoryManagerActivity extends BaseFragmentActivity implements RestCallback {

    /**
     * Ids set on the requests so that onRestComplete can tell the list reply from a detail reply.
     */
    private static final int REQUEST_LIST_CATEGORIES = 1;
    private static final int REQUEST_GET_CATEGORY_DETAIL = 2;

    /**
     * Replaced as a whole when the list arrives; the adapter and the drag callback always read
     * this field, so they see the new list.
     */
    private List<RemindCategoryDTO> mCategories = new ArrayList<>();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(OARemindCategoryManagerActivity.this);
            // The padding is given in pixels, not in dp.
            row.setPadding(32, 32, 32, 32);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(mCategories.get(position).getName());
            holder.itemView.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    GetRemindCategoryCommand cmd = new GetRemindCategoryCommand();
                    cmd.setOwnerId(EntityHelper.getEntityContextId());
                    // The position is read at click time rather than the bound one, because drags
                    // move rows without rebinding them.
                    cmd.setId(mCategories.get(holder.getAdapterPosition()).getId());
                    send(new GetRemindCategoryDetailRequest(TaltevoApp.getContext(), cmd), REQUEST_GET_CATEGORY_DETAIL);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mCategories.size();
        }
    };

    /**
     * A category dragged to another place; once dropped, the new order is sent
     * (OARemindSortService).
     */
    private ItemTouchHelper.Callback mSortCallback = new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
        // Set by onMove and cleared after a drop, so a touch that ends without any move sends
        // nothing.
        private boolean mMoved;

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // ItemTouchHelper calls onMove once for each row passed, so swapping neighbours step
            // by step moves the dragged category. Dragging row 0 below row 2 swaps rows 0 and 1,
            // then rows 1 and 2.
            Collections.swap(mCategories, viewHolder.getAdapterPosition(), target.getAdapterPosition());
            mAdapter.notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
            mMoved = true;
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            if (!mMoved) {
                return;
            }
            mMoved = false;
            // The whole list of ids is sent in display order, not just the moved one.
            List<Long> ids = new ArrayList<>();
            for (RemindCategoryDTO category : mCategories) {
                ids.add(category.getId());
            }
            startService(new Intent(OARemindCategoryManagerActivity.this, OARemindSortService.class)
                    .putExtra(OARemindSortService.SORT_CONTENT, GsonHelper.toJson(ids))
                    .putExtra(OARemindSortService.SORT_TYPE, OARemindSortService.SORT_TYPE_REMIND_CATEGORY_ID_LIST));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.oa_remind_category_manager);
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        new ItemTouchHelper(mSortCallback).attachToRecyclerView(recyclerView);
        setContentView(recyclerView);
        GetRemindCategoryCommand cmd = new GetRemindCategoryCommand();
        cmd.setOwnerId(EntityHelper.getEntityContextId());
        send(new ListRemindCategoriesRequest(TaltevoApp.getContext(), cmd), REQUEST_LIST_CATEGORIES);
    }

    @Override
    protected void onDestroy() {
        // Every request is tagged with toString(), so this drops all of this activity's pending
        // requests.
        RestRequestManager.cancelAll(toString());
        super.onDestroy();
    }

    private void send(RestRequestBase request, int id) {
        request.setId(id);
        request.setRestCallback(this);
        RestRequestManager.addRequest(request.call(), toString());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The callback is cleared once a reply arrives, so the request no longer holds this
        // activity.
        request.setRestCallback(null);
        if (request.getId() == REQUEST_LIST_CATEGORIES) {
            List<RemindCategoryDTO> categories = ((ListRemindCategoriesRestResponse) response).getResponse();
            // A null list becomes an empty one, so getItemCount and onBindViewHolder never see
            // null.
            mCategories = categories == null ? new ArrayList<RemindCategoryDTO>() : categories;
            mAdapter.notifyDataSetChanged();
        } else {
            RemindCategoryDTO category = ((GetRemindCategoryDetailRestResponse) response).getResponse();
            // A null detail shows no dialog.
            if (category != null) {
                String shared = category.getShareShortDisplay();
                new AlertDialog.Builder(this).setTitle(category.getName())
                        .setMessage(Utils.isNullString(shared) ? "未共享" : "共享给：" + shared)
                        .setPositiveButton("确定", null).show();
            }
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        request.setRestCallback(null);
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }

    /**
     * Delivered on the main thread. Only a failed category sort is shown; successes and other sort
     * types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOARemindSortEvent(OARemindSortEvent event) {
        if (event.getSortType() == OARemindSortService.SORT_TYPE_REMIND_CATEGORY_ID_LIST && !event.isSuccess()) {
            ToastManager.show(this, getString(R.string.oa_remind_sort_failed));
        }
    }
}
