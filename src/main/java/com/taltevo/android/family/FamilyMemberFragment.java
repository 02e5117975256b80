/*
 * Shows one family's name, address and member count as fetched from the server. actionActivity
 * puts the family id and a title into a bundle and opens the fragment through FragmentLaunch.
 * onViewCreated binds the three text views, then sends a GetRequest for that id with this fragment
 * as its callback. The response fills the views, and the request's state turns the progress
 * indicator on and off.
 */
package com.taltevo.android.family;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.rest.family.GetRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.family.FamilyDTO;
import com.taltevo.rest.family.GetFamilyCommand;
import com.taltevo.rest.family.GetRestResponse;

/**
 * The members of a family (an address shared by a household): the family as the server has it,
 * with its address and how many members it has.
 */
public class FamilyMemberFragment extends BaseFragment implements RestCallback {

    /**
     * Argument key of the family id, written by actionActivity and read back in onViewCreated.
     */
    private static final String KEY_FAMILY_ID = "familyId";

    private TextView mTvName;
    private TextView mTvAddress;
    private TextView mTvMemberCount;

    public static void actionActivity(Context context, Long familyId) {
        Bundle bundle = new Bundle();
        // A bundle cannot hold a null Long, so a missing id is stored as 0, and the request is
        // then sent with id 0.
        bundle.putLong(KEY_FAMILY_ID, familyId == null ? 0 : familyId);
        bundle.putString("displayName", context.getString(R.string.family_member_title));
        FragmentLaunch.launch(context, FamilyMemberFragment.class.getName(), bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_family_member, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTvName = (TextView) findViewById(R.id.tv_family_name);
        mTvAddress = (TextView) findViewById(R.id.tv_family_address);
        mTvMemberCount = (TextView) findViewById(R.id.tv_family_member_count);

        GetFamilyCommand cmd = new GetFamilyCommand();
        // Needs the arguments set by actionActivity; the views are bound before the request so the
        // callback always finds them.
        cmd.setId(getArguments().getLong(KEY_FAMILY_ID));
        GetRequest request = new GetRequest(getActivity(), cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        FamilyDTO family = ((GetRestResponse) response).getResponse();
        // The response can arrive after the fragment has left its activity; getString needs it
        // attached, so a detached fragment skips the update.
        if (family != null && isAdded()) {
            mTvName.setText(family.getDisplayName());
            mTvAddress.setText(family.getAddress());
            // A missing count is shown as 0; a count of 3 is formatted into family_member_count as
            // 3.
            mTvMemberCount.setText(getString(R.string.family_member_count, family.getMemberCount() == null ? 0 : family.getMemberCount()));
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            case RUNNING:
                showProgress();
                break;
            // DONE and QUIT both end the progress; any other state leaves it as it is.
            case DONE:
            case QUIT:
                hideProgress();
                break;
            default:
                break;
        }
    }
}
