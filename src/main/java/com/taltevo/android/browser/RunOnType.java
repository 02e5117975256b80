package com.taltevo.android.browser;

/**
 * The thread a JsInterface method runs on when the page calls it.
 */
public enum RunOnType {
    /**
     * Posted to the main thread, for methods that touch views or start activities.
     */
    UI_THREAD
}
