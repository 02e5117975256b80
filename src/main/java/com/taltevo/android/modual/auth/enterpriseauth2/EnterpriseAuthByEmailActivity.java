/*
 * Loads the enterprises of the current community into a single-choice list, then on commit sends a
 * membership application for the chosen one. Request ids tell the two answers apart in
 * onRestComplete. A successful application posts EnterpriseAuthFinishEvent, and this screen, like
 * the step fragments, finishes when it receives that event. Progress shows while either request
 * runs.
 */
package com.taltevo.android.modual.auth.enterpriseauth2;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.modual.address.adapter.ChooseEnterpriseAdapter;
import com.taltevo.android.modual.address.model.CheckOrganizationDTO;
import com.taltevo.android.modual.auth.enterpriseauth2.event.EnterpriseAuthFinishEvent;
import com.taltevo.android.rest.org.ApplyForEnterpriseContactRequest;
import com.taltevo.android.rest.org.ListEnterprisesRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.ToastManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.organization.CreateOrganizationMemberCommand;
import com.taltevo.rest.organization.ListEnterprisesCommand;
import com.taltevo.rest.organization.ListEnterprisesRestResponse;
import com.taltevo.rest.organization.OrganizationDTO;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Enterprise authentication: the user chooses an enterprise of the current community and applies
 * to join it; the application waits for the enterprise's approval. It closes when the
 * authentication is over.
 */
public class EnterpriseAuthByEmailActivity extends BaseFragmentActivity implements RestCallback {
    /**
     * Ids set on the two requests, so the shared callbacks can tell the list answer from the
     * application answer.
     */
    private static final int REST_LIST_ENTERPRISES = 1;
    private static final int REST_APPLY = 2;

    /**
     * Given to mAdapter at creation; every change here is followed by notifyDataSetChanged.
     */
    private final List<CheckOrganizationDTO> mEnterprises = new ArrayList<>();
    private ChooseEnterpriseAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_auth);
        setTitle(R.string.enterprise_auth_by_email);
        ((TextView) findViewById(R.id.tv_hint)).setText(R.string.enterprise_auth_choose);

        ListView listView = (ListView) findViewById(R.id.list);
        mAdapter = new ChooseEnterpriseAdapter(this, mEnterprises);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // One enterprise is chosen at a time.
                for (int i = 0; i < mEnterprises.size(); i++) {
                    // Every entry is replaced by a new one whose flag is true only at the clicked
                    // position, so at most one is ever chosen. Example: clicking position 2 of 4
                    // leaves 0, 1 and 3 unchosen and 2 chosen.
                    mEnterprises.set(i, new CheckOrganizationDTO(mEnterprises.get(i).getOrganizationDTO(), i == position));
                }
                mAdapter.notifyDataSetChanged();
            }
        });

        ListEnterprisesCommand cmd = new ListEnterprisesCommand();
        // The list covers only the community that is current when the screen opens.
        cmd.setCommunityId(EntityHelper.getCurrentCommunityId());
        ListEnterprisesRequest request = new ListEnterprisesRequest(this, cmd);
        request.setId(REST_LIST_ENTERPRISES);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_commit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if (item.getItemId() != R.id.action_commit) {
            return super.onOptionsItemMildSelected(item);
        }
        // Commit applies for the first chosen entry and stops; the click handler keeps at most one
        // chosen anyway.
        for (CheckOrganizationDTO enterprise : mEnterprises) {
            if (enterprise.isChoosen()) {
                CreateOrganizationMemberCommand cmd = new CreateOrganizationMemberCommand();
                cmd.setOrganizationId(enterprise.getOrganizationDTO().getId());
                ApplyForEnterpriseContactRequest request = new ApplyForEnterpriseContactRequest(this, cmd);
                request.setId(REST_APPLY);
                request.setRestCallback(this);
                executeRequest(request.call());
                return true;
            }
        }
        // Reached only when no entry is chosen, including while the list is still empty.
        ToastManager.showToastShort(this, R.string.enterprise_auth_choose_hint);
        return true;
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Any other id is the application, whose success ends the flow through
        // EnterpriseAuthFinishEvent.
        if (request.getId() == REST_LIST_ENTERPRISES) {
            // The list is rebuilt with nothing chosen, so an earlier choice is dropped.
            mEnterprises.clear();
            List<OrganizationDTO> enterprises = ((ListEnterprisesRestResponse) response).getResponse();
            // A null answer leaves the list empty.
            if (enterprises != null) {
                for (OrganizationDTO enterprise : enterprises) {
                    mEnterprises.add(new CheckOrganizationDTO(enterprise, false));
                }
            }
            mAdapter.notifyDataSetChanged();
        } else {
            // ApplyForEnterpriseContactRequest has cached the enterprise with its waiting status.
            EventBus.getDefault().post(new EnterpriseAuthFinishEvent());
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Progress shows while a request runs and hides when it is done or quit; other states
        // leave it as it is.
        switch (state) {
            case RUNNING:
                showProgress();
                break;
            case DONE:
            case QUIT:
                hideProgress();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnterpriseAuthFinishEvent(EnterpriseAuthFinishEvent event) {
        // ThreadMode.MAIN delivers the event on the main thread, so finish is called there.
        finish();
    }
}
