/*
 * Submits an application to join an organization as a contact, then reconciles the local
 * organization cache with the returned OrganizationDTO. After the base result handling, the
 * returned organization is either inserted into the cache or merged into the cached copy. A scene
 * sync service is then started so that scene data reflects the new membership.
 */
package com.taltevo.android.rest.org;

import android.content.Context;

import com.taltevo.android.cache.EntityCache;
import com.taltevo.android.entity.Entity;
import com.taltevo.android.services.DataSync;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.organization.ApplyForEnterpriseContactRestResponse;
import com.taltevo.rest.organization.CreateOrganizationMemberCommand;
import com.taltevo.rest.organization.OrganizationDTO;
import com.taltevo.rest.user.UserCurrentEntityType;

public class ApplyForEnterpriseContactRequest extends RestRequestBase {

    public ApplyForEnterpriseContactRequest(Context context, CreateOrganizationMemberCommand cmd) {
        super(context, cmd);

        setApi("/org/applyForEnterpriseContact");
        setResponseClazz(ApplyForEnterpriseContactRestResponse.class);
    }
    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();

        ApplyForEnterpriseContactRestResponse response = (ApplyForEnterpriseContactRestResponse)getRestResponse();
        OrganizationDTO organizationDTO = response.getResponse();

        // The cache lookup key is the organization entity type plus the id taken from the
        // response, not from the command.
        Entity entity = EntityCache.get(getContext(), UserCurrentEntityType.ORGANIZATION.getCode(), organizationDTO.getId());

        if(entity == null){
            EntityCache.update(getContext(), Entity.toEntity(organizationDTO));
        }else{
            // When a copy is already cached, it is kept and only the member status from the
            // response is copied onto it, so the response does not replace the other cached
            // fields.
            organizationDTO = GsonHelper.fromJson(entity.getEntityJson(), OrganizationDTO.class);
            organizationDTO.setMemberStatus(response.getResponse().getMemberStatus());
            EntityCache.update(getContext(), Entity.toEntity(organizationDTO));
        }
        DataSync.startService(getContext(), DataSync.DS_SYNC_SCENES);
    }

}
