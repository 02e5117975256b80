/*
 * Builds the list of companies a user can choose for an activity. The list holds the organization
 * and enterprise scenes from SceneCache, followed by custom companies saved as one JSON array in
 * local preferences. addEntity matches a new company by name against that combined list and adds
 * it to the saved custom list only when no name matches. getDefaultCompany picks a preselected
 * company from the current scene's entity type and context.
 */
package com.taltevo.android.modual.activity;

import android.content.Context;
import android.text.TextUtils;

import com.taltevo.android.cache.SceneCache;
import com.taltevo.android.entity.Entity;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.modual.activity.entity.ActivityCompanyEntity;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.enterprise.EnterpriseDTO;
import com.taltevo.rest.organization.OrganizationDTO;
import com.taltevo.rest.ui.user.SceneDTO;
import com.taltevo.rest.user.UserCurrentEntityType;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class ActivityCompanyUtils {
	/**
	 * Preference key holding the whole custom company list as a single JSON array string, which is
	 * rewritten in full by addEntity.
	 */
	private static final String PREF_KEY_ACTIVITY_CUSTOM_COMPANY = "pref_key_activity_custom_company";

	public static ArrayList<ActivityCompanyEntity> getCustomCompanyList(Context context){
		ArrayList<ActivityCompanyEntity> result = new ArrayList<>();
		ArrayList<ActivityCompanyEntity> companyEntities = GsonHelper.fromJson(LocalPreferences.getString(context, PREF_KEY_ACTIVITY_CUSTOM_COMPANY, ""), new TypeToken<ArrayList<ActivityCompanyEntity>>() {}.getType());

		// A null parse result leaves the returned list empty, so callers always get a non-null,
		// modifiable list.
		if(companyEntities != null){
			result.addAll(companyEntities);
		}

		return result;
	}

	/**
	 * 获取活动的公司列表
	 */
	public static ArrayList<ActivityCompanyEntity> getActivityCompanyList(Context context){

		ActivityCompanyEntity entity;
		ArrayList<ActivityCompanyEntity> result = new ArrayList<>();

		// Null scenes are skipped; only ORGANIZATION and ENTERPRISE scenes add an entry, and every
		// other entity type is left out.
		for (SceneDTO sceneDTO : SceneCache.getAll(context)) {
			if(sceneDTO != null){
				UserCurrentEntityType type = UserCurrentEntityType.fromCode(sceneDTO.getEntityType());

				switch (type){

					case ORGANIZATION:
						OrganizationDTO organizationDTO = GsonHelper.fromJson(sceneDTO.getEntityContent(), OrganizationDTO.class);
						Entity entity1 = Entity.toEntity(organizationDTO);
						// Each scene entry takes its id and display name from the Entity built
						// from the deserialized DTO.
						entity = new ActivityCompanyEntity(entity1.getId(), entity1.getDisplayName());
						result.add(entity);
						break;

					case ENTERPRISE:
						EnterpriseDTO enterpriseDTO =  GsonHelper.fromJson(sceneDTO.getEntityContent(), EnterpriseDTO.class);
						Entity entity2 = Entity.toEntity(enterpriseDTO);
						entity = new ActivityCompanyEntity(entity2.getId(), entity2.getDisplayName());
						result.add(entity);
						break;
				}
			}
		}

		// 自定义
		result.addAll(getCustomCompanyList(context));

		// Scene companies come before custom ones, so addEntity's name search finds a scene entry
		// first when both share a name.
		return result;
	}


	/**
	 * 获取根据场景默认选中的公司
	 */
	public static ActivityCompanyEntity getDefaultCompany(){
		ActivityCompanyEntity defaultSelect = null;

		String entityType = SceneHelper.getEntityType();
		UserCurrentEntityType type = UserCurrentEntityType.fromCode(entityType);

		// Only organization and enterprise scenes produce a default; any other type returns null.
		switch (type){

			case ORGANIZATION:
			case ENTERPRISE:
				String entityDefaultName = EntityHelper.getEntityContextDisplay();
				// An empty context display name also returns null instead of an entry with a blank
				// name.
				if(!TextUtils.isEmpty(entityDefaultName)){
					defaultSelect = new ActivityCompanyEntity(EntityHelper.getEntityContextId(), entityDefaultName);
				}
				break;
		}
		return defaultSelect;
	}


	/**
	 * Returns 0 for a null entity. Otherwise it returns the id of the first listed company with
	 * exactly the same name (case-sensitive), or saves the entity and returns its own id. Example:
	 * if "Acme" already exists with id 5, adding "Acme" with id 9 returns 5 and saves nothing.
	 */
	public static long addEntity(Context context, ActivityCompanyEntity entity){
		if(entity == null) {
			return 0;
		}else{
			ArrayList<ActivityCompanyEntity> sceneDTOList = getActivityCompanyList(context);
			for (ActivityCompanyEntity activityCompanyEntity : sceneDTOList) {
				// Entries with a null or empty name can never match and are skipped.
				if(activityCompanyEntity == null || TextUtils.isEmpty(activityCompanyEntity.getName())){
					continue;
				}

				if(activityCompanyEntity.getName().equals(entity.getName())){
					return activityCompanyEntity.getId();
				}
			}

			// Reads, appends and writes back the whole custom list; only custom entries are saved,
			// never the scene-derived ones.
			ArrayList<ActivityCompanyEntity> activityCompanyEntityArrayList = getCustomCompanyList(context);
			activityCompanyEntityArrayList.add(entity);

			LocalPreferences.saveString(context, PREF_KEY_ACTIVITY_CUSTOM_COMPANY, GsonHelper.toJson(activityCompanyEntityArrayList));
			return entity.getId();
		}
	}
}
