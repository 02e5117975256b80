/*
 * Builds service-address list items from the scenes held in SceneCache and supplies default
 * contact details from the cached user. The two scene methods loop over every cached scene, parse
 * its JSON content by entity type, skip any without an address, and wrap the rest in
 * ServiceInfoItem with the caller's tag and title plus a type code, 2 for company and 3 for
 * family. The default name and phone helpers read the same cached UserInfo and return null when
 * it, or a phone, is absent.
 */
package com.taltevo.android.modual.address4service;

import android.content.Context;

import com.taltevo.android.cache.SceneCache;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.entity.Entity;
import com.taltevo.android.modual.address.model.OrganizationEntity;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.enterprise.EnterpriseDTO;
import com.taltevo.rest.family.FamilyDTO;
import com.taltevo.rest.organization.OrganizationDTO;
import com.taltevo.rest.ui.user.SceneDTO;
import com.taltevo.rest.user.UserCurrentEntityType;
import com.taltevo.rest.user.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class ServiceAddressUtils {

    public static List<IServiceAddressItem> getSceneCompanyAddress(Context ctx, String tag, String title) {
        List<IServiceAddressItem> companyInfoItems = new ArrayList<>();
        List<SceneDTO> sceneDTOs = SceneCache.getAll(ctx);

        for (SceneDTO scene : sceneDTOs) {
            if (scene == null) {
                continue;
            }

            // The entity type code picks which DTO the scene's JSON is parsed into; types other
            // than ORGANIZATION and ENTERPRISE add nothing.
            UserCurrentEntityType sceneType = UserCurrentEntityType.fromCode(scene.getEntityType());

            // id is set in each branch that finds an address, and entries without an address are
            // dropped, so the default 0 is never added.
            long id = 0L;
            String address = null;

            switch (sceneType){
                case ORGANIZATION:
                    OrganizationDTO o = GsonHelper.fromJson(scene.getEntityContent(), OrganizationDTO.class);
                    if (o != null && !Utils.isNullString(o.getAddress())){
                        StringBuilder sb = new StringBuilder();

                        // Missing region parts become empty strings and are joined with no
                        // separator: province "P", no city, area "A" and street "S" give "PAS".
                        String province = Utils.isNullString(o.getProvinceName()) ? "" : o.getProvinceName();
                        String city = Utils.isNullString(o.getCityName()) ? "" : o.getCityName();
                        String area = Utils.isNullString(o.getAreaName()) ? "" : o.getAreaName();
                        String streetAdd = o.getAddress();

                        sb.append(province);
                        sb.append(city);
                        sb.append(area);
                        sb.append(streetAdd);

                        address = sb.toString();
                        id = o.getId();
                    }

                    break;

                case ENTERPRISE:
                    EnterpriseDTO dto = GsonHelper.fromJson(scene.getEntityContent(), EnterpriseDTO.class);
                    Entity entity = Entity.toEntity(dto);
                    if (entity == null) {
                        break;
                    }

                    // Enterprise scenes take their address and id from an OrganizationEntity
                    // wrapped around the converted Entity's id, type and JSON.
                    OrganizationEntity organizationEntity = OrganizationEntity.wrap(entity.getId(), entity.getEntityType(), entity.getEntityJson());
                    if (organizationEntity == null || Utils.isNullString(organizationEntity.getAddress())) {
                        break;
                    }

                    id = organizationEntity.getEntityId();
                    address = organizationEntity.getAddress();
                    break;

                default:
                    break;
            }

            if (Utils.isNullString(address)) {
                continue;
            }

            // 2: company address
            companyInfoItems.add(new ServiceInfoItem(tag, title, address, 2, id));
        }

        return companyInfoItems;
    }

    public static List<IServiceAddressItem> getSceneFamilyAddress(Context ctx, String tag, String title) {
        List<IServiceAddressItem> familyAddressItems = new ArrayList<>();
        List<SceneDTO> sceneDTOs = SceneCache.getAll(ctx);

        for (SceneDTO scene : sceneDTOs) {
            if (scene == null) {
                continue;
            }

            UserCurrentEntityType sceneType = UserCurrentEntityType.fromCode(scene.getEntityType());
            Entity entity = null;

            // Only FAMILY scenes produce an entity; for every other type entity stays null and the
            // scene is skipped.
            switch (sceneType){
                case FAMILY:
                    FamilyDTO dto = GsonHelper.fromJson(scene.getEntityContent(), FamilyDTO.class);
                    entity = Entity.toEntity(dto);
                    break;
                default:
                    break;
            }

            if (entity == null || Utils.isNullString(entity.getDisplayName())) {
                continue;
            }

            // 3: family address
            familyAddressItems.add(new ServiceInfoItem(tag, title, entity.getDisplayName(), 3, entity.getId()));
        }

        return familyAddressItems;
    }

    public static String getDefaultName(Context ctx) {
        UserInfo user = UserCacheSupport.get(ctx);
        if (user != null) {
            return user.getNickName();
        }
        return null;
    }

    public static String getDefaultPhone(Context ctx) {
        UserInfo user = UserCacheSupport.get(ctx);
        // Returns the first cached phone; a null or empty phone list gives null.
        if (user != null && user.getPhones() != null && user.getPhones().size() > 0) {
            return user.getPhones().get(0);
        }
        return null;
    }
}
