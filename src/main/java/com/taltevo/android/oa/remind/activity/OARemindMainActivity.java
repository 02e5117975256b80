/*
 * Shows the user's reminds. On create it fills its lists from the local cache, but only when the
 * user is logged in. Every onResume sends three requests, for categories, own reminds and shared
 * reminds. Each answer replaces its list, refreshes the cache for the first two, and redraws.
 * RemindListAdapter builds its rows from those three lists whenever it is asked, so the lists are
 * the only state the view reads. A drag in mSortCallback swaps two own reminds of one category in
 * mSelfReminds. On drop, that category's ids in their new order are cached and handed to
 * OARemindSortService, and a failed-sort event later shows a toast.
 */
package com.taltevo.android.oa.remind.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.oa.remind.bean.OARemindBean;
import com.taltevo.android.oa.remind.bean.OARemindCategoryBean;
import com.taltevo.android.oa.remind.event.OARemindCategoryChangedEvent;
import com.taltevo.android.oa.remind.event.OARemindSortEvent;
import com.taltevo.android.oa.remind.helper.OARemindBeanConvertHelper;
import com.taltevo.android.oa.remind.holder.OARemindSelfHolder;
import com.taltevo.android.oa.remind.holder.OARemindShareHolder;
import com.taltevo.android.oa.remind.rest.ListRemindCategoriesRequest;
import com.taltevo.android.oa.remind.rest.ListSelfRemindsRequest;
import com.taltevo.android.oa.remind.rest.ListShareRemindsRequest;
import com.taltevo.android.oa.remind.rest.UpdateRemindStatusRequest;
import com.taltevo.android.oa.remind.service.OARemindSortService;
import com.taltevo.android.oa.remind.utils.OARemindCacheUtil;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.android.volley.vendor.tools.ToastManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.remind.GetRemindCategoryCommand;
import com.taltevo.rest.remind.ListRemindCategoriesRestResponse;
import com.taltevo.rest.remind.ListSelfRemindCommand;
import com.taltevo.rest.remind.ListSelfRemindsRestResponse;
import com.taltevo.rest.remind.ListShareRemindCommand;
import com.taltevo.rest.remind.ListShareRemindsRestResponse;
import com.taltevo.rest.remind.RemindCategoryDTO;
import com.taltevo.rest.remind.UpdateRemindStatusCommand;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The reminds home: the user's own reminds under their categories, then those shared with the
 * user, shown from the cache until the server answers; a remind dragged within its category sorts
 * it. The way to write a remind, to manage the categories and to search. A refused sort and a
 * changed category are told here.
 */
public class OARemindMainActivity extends BaseFragmentActivity implements RestCallback {

    /**
     * Request ids that send stamps on each request and onRestComplete reads back to tell which
     * list a response fills.
     */
    private static final int REQUEST_LIST_CATEGORIES = 1;
    private static final int REQUEST_LIST_SELF_REMINDS = 2;
    private static final int REQUEST_LIST_SHARE_REMINDS = 3;
    private static final int MENU_SEARCH = 1;

    private TextView mTvHint;
    /**
     * These lists are replaced whole on each answer, except that a drag reorders mSelfReminds in
     * place. Their order is the display order and, for own reminds, the order sent when sorting.
     */
    private List<OARemindCategoryBean> mCategories = new ArrayList<>();
    private List<OARemindBean> mSelfReminds = new ArrayList<>();
    private List<OARemindBean> mShareReminds = new ArrayList<>();
    private RemindListAdapter mAdapter = new RemindListAdapter();

