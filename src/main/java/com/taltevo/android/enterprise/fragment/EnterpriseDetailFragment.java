/*
 * Shows the detail page for one enterprise or organization and lets the user leave it. The
 * enterprise id and entity type come from the launch extras, and the data shown is read from the
 * locally cached entity JSON. updateUI parses that JSON according to the entity type, fills the
 * text views and stores the member status. The options menu and its handler then use that status
 * to choose between re-certifying and exiting. Both actions send the same leave request with a
 * different request id, and a successful response clears the cached entity and closes the
 * activity.
 */
package com.taltevo.android.enterprise.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.cache.EntityCache;
import com.taltevo.android.entity.Entity;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.rest.contact.LeaveEnterpriseRequest;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.address.AddressDTO;
import com.taltevo.rest.enterprise.EnterpriseDTO;
import com.taltevo.rest.enterprise.LeaveEnterpriseCommand;
import com.taltevo.rest.group.GroupMemberStatus;
import com.taltevo.rest.organization.OrganizationDTO;
import com.taltevo.rest.user.UserCurrentEntityType;

import java.util.List;

/**
 * This fragment is its own RestCallback, so the progress display and the closing after a leave are
 * handled in the callbacks below.
 */
public class EnterpriseDetailFragment extends BaseFragment implements RestCallback {
    private static final String KEY_ENTERPRISE_ID = "key_enterprise_id";
    private static final String KEY_ENTITY_TYPE = "key_entity_type";

    private long enterpriseId;
    private String entityType;
    /**
     * The member status stays null until updateUI parses a cached entity; while it is null no
     * options menu is inflated and menu taps do nothing.
     */
    private GroupMemberStatus memberStatus;

    /**
     * The request id lets onRestComplete tell the two leave actions apart, although both currently
     * end the same way.
     */
    private static final int REST_ID_QUIT = 2;
    private static final int REST_ID_REVERIFY = 1;

    private TextView tvStatus;
    private TextView tvCommunity;
    private TextView tvName;
    private TextView tvAddr;


