/*
 * Lists every community scene, showing the cached ones at once and then the server's answer,
 * sorted into letter sections; a tap makes that scene current and closes the screen. onCreate
 * fills the list from CommunitySceneCache when the cache holds any scenes, and otherwise shows the
 * loading state; in both cases it then calls loadScenes. onRestComplete writes the answer back
 * into the cache under the request's API key and redraws through updateUi, which builds, sorts and
 * hands the rows to the adapter. onRestError shows the failure state only when no rows are shown,
 * so a cached list stays on screen when the refresh fails.
 */
package com.taltevo.android.vendor.modual.scene;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.CommunitySceneCache;
import com.taltevo.android.rest.scene.ListAllCommunityScenesRequest;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.vendor.modual.scene.adapter.SceneChooseAdaper;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.ui.user.SceneDTO;
import com.taltevo.rest.ui.user.UserListUserRelatedScenesRestResponse;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Every community scene of the namespace, in sections by first letter; choosing one makes it the
 * current scene. Opened from the "more" row of the scene switch dialog.
 */
public class SceneChooseActivity extends BaseFragmentActivity implements RestCallback {

    private PinnedHeaderListView mListView;
    private SceneChooseAdaper mAdapter;
    private UiSceneView mUiSceneView;

    public static void actionActivity(Context context) {
        context.startActivity(new Intent(context, SceneChooseActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scene_choose);
        setTitle(R.string.scene_choose_title);

        mListView = (PinnedHeaderListView) findViewById(R.id.list);
        mListView.setPinnedHeaderView(LayoutInflater.from(this).inflate(R.layout.list_item_scene_choose_header, mListView, false));
        // The adapter starts with an empty list, and rows reach it only through initSectionIndexer
        // in updateUi.
        mAdapter = new SceneChooseAdaper(this, R.layout.list_item_scene_choose, new ArrayList<CommunityContact>());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the adapter's sorted rows, so the scene passed on is the
                // one drawn at that row; finish then returns to the opener.
                SceneHelper.update(mAdapter.getItem(position).getSceneDTO());
                finish();
            }
        });

        // The scene view is added over the list in frame_root and switches between the loading,
        // empty, failed and loaded states set by updateUIStatus.
        mUiSceneView = new UiSceneView(this, mListView);
        mUiSceneView.setEmptyOrFailedShowDelayMillis(0L);
        ((FrameLayout) findViewById(R.id.frame_root)).addView(mUiSceneView.getView());

        // The cache key is the API key of a fresh list request, which is the same key
        // onRestComplete writes under, so this reads what an earlier answer stored.
        List<SceneDTO> cached = CommunitySceneCache.getAll(this, new ListAllCommunityScenesRequest(this).getApiKey());
        // A null or empty cache shows the loading state; either way loadScenes runs, so cached
        // rows are replaced once the server answers.
        if (cached != null && cached.size() > 0) {
            updateUi(cached);
        } else {
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING);
        }
        loadScenes();
    }

    private void loadScenes() {
        ListAllCommunityScenesRequest request = new ListAllCommunityScenesRequest(this);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * A null list and null entries are dropped, so updateUi(null) gives an empty list and the
     * EMPTY state instead of a crash.
     */
    private void updateUi(List<SceneDTO> scenes) {
        List<CommunityContact> contacts = new ArrayList<>();
        if (scenes != null) {
            for (SceneDTO scene : scenes) {
                if (scene != null) {
                    contacts.add(new CommunityContact(scene));
                }
            }
        }
        // Chinese names are ordered as the locale's collator orders them, so rows with one first
        // character stay together.
        final Collator collator = Collator.getInstance(Locale.CHINA);
        Collections.sort(contacts, new Comparator<CommunityContact>() {
            @Override
            public int compare(CommunityContact lhs, CommunityContact rhs) {
                return collator.compare(lhs.getSortKey(), rhs.getSortKey());
            }
        });
        // Sorting must come before initSectionIndexer so that the adapter receives rows with the
        // same first character next to each other.
        mAdapter.initSectionIndexer(contacts);
        mAdapter.notifyDataSetChanged();
        // Example: three non-null scenes give LOADING_SUCCESS, while an answer holding only null
        // entries gives EMPTY.
        mUiSceneView.updateUIStatus(contacts.isEmpty() ? UiSceneView.UiScene.EMPTY : UiSceneView.UiScene.LOADING_SUCCESS);
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The cast assumes that the answer to ListAllCommunityScenesRequest is a
        // UserListUserRelatedScenesRestResponse; its list may be null, which updateUi turns into
        // the empty state.
        List<SceneDTO> scenes = ((UserListUserRelatedScenesRestResponse) response).getResponse();
        // The cache is replaced before the redraw, so the next opening of this screen starts from
        // this answer.
        CommunitySceneCache.deleteOldThenInsertNew(this, request.getApiKey(), scenes);
        updateUi(scenes);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // When rows are already shown, from the cache or from an earlier answer, an error leaves
        // both the rows and the status as they are.
        if (mAdapter.getCount() == 0) {
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
