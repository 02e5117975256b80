/*
 * Decides service access in enterprise scenes from the current group member status. Only ACTIVE
 * returns true. Null or INACTIVE shows a dialog offering verification. Waiting statuses show a
 * dialog whose certify button sends a leave-enterprise request, with this object as its callback.
 * The dialogs are asynchronous, so accessStrategy returns false before any button is pressed, and
 * the follow-up steps (an AUTH check, then the address list) run later from the click handler or
 * from onRestComplete. Any other status returns false with no dialog.
 */
package com.taltevo.android.access.strategyImpl;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.access.AccessStrategyBase;
import com.taltevo.android.access.IAccessStrategy;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.modual.address.fragment.AllAddressFragment;
import com.taltevo.rest.namespace.NamespaceCommunityType;
import com.taltevo.android.modual.auth.AuthController;
import com.taltevo.android.rest.contact.LeaveEnterpriseRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.enterprise.LeaveEnterpriseCommand;
import com.taltevo.rest.group.GroupMemberStatus;

public class EnterpriseCommunityServiceAccessStrategy extends AccessStrategyBase implements IAccessStrategy , RestCallback{
    private static final String TAG = EnterpriseCommunityServiceAccessStrategy.class.getSimpleName();
    protected ProgressDialog mProgressDialog;
    private final static int REST_ID_LEAVE = 1;

    public EnterpriseCommunityServiceAccessStrategy(Activity context, String redundancy) {
        super(context, redundancy);
    }

    @Override
    public boolean accessStrategy() {
        boolean result = false;
        GroupMemberStatus status = EntityHelper.getGroupMemberStatus();
        if(status != null){
            // Logged only when a status exists, because the check below also treats null as
            // unverified.
            ELog.d(TAG, "group member status = " + status.getCode());
        }
        // Null is tested first, so status.getCode() is never called on null.
        if (status == null || status.getCode() == GroupMemberStatus.INACTIVE.getCode()) {
            new AlertDialog.Builder(context)
                    .setTitle(context.getString(R.string.prompt_dialog_title))
                    .setMessage(context.getString(R.string.access_need_verify))
                    .setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirming still requires login; the address list opens only if the
                            // AUTH check passes.
                            if (AccessController.verify(context, Access.AUTH)) {
                                AllAddressFragment.actionActivity(context);
                            }
                        }
                    })
                    .create().show();

        } else {
            // Only ACTIVE sets result. Statuses not listed fall through with result still false
            // and no prompt.
            switch (status) {
                case ACTIVE:
                    result = true;
                    break;
                case WAITING_FOR_APPROVAL:
                case WAITING_FOR_ACCEPTANCE:
                    new AlertDialog.Builder(context)
                            .setTitle(context.getString(R.string.prompt_dialog_title))
                            .setMessage(context.getString(R.string.access_verify_need_waiting))
                            .setNegativeButton(R.string.menu_enterprise_certify, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The leave request targets the current entity context id and
                                    // is tagged REST_ID_LEAVE, so the callbacks below can
                                    // recognise it.
                                    LeaveEnterpriseCommand cmd = new LeaveEnterpriseCommand();
                                    cmd.setEnterpriseId(EntityHelper.getEntityContextId());

                                    LeaveEnterpriseRequest request = new LeaveEnterpriseRequest(context, cmd);
                                    request.setId(REST_ID_LEAVE);
                                    request.setRestCallback(EnterpriseCommunityServiceAccessStrategy.this);
                                    RestRequestManager.addRequest(request.call(), "");
                                }
                            })
                            .setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .create().show();

                    break;
            }
        }
        // False in every case except ACTIVE, even while a dialog is still open.
        return result;
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // After a successful leave, the same path as the verify dialog runs: an AUTH check, then
        // the address list.
        switch (request.getId()) {
            case REST_ID_LEAVE:
                if (AccessController.verify(context, Access.AUTH)) {
                    AllAddressFragment.actionActivity(context);
                }
                break;
        }
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            case RUNNING:
                showProgress();
                break;
            case QUIT:
            case DONE:
                hideProgress();
                break;
        }
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        boolean processed = false;
        switch (request.getId()) {
            case REST_ID_LEAVE:
                // Error code 10101 starts the auth flow for the commercial community type. Any
                // error on the leave request is reported as handled, so it gets no further default
                // handling.
                if (errorCode == 10101) {
                    AuthController.auth(context, NamespaceCommunityType.COMMUNITY_COMMERCIAL.getCode());
                }
                processed = true;
                break;
        }
        return processed;
    }

    /**
     * 显示提示框
     */
    public void showProgress() {
        showProgress(context.getString(R.string.waiting));
    }

    /**
     * 显示提示框
     *
     * @param message 显示的提示信息
     */
    public void showProgress(String message) {
        // Nothing is shown for a null message or a finishing activity.
        if (message == null || context.isFinishing()) {
            return;
        }
        // The dialog is created lazily and reused, so a later hide dismisses the one that was
        // shown.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    /**
     * 隐藏提示框
     */
    public void hideProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }
}
