/*
 * Application subclass that builds app-wide services once at launch and hands them out through
 * static getters. onCreate first stores the instance, context and build configuration in static
 * fields, because later setup steps and every static getter read them. The client controller,
 * voice player and network helper are instead made lazily on first request. Activity lifecycle
 * callbacks count started activities to detect foreground and background switches, notify weakly
 * held listeners, and schedule a statistics start after the session timeout.
 */
package com.taltevo.android.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.multidex.MultiDexApplication;

import com.baidu.mapapi.SDKInitializer;
import com.taltevo.android.annotation.Modules;
import com.taltevo.android.build.BuildConfigs;
import com.taltevo.android.cache.CacheUtil;
import com.taltevo.android.cache.provider.CacheDBHelper;
import com.taltevo.android.core.threadpool.ThreadPool;
import com.taltevo.android.developer.Controller;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.events.ApplicationEventBusIndex;
import com.taltevo.android.manager.CrashMonitorManager;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.message.ClientController;
import com.taltevo.android.message.MessageReceiver;
import com.taltevo.android.message.UserMessageApp;
import com.taltevo.android.pay.ZlPayManager;
import com.taltevo.android.push.PushService;
import com.taltevo.android.push.mipush.MIPushUtils;
import com.taltevo.android.services.GetUserSystemInfoService;
import com.taltevo.android.statistics.StatisticsAgent;
import com.taltevo.android.statistics.StatisticsIntentService;
import com.taltevo.android.support.audio.PlayVoice;
import com.taltevo.android.tools.CrashHandler;
import com.taltevo.android.tools.NetHelper;
import com.taltevo.android.tools.OSUtils;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.volley.VolleyTrigger;
import com.taltevo.android.volley.vendor.tools.NetStateHelper;
import com.taltevo.android.volley.vendor.tools.ToastManager;

import java.util.Iterator;
import java.util.WeakHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

@com.taltevo.android.annotation.Module("application")
@Modules(value = "application")
public class TaltevoApp extends MultiDexApplication {

	public static final String TAG = TaltevoApp.class.getSimpleName();

	/**
	 * Set in onCreate and read by getInstance, so the static getters depend on onCreate having
	 * run.
	 */
	private static TaltevoApp mTaltevoApp;

	private static Context sContext;
	private static BuildConfigs mBuildConfigs;

	private NetHelper mNetHelper;
	private ThreadPool mThreadPool;
	/**
	 * Listeners are weak keys with unused Void values: registering twice keeps one entry, and a
	 * listener with no other strong reference can drop out without being removed.
	 */
	private WeakHashMap<OnContextChangedListener, Void> mContextChangedListener = new WeakHashMap<OnContextChangedListener, Void>();
	private WeakHashMap<OnAppListener, Void> mAppListener = new WeakHashMap<OnAppListener, Void>();
	private MessageReceiver messageReceiver;

	private Intent mPushServiceIntent;
	private PlayVoice mPlayVoice;

	private UserMessageApp userMessageApp;
	private ClientController clientController;
	private ScheduledFuture<?> statisticsHandle;
	private ScheduledExecutorService mStatisticsScheduleExecutor = Executors.newSingleThreadScheduledExecutor();

	private int activityCount = 0;

	@Override
	public void onCreate() {
		super.onCreate();
		mTaltevoApp = TaltevoApp.this;
		sContext = getApplicationContext();
		// These statics are assigned before any other setup, because initializeVolley and the
		// getters read getContext and getBuildConfigs.
		mBuildConfigs = BuildConfigs.getInstance(this);

		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(this);

		StaticUtils.init(this);
		
		/**
		 * 先创建好数据库
		 */

		CacheDBHelper.getInstance(this);
		
		userMessageApp = new UserMessageApp(this);
		messageReceiver = new MessageReceiver(this);
		// Registers userMessageApp under key 1L, the same key getMessageManual passes to
		// queryMessage.
		messageReceiver.addMessageListener(1L, userMessageApp);
		
		mThreadPool = new ThreadPool();
		
		SDKInitializer.initialize(getApplicationContext());
		
		initializeVolley(); //初始化Volley请求组件
		startPushService(); //启动推送服务
		
		// Installs the default EventBus with the generated subscriber index and without logging
		// subscriber exceptions; the library throws if a default bus already exists, so nothing
		// may call EventBus.getDefault() before this line.
		EventBus.builder().addIndex(new ApplicationEventBusIndex()).logSubscriberExceptions(false).installDefaultEventBus();
		
		this.registerActivityLifecycleCallbacks();
		
		StatisticsIntentService.startService(this, 0);
		GetUserSystemInfoService.startService(this);

		String serverBase = StaticUtils.getPayServerBase();
		int zlPayStyle = getBuildConfigs().zlPayStyle;

		ZlPayManager.getInstance().init("ZLPAY_APP_ID_PLACEHOLDER", serverBase, zlPayStyle, getBuildConfigs().zlPayRecord,"com.taltevo.android.shumiyuan.park").setDebuggable(false);

		//init mi push util
		new MIPushUtils().init(this);

		CrashMonitorManager.init(this);
	}
	
