/*
 * Leaves an enterprise through the contact leave endpoint and then cleans up local state. It
 * starts a scene sync, deletes the cached entity for the enterprise, and deletes the messages of
 * the enterprise group's chat session when a group id was set. The entity type used for the cache
 * deletion defaults to ENTERPRISE, and the three-argument constructor can replace it.
 */
package com.taltevo.android.rest.contact;

import android.content.Context;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.cache.EntityCache;
import com.taltevo.android.message.client.MessageSession;
import com.taltevo.android.services.DataSync;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.enterprise.LeaveEnterpriseCommand;
import com.taltevo.rest.user.UserCurrentEntityType;

public class LeaveEnterpriseRequest extends RestRequestBase {

    private long enterpriseId;
    /**
     * Boxed so it can stay unset; message cleanup is skipped when it is null or 0.
     */
    private Long enterpriseGroupId;
    /**
     * Type code passed to EntityCache.delete, so it must match the type under which the entity was
     * cached.
     */
    private String entityType =  UserCurrentEntityType.ENTERPRISE.getCode();

    public LeaveEnterpriseRequest(Context context, LeaveEnterpriseCommand request) {
        super(context, request);
        setApi("/contact/leave");
        this.enterpriseId = request.getEnterpriseId();
    }

    public LeaveEnterpriseRequest(Context context, LeaveEnterpriseCommand request, String entityType) {
        super(context, request);
        setApi("/contact/leave");
        this.entityType = entityType;
        this.enterpriseId = request.getEnterpriseId();
    }

    public long getEnterpriseGroupId() {
        return enterpriseGroupId;
    }

    public void setEnterpriseGroupId(Long enterpriseGroupId) {
        this.enterpriseGroupId = enterpriseGroupId;
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();

        onLeaveSuccess();
    }

    public String getEntityType() {
        return this.entityType;
    }

    public long getEnterpriseId() {
        return enterpriseId;
    }

    /**
     * Returns without action for a null or zero id or when no group session exists. Otherwise it
     * deletes messages by the session's identifier.
     */
    private void deleteMessage(Long enterpriseGroupId) {
        if (null == enterpriseGroupId || 0 == enterpriseGroupId) {
            return;
        }

        MessageSession messageSession = TaltevoApp.getUserMessageApp().getMessageSessionManager().getGroupSession(enterpriseGroupId);
        if (null == messageSession) {
            return;
        }
        TaltevoApp.getUserMessageApp().deleteMessage(messageSession.getSessionIdentifier());
    }

    /**
     * Also reachable directly, outside onBackgroundResult. The cache key is the command's
     * enterprise id, the same value copied into enterpriseId.
     */
    public void onLeaveSuccess() {
        DataSync.startService(getContext(), DataSync.DS_SYNC_SCENES);
        //delete entity
        EntityCache.delete(getContext(),
                this.entityType,
                ((LeaveEnterpriseCommand)getCommand()).getEnterpriseId());
        deleteMessage(enterpriseGroupId);
    }
}