    /**
     * Passes the id and type as extras, which parseArguments reads back from the host activity's
     * intent.
     */
    public static void actionActivity(Context context, long entId, String entType) {
        Bundle bundle = new Bundle();
        bundle.putLong(KEY_ENTERPRISE_ID, entId);
        bundle.putString(KEY_ENTITY_TYPE, entType);
        FragmentLaunch.launch(context, EnterpriseDetailFragment.class.getName(), bundle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_enterprise_detail, container, false);
        setTitle(R.string.title_enterprise_info);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvStatus = (TextView) findViewById(R.id.tv_status);
        tvCommunity = (TextView) findViewById(R.id.tv_community);
        tvName = (TextView) findViewById(R.id.tv_company);
        tvAddr = (TextView) findViewById(R.id.tv_addr);

        // The arguments must be parsed before updateUI, because the cache lookup uses enterpriseId
        // and entityType.
        parseArguments();
        updateUI();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (null != memberStatus) {
            inflater.inflate(R.menu.menu_enterprise_certify, menu);
            MenuItem item = menu.findItem(R.id.menu_option_enterprise_certify);
            // Pending and inactive statuses show the certify title and ACTIVE shows the exit
            // title; any other status leaves the menu item with its default title.
            switch (memberStatus) {
                case WAITING_FOR_ACCEPTANCE:
                case WAITING_FOR_APPROVAL:
                case INACTIVE:
                    item.setTitle(R.string.menu_enterprise_certify);
                    break;
                case ACTIVE:
                    item.setTitle(R.string.menu_enterprise_exit);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        // Only the certify/exit item is treated as handled here; every other item goes to the base
        // class.
        boolean handled = true;

        if (item.getItemId() == R.id.menu_option_enterprise_certify) {
            if (null != memberStatus) {
                switch (memberStatus) {
                    case WAITING_FOR_ACCEPTANCE:
                    case WAITING_FOR_APPROVAL:
                    case INACTIVE:
                        // Re-certifying also sends a leave request, but without a confirmation
                        // dialog and tagged with REST_ID_REVERIFY.
                        leave(REST_ID_REVERIFY);
                        break;
                    case ACTIVE:

                        // Leaving as an active member needs an explicit confirmation, and Cancel
                        // simply closes the dialog.
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle(getActivity().getString(R.string.dialog_title_hint))
                                .setMessage(getActivity().getString(R.string.dialog_enterprise_exit_confirm))
                                .setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                })
                                .setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        leave(REST_ID_QUIT);
                                    }
                                });
                        builder.create().show();
                        break;
                    default:
                        break;
                }
            }
        } else {
            handled = super.onOptionsItemMildSelected(item);
        }
        return handled;
    }

    /**
     * The extras are read from the activity's intent, not from fragment arguments. A missing key
     * falls back to the current entity context id or the ENTERPRISE type, while a missing bundle
     * leaves the fields at 0 and null.
     */
    private void parseArguments() {
        Bundle bundle = getActivity().getIntent().getExtras();
        if (null != bundle) {
            enterpriseId = bundle.getLong(KEY_ENTERPRISE_ID, EntityHelper.getEntityContextId());
            entityType = bundle.getString(KEY_ENTITY_TYPE, UserCurrentEntityType.ENTERPRISE.getCode());
        }
    }

    /**
     * Both actions build the same command, and only the request id passed in differs, which
     * onRestComplete reads.
     */
    private void leave(int id) {
        LeaveEnterpriseCommand command = new LeaveEnterpriseCommand();
        command.setEnterpriseId(enterpriseId);
        LeaveEnterpriseRequest request = new LeaveEnterpriseRequest(getActivity(), command, entityType);
        request.setEnterpriseGroupId(getGroupId());
        request.setId(id);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * A group id is found only for ORGANIZATION entities with cached JSON; for enterprises or a
     * cache miss the request is given null.
     */
    private Long getGroupId() {
        Entity e = EntityCache.get(getActivity(), entityType, enterpriseId);
        if (null != e) {
            String entityJsonStr = e.getEntityJson();
            if (!Utils.isNullString(entityJsonStr)) {
                if (UserCurrentEntityType.fromCode(entityType) == UserCurrentEntityType.ORGANIZATION) {
                    OrganizationDTO group = GsonHelper.fromJson(entityJsonStr, OrganizationDTO.class);
                    if (null != group) {
                        return group.getGroupId();
                    }
                }
            }
        }
        return null;
    }

    /**
     * If the cache has no entity or its JSON is empty, nothing is updated and memberStatus keeps
     * its previous value.
     */
    private void updateUI() {
        Entity e = EntityCache.get(getActivity(), entityType, enterpriseId);
        if (null != e) {
            String entityJsonStr = e.getEntityJson();
            if (!Utils.isNullString(entityJsonStr)) {
                String community = null;
                String enterpriseName = null;
                String address = null;
                // Each entity type uses a different DTO: enterprises keep a list of addresses and
                // a contact status, while organizations keep a single address string and a member
                // status.
                switch (UserCurrentEntityType.fromCode(entityType)) {
                    case ENTERPRISE:
                        EnterpriseDTO enterprise = GsonHelper.fromJson(entityJsonStr, EnterpriseDTO.class);
                        if (null != enterprise) {
                            community = enterprise.getCommunityName();
                            enterpriseName = enterprise.getName();
                            address = getAddress(enterprise.getAddress());
                            memberStatus = GroupMemberStatus.fromCode(enterprise.getContactStatus());
                        }else{
                            // When the JSON cannot be parsed, this returns before any text view is
                            // touched, so the page keeps its layout defaults.
                            return;
                        }
                        break;
                    case ORGANIZATION:
                        OrganizationDTO organization = GsonHelper.fromJson(entityJsonStr, OrganizationDTO.class);
                        if (null != organization) {
                            community = organization.getCommunityName();
                            enterpriseName = organization.getName();
                            address = organization.getAddress();
                            memberStatus = GroupMemberStatus.fromCode(organization.getMemberStatus());
                        }else{
                            return;
                        }
                        break;
                    default:
                        return;
                }
                tvCommunity.setText(community);
                tvName.setText(enterpriseName);
                tvAddr.setText(address);

                // Both waiting statuses show as waiting, ACTIVE shows as passed, and INACTIVE, any
                // other status or an unknown code show as abnormal.
                if (null != memberStatus) {
                    switch (memberStatus) {
                        case WAITING_FOR_ACCEPTANCE:
                        case WAITING_FOR_APPROVAL:
                            tvStatus.setText(R.string.enterprise_status_waiting);
                            break;
                        case ACTIVE:
                            tvStatus.setText(R.string.enterprise_status_passed);
                            break;
                        case INACTIVE:
                        default:
                            tvStatus.setText(R.string.enterprise_status_abnormal);
                            break;
                    }
                } else {
                    tvStatus.setText(R.string.enterprise_status_abnormal);
                }
            }
        }
    }

    /**
     * Joins the non-null address strings with newlines, so ["A", "B"] becomes "A\nB"; a null or
     * empty list gives "".
     */
    private String getAddress(List<AddressDTO> addressDTOList) {
        if (addressDTOList != null && addressDTOList.size() != 0) {
            StringBuilder ret = new StringBuilder();
            for (int i = 0; i < addressDTOList.size(); ++i) {
                if (addressDTOList.get(i) != null && addressDTOList.get(i).getAddress() != null) {
                    ret.append(addressDTOList.get(i).getAddress());
                    if (i < addressDTOList.size() - 1)
                        ret.append("\n");
                }
            }
            return ret.toString();
        }
        return "";
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The cached entity is deleted on every completed response, whatever its id.
        EntityCache.delete(getContext(), entityType, enterpriseId);
        switch (request.getId()) {
            case REST_ID_REVERIFY:
            case REST_ID_QUIT:
                getActivity().finish();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // A progress indicator is shown while a request runs and hidden once it finishes or quits.
        switch (state) {
            case RUNNING:
                showProgress();
                break;
            case QUIT:
            case DONE:
                hideProgress();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        return false;
    }
}
