/*
 * Hosts one MyWebView per fragment and works out the address it should show before loading it. The
 * address comes from the arguments or from a cached preference; if neither gives one, an entry
 * REST request supplies it. If the address carries the sign suffix, a signature request runs
 * before the page is loaded. Every web view event arrives on the global EventBus and is matched to
 * this instance by the web view's random id. ActivityProxy links page features to the host
 * activity, and its background jobs are kept in a weak map. That map gets its priority flag raised
 * in onResume, lowered in onPause, and its unfinished jobs cancelled in onDetach.
 */
package com.taltevo.android.browser.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.browser.ActivityProxy;
import com.taltevo.android.browser.Controller;
import com.taltevo.android.browser.MyWebView;
import com.taltevo.android.browser.RequestProxy;
import com.taltevo.android.browser.WebPage;
import com.taltevo.android.browser.features.MenuFeature;
import com.taltevo.android.browser.oauth.FragmentFilter;
import com.taltevo.android.browser.oauth.Oauth;
import com.taltevo.android.browser.oauth.OauthHelper;
import com.taltevo.android.browser.utils.WebUtils;
import com.taltevo.android.core.threadpool.Future;
import com.taltevo.android.core.threadpool.FutureListener;
import com.taltevo.android.core.threadpool.ThreadPool;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.events.webview.JsCallbackEvent;
import com.taltevo.android.events.webview.NetworkBlockedEvent;
import com.taltevo.android.events.webview.PageFinishedEvent;
import com.taltevo.android.events.webview.PageStartedEvent;
import com.taltevo.android.events.webview.ProgressChangedEvent;
import com.taltevo.android.events.webview.ReceivedErrorEvent;
import com.taltevo.android.events.webview.ReceivedTitleEvent;
import com.taltevo.android.events.webview.VisitedHistoryUpdateEvent;
import com.taltevo.android.events.webview.WebViewChooseFileResultEvent;
import com.taltevo.android.gallery.ImageLoader;
import com.taltevo.android.volley.vendor.tools.ToastManager;
import com.taltevo.android.nirvana.base.BaseFragment;
import com.taltevo.android.nirvana.utils.ActivityUtils;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.user.GetBizSignatureRequest;
import com.taltevo.android.rest.user.ListTreasureRequest;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.sdk.widget.utils.WidgetUtils;
import com.taltevo.android.support.json.JSONObject;
import com.taltevo.android.tools.DensityUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.tools.WhiteListUtils;
import com.taltevo.android.vendor.main.ComboType;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.taltevo.rest.user.ListTreasureResponse;
import com.taltevo.rest.user.ListTreasureRestResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;
import java.util.WeakHashMap;

import org.apache.commons.io.FilenameUtils;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the scroll listener of its own web view, the retry callback of the progress view, and
 * the callback of both REST requests it starts.
 */
public class WebViewFragment extends BaseFragment implements MyWebView.OnScrollListener, WebViewProgress.Callback, RestCallback {

	/**
	 * Request code used when a page starts an activity for a result; onJsCallbackEvent only
	 * completes the pending RequestResult for events that carry this code.
	 */
	public static final int REQUEST_JS = 999;

	private final static String TAG = WebViewFragment.class.getSimpleName();

	/**
	 * Both requests share this fragment as their callback, so the id set on each request is the
	 * only way the REST callbacks tell them apart.
	 */
	private final static int REST_ID_LOAD_ENTRY = 1;
	private final static int REST_ID_SIGNATURE = 2;

	/**
	 * Argument keys written by the newInstance factories and read back in onCreateView,
	 * onViewCreated and refresh.
	 */
	private static final String KEY_TARGET_URL = "key_target_url";
	private static final String KEY_CACHE_KEY = "key_cache_key";
	private static final String KEY_IS_NESTED = "key_is_nested";
	private static final String KEY_IS_TOP_PADDING = "key_is_top_padding";
	private static final String KEY_DISPLAY_NAME = "key_display_name";
	private static final String KEY_DECLARE_FLAG = "key_declare_flag";
	/**
	 * Rewritten as resolution goes on: argument value, then cached value, then the entry response,
	 * then the signed address that is finally loaded.
	 */
	private String mUrl;
	/**
	 * Preference key for the signed address; when non-null, refresh uses the value stored under it
	 * in place of the argument address.
	 */
	private String mCacheKey;
	private MyWebView mWebView;
	/**
	 * Chooses the nested layout with margins, and stops setActionBarTitle from touching the host
	 * action bar.
	 */
	private boolean isNested;
	private FrameLayout mFrameRoot;
	private LinearLayout mLayoutContainer;
	private WebViewProgress mProgress;
	private ProgressBar mProgressBar;
	private String mDisplayName;
	private ImageLoader mImageLoader;

