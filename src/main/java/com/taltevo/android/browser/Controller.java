/*
 * Process-wide registry of WebPage objects. get makes one shared Controller on first use,
 * createPage adds each new page to a list, and recycle removes a page from that list before
 * recycling it.
 */
package com.taltevo.android.browser;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the app's web pages and recycles them when their screens go away.
 */
public class Controller {

    private static Controller sInstance;

    private final List<WebPage> mPages = new ArrayList<>();

    public static synchronized Controller get(Context context) {
        // Synchronized, so two first callers cannot make two instances.
        if (sInstance == null) {
            sInstance = new Controller();
        }
        return sInstance;
    }

    public WebPage createPage() {
        WebPage page = new WebPage();
        mPages.add(page);
        return page;
    }

    /**
     * A page is recycled once; null or an already recycled page is ignored.
     */
    public void recycle(WebPage page) {
        if (page != null && mPages.remove(page)) {
            page.recycle();
        }
    }
}
