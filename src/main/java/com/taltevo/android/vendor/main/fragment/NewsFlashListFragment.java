/*
 * Shows a paged, pull-to-refresh list of news items for one category. Rows come from a local news
 * cache through a cursor loader, while network requests fill that cache. Fetches go through an
 * anonymous NewsHandler built in prepare: loadData sends a list command carrying the scene token,
 * category id and page anchor, and onComplete stores the next anchor that the following fetch
 * sends. The LoadingFooter state is the shared gate, since loadData only fires when it is Idle and
 * the request callbacks move it between Loading, Idle, TheEnd and Error. Cache-change
 * notifications restart the loader, adapter changes switch between the empty and success scene,
 * and refreshes come from a swipe, from tapping or selecting this page in the main fragment, or
 * from a context change.
 */
package com.taltevo.android.vendor.main.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.cache.NewsCache;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.LoadingFooter;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.tools.DensityUtils;
import com.taltevo.android.tools.ListViewUtils;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.vendor.modual.newsfeed.News;
import com.taltevo.android.vendor.modual.newsfeed.NewsHandler;
import com.taltevo.android.vendor.modual.newsfeed.NewsInDetailActivity;
import com.taltevo.android.vendor.modual.newsfeed.rest.ListNewsBySceneRequest;
import com.taltevo.android.vendor.modual.newsflash.NewsFlashAdapter;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.launchpad.Widget;
import com.taltevo.rest.ui.news.ListNewsBySceneCommand;

/**
 * Acts as its own loader, refresh, scroll, context and page callbacks; onCreateView must run
 * initViews before initData because initData attaches the adapter and footer to the views that
 * initViews looks up.
 */