	private WebPage webPage;
	private String pageStartedUrl;
	private ThreadPool threadPool;
	/**
	 * At most one pending request; starting a new one replaces it, and it is cleared once a result
	 * or a cancel has been delivered.
	 */
	private RequestProxy.RequestResult RequestResult;
	/**
	 * Weak keys let finished futures be collected; the Void values are never read, since the map
	 * is only used as a set of futures.
	 */
	private WeakHashMap<Future, Void> subThread = new WeakHashMap<>();
	/**
	 * True between onResume and onPause; it gates the start, finish and error handlers and picks
	 * the priority flag in proxyJob.
	 */
	private boolean isActive;
	/**
	 * Created with no looper argument, so it posts to the thread that constructs the fragment;
	 * used only for the delayed success check.
	 */
	private Handler mHandler = new Handler();

	/**
	 * 加载页面JS接口，推荐使用此方法创建WebViewFragment
	 *
	 * @param targetUrl
	 * @param cacheKey
	 * @param isNested
	 * @return
	 */
	public static WebViewFragment newInstance(String targetUrl, String cacheKey, boolean isNested) {
		WebViewFragment fragment = new WebViewFragment();
		Bundle bundle = new Bundle();
		bundle.putString(KEY_TARGET_URL, targetUrl);
		bundle.putString(KEY_CACHE_KEY, cacheKey);
		// No top-padding or declare-flag entry is written here, so onCreateView treats top padding
		// as true and onViewCreated shows no disclaimer.
		bundle.putBoolean(KEY_IS_NESTED, isNested);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * 加载页面JS接口（带对外显示的活动名称），推荐使用此方法创建WebViewFragment
	 *
	 * @param targetUrl
	 * @param cacheKey
	 * @param isNested
	 * @param displayName
	 * @return
	 */
	public static WebViewFragment newInstance(String targetUrl, String cacheKey, boolean isNested, String displayName) {
		WebViewFragment fragment = new WebViewFragment();
		Bundle bundle = new Bundle();
		bundle.putString(KEY_TARGET_URL, targetUrl);
		bundle.putString(KEY_CACHE_KEY, cacheKey);
		bundle.putBoolean(KEY_IS_NESTED, isNested);
		// This name replaces the page title while the web view has no back history, see
		// onReceivedTitle.
		bundle.putString(KEY_DISPLAY_NAME, displayName);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * 加载页面JS接口，提供用户声明判断
	 * 推荐使用此方法创建WebViewFragment
	 *
	 * @param targetUrl  目标url
	 * @param cacheKey   cacheKey
	 * @param isNested   是否为嵌套
	 * @param isTopPadding 是否需要顶部padding
	 * @param declareFlag 用户声明标记
	 * @return
	 */
	public static WebViewFragment newInstance(String targetUrl, String cacheKey, boolean isNested, boolean isTopPadding, byte declareFlag) {
		WebViewFragment fragment = new WebViewFragment();
		Bundle bundle = new Bundle();
		bundle.putString(KEY_TARGET_URL, targetUrl);
		bundle.putString(KEY_CACHE_KEY, cacheKey);
		bundle.putBoolean(KEY_IS_NESTED, isNested);
		bundle.putBoolean(KEY_IS_TOP_PADDING, isTopPadding);
		// Only a value equal to TrueOrFalseFlag.TRUE's code makes onViewCreated call
		// showDisclaimerDialog.
		bundle.putByte(KEY_DECLARE_FLAG, declareFlag);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onPageStarted(PageStartedEvent event) {
		// Events that arrive while paused are dropped, so pageStartedUrl keeps the last address
		// seen while resumed.
		if (event == null || isFinishing() || !this.isActive) {
			return;
		}

		// Every live WebViewFragment gets every event, so comparing against this fragment's random
		// web view id keeps only its own.
		if (event.webView.getId() == this.mWebView.getId()) {
			// Stored so that onReceivedError can tell a failure of the started page from failures
			// of other requests.
			pageStartedUrl = event.startUrl;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onPageFinished(PageFinishedEvent event) {
		if (event == null || isFinishing() || !this.isActive) {
			return;
		}

		if (event.webView.getId() == mWebView.getId()) {
			// The success state is applied only if the progress state is still 1 after 200 ms, so
			// a change made in that gap is not overwritten.
			if (ActivityUtils.checkNotNull(mProgress).getProgress() == 1) {
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (ActivityUtils.checkNotNull(mProgress).getProgress() == 1) {
							ActivityUtils.checkNotNull(mProgress).loadingSuccess();
						}
					}
				}, 200);
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onReceivedError(ReceivedErrorEvent event) {
		if (event == null || isFinishing()) {
			return;
		}

		String errorUrl = event.errorUrl;
		if (isFinishing()) {
			return;
		}

		if (!this.isActive) {
			return;
		}

		// Errors are ignored until a page has started, and afterwards only an error whose URL
		// equals the started URL shows the error view.
		if (event.webView.getId() == mWebView.getId()) {
			if (pageStartedUrl == null) {
				return;
			}

			// 联网失败
			if (errorUrl.equals(pageStartedUrl)) {
				// canGoBack is passed so the error view can tell whether going back is possible.
				ActivityUtils.checkNotNull(mProgress).error(R.drawable.uikit_blankpage_error_interface_icon, event.errorDesc, "再试一次", mWebView.canGoBack());
				// Posts an empty ReceivedTitleEvent; onReceivedTitle then hides the action bar
				// title, or shows the display name if there is no back history.
				activityProxy.setTitle("");
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onJsCallbackEvent(JsCallbackEvent event) {
		if (event == null || isFinishing()) {
			return;
		}

		// Not filtered by web view id: any fragment holding a pending RequestResult consumes the
		// result and then clears it, so it is delivered once.
		if (REQUEST_JS == event.requestCode) {
			if (RequestResult != null) {
				RequestResult.setResultData(event.resultCode, event.intent);
				RequestResult = null;
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onChooseFileResultEvent(WebViewChooseFileResultEvent event) {
		if (event == null || isFinishing()) {
			return;
		}

		// Only results with request code 888 are passed to the web view's own onActivityResult.
		if (888 == event.requestCode) {
			mWebView.onActivityResult(event.requestCode, event.resultCode, event.intent);

		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onVisitedHistoryUpdate(VisitedHistoryUpdateEvent event) {
		if (event == null || event.webView == null || isFinishing()) {
			return;
		}

		if (event.webView.getId() == mWebView.getId()) {
			// The back button of the progress view is refreshed only while the progress state is 4
			// or 5.
			if (ActivityUtils.checkNotNull(mProgress).getProgress() == 4 || ActivityUtils.checkNotNull(mProgress).getProgress() == 5) {
				ActivityUtils.checkNotNull(mProgress).setBackEnable(mWebView.canGoBack());
			}

		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onProgressChanged(ProgressChangedEvent event) {
		if (event == null || event.webView == null || isFinishing()) {
			return;
		}

		if (event.webView.getId() == mWebView.getId()) {
			if (mProgressBar != null) {
				mProgressBar.setProgress(event.progress);
				// At the maximum the bar is hidden and reset to 0, so the next page's progress
				// starts empty and shows the bar again.
				if (mProgressBar.getProgress() == mProgressBar.getMax()) {
					mProgressBar.setVisibility(View.GONE);
					mProgressBar.setProgress(0);
				} else {
					mProgressBar.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onNetworkBlocked(NetworkBlockedEvent event) {
		if (event == null || event.webView == null || isFinishing()) {
			return;
		}

		if (event.webView.getId() == mWebView.getId()) {
			// 联网失败
			ActivityUtils.checkNotNull(mProgress).networkblocked();
			ActivityUtils.checkNotNull(mProgress).setBackEnable(mWebView.canGoBack());
			activityProxy.setTitle("");
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onReceivedTitle(ReceivedTitleEvent event) {
		if (event == null || event.webView == null || isFinishing()) {
			return;
		}

		if (event.webView.getId() == mWebView.getId()) {
			// For example, with display name "X" and page title "Y", the first page shows "X";
			// once back history exists, "Y" is shown.
			if (!mWebView.canGoBack() && !Utils.isNullString(mDisplayName)) {
				setActionBarTitle(mDisplayName);
			} else {
				setActionBarTitle(event.title);
			}
		}
	}

	@Nullable
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// getArguments() is assumed non-null, so the fragment must be built through a newInstance
		// factory or this line throws.
		isNested = getArguments().getBoolean(KEY_IS_NESTED, false);
		
		boolean isTopPadding = getArguments().getBoolean(KEY_IS_TOP_PADDING, true);

		mDisplayName = getArguments().getString(KEY_DISPLAY_NAME, "");
		
		// The nested layout and the plain layout must both provide frame_root, layout_container
		// and progress_bar, which are looked up below.
		int resId = isNested ? R.layout.fragment_webview_nested : R.layout.fragment_webview;
		View view = inflater.inflate(resId, container, false);

		// Created in code with a random id so the id-based event filtering stays unique to this
		// fragment.
		mWebView = new MyWebView(getActivity());
		mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		mWebView.setId(UUID.randomUUID().hashCode());
		mWebView.setOnScrollListener(this);
		mWebView.setOnLongClickListener(mWebViewOnLongClickListener);

		mFrameRoot = (FrameLayout) view.findViewById(R.id.frame_root);
		mLayoutContainer = (LinearLayout) view.findViewById(R.id.layout_container);

		if(isNested) {
			// When nested, the web view gets weight 1 and the xl spacing as its margin on all four
			// sides.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
			int padding = getResources().getDimensionPixelSize(R.dimen.sdk_spacing_xl);
			params.setMargins(padding, padding, padding, padding);
			mLayoutContainer.addView(mWebView, params);

		}else {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			mLayoutContainer.addView(mWebView, params);

			// In MainActivity on API 19+, the top padding is action bar plus status bar height
			// when the station combo shows the action bar; otherwise it is status bar height only,
			// and only if isTopPadding is set.
			if(ComboType.STATION.isShowActionBar()){
				if (getActivity() instanceof MainActivity) {
					if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
						view.setPadding(0, DensityUtils.getActionBarHeight(getActivity()) + DensityUtils.getStatusBarHeight(getActivity()), 0, 0);
					}
				}
			}else {
				if (getActivity() instanceof MainActivity) {
					if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
							&& isTopPadding){
						view.setPadding(0, DensityUtils.getStatusBarHeight(getActivity()), 0, 0);
					}
				}
			}
		}

		// EventBus throws if a subscriber registers twice, and onCreateView can run again for the
		// same instance while unregistering waits until onDestroy.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The page object must wrap the web view before refresh, because refresh can load straight
		// into mWebView.
		webPage = Controller.get(getActivity()).createPage();
		webPage.init(getActivity(), mWebView);

		mWebView.setActivityProxy(activityProxy);
		mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);

		// mProgress is created before refresh because the REST callbacks that refresh triggers
		// dereference it through checkNotNull.
		mProgress = new WebViewProgress(getActivity(), this).attach(mFrameRoot, mLayoutContainer);
		refresh();

		// mUrl is read right after refresh, so the dialog checks the argument or cached address,
		// not the signed one produced later.
		byte declareFlag = getArguments().getByte(KEY_DECLARE_FLAG, TrueOrFalseFlag.FALSE.getCode());
		if(declareFlag == TrueOrFalseFlag.TRUE.getCode()){
			showDisclaimerDialog(getContext(), mUrl);
		}
	}

	@Override
	public void onResume() {
		this.isActive = true;
		this.webPage.onResume();

		// 提升未完成任务的前台优先级
		for (Future f : subThread.keySet()) {
			if (!f.isCancelled() && !f.isDone()) {
				// onPause removes the same flag, so the flag is present only while the fragment is
				// in the foreground.
				f.addFlag(0x40000000);
			}
		}
		super.onResume();
	}

	@Override
	public void onPause() {
		this.isActive = false;

		for (Future f : subThread.keySet()) {
			if (!f.isCancelled() && !f.isDone()) {
				f.removeFlag(0x40000000);
			}
		}
		this.webPage.onPause();

		super.onPause();
	}

	@Override
	public void onDetach() {
		// Unfinished jobs are cancelled so their listeners do not act on a detached fragment;
		// saveImage's listener also checks isAdded.
		for (Future f : subThread.keySet()) {
			if (!f.isCancelled() && !f.isDone()) {
				f.cancel();
			}
		}
		super.onDetach();
	}

	@Override
	public void onDestroy() {
		// Unregistering first means no web view event can reach the handlers after mWebView is set
		// to null below.
		EventBus.getDefault().unregister(this);

		ViewParent parent = this.mWebView == null ? null : this.mWebView.getParent();
		// Removing every child of the parent takes the web view out of the container before its
		// page is recycled.
		if (parent instanceof ViewGroup) {
			((ViewGroup) parent).removeAllViews();
		}

		// The page goes back to the Controller, and both references are dropped so nothing uses
		// the recycled web view.
		Controller.get(getActivity()).recycle(webPage);
		webPage = null;
		mWebView = null;

		super.onDestroy();
	}

	@Override
	public void todoAfterNetworkBlocked() {
		// The retry actions of the blocked and error views both reload; the other progress
		// callbacks do nothing.
		reloadCurrentPage();
	}

	@Override
	public void todoWhileNetworkBlocked() {
	}

	@Override
	public void todoAfterEmpty() {

	}

	@Override
	public void todoAfterError() {
		reloadCurrentPage();	
	}

	@Override
	public void todoWhileReconnect() {

	}

	@Override
	public void todoWhileSceneChanged() {
	}

	@Override
	public void onBack() {
		// The result is ignored, so with no back history this does nothing, unlike
		// activityProxy.onBackPressed, which finishes the activity.
		canGoBack();
	}

	@Override
	public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
		switch (request.getId()) {
		case REST_ID_LOAD_ENTRY:
			if (null != response) {
				ListTreasureResponse entity = ((ListTreasureRestResponse) response).getResponse();
				if (entity != null) {
					mUrl = entity.getBusinessUrl();
					LocalPreferences.saveString(getActivity(), "key_biz_entry_cache", mUrl);
					LocalPreferences.saveString(getActivity(), "key_biz_realm", entity.getBusinessRealm());
				}
			}

			if (Utils.isNullString(mUrl)) {
				ActivityUtils.checkNotNull(mProgress).loadingSuccessButEmpty(R.drawable.uikit_blankpage_coming_soon_icon, "即将上线", null);
				
			} else {
				signature();
			}
			break;
		case REST_ID_SIGNATURE:
			mUrl = OauthHelper.sign(mUrl, ((GetBizSignatureRequest) request).getQueryParameters());
			LocalPreferences.saveString(getActivity(), mCacheKey, mUrl);
			loadPage();

			break;
		default:
			break;
		}

		return true;
	}

	@Override
	public boolean onRestError(RestRequestBase request, int errorCode, String errorMessage) {
		// Read before the switch so either error view can offer going back when the web view has
		// history.
		boolean isBack = mWebView.canGoBack();

		switch (request.getId()) {
		case REST_ID_LOAD_ENTRY:
			ActivityUtils.checkNotNull(mProgress).error(R.drawable.uikit_blankpage_error_interface_icon, "接口错误", "再试一次", isBack);
			activityProxy.setTitle("");
			break;
		case REST_ID_SIGNATURE:
			ActivityUtils.checkNotNull(mProgress).error(R.drawable.uikit_blankpage_error_interface_icon, "用户授权失败", "再试一次", isBack);
			activityProxy.setTitle("");
			break;
		default:
			break;
		}
		
		return true;
	}

	@Override
	public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
		// A QUIT while offline falls back: a failed signature loads the URL with the sign suffix
		// removed, and a failed entry request shows the blocked view. While online this does
		// nothing, and failures come through onRestError.
		switch (state) {
			case QUIT: {
				if (!TaltevoApp.getNetHelper().isConnected()) {
					switch (request.getId()) {
						case REST_ID_SIGNATURE:
							loadPageIgnoreSignSuffix();
							break;
						default:
							ActivityUtils.checkNotNull(mProgress).networkblocked();
							activityProxy.setTitle("");
							break;
					}
				}

				break;
			}
			default:
				break;
		}
	}

	/**
	 * Lets page features reach the host activity; every method goes through getActivity(), so it
	 * needs the fragment to be attached.
	 */
	private final ActivityProxy activityProxy = new ActivityProxy() {

		@Override
		public Activity getActivity() {
			return WebViewFragment.this.getActivity();
		}

		@Override
		public Context getContext() {
			return getActivity();
		}

		@Override
		public void startActivityForResult(RequestProxy.RequestResult requestResult) {
			// If no activity handles the intent, a toast is shown and RESULT_CANCELED is delivered
			// at once, so the caller still gets an answer.
			WebViewFragment.this.RequestResult = requestResult;
			if (RequestResult != null) {
				try {
					getActivity().startActivityForResult(RequestResult.getIntent(), REQUEST_JS);
				}catch (ActivityNotFoundException e){
					Toast.makeText(getActivity(), "没有对应的应用，请求未能处理!", Toast.LENGTH_SHORT).show();
					WebViewFragment.this.RequestResult.setResultData(Activity.RESULT_CANCELED, null);
					WebViewFragment.this.RequestResult = null;
				}
			}
		}

		@Override
		public void startActivity(Intent intent) {
			getActivity().startActivity(intent);
		}
		
		@Override
		public void setDataForResult(int resultCode, Intent data) {
			getActivity().setResult(resultCode, data);
		}

		@Override
		public void finish() {
			getActivity().finish();
		}

		@Override
		public void setTitle(String title) {
			// The title goes through the event bus and onReceivedTitle, not straight to the bar,
			// so the display-name rule applies here too.
			EventBus.getDefault().post(new ReceivedTitleEvent(mWebView, title));
		}

		@Override
		public void showTitleBar(final boolean show) {
			// On the main thread, the bar is toggled and the top padding is changed to match; the
			// branch posted from other threads only toggles the bar.
			if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
				if (show) {
					showNavigatorBar();
					if (getActivity() instanceof MainActivity) {
						if (Build.VERSION.SDK_INT >= 19) {
							WebViewFragment.this.getView().setPadding(0,DensityUtils.getActionBarHeight(getActivity()) + DensityUtils.getStatusBarHeight(getActivity()), 0, 0);
						}
					}
				} else {
					hidNavigatorBar();
					if (getActivity() instanceof MainActivity) {
						if (Build.VERSION.SDK_INT >= 19) {
							WebViewFragment.this.getView().setPadding(0,DensityUtils.getStatusBarHeight(getActivity()), 0, 0);
						}
					}
				}
			}else{
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (show) {
							showNavigatorBar();
						} else {
							hidNavigatorBar();
						}
					}
				});
			}
		}

		@Override
		public void showWaitingDialog(String title) {
			Waiting(false, title);
		}

		@Override
		public void dismissWaitingDialog() {
			CancelWaiting();
		}

		@Override
		public void invalidateOptionsMenu(MenuFeature feature) {
			getActivity().invalidateOptionsMenu();
		}

		@Override
		public <T> Future<T> proxyJob(ThreadPool.Job<T> job, FutureListener<T> listener,
				boolean onUiThread, int priority) {
			if (threadPool == null) {
				// The app-wide pool is fetched the first time a job is proxied.
				threadPool = TaltevoApp.getThreadPool();
			}
			
			// 前台时标记为高优先级
			if (isActive) {
				// For example, priority 3 becomes 3 | 0x40000000 while resumed, and with that bit
				// cleared it stays 3 while paused.
				priority |= 0x40000000;
			} else {
				priority &= ~0x40000000;
			}

			Future<T> future = threadPool.submit(job, listener, onUiThread, priority);
			// Jobs submitted while finishing are not tracked, so the lifecycle methods will
			// neither reprioritise nor cancel them.
			if (!isFinishing()) {
				subThread.put(future, null);
			} else {
				ELog.w(TAG, "proxyJob, You'd better not use proxyJob when Activity.Finished");
			}
			return future;
		}

		@Override
		public void onBackPressed() {
			// The activity is finished only when the web view has no back history left to consume
			// the press.
			if (!canGoBack()) {
				getActivity().finish();
			}
		}
	};

	/**
	 * With a cache key, the argument address is replaced by the cached value, which is an empty
	 * string when nothing is stored. A usable address goes to signature; otherwise the entry is
	 * fetched from the server. For example, args "A" and key "k" storing "B" gives "B".
	 */
	public void refresh() {
		mUrl = getArguments().getString(KEY_TARGET_URL);
		mCacheKey = getArguments().getString(KEY_CACHE_KEY);
		ELog.d(TAG, "mUrl = " + mUrl);
		ELog.d(TAG, "cacheKey = " + mCacheKey);

		if (null != mCacheKey) {
			// 先从本地缓存获取URL
			mUrl = LocalPreferences.getString(getActivity(), mCacheKey, "");
		}

		if (!Utils.isNullString(mUrl)) {
			signature();
		} else {
			loadCacheEntry();
		}
	}

	/**
	 * Re-enables the title in hosts other than MainActivity, and puts the progress view into
	 * loading (states 4 or 5) or success. It resolves the address again through refresh if the web
	 * view has never loaded a URL, and otherwise reloads it.
	 */
	public void reloadCurrentPage() {
		if (mWebView != null) {

			if (getActivity() != null) {
				if (!(getActivity() instanceof MainActivity)) {
					((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(true);
				}
			}

			if (ActivityUtils.checkNotNull(mProgress).getProgress() == 4 || ActivityUtils.checkNotNull(mProgress).getProgress() == 5) {
				ActivityUtils.checkNotNull(mProgress).loading();
			} else {
				ActivityUtils.checkNotNull(mProgress).loadingSuccess();
			}

			String loadedUrl = mWebView.getUrl();

			if (Utils.isNullString(loadedUrl)) {
				refresh();
			} else {
				mWebView.reload();
			}
		}
	}

	private void loadCacheEntry() {
		ELog.d(TAG, "loadCacheEntry");
		// The answer comes back through onRestComplete or onRestError under REST_ID_LOAD_ENTRY.
		ListTreasureRequest request = new ListTreasureRequest(getActivity());
		request.setId(REST_ID_LOAD_ENTRY);
		request.setRestCallback(this);
		executeRequest(request.call());
	}

	private void signature() {
		// When no signature is needed, the current address is loaded at once; otherwise loading
		// waits for the signature response.
		if (!signCompact()) {
			loadPage();
		}
	}

	private boolean signCompact() {
		boolean isSignCompact = false;

		if (null != mUrl) {
			// The URL's fragment is compared case-insensitively with the sign suffix; a null mUrl
			// gives false and makes loadPage a no-op.
			String fragment = FragmentFilter.parse(mUrl);
			if (fragment.equalsIgnoreCase(Oauth.SIGN_SUFFIX.getFragment())) {
				isSignCompact = true;

				GetBizSignatureRequest request = new GetBizSignatureRequest(getActivity());
				request.setId(REST_ID_SIGNATURE);
				request.setRestCallback(this);
				executeRequest(request.call());
			}
		}

		return isSignCompact;
	}

	private void loadPage() {
		if (null != mUrl) {
			ELog.d(TAG, "loadPage, mUrl = " + mUrl);
			// MyWebView.loadPage receives the address wrapped in a JSON object with a single "url"
			// key, plus a leading argument of 0.
			JSONObject params = new JSONObject();
			params.put("url", mUrl);
			mWebView.loadPage(0, params.toString());
		}	
	}

	private void loadPageIgnoreSignSuffix() {
		if (null != mUrl) {
			// Strips "#" plus the suffix, for example "page#S" becomes "page" when S is the
			// suffix, so the unsigned page can load offline.
			mUrl = mUrl.replace("#" + Oauth.SIGN_SUFFIX.getFragment(), "");
			loadPage();
		}
	}

	/**
	 * Does more than test: if history exists, it switches a progress view in state 4 or 5 back to
	 * loading, restores the title and navigates back, returning true.
	 */
	public boolean canGoBack() {
		boolean handled = false;
		if (mWebView != null && mWebView.canGoBack()) {
			if (ActivityUtils.checkNotNull(mProgress).getProgress() == 5 || ActivityUtils.checkNotNull(mProgress).getProgress() == 4) {
				ActivityUtils.checkNotNull(mProgress).loading();
			}

			if (getActivity() != null) {
				if (!(getActivity() instanceof MainActivity)) {
					((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(true);
				}
			}

			mWebView.goBack();
			handled = true;
		}
		return handled;
	}
	
	public boolean onBackPressedInterceptSupport() {
		boolean handled = false;
		// When the web view is valid and reports back-intercept support, the press is turned into
		// this local broadcast and reported as handled.
		if (mWebView != null && mWebView.isValid() && mWebView.isOnBackPressedInterceptSupport()) {

			Intent intent = new Intent("com.taltevo.android.shumiyuan.park.localaction.webview_back_pressed");
			LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
			handled = true;
		}

		return handled;
	}

	public MyWebView getWebView() {
		return mWebView;
	}

	@Override
	public void onScroll(int l, int t, int oldl, int oldt) {
		if (getActivity() != null) {
			if (getActivity() instanceof WebViewActivity) {
				// The bar switches straight between transparent and opaque with no fade: at
				// density 2 the threshold is 128 px, so t=100 gives 0 and t=129 gives 255.
				int px = WidgetUtils.dp2px(getActivity(), 64);
				int alpha = t > px ? 255 : 0;
				((WebViewActivity) getActivity()).updateNavigatorByAlpha(alpha);
			}
		}
	}

	/**
	 * A WebViewActivity host uses its own navigation bar; any other AppCompat host uses its
	 * support action bar, if it has one.
	 */
	private void showNavigatorBar() {
		if(getActivity() != null) {
			if (getActivity() instanceof WebViewActivity) {
				((WebViewActivity) getActivity()).showNavigationBar();
			} else if (getActivity() instanceof AppCompatActivity) {
				if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
					((AppCompatActivity) getActivity()).getSupportActionBar().show();
				}
			}
		}
	}

	private void hidNavigatorBar() {
		if(getActivity() != null) {
			if (getActivity() instanceof WebViewActivity) {
				((WebViewActivity) getActivity()).hideNavigationBar();
			} else if (getActivity() instanceof AppCompatActivity) {
				if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
					((AppCompatActivity) getActivity()).getSupportActionBar().hide();
				}
			}
		}
	}

	/**
	 * Returns false without showing anything for an empty, official or already accepted URL.
	 * Acceptance is saved only from the positive button; outside touches cannot dismiss the
	 * dialog, but the back key still can, and then nothing is saved.
	 */
	public boolean showDisclaimerDialog(Context context, final String url) {
		if (Utils.isNullString(url)
				|| WhiteListUtils.isOfficial(url)
				|| WebUtils.isDisclaimerAccepted(url)) {
			return false;
		}

		AlertDialog dialog = new AlertDialog.Builder(context)
				.setTitle(R.string.browser_disclaimer_title)
				.setMessage(R.string.browser_disclaimer_dialog_hint)
				.setPositiveButton(R.string.known, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						WebUtils.setDisclaimerAccepted(url);
					}
				})
				.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

		return true;
	}

	private View.OnLongClickListener mWebViewOnLongClickListener = new View.OnLongClickListener() {
		@Override
		public boolean onLongClick(View view) {
			// Only image hits are handled; anchors and other types return false, so the web view's
			// default long-press behaviour still runs.
			boolean handled = false;

			final WebView.HitTestResult hitTestResult = mWebView.getHitTestResult();

			switch (hitTestResult.getType()) {
				case WebView.HitTestResult.IMAGE_TYPE:
				case WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE:
				//获取图片的下载地址
				final String imageUrl = hitTestResult.getExtra();

				ArrayList<BottomDialogItem> items = new ArrayList<>();
				// Item id 0 is the only entry and matches case 0 in the click handler below.
				items.add(new BottomDialogItem(0, R.string.button_save_img));
				new BottomDialog(getActivity(), items, new BottomDialog.OnBottomDialogClickListener() {
					@Override
					public void onClick(BottomDialogItem item) {
						switch (item.getId()) {
						case 0:
							saveImage(imageUrl);
							break;
						default:
							break;
						}
					}
				}).show();

				handled = true;

				break;
			case WebView.HitTestResult.ANCHOR_TYPE:
			case WebView.HitTestResult.SRC_ANCHOR_TYPE:
				break;
			default:
				break;
			}

			return handled;
		}
	};

	private void saveImage(final String imageUrl) {
		//1. 创建文件路径
		File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "taltevo/Android_ShuMiYuanPark/pic");
		if (!file.exists()) {
			file.mkdirs();
		}

		//2.获取文件名和路径
		String imageName = FilenameUtils.getName(imageUrl);
		// A name that is empty or has no dot is replaced by the current millis plus ".jpg"; for
		// example ".../img/cat.png" keeps "cat.png".
		if (Utils.isNullString(imageName) || !imageName.contains(".")) {
			imageName = System.currentTimeMillis() + ".jpg";
		}
		final String outPath = file.getPath() + File.separator + imageName;

		ThreadPool.Job<Integer> job = new ThreadPool.Job<Integer>() {
			@Override
			public Integer run(ThreadPool.JobContext paramJobContext) {
				File outFile = new File(outPath);
				if (mImageLoader == null) {
					mImageLoader = new ImageLoader(getActivity(), 0);
				}
				mImageLoader.saveOut(imageUrl, outFile.getAbsolutePath());
				// Success is judged by whether the output file exists after saveOut; the returned
				// string resource id is then used directly for the toast.
				return outFile.exists() ? R.string.toast_save_success : R.string.toast_save_fail;
			}

		};

		FutureListener<Integer> futureListener = new FutureListener<Integer>() {
			@Override
			public void onFutureDone(Future<Integer> paramFuture) {
				// The result is dropped if the fragment is no longer added, since getActivity()
				// and getString need an attached fragment.
				if (!isAdded()) {
					return;
				}
				if (R.string.toast_save_success == paramFuture.get()) {
					ToastManager.showToastLong(getActivity(), getString(R.string.qrcode_save_to, outPath));
				}else{
					ToastManager.showToastShort(getActivity(), paramFuture.get().intValue());
				}
			}
		};

		// Tracked in subThread so onDetach cancels it and the lifecycle methods adjust its flag,
		// although it is submitted to the app pool directly rather than through proxyJob.
		subThread.put(TaltevoApp.getThreadPool().submit(job, futureListener, true), null);
	}

	private void setActionBarTitle(String title) {
		// Titles are applied only when not nested and the host is a BaseFragmentActivity other
		// than MainActivity; an empty title turns the title display off.
		if (!isNested && getActivity() != null && getActivity() instanceof BaseFragmentActivity) {
			if (!(getActivity() instanceof MainActivity)) {
				ActionBar actionBar = ((BaseFragmentActivity) getActivity()).getSupportActionBar();
				if (actionBar != null) {
					actionBar.setTitle(title);
					boolean isDisplayShowTitleEnabled = !Utils.isNullString(title);
					actionBar.setDisplayShowTitleEnabled(isDisplayShowTitleEnabled);
				}
			}
		}
	}
}
