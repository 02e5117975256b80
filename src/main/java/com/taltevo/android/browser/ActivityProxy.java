/*
 * Contract a web page uses to reach its hosting screen. It adds to RequestProxy the activity and
 * context, starting activities and setting a result, finishing, the title and title bar, a waiting
 * dialog, refreshing the menu for one feature, back handling, and scheduling ThreadPool jobs with
 * a listener, a UI-thread flag and a priority.
 */
package com.taltevo.android.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.taltevo.android.browser.features.MenuFeature;
import com.taltevo.android.core.threadpool.Future;
import com.taltevo.android.core.threadpool.FutureListener;
import com.taltevo.android.core.threadpool.ThreadPool;

/**
 * What the screen hosting a MyWebView does for the page: its activity, results, title, bars,
 * waiting dialog, menu and background jobs.
 */
public interface ActivityProxy extends RequestProxy {

    Activity getActivity();

    Context getContext();

    void startActivity(Intent intent);

    void setDataForResult(int resultCode, Intent data);

    void finish();

    void setTitle(String title);

    void showTitleBar(boolean show);

    void showWaitingDialog(String title);

    void dismissWaitingDialog();

    void invalidateOptionsMenu(MenuFeature feature);

    <T> Future<T> proxyJob(ThreadPool.Job<T> job, FutureListener<T> listener, boolean onUiThread, int priority);

    void onBackPressed();
}
