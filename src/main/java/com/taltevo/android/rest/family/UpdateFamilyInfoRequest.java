/*
 * Sends a family info update command to the family update endpoint and then patches the locally
 * cached family record with the same values when the base class delivers the background result.
 * The command is kept in a field so the result hook can read its id and new values after the base
 * class has handled the response.
 */
package com.taltevo.android.rest.family;

import android.content.Context;
import android.text.TextUtils;

import com.taltevo.android.cache.EntityCache;
import com.taltevo.android.entity.Entity;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.family.FamilyDTO;
import com.taltevo.rest.family.UpdateFamilyInfoCommand;
import com.taltevo.rest.user.UserCurrentEntityType;

public class UpdateFamilyInfoRequest extends RestRequestBase {
    /**
     * Kept so onBackgroundResult can look up the cached family by the command's id and copy its
     * new values onto it.
     */
    private UpdateFamilyInfoCommand cmd;

    public UpdateFamilyInfoRequest(Context context, UpdateFamilyInfoCommand cmd){
        super(context,cmd);

        setApi("/family/updateFamilyInfo");
        this.cmd = cmd;
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();

        // If no family with this id is cached, nothing is written; the cache is not seeded from
        // the command.
        Entity entity = EntityCache.get(getContext(), UserCurrentEntityType.FAMILY.getCode(), cmd.getId());
        if(entity != null){
            FamilyDTO familyDTO = GsonHelper.fromJson(entity.getEntityJson(), FamilyDTO.class);
            // Only non-empty fields overwrite the cached copy, so a null or empty field in the
            // command leaves the old cached value in place.
            if (!TextUtils.isEmpty(cmd.getFamilyAvatarUrl())){
                familyDTO.setAvatarUrl(cmd.getFamilyAvatarUrl());
            }

            if (!TextUtils.isEmpty(cmd.getFamilyDescription())){
                familyDTO.setDescription(cmd.getFamilyDescription());
            }

            if (!TextUtils.isEmpty(cmd.getFamilyName())){
                familyDTO.setName(cmd.getFamilyName());
            }

            if(!TextUtils.isEmpty(cmd.getProofResourceUri())){
                familyDTO.setProofResourceUri(cmd.getProofResourceUri());
            }
            EntityCache.update(getContext(), Entity.toEntity(familyDTO));
        }
    }
}
