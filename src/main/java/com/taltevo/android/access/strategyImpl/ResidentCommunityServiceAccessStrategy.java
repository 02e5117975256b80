/*
 * Controls service access in resident scenes from the current group member status. A missing or
 * INACTIVE status shows a prompt whose confirm button opens the address list. Waiting statuses
 * open the address list straight away. Both cases deny. Any other status grants. The prompt is
 * asynchronous, so the method has already returned false by the time the user answers.
 */
package com.taltevo.android.access.strategyImpl;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.taltevo.android.R;
import com.taltevo.android.access.AccessStrategyBase;
import com.taltevo.android.access.IAccessStrategy;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.modual.address.fragment.AllAddressFragment;
import com.taltevo.rest.group.GroupMemberStatus;

public class ResidentCommunityServiceAccessStrategy extends AccessStrategyBase implements IAccessStrategy {
    public ResidentCommunityServiceAccessStrategy(Activity context, String redundancy) {
        super(context, redundancy);
    }

    @Override
    public boolean accessStrategy() {
        boolean result = false;
        GroupMemberStatus status = EntityHelper.getGroupMemberStatus();
        // Null is tested before the switch, so status.getCode() and the switch never see a null.
        if (status == null || status.getCode() == GroupMemberStatus.INACTIVE.getCode()) {
            new AlertDialog.Builder(context)
                    .setTitle(context.getString(R.string.prompt_dialog_title))
                    .setMessage(context.getString(R.string.access_need_address))
                    .setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            
                        }
                    })
                    .setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AllAddressFragment.actionActivity(context);
                        }
                    })
                    .create().show();
        }else {
            // For example, WAITING_FOR_APPROVAL opens the address list and returns false, while
            // ACTIVE reaches default and returns true.
            switch (status) {
                case WAITING_FOR_APPROVAL:
                case WAITING_FOR_ACCEPTANCE:
                case INACTIVE:
                    AllAddressFragment.actionActivity(context);
                    break;
                default:
                    result = true;
                    break;
            }
        }
        return result;
    }
}
