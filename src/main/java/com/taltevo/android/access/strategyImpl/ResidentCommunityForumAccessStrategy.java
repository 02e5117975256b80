/*
 * Controls forum access in resident scenes. The redundancy string carries a forum id. Only the
 * default forum needs an active membership; any other forum id is granted. A null id is denied
 * without a prompt.
 */
package com.taltevo.android.access.strategyImpl;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.taltevo.android.R;
import com.taltevo.android.access.AccessStrategyBase;
import com.taltevo.android.access.IAccessStrategy;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.forum.ForumHelper;
import com.taltevo.android.modual.address.fragment.AllAddressFragment;
import com.taltevo.rest.group.GroupMemberStatus;

public class ResidentCommunityForumAccessStrategy extends AccessStrategyBase implements IAccessStrategy {
    public ResidentCommunityForumAccessStrategy(Activity context, String redundancy) {
        super(context, redundancy);
    }

    @Override
    public boolean accessStrategy() {
        Boolean result = false;
        // A null redundancy skips everything, so result stays false.
        if (redundancy != null) {
            // Long.valueOf throws NumberFormatException for a non-numeric id, and this method does
            // not catch it.
            if (Long.valueOf(redundancy) == ForumHelper.getDefaultForumId()) {
                GroupMemberStatus status = EntityHelper.getGroupMemberStatus();
                // For the default forum, a missing or INACTIVE status opens an add-address prompt
                // and denies. Waiting statuses are granted here.
                if (status == null || status.getCode() == GroupMemberStatus.INACTIVE.getCode()) {
                    new AlertDialog.Builder(context)
                            .setTitle(R.string.prompt_dialog_title)
                            .setMessage(R.string.access_need_address)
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
                    // Returns the still-false result before the grant below is reached.
                    return result;
                }
            }
            // Reached for any non-default forum, or for the default forum with a status other than
            // null or INACTIVE.
            result = true;
        }
        return result;
    }
}