public class NewsFlashListFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor>
        , SwipeRefreshLayout.OnRefreshListener
        , AbsListView.OnScrollListener
        , TaltevoApp.OnContextChangedListener
        , ChangeNotifier.ContentListener
        , MainFragment.OnCurrentPageListener
        , MainFragment.OnCurrentPageSelectedListener {

    private static final String TAG = NewsFlashListFragment.class.getSimpleName();
    /**
     * Argument keys written by newInstance and read back in parseArguments.
     */
    private static final String KEY_INDEX = "key_index";
    private static final String KEY_PARAM = "param";

    private FrameLayout mTopLayout;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ListView mListView;
    private LoadingFooter mLoadingFooter;
    private NewsFlashAdapter mAdapter;
    /**
     * Null asks for the first page; after each list response it holds the anchor returned for the
     * next page.
     */
    private Long mPageAnchor = null;
    private boolean mHasNext = true;
    /**
     * True only while a finger drags the list, so scrolls started in code, such as scroll-to-top,
     * do not trigger loading the next page.
     */
    private boolean mIsUserOperation = false;
    /**
     * First visible row from the last onScroll; it starts at 0, so before any scroll the page
     * counts as being at its top.
     */
    private int mPreviousVisibleItem;
    /**
     * Sent with every list request and used in the loader selection, so this list only reads rows
     * stored under the news-flash widget code.
     */
    private String mCacheTag = Widget.NEWS_FLASH.getCode();

    private UiSceneView mUiSceneView;
    private ChangeNotifier mObserver;

    private NewsHandler mNewsHandler;
    private RequestHandler.OnRequestForResultListener mRequestForResultListener;

    private boolean mIndex = false;
    /**
     * Stays 0 when the param JSON is empty; it is sent with every list command and is part of the
     * API key.
     */
    private long mCategoryId;
    /**
     * index becomes mIndex, which adds top padding; param is JSON parsed into NewsFlashActionData
     * to get the category id.
     */
    public static NewsFlashListFragment newInstance(boolean index, String param) {
        NewsFlashListFragment fragment = new NewsFlashListFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_INDEX, index);
        args.putString(KEY_PARAM, param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView so the category id is set before the first load and before the
        // loader builds its selection.
        parseArguments();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_news_list, container, false);
        // On the index page the content is pushed below the action bar, and on KITKAT and later
        // the status bar height is added as well.
        if (mIndex) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                view.setPadding(0, DensityUtils.getStatusBarHeight(getActivity()) + getSupportActionBar().getHeight(), 0, 0);
            } else {
                if (getSupportActionBar() != null)
                    view.setPadding(0, getSupportActionBar().getHeight(), 0, 0);
            }
        }
        // initData needs the list and refresh views, and its first load uses them, so the order
        // matters.
        initViews(view);
        initData();
        initListeners();
        TaltevoApp.bindContext(this);
        return view;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mRequestForResultListener != null) {
            // The listener is cleared before it is called, so each result reaches it only once,
            // and a new listener set by requestForResult during the callback is not wiped out
            // afterwards.
            RequestHandler.OnRequestForResultListener tmpListener = mRequestForResultListener;
            mRequestForResultListener = null;
            tmpListener.onActivityResult(requestCode, resultCode, data);
        } else
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // Unregistering stops cache changes and adapter changes from calling back into a destroyed
        // fragment.
        if (mObserver != null) {
            mObserver.unregister();
            mObserver = null;
        }

        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        super.onDestroy();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The selection pairs the API key, derived from the current scene token, category and
        // anchor, with the cache tag, so only rows cached for this list match.
        String selection = "api_key = '" + apiKey() + "'"
                + " AND "
                + "tag = '" + mCacheTag + "'";

        // No selection arguments and no sort order are given, so rows come in the order the
        // provider returns them.
        return new CursorLoader(
                getContext(), CacheProvider.CacheUri.CONTENT_NEWS_CACHE
                , NewsCache.PROJECTION
                , selection
                , null
                , null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

        // The null check covers callbacks that arrive while no adapter exists.
        if (mAdapter != null)
            mAdapter.changeCursor(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Dropping the cursor on reset keeps the adapter from holding one the loader no longer
        // owns.
        if (mAdapter != null)
            mAdapter.changeCursor(null);
    }


    @Override
    public void onContentDirty(Uri uri) {
        // Only the news cache URI matters here; the restart reruns onCreateLoader, so the
        // selection is rebuilt from the current state.
        if (uri == CacheProvider.CacheUri.CONTENT_NEWS_CACHE) {
            if (isFinishing())
                return;
            getActivity().getSupportLoaderManager().restartLoader(0, null, this);
        }
    }

    @Override
    public void onRefresh() {
        // The footer is created in initData, so a refresh that comes before it does nothing.
        if (mLoadingFooter != null)
            loadFirstPageAndScrollToTop();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Loads the next page only when the user is dragging, no load is running, more pages
        // exist, and the last row is visible. Example: with 20 rows plus the footer,
        // totalItemCount is 21; when firstVisibleItem is 15 and visibleItemCount is 6, 15+6 ≥ 21
        // and a load starts. The header-plus-footer check skips a list that has no data rows.
        mPreviousVisibleItem = firstVisibleItem;
        if (mIsUserOperation
                && mLoadingFooter.getState() != LoadingFooter.State.Loading
                && mLoadingFooter.getState() != LoadingFooter.State.TheEnd
                && mPreviousVisibleItem + visibleItemCount >= totalItemCount
                && totalItemCount != 0
                && totalItemCount != mListView.getHeaderViewsCount() + mListView.getFooterViewsCount()
                && mAdapter.getCount() > 0) {

            loadData();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        // A fling leaves the flag as it was, so a fling that follows a drag can still load more.
        switch (scrollState) {
            case OnScrollListener.SCROLL_STATE_IDLE:
                mIsUserOperation = false;
                break;
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                mIsUserOperation = true;
                break;
            default:
                break;
        }
    }

    private boolean isPageAlreadyTop() {
        return mPreviousVisibleItem == 0;
    }

    @Override
    public void onCurrentPageClick() {

        // At the top, a tap refreshes unless a refresh or load is already running; lower down it
        // only scrolls back to the top; with an empty adapter away from the top it does nothing.
        if (isPageAlreadyTop()) {
            if (!mSwipeRefreshLayout.isRefreshing() && mLoadingFooter.getState() != LoadingFooter.State.Loading) {
                mSwipeRefreshLayout.setRefreshing(true);
                loadFirstPageAndScrollToTop();
            }
        } else if (mAdapter.getCount() > 0) {
            ListViewUtils.smoothScrollListViewToTop(mListView);
        }
    }

    @Override
    public void onCurrentPageSelected() {

        // Selecting the page behaves the same as tapping it: refresh at the top, otherwise scroll
        // up.
        if (isPageAlreadyTop()) {
            if (!mSwipeRefreshLayout.isRefreshing() && mLoadingFooter.getState() != LoadingFooter.State.Loading) {
                mSwipeRefreshLayout.setRefreshing(true);
                loadFirstPageAndScrollToTop();
            }
        } else if (mAdapter.getCount() > 0) {
            ListViewUtils.smoothScrollListViewToTop(mListView);
        }
    }

    private OnMildItemClickListener mOnMildItemClickListener = new OnMildItemClickListener() {
        @Override
        public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
            // getItemAtPosition counts positions over the footer too; the footer was added without
            // data, so it yields null and the null check skips it.
            News news = (News)mListView.getItemAtPosition(position);
            if (news != null) {
                NewsInDetailActivity.actionActivity(getContext(), news.newsToken);
            }
        }
    };

    @Override
    public void onContextChanged() {
        // The activity is null once the fragment is detached, and the work is posted to the UI
        // thread because it touches views.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!mSwipeRefreshLayout.isRefreshing() && mLoadingFooter.getState() != LoadingFooter.State.Loading) {
                        mSwipeRefreshLayout.setRefreshing(true);
                        loadFirstPageAndScrollToTop();
                    }
                }
            });
        }
    }


    private void parseArguments() {
        Bundle bundle = getArguments();
        // The index flag defaults to true when the key is absent, while the field itself starts as
        // false.
        mIndex = getArguments().getBoolean(KEY_INDEX, true);
        String json = bundle.getString(KEY_PARAM);
        if (!TextUtils.isEmpty(json)) {
            NewsFlashActionData data = GsonHelper.fromJson(json, NewsFlashActionData.class);
            ELog.d("aaa", "" + (data == null ? null : data.categoryId));
            // In non-debuggable builds a JSON value that parses to null leaves the category at 0.
            if (!StaticUtils.isDebuggable()) {
                if (data != null)
                    mCategoryId = data.categoryId;
            } else {
                mCategoryId = data.categoryId;
            }

        }
    }

    /**
     * Gson target for the param argument; only categoryId is read.
     */
    public class NewsFlashActionData {
        public long categoryId;
    }

    private void initViews(View view) {
        mTopLayout = (FrameLayout) view.findViewById(R.id.top_layout);
        mListView = (ListView) view.findViewById(R.id.list_shots);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color_scheme);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        // The scene view wraps the refresh layout and starts in LOADING_SUCCESS, so the list stays
        // visible while the first load runs.
        mUiSceneView = new UiSceneView(getContext(), mSwipeRefreshLayout);
        mTopLayout.addView(mUiSceneView.getView());
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
    }

    private void initListeners() {
        // Page tap and select callbacks are only registered when the host is MainActivity with a
        // main fragment.
        if (getActivity() instanceof MainActivity) {
            MainFragment mainFragment = ((MainActivity) getActivity()).getMainFragment();
            if (null != mainFragment ) {
                mainFragment.registOnCurrentPageListener(this, this);
                mainFragment.registerOnCurrentPageSelectedListener(this, this);
            } else {
                ELog.e(TAG, "getActivity.getMainFragment null");
            }
        }
    }

    private void initData() {
        // prepare must come first because the load at the end of this method calls mNewsHandler.
        prepare();
        mAdapter = new NewsFlashAdapter(getActivity(), mListView);
        // Registered before any cursor arrives, so every change runs emptyCheck.
        mAdapter.registerDataSetObserver(mDataSetObserver);

        mLoadingFooter = new LoadingFooter(getContext());
        // The footer is added before setAdapter, which older Android versions require.
        mListView.addFooterView(mLoadingFooter.getView());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(mOnMildItemClickListener);
        mListView.setOnScrollListener(this);
        // Uses the activity's loader manager with id 0, the same id that onContentDirty restarts.
        getActivity().getSupportLoaderManager().initLoader(0, null, this);

        // Cache changes on the news URI come back through onContentDirty.
        mObserver = new ChangeNotifier(getContext(), new Uri[]{CacheProvider.CacheUri.CONTENT_NEWS_CACHE}, this).register();
        loadFirstPageAndScrollToTop();
    }

    /**
     * onChanged keeps the empty or success scene in step with the row count; onInvalidated only
     * calls super.
     */
    private DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            emptyCheck();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
        }
    };
    private void prepare() {
        // Connects the handler's requests, progress and results to this fragment's base methods
        // and views.
        this.mNewsHandler = new NewsHandler(getActivity()) {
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
                showProgress();
            }

            @Override
            public void progressHide() {
                hideProgress();
            }

            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {
                // Every completion stops the refresh spinner, whatever the request id.
                mSwipeRefreshLayout.setRefreshing(false);
                switch (request.getId()) {
                    case NewsHandler.REQUEST_LIST_NEWS:
                        // The stored anchor feeds the next loadData; TheEnd makes onScroll and
                        // loadData stop paging.
                        mHasNext = ((ListNewsBySceneRequest) request).isHasNext();
                        mPageAnchor = ((ListNewsBySceneRequest) request).getNextAnchor();
                        if (!mHasNext) {
                            mLoadingFooter.setState(LoadingFooter.State.TheEnd);
                        } else {
                            mLoadingFooter.setState(LoadingFooter.State.Idle);
                        }

                        // An empty response clears the cursor and shows the empty scene right
                        // away; the footer is no longer Loading here, so emptyCheck does not skip.
                        if (((ListNewsBySceneRequest) request).isEmpty()) {
                            mAdapter.changeCursor(null);
                            emptyCheck();
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public boolean onError(RestRequestBase request, int errorCode, String msg) {
                mSwipeRefreshLayout.setRefreshing(false);
                // Error is not Idle, so loadData stays blocked until a refresh resets the footer.
                mLoadingFooter.setState(LoadingFooter.State.Error);
                return true;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                switch (state) {
                    case RUNNING:
                        // While a request runs, Loading blocks loadData and emptyCheck.
                        mLoadingFooter.setState(LoadingFooter.State.Loading);
                        break;
                    case QUIT:
                    case DONE:
                        mLoadingFooter.setState(LoadingFooter.State.Idle);
                        mSwipeRefreshLayout.setRefreshing(false);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {
                // Stored here and handed the result in onActivityResult.
                mRequestForResultListener = listener;
                startActivityForResult(intent, requestCode);
            }
        };
    }

    /**
     * Resets the paging state and sets the footer to Idle, so loadData passes its gate even after
     * TheEnd or Error.
     */
    private void loadFirstPageAndScrollToTop() {
        ListViewUtils.smoothScrollListViewToTop(mListView);
        mLoadingFooter.setState(LoadingFooter.State.Idle);
        mPageAnchor = null;
        mHasNext = true;
        loadData();
    }

    private void loadData() {
        // Idle is the only state that may start a fetch: Loading means a request is in flight,
        // TheEnd means there are no more pages, and Error waits for a refresh.
        if (mLoadingFooter.getState() == LoadingFooter.State.Idle) {
            ListNewsBySceneCommand cmd = new ListNewsBySceneCommand();
            cmd.setSceneToken(SceneHelper.getToken());
            cmd.setCategoryId(mCategoryId);
            cmd.setPageAnchor(mPageAnchor);
            // The cache tag goes with the request, the same tag the loader selection filters on.
            mNewsHandler.listNews(cmd, mCacheTag);
        }
    }

    private String apiKey() {
        // Builds a request the same way loadData builds its command, only to read its API key for
        // the loader selection.
        ListNewsBySceneCommand cmd = new ListNewsBySceneCommand();
        cmd.setSceneToken(SceneHelper.getToken());
        cmd.setCategoryId(mCategoryId);
        cmd.setPageAnchor(mPageAnchor);

        ListNewsBySceneRequest request = new ListNewsBySceneRequest(getContext(), cmd);
        return request.getApiKey();
    }

    private void emptyCheck() {
        // Skips the check while finishing, and while loading so the empty scene does not flash
        // during a fetch; otherwise any rows mean success and none mean empty.
        if (isFinishing())
            return;

        if (mLoadingFooter.getState() == LoadingFooter.State.Loading)
            return;

        if (mAdapter != null && mAdapter.getCount() > 0) {
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
        } else {
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
        }
    }

}