	/**
	 * Starts PushService only when neither OSUtils.isEMUI() nor OSUtils.isMIUI() is true;
	 * otherwise mPushServiceIntent stays null and stopPushService does nothing.
	 */
	private void startPushService(){

		if (OSUtils.isEMUI()){
			return;
		} else if (OSUtils.isMIUI()) {
			return;
		}
		
		mPushServiceIntent = new Intent(this, PushService.class);
		startService(mPushServiceIntent);
	}
	
	public void stopPushService() {
		if (mPushServiceIntent != null)
			stopService(mPushServiceIntent);
	}
	
	/**
	 * Reads getContext and getBuildConfigs, so onCreate must have set them first. The
	 * NetStateHelper is resumed before it is handed over, and network debug output is on only when
	 * ELog.isLoggable() and ELog.isNetworkLoggable() are both true.
	 */
	public static void initializeVolley() {
		NetStateHelper netStateHelper = new NetStateHelper(getContext());
		netStateHelper.resume();
		
		VolleyTrigger.initialize(getContext(), 
								StaticUtils.getServerBase(),
								getBuildConfigs().prefix,
								CacheUtil.generateCacheDir(getContext()),
								netStateHelper
								);
		VolleyTrigger.setUserAgent(StaticUtils.getUserAgent());
		VolleyTrigger.setDeviceId(StaticUtils.getIMEI());
		VolleyTrigger.setLogWriteOutPath(Controller.OUT_PATH_BASE_LOG);
		
		if (ELog.isLoggable()) {
			VolleyTrigger.setDebuggable(ELog.isNetworkLoggable());
		} else {
			VolleyTrigger.setDebuggable(false);
		}
	}
	
	public static MessageReceiver getMessageReceiver() {
		return getInstance().messageReceiver;
	}
	/**
	 * Built on first call, with a second null check inside the class lock so a thread that waited
	 * does not build another; getPlayVoice and getNetHelper follow the same pattern.
	 */
	public static ClientController getClientController() {
		if (getInstance().clientController == null) {
			synchronized (TaltevoApp.class) {
				if (getInstance().clientController == null) {
					getInstance().clientController = new ClientController(getContext());
				}
			}
		}
		return getInstance().clientController;
	}

	public static UserMessageApp getUserMessageApp() {
		return getInstance().userMessageApp;
	}
	
	public static PlayVoice getPlayVoice() {
		if (getInstance().mPlayVoice == null) {
			synchronized (TaltevoApp.class) {
				if (getInstance().mPlayVoice == null) {
					getInstance().mPlayVoice = new PlayVoice(getContext(), FileManager.getVoiceFileDir(getContext()).getAbsolutePath());
				}
			}
		}
		return getInstance().mPlayVoice;
	}
	
	@Override
	public void onTerminate() {
		// Releases the cache database helper before the superclass call; the platform calls
		// onTerminate only in emulated processes, so this is not a reliable shutdown hook on
		// devices.
		CacheDBHelper.destroyInstance();
		
		super.onTerminate();
	}

	public static Context getContext() {
		return sContext;
	}

	/**
	 * Returns the instance stored by onCreate; if that field is still null, it constructs a new
	 * TaltevoApp under the class lock and stores that instead.
	 */
	public static TaltevoApp getInstance() {
		if (mTaltevoApp == null) {
			synchronized (TaltevoApp.class) {
				if (mTaltevoApp == null) {
					mTaltevoApp = new TaltevoApp();
				}
			}
		}
		return mTaltevoApp;
	}

