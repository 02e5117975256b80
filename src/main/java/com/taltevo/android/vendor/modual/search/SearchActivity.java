/*
 * Searches the current scene by keyword and lists the subjects of the hits; a tap on a hit hands
 * its SearchResultDto to SearchUtils.gotoDetail. A three-column grid of search kinds sits above
 * the list, built by pairing the search_category_names array with SearchContentType codes.
 * SearchDetailsListActivity also uses the static newRequest and addResults, so both screens build
 * the request and read the answer the same way. mResults and mSubjects are parallel lists: the
 * list shows mSubjects, and a row's position indexes mResults.
 */
package com.taltevo.android.vendor.modual.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.modual.search.adapter.SearchCategoryAdapter;
import com.taltevo.android.vendor.modual.search.model.SearchResultDto;
import com.taltevo.android.vendor.modual.search.rest.SearchContentsBySceneRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.search.SearchContentType;
import com.taltevo.rest.ui.user.SearchContentsBySceneCommand;
import com.taltevo.rest.ui.user.SearchContentsBySceneResponse;
import com.taltevo.rest.ui.user.SearchTypeDTO;
import com.taltevo.rest.ui.user.UserSearchContentsBySceneRestResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Search in the current scene (route search/main): the kinds of hit, each listing all of its kind,
 * and the hits of the keyword, each opening what it is.
 */
public class SearchActivity extends BaseFragmentActivity implements RestCallback {
    private EditText mEtKeyword;
    /**
     * Kept at the same length and in the same order as mSubjects; addResults adds to both
     * together, which is what lets a row position pick its hit.
     */
    private final List<SearchResultDto> mResults = new ArrayList<>();
    private final List<String> mSubjects = new ArrayList<>();
    /**
     * The adapter is backed by mSubjects itself, so changing that list and then calling
     * notifyDataSetChanged is enough to redraw.
     */
    private ArrayAdapter<String> mAdapter;

    public static void actionActivity(Context context) {
        context.startActivity(new Intent(context, SearchActivity.class));
    }

    /**
     * A search of the current scene; a null content type searches every kind.
     */
    public static SearchContentsBySceneRequest newRequest(Context context, String keyword, String contentType) {
        SearchContentsBySceneCommand cmd = new SearchContentsBySceneCommand();
        // The token is read when the request is built, so a search always uses the scene that is
        // current at that moment.
        cmd.setSceneToken(SceneHelper.getToken());
        cmd.setKeyword(keyword);
        // Any value that Utils.isNullString rejects is sent as null, so an empty content type
        // behaves the same as no type at all.
        cmd.setContentType(Utils.isNullString(contentType) ? null : contentType);
        return new SearchContentsBySceneRequest(context, cmd);
    }

    /**
     * The hits of a search answer, added to the lists.
     */
    public static void addResults(RestResponseBase response, List<SearchResultDto> results, List<String> subjects) {
        // A null response adds nothing; otherwise the cast assumes the answer class that
        // SearchContentsBySceneRequest sets.
        SearchContentsBySceneResponse resp = response == null ? null : ((UserSearchContentsBySceneRestResponse) response).getResponse();
        if (resp != null && resp.getDtos() != null) {
            for (SearchResultDto dto : resp.getDtos()) {
                results.add(dto);
                // A null subject becomes the empty string, so the two lists still grow together
                // and the row shows blank instead of the hit being dropped.
                subjects.add(dto.getSubject() == null ? "" : dto.getSubject());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        mEtKeyword = (EditText) findViewById(R.id.et_keyword);
        mEtKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a search; for other actions the listener
                // returns false, leaving them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        RecyclerView categories = (RecyclerView) findViewById(R.id.recycler_categories);
        categories.setLayoutManager(new GridLayoutManager(this, 3));
        categories.setAdapter(new SearchCategoryAdapter(this, searchTypes()));
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mSubjects);
        ListView listView = (ListView) findViewById(R.id.list_results);
        listView.setEmptyView(findViewById(R.id.tv_empty));
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mResults, which lines up with the mSubjects rows that are
                // drawn.
                SearchUtils.gotoDetail(SearchActivity.this, mResults.get(position));
            }
        });
    }

    /**
     * The SearchContentType codes, named in search_category_names in the same order.
     */
    private List<SearchTypeDTO> searchTypes() {
        String[] names = getResources().getStringArray(R.array.search_category_names);
        List<SearchTypeDTO> types = new ArrayList<>();
        // Names and codes are paired by index, and the loop stops at the shorter of the two; for
        // example, five names and four content types give four kinds, and the fifth name is
        // unused.
        for (int i = 0; i < names.length && i < SearchContentType.values().length; i++) {
            SearchTypeDTO type = new SearchTypeDTO();
            type.setName(names[i]);
            type.setContentType(SearchContentType.values()[i].getCode());
            types.add(type);
        }
        return types;
    }

    private void search() {
        // The keyword is trimmed, so a keyword of only spaces runs no search and leaves the
        // current results in place.
        String keyword = mEtKeyword.getText().toString().trim();
        if (Utils.isNullString(keyword)) {
            return;
        }
        hideSoftInputFromWindow();
        // No content type is given, so this search covers every kind.
        SearchContentsBySceneRequest request = newRequest(this, keyword, null);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Each answer replaces the previous hits instead of adding to them.
        mResults.clear();
        mSubjects.clear();
        // The empty view's text is set only once an answer arrives, so before the first search it
        // shows the text its layout gives it.
        addResults(response, mResults, mSubjects);
        ((TextView) findViewById(R.id.tv_empty)).setText("没有找到相关内容");
        mAdapter.notifyDataSetChanged();
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
