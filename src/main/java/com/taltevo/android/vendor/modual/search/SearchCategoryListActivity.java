/*
 * Shows the search kinds passed in as JSON in the "json" extra as a vertical list, using
 * SearchCategoryAdapter, the same adapter SearchActivity uses for its grid.
 */
package com.taltevo.android.vendor.modual.search;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.forum.DeleteForumTopicEvent;
import com.taltevo.android.vendor.modual.search.adapter.SearchCategoryAdapter;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.ui.user.SearchTypeDTO;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The kinds of search result, from the "json" extra; each opens the results of its kind.
 */
public class SearchCategoryListActivity extends BaseFragmentActivity {

    /**
     * The adapter holds this same list, so the list is filled before the adapter is made and is
     * never replaced.
     */
    private List<SearchTypeDTO> mSearchTypes = new ArrayList<>();
    private SearchCategoryAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_list);
        // A missing extra, or JSON that parses to null, leaves the list empty; the TypeToken keeps
        // the element type so that entries come back as SearchTypeDTO.
        List<SearchTypeDTO> searchTypes = GsonHelper.fromJson(getIntent().getStringExtra("json"), new TypeToken<List<SearchTypeDTO>>() {
        }.getType());
        if (searchTypes != null) {
            mSearchTypes.addAll(searchTypes);
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SearchCategoryAdapter(this, mSearchTypes);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * EventBus calls this on the main thread when a forum topic is deleted; the kinds are only
     * redrawn, and the list itself is not changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeleteForumTopicEvent event) {
        mAdapter.notifyDataSetChanged();
    }
}
