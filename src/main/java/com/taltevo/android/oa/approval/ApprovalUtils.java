/*
 * Static helpers for general-approval forms. They read a required flag, prefill a field from the
 * current user, scene or building data according to its data source type, and find a field by name
 * in a list. Every method works only on its arguments and on app-wide lookups, and keeps no state
 * of its own.
 */
package com.taltevo.android.oa.approval;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.modual.enterprisesettled.util.BuildingUtil;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.taltevo.rest.general_approval.GeneralFormDataSourceType;
import com.taltevo.rest.general_approval.GeneralFormFieldDTO;
import com.taltevo.rest.user.UserInfo;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class ApprovalUtils {

    public static boolean isRequired(Byte requiredFlag) {
        // Null counts as not required; otherwise the flag is compared with the code of
        // TrueOrFalseFlag.TRUE.
        return requiredFlag != null && requiredFlag == TrueOrFalseFlag.TRUE.getCode();
    }

    public static String getDynamicFieldContent(GeneralFormFieldDTO field) {
        // Returned unchanged when the type cannot be mapped or has no case below.
        String fieldContent = "";
        GeneralFormDataSourceType type = GeneralFormDataSourceType.fromCode(field.getDataSourceType());
        // A null from fromCode means the code is not mapped, so such fields get an empty string.
        if (type == null) {
            return fieldContent;
        }
        switch (type) {
            case USER_NAME:
                fieldContent = UserCacheSupport.get(TaltevoApp.getContext()).getNickName();
                break;
            case USER_PHONE:
                // Takes only the first cached phone number.
                fieldContent = UserCacheSupport.get(TaltevoApp.getContext()).getPhones().get(0);
                break;
            case USER_COMPANY:
                fieldContent = SceneHelper.getDisplay();
                break;
            case ORGANIZATION_ID:
                // Concatenating with an empty string turns the default group's context id into
                // text.
                fieldContent = SceneHelper.getContextIdByGroupId(SceneHelper.getDefaultGroupId()) + "";
                break;
            case USER_ADDRESS:
                fieldContent = UserCacheSupport.get(TaltevoApp.getContext()).getAddress();
                // When Utils.isNullString reports the cached address blank, the address is read
                // from the scene's entity JSON, parsed as UserInfo.
                if (Utils.isNullString(fieldContent)) {
                    fieldContent = GsonHelper.fromJson(SceneHelper.getEntityContent(), UserInfo.class).getAddress();
                }
                break;
            case LEASE_PROMOTION_BUILDING:
                fieldContent = BuildingUtil.getBuildingName(TaltevoApp.getContext());
                break;
            case LEASE_PROMOTION_APARTMENT:
                fieldContent = BuildingUtil.getApartmentName(TaltevoApp.getContext());
                break;
            case LEASE_PROJECT_NAME:
                fieldContent = BuildingUtil.getLeaseProjectName(TaltevoApp.getContext());
                break;
            default:
                break;
        }
        return fieldContent;

    }

    public static GeneralFormFieldDTO getGeneralFormItemByFieldName(List<GeneralFormFieldDTO> generalFormValuesDTOList, String fieldName) {
        // A null or empty list, or a blank name, returns null without searching.
        if (CollectionUtils.isNotEmpty(generalFormValuesDTOList) && !Utils.isNullString(fieldName)) {
            for (GeneralFormFieldDTO fieldValues : generalFormValuesDTOList) {
                // Null entries and unnamed entries are skipped; equals makes the match exact and
                // case-sensitive, and with duplicate names the earlier field is returned.
                if (fieldValues != null && !Utils.isNullString(fieldValues.getFieldName()) && fieldValues.getFieldName().equals(fieldName)) {
                    return fieldValues;
                }
            }
        }
        return null;
    }

}
