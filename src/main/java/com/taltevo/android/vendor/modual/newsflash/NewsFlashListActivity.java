/*
 * Hosts a NewsFlashListFragment that fills the whole content area, handing it the category from
 * the launching intent as a small JSON string.
 */
package com.taltevo.android.vendor.modual.newsflash;

import android.os.Bundle;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.main.fragment.NewsFlashListFragment;

/**
 * The news flash of a category (route park-service/newsflash, long categoryId) on a screen of its
 * own.
 */
public class NewsFlashListActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on first creation, because after recreation the fragment manager restores the
        // existing fragment.
        if (savedInstanceState == null) {
            // A missing categoryId becomes 0. For 12, the fragment receives {"categoryId":12}.
            long categoryId = getIntent().getLongExtra("categoryId", 0);
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, NewsFlashListFragment.newInstance(false, "{\"categoryId\":" + categoryId + "}"))
                    .commit();
        }
    }
}