    /**
     * Starts this screen, copying the given extras only when bundle is not null.
     */
    public static void actionActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, OARemindMainActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_remind_main);
        mTvHint = (TextView) findViewById(R.id.tv_remind_hint);
        findViewById(R.id.tv_remind_create).setOnClickListener(mMildClickListener);
        findViewById(R.id.tv_remind_category_manager).setOnClickListener(mMildClickListener);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_remind_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        // The drag helper uses mSortCallback, which lets only own-remind rows move.
        new ItemTouchHelper(mSortCallback).attachToRecyclerView(recyclerView);
        // When not logged in, the lists stay empty until the server answers the requests sent in
        // onResume.
        if (LocalPreferences.isLoggedIn(this)) {
            // the cache is kept for each user
            mCategories = OARemindCacheUtil.queryCategories();
            mSelfReminds = OARemindCacheUtil.queryReminds();
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including a return from the create and category screens, so edits
        // made there show once the answers arrive. All three requests use the entity context id as
        // owner.
        GetRemindCategoryCommand categoryCommand = new GetRemindCategoryCommand();
        categoryCommand.setOwnerId(EntityHelper.getEntityContextId());
        send(new ListRemindCategoriesRequest(TaltevoApp.getContext(), categoryCommand), REQUEST_LIST_CATEGORIES);
        ListSelfRemindCommand selfCommand = new ListSelfRemindCommand();
        selfCommand.setOwnerId(EntityHelper.getEntityContextId());
        send(new ListSelfRemindsRequest(TaltevoApp.getContext(), selfCommand), REQUEST_LIST_SELF_REMINDS);
        ListShareRemindCommand shareCommand = new ListShareRemindCommand();
        shareCommand.setOwnerId(EntityHelper.getEntityContextId());
        send(new ListShareRemindsRequest(TaltevoApp.getContext(), shareCommand), REQUEST_LIST_SHARE_REMINDS);
    }

    @Override
    protected void onDestroy() {
        // Every request from send, and every status update from the holder listener, is queued
        // under toString(). This call cancels whatever is still pending under that tag.
        RestRequestManager.cancelAll(toString());
        super.onDestroy();
    }

    /**
     * Stamps the request with id for dispatch in onRestComplete, makes this activity its callback,
     * and queues it under this activity's tag.
     */
    private void send(RestRequestBase request, int id) {
        request.setId(id);
        request.setRestCallback(this);
        RestRequestManager.addRequest(request.call(), toString());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The search item is always shown in the action bar.
        menu.add(Menu.NONE, MENU_SEARCH, Menu.NONE, "搜索").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if (item.getItemId() == MENU_SEARCH) {
            startActivity(new Intent(this, OARemindSearchActivity.class).putExtra("remindType", (byte) 0));
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.tv_remind_create:
                    startActivity(new Intent(OARemindMainActivity.this, OARemindCreateActivity.class));
                    break;
                case R.id.tv_remind_category_manager:
                    startActivity(new Intent(OARemindMainActivity.this, OARemindCategoryManagerActivity.class));
                    break;
            }
        }
    };

    /**
     * A remind of the user is dragged to another place in its category; once dropped, the
     * category's new order is sent (OARemindSortService).
     */
    private ItemTouchHelper.Callback mSortCallback = new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
        // The remind last moved in this drag. It stays set until clearView sends the sort, so null
        // there means no row actually moved.
        private OARemindBean mMoved;

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Only own-remind rows can be picked up; headings and shared rows get no movement
            // flags.
            return viewHolder instanceof OARemindSelfHolder ? super.getMovementFlags(recyclerView, viewHolder) : 0;
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // from is always an own remind, because getMovementFlags lets only OARemindSelfHolder
            // rows be dragged.
            List<Object> rows = mAdapter.rows();
            Object from = rows.get(viewHolder.getAdapterPosition());
            Object to = rows.get(target.getAdapterPosition());
            // A drop on a heading, a shared remind or a remind of another category is refused. The
            // instanceof test runs first, so to is cast only when it is an own remind.
            if (!(target instanceof OARemindSelfHolder)
                    || !((OARemindBean) from).getRemindCategoryId().equals(((OARemindBean) to).getRemindCategoryId())) {
                return false;
            }
            // Swapping in mSelfReminds is what moves the row, since rows() lists reminds in that
            // list's order. Example: rows [A, r1, r2] come from mSelfReminds [r1, x, r2], with x
            // in another category. Dragging r1 onto r2 swaps indexes 0 and 2, giving [r2, x, r1],
            // and rows() then yields [A, r2, r1]. indexOf uses equals, which OARemindBean does not
            // override, so it finds these exact objects.
            Collections.swap(mSelfReminds, mSelfReminds.indexOf(from), mSelfReminds.indexOf(to));
            mAdapter.notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
            mMoved = (OARemindBean) from;
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }

        // Runs when the dragged row is released. Clearing mMoved before sending keeps a later call
        // from sending the same order again.
        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            if (mMoved == null) {
                return;
            }
            // The ids follow mSelfReminds, so they are the moved remind's category in its new
            // order.
            List<Long> ids = new ArrayList<>();
            for (OARemindBean remind : mSelfReminds) {
                if (mMoved.getRemindCategoryId().equals(remind.getRemindCategoryId())) {
                    ids.add(remind.getId());
                }
            }
            mMoved = null;
            // The whole reordered list is cached so the new order also shows when the screen next
            // loads from the cache.
            OARemindCacheUtil.insertRemindList(mSelfReminds);
            startService(new Intent(OARemindMainActivity.this, OARemindSortService.class)
                    .putExtra(OARemindSortService.SORT_CONTENT, GsonHelper.toJson(ids))
                    .putExtra(OARemindSortService.SORT_TYPE, OARemindSortService.SORT_TYPE_REMIND_ID_LIST));
        }
    };

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        request.setRestCallback(null);
        // The id stamped in send picks which list this response replaces.
        switch (request.getId()) {
            case REQUEST_LIST_CATEGORIES:
                // toCategoryBeans gives an empty list for a null answer, so the categories, and
                // with them every own-remind row, then disappear.
                mCategories = toCategoryBeans(((ListRemindCategoriesRestResponse) response).getResponse());
                OARemindCacheUtil.insertCategories(mCategories);
                break;
            case REQUEST_LIST_SELF_REMINDS:
                mSelfReminds = OARemindBeanConvertHelper.transRemindDTOList2BeanList(((ListSelfRemindsRestResponse) response).getResponse().getDtos());
                OARemindCacheUtil.insertRemindList(mSelfReminds);
                break;
            case REQUEST_LIST_SHARE_REMINDS:
                // Shared reminds are not cached, so after a fresh start they appear only once this
                // answer arrives.
                mShareReminds = OARemindBeanConvertHelper.transRemindDTOList2BeanList(((ListShareRemindsRestResponse) response).getResponse().getDtos());
                break;
        }
        // One full redraw after each answer. The three answers can come in any order, and reminds
        // whose category has not arrived yet stay hidden until it does.
        mAdapter.notifyDataSetChanged();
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
     * Copies each category DTO field by field; a null list gives an empty one.
     */
    private static List<OARemindCategoryBean> toCategoryBeans(List<RemindCategoryDTO> dtos) {
        List<OARemindCategoryBean> beans = new ArrayList<>();
        if (dtos != null) {
            for (RemindCategoryDTO dto : dtos) {
                OARemindCategoryBean bean = new OARemindCategoryBean();
                bean.setId(dto.getId());
                bean.setName(dto.getName());
                bean.setColour(dto.getColour());
                bean.setDefaultOrder(dto.getDefaultOrder());
                bean.setShareToMembers(dto.getShareToMembers());
                bean.setShareShortDisplay(dto.getShareShortDisplay());
                beans.add(bean);
            }
        }
        return beans;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOARemindSortEvent(OARemindSortEvent event) {
        // Only failures of a remind-id sort, the kind clearView sends, raise the toast.
        if (event.getSortType() == OARemindSortService.SORT_TYPE_REMIND_ID_LIST && !event.isSuccess()) {
            ToastManager.show(this, getString(R.string.oa_remind_sort_failed));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOARemindCategoryChangedEvent(OARemindCategoryChangedEvent event) {
        // Puts a fixed notice in the hint view; the lists are not reloaded here.
        mTvHint.setText(R.string.oa_remind_category_changed);
    }

    /**
     * The rows: each category's name followed by its reminds, then the shared reminds under their
     * own heading.
     */
    private class RemindListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Headings are plain Strings in rows(), so TYPE_HEADER is chosen by type rather than by a
         * flag.
         */
        private static final int TYPE_HEADER = 0;
        private static final int TYPE_SELF = 1;
        private static final int TYPE_SHARE = 2;

        /**
         * Builds the rows afresh on every call, so getItemCount, getItemViewType and
         * onBindViewHolder each loop over categories times reminds. A remind is listed only under
         * the category whose id equals its remindCategoryId. A remind whose category is absent is
         * never shown, and a category with a null id gets only its heading. The shared heading and
         * rows appear only when there are shared reminds.
         */
        private List<Object> rows() {
            List<Object> rows = new ArrayList<>();
            for (OARemindCategoryBean category : mCategories) {
                rows.add(category.getName());
                for (OARemindBean remind : mSelfReminds) {
                    if (category.getId() != null && category.getId().equals(remind.getRemindCategoryId())) {
                        rows.add(remind);
                    }
                }
            }
            if (!mShareReminds.isEmpty()) {
                rows.add("共享给我的");
                rows.addAll(mShareReminds);
            }
            return rows;
        }

        @Override
        public int getItemViewType(int position) {
            Object row = rows().get(position);
            // A String is a heading. A row that mShareReminds contains, matched by identity since
            // OARemindBean has no equals, is shared; anything else is an own remind.
            return row instanceof String ? TYPE_HEADER : mShareReminds.contains(row) ? TYPE_SHARE : TYPE_SELF;
        }

        @Override
        public int getItemCount() {
            return rows().size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_SELF) {
                OARemindSelfHolder holder = new OARemindSelfHolder(OARemindMainActivity.this);
                // Sends the status the bean holds when the holder calls this listener. It is
                // tagged like this activity's other requests, so onDestroy cancels it too.
                holder.setOnRemindStatusChangeListener(new OARemindSelfHolder.OnRemindStatusChangeListener() {
                    @Override
                    public void onRemindStatusChange(OARemindBean bean, boolean checked) {
                        UpdateRemindStatusCommand cmd = new UpdateRemindStatusCommand();
                        cmd.setOwnerId(EntityHelper.getEntityContextId());
                        cmd.setId(bean.getId());
                        cmd.setStatus(bean.getStatus());
                        RestRequestManager.addRequest(new UpdateRemindStatusRequest(TaltevoApp.getContext(), cmd).call(), OARemindMainActivity.this.toString());
                    }
                });
                holder.setOnItemClickListener(new OARemindSelfHolder.OnItemClickListener() {
                    @Override
                    public void onItemClick(OARemindBean bean) {
                        // Tapping an own remind opens the create screen with its id, to edit it.
                        startActivity(new Intent(OARemindMainActivity.this, OARemindCreateActivity.class).putExtra("remindId", bean.getId()));
                    }
                });
                return holder;
            }
            if (viewType == TYPE_SHARE) {
                OARemindShareHolder holder = new OARemindShareHolder(OARemindMainActivity.this);
                holder.setOnItemClickListener(new OARemindShareHolder.OnItemClickListener() {
                    @Override
                    public void onItemClick(OARemindBean bean) {
                        // The detail screen needs both the remind id and its owner's user id to
                        // fetch a shared remind.
                        startActivity(new Intent(OARemindMainActivity.this, OARemindShareDetailActivity.class)
                                .putExtra("remindId", bean.getId()).putExtra("remindUserId", bean.getOwnerUserId()));
                    }
                });
                return holder;
            }
            // Heading rows are bare TextViews padded in pixels. RecyclerView.ViewHolder is
            // abstract, hence the empty anonymous subclass.
            TextView header = new TextView(OARemindMainActivity.this);
            header.setPadding(32, 24, 32, 8);
            return new RecyclerView.ViewHolder(header) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Object row = rows().get(position);
            // Own reminds are drawn without their category, since the heading row above already
            // names it.
            if (holder instanceof OARemindSelfHolder) {
                ((OARemindSelfHolder) holder).bindData((OARemindBean) row);
                ((OARemindSelfHolder) holder).setShowCategory(false);
            } else if (holder instanceof OARemindShareHolder) {
                ((OARemindShareHolder) holder).bindData((OARemindBean) row);
            } else {
                ((TextView) holder.itemView).setText((String) row);
            }
        }
    }
}
