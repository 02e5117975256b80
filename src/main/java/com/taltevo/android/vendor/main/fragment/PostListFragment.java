/*
 * Shows a paged list of posts that reloads from the top on pull-to-refresh or retry, and fetches
 * the next page when the list is scrolled to its end. Each request comes from the subclass's
 * createRequest, keyed by the anchor that the previous page returned. The loading footer's state
 * decides whether another request may start, and mCurrentRequest makes sure that only the latest
 * request's callbacks change the list. A UiSceneView over the swipe layout shows the loading,
 * empty and failed states until posts arrive.
 */
package com.taltevo.android.vendor.main.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.base.EventBusFragment;
import com.taltevo.android.sdk.widget.LoadingFooter;
import com.taltevo.android.vendor.main.adapter.PostListAdapter;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.forum.ListPostCommandResponse;
import com.taltevo.rest.forum.ListPostRestResponse;

/**
 * A paged list of posts that pulls to refresh and loads the next page at its end. The subclass
 * makes the request of one page; its view holds the ids of layout_post_list.
 */
public abstract class PostListFragment extends EventBusFragment implements SwipeRefreshLayout.OnRefreshListener,
        AbsListView.OnScrollListener, UiSceneView.OnUiSceneRetryListener, RestCallback {

    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected ListView mListView;
    private LoadingFooter mLoadingFooter;
    private PostListAdapter mAdapter;
    private UiSceneView mUiSceneView;
    /**
     * Null before a load means the next request is for the first page. After a response, it holds
     * the next page's anchor, and null then means there are no more pages.
     */
    private Long mPageAnchor;
    /**
     * Callbacks from any other request are ignored. For example, a page still loading when a
     * refresh starts cannot append its posts to the refreshed list.
     */
    private RestRequestBase mCurrentRequest;

    /**
     * The request of the page that starts at pageAnchor; null asks for the first page.
     */
    protected abstract RestRequestBase createRequest(Long pageAnchor);

    /**
     * Must run once the layout is in place, because it looks up the views by id. It passes the
     * swipe layout to UiSceneView as the content, so the list is hidden while a loading, empty or
     * failed state shows. It then starts the first page.
     */
    protected void initPostList() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color_scheme);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mListView = (ListView) findViewById(R.id.list_posts);
        mLoadingFooter = new LoadingFooter(getContext());
        mListView.addFooterView(mLoadingFooter.getView());
        mAdapter = new PostListAdapter(getContext());
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(this);

        mUiSceneView = new UiSceneView(getContext(), mSwipeRefreshLayout);
        mUiSceneView.setOnRetryListener(this);
        ((FrameLayout) findViewById(R.id.frame_posts)).addView(mUiSceneView.getView());
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING);
        loadFirstPage();
    }

    protected void loadFirstPage() {
        // Does nothing before initPostList has created the footer.
        if (mLoadingFooter == null) {
            return;
        }
        mPageAnchor = null;
        // Forcing the footer back to Idle lets a refresh start even after TheEnd, Error or while a
        // page is loading. The older request then stops being mCurrentRequest.
        mLoadingFooter.setState(LoadingFooter.State.Idle);
        loadData();
    }

    private void loadData() {
        // Only an idle footer starts a request, so one page loads at a time and none after the end.
        if (mLoadingFooter.getState() != LoadingFooter.State.Idle) {
            return;
        }
        mLoadingFooter.setState(LoadingFooter.State.Loading);
        RestRequestBase request = createRequest(mPageAnchor);
        mCurrentRequest = request;
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public void onRefresh() {
        loadFirstPage();
    }

    @Override
    public void onUiSceneRetry() {
        loadFirstPage();
    }

    /**
     * totalItemCount includes the footer. With 20 posts there are 21 items, so first visible 12
     * plus 9 visible gives 21 >= 21 and a load starts. Repeated calls are harmless because
     * loadData acts only on an Idle footer.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // An empty adapter blocks loading while only the footer shows, such as during the first
        // page or after an empty result.
        if (mAdapter != null && mAdapter.getCount() > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loadData();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        if (request != mCurrentRequest) {
            return true;
        }
        mSwipeRefreshLayout.setRefreshing(false);
        ListPostCommandResponse page = ((ListPostRestResponse) response).getResponse();
        // A null anchor means this response is the first page, so the old posts are dropped before
        // the new ones are added.
        if (mPageAnchor == null) {
            mAdapter.getPosts().clear();
        }
        if (page != null && page.getPosts() != null) {
            mAdapter.getPosts().addAll(page.getPosts());
        }
        mAdapter.notifyDataSetChanged();
        mPageAnchor = page == null ? null : page.getNextPageAnchor();
        // A missing page or a missing next anchor ends paging, and the footer then refuses further
        // loads until loadFirstPage resets it.
        mLoadingFooter.setState(mPageAnchor == null ? LoadingFooter.State.TheEnd : LoadingFooter.State.Idle);
        // Chooses EMPTY or the content from the whole list, not from this page alone.
        mUiSceneView.updateUIStatus(mAdapter.getCount() > 0 ? UiSceneView.UiScene.LOADING_SUCCESS : UiSceneView.UiScene.EMPTY);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        if (request != mCurrentRequest) {
            return true;
        }
        mSwipeRefreshLayout.setRefreshing(false);
        // Error blocks loadData until a refresh or retry goes through loadFirstPage. The full-page
        // failed state replaces the list only when no posts are shown.
        mLoadingFooter.setState(LoadingFooter.State.Error);
        if (mAdapter.getCount() == 0) {
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
        }
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        if (request != mCurrentRequest) {
            return;
        }
        // A request that ends without an answer leaves the footer ready for the next try.
        if (state == RestRequestBase.RestState.QUIT) {
            mSwipeRefreshLayout.setRefreshing(false);
            // Only a footer still in Loading is reset, so a TheEnd or Error set by a completion or
            // error callback stays.
            if (mLoadingFooter.getState() == LoadingFooter.State.Loading) {
                mLoadingFooter.setState(LoadingFooter.State.Idle);
            }
        }
    }
}
