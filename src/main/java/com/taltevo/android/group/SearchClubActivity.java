/*
 * Runs a keyword search for public clubs of one type and lists the results. The keyboard's search
 * action calls search, which builds a list command and sends it with this activity as the
 * callback. onRestComplete refills the list that the adapter also reads, then redraws it. Member
 * refresh events run search again on the keywords currently typed, and a finish-member event
 * closes the screen. The adapter's loading footer is put in its end state at once, so no further
 * pages are ever asked for.
 */
package com.taltevo.android.group;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.group.adapter.AllClubAdapter;
import com.taltevo.android.group.event.FinishMemberEvent;
import com.taltevo.android.group.event.RefreshClubMemberEvent;
import com.taltevo.android.rest.group.ListGroupsByNamespaceIdRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.ClubType;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.ListGroupCommandResponse;
import com.taltevo.rest.group.ListGroupsByNamespaceIdCommand;
import com.taltevo.rest.group.ListGroupsByNamespaceIdRestResponse;
import com.taltevo.rest.organization.PrivateFlag;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.Subscribe;

/**
 * Searches the public clubs of one type by name. A change in club membership runs the search
 * again, since it changes what the results show.
 */
public class SearchClubActivity extends BaseFragmentActivity implements RestCallback {
    /**
     * Intent extra holding the club type's code as a byte.
     */
    private static final String KEY_TYPE = "key_type";
    /**
     * Set on every request this activity sends.
     */
    private static final int LIST_GROUP_BY_NAMESPACE_ID_REQUEST_ID = 1;

    private ClubType mType;
    private EditText mEtKeywords;
    private AllClubAdapter mAdapter;
    /**
     * Shared by reference with the adapter. It is cleared and refilled in place and never
     * replaced, so the adapter sees each change once notifyDataSetChanged runs.
     */
    private List<GroupDTO> mGroupDTOs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_club);
        // Without the extra the screen searches NORMAL clubs.
        mType = ClubType.fromCode(getIntent().getByteExtra(KEY_TYPE, ClubType.NORMAL.getCode()));
        mEtKeywords = (EditText) findViewById(R.id.et_keywords);
        mEtKeywords.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; returning false for other actions leaves
                // them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new AllClubAdapter(this, this, mGroupDTOs, mType);
        // A search answers in one response, so the footer shows the end state instead of a loading
        // spinner.
        mAdapter.setStopLoadingMore(true);
        recyclerView.setAdapter(mAdapter);
    }

    private void search() {
        String keywords = mEtKeywords.getText().toString().trim();
        // Blank or whitespace-only input sends nothing and keeps the previous results on screen.
        if (keywords.isEmpty()) {
            return;
        }
        // Scoped to the current community and the given namespace, public clubs only, matching the
        // keywords and this screen's club type.
        ListGroupsByNamespaceIdCommand command = new ListGroupsByNamespaceIdCommand();
        command.setCommunityId(EntityHelper.getCurrentCommunityId());
        command.setNamespaceId(999946);
        command.setPrivateFlag(PrivateFlag.PUBLIC.getCode());
        command.setKeywords(keywords);
        command.setClubType(mType.getCode());
        ListGroupsByNamespaceIdRequest request = new ListGroupsByNamespaceIdRequest(this, command);
        request.setId(LIST_GROUP_BY_NAMESPACE_ID_REQUEST_ID);
        request.setRestCallback(this);
        // The answer arrives in onRestComplete below.
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The cast holds because search is the only sender that uses this callback.
        ListGroupCommandResponse resp = ((ListGroupsByNamespaceIdRestResponse) response).getResponse();
        // The list is cleared before the check, so a null or empty answer shows an empty list
        // rather than the old hits.
        mGroupDTOs.clear();
        if (resp != null && CollectionUtils.isNotEmpty(resp.getGroups())) {
            mGroupDTOs.addAll(resp.getGroups());
        }
        mAdapter.notifyDataSetChanged();
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }

    @Subscribe
    public void onEvent(RefreshClubMemberEvent event) {
        // The event is delivered on whatever thread posted it, and search reads the EditText, so
        // it is moved to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If the keyword box is empty, this does nothing.
                search();
            }
        });
    }

    @Subscribe
    public void onEvent(FinishMemberEvent event) {
        // Closes the screen for any group, since the id in the event is not read.
        finish();
    }
}
