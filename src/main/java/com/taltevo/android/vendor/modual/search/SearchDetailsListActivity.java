/*
 * Runs one scene search for the keyword and content type in its start extras and lists the subject
 * of each hit; a tap opens the hit through SearchUtils.gotoDetail. It builds the request and reads
 * the answer with SearchActivity.newRequest and addResults, so this screen and the main search
 * screen search the same way.
 */
package com.taltevo.android.vendor.modual.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.forum.DeleteForumTopicEvent;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.vendor.modual.search.model.SearchResultDto;
import com.taltevo.android.vendor.modual.search.rest.SearchContentsBySceneRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The search results of one kind, under its title; a deleted topic redraws them.
 */
public class SearchDetailsListActivity extends BaseFragmentActivity implements RestCallback {

    /**
     * Parallel to mResults: addResults fills both in the same order, so a row position in the list
     * picks the matching hit here.
     */
    private List<SearchResultDto> mDtos = new ArrayList<>();
    private List<String> mResults = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    /**
     * The keyword and content type travel as extras and are read once in onCreate; a null content
     * type searches every kind.
     */
    public static void actionActivity(Context context, String keyword, String contentType, String title) {
        Intent intent = new Intent(context, SearchDetailsListActivity.class);
        intent.putExtra("keyword", keyword);
        intent.putExtra("contentType", contentType);
        intent.putExtra("displayName", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_details_list);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mResults);
        ListView listView = (ListView) findViewById(R.id.list_results);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                SearchUtils.gotoDetail(SearchDetailsListActivity.this, mDtos.get(position));
            }
        });
        // The search is sent only from onCreate, so the results stay as first answered while the
        // screen is open.
        SearchContentsBySceneRequest request = SearchActivity.newRequest(this,
                getIntent().getStringExtra("keyword"), getIntent().getStringExtra("contentType"));
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Clearing first means an answer replaces what is listed instead of extending it.
        mDtos.clear();
        mResults.clear();
        SearchActivity.addResults(response, mDtos, mResults);
        mAdapter.notifyDataSetChanged();
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }

    /**
     * EventBus delivers this on the main thread; it redraws the rows without searching again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeleteForumTopicEvent event) {
        mAdapter.notifyDataSetChanged();
    }
}