	public static BuildConfigs getBuildConfigs() {
		return mBuildConfigs;
	}

	public static void bindContext(OnContextChangedListener l) {
		getInstance().mContextChangedListener.put(l, null);
	}
	
	/**
	 * Calls each bound listener in turn while holding the class lock; a listener must not call
	 * bindContext from its own callback, since changing the map during iteration makes the
	 * iterator fail.
	 */
	public static void onContextChanged() {
		WeakHashMap<OnContextChangedListener, Void> map = getInstance().mContextChangedListener;
		if (map != null) {
			if (!map.isEmpty()) {
				synchronized (TaltevoApp.class) {
					Iterator<OnContextChangedListener> containerIterator = map.keySet().iterator();
					while (containerIterator.hasNext()) {
						OnContextChangedListener l = containerIterator.next();
						l.onContextChanged();
					}
				}
			}
		}
	}

	public static NetHelper getNetHelper() {
		if (getInstance().mNetHelper == null) {
			synchronized (TaltevoApp.class) {
				if (getInstance().mNetHelper == null) {
					getInstance().mNetHelper = new NetHelper(getContext());
					// Resumed right after creation, as initializeVolley does with its
					// NetStateHelper, so every caller receives a helper on which resume has been
					// called.
					getInstance().mNetHelper.resume();
				}
			}
		}
		return getInstance().mNetHelper;
	}

	public static ThreadPool getThreadPool() {
		return getInstance().mThreadPool;
	}

	public static void getMessageManual() {
		getInstance().messageReceiver.queryMessage(1L);
	}

	public interface OnContextChangedListener {
		void onContextChanged();
	}
	
	public interface OnAppListener {
		void onBackgroundToForeground();
		void onForegroundToBackground();
	}

	/**
	 * Null listeners are ignored; others are held weakly, so callers must keep their own reference
	 * for callbacks to keep arriving.
	 */
	public static void addOnAppListener(OnAppListener l) {
		if (null != l) {
			getInstance().mAppListener.put(l, null);
		}
	}

	public static void removeOnAppListener(OnAppListener l) {
		if (null != l) {
			getInstance().mAppListener.remove(l);
		}
	}

	private void registerActivityLifecycleCallbacks() {
		registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityStopped(Activity activity) {
				activityCount--;
				// The platform starts the next activity before stopping the previous one, so
				// switching screens moves the count 1 to 2 to 1 and never reaches 0; only leaving
				// the app brings it to 0.
				if (activityCount == 0) {
					ToastManager.show(getInstance(), "应用已切换到后台运行");
					if (mAppListener != null) {
						Iterator<OnAppListener> iterator = mAppListener.keySet().iterator();
						while (iterator.hasNext()) {
							OnAppListener onAppListener = iterator.next();
							onAppListener.onForegroundToBackground();
						}
					}
					// Schedules a statistics service start after
					// StatisticsAgent.getSessionTimeOut() milliseconds; if the user returns
					// sooner, onActivityStarted cancels it.
					statisticsHandle = mStatisticsScheduleExecutor.schedule(new Runnable() {
						@Override
						public void run() {
							StatisticsIntentService.startService(getContext(), 0);
						}
					}, StatisticsAgent.getSessionTimeOut(), TimeUnit.MILLISECONDS);
				}
			}
			@Override
			public void onActivityStarted(Activity activity) {
				// Cancels the pending statistics start, interrupting it if running, so a return
				// within the session timeout does not trigger it.
				if (statisticsHandle != null) {
					statisticsHandle.cancel(true);
					statisticsHandle = null;
				}
				// Checked before the increment, so listeners hear of a return to the foreground
				// only when the count goes from 0 to 1.
				if (activityCount == 0 && mAppListener != null) {
					Iterator<OnAppListener> iterator = mAppListener.keySet().iterator();
					while (iterator.hasNext()) {
						OnAppListener onAppListener = iterator.next();
						onAppListener.onBackgroundToForeground();
					}
				}
				activityCount++;
			}
			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
			@Override
			public void onActivityResumed(Activity activity) {}
			@Override
			public void onActivityPaused(Activity activity) {}
			@Override
			public void onActivityDestroyed(Activity activity) {}
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
		});
	}
}
