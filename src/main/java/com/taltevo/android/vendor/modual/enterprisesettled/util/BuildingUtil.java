/*
 * Copies three names from a lease listing into local preferences under fixed keys and reads each
 * back on its own, so a later screen can use them without the listing itself.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.util;

import android.content.Context;

import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.rest.techpark.expansion.BuildingForRentDTO;

/**
 * The lease listing the user last opened: its building, apartment and project, which forms
 * about a lease fill in.
 */
public class BuildingUtil {
    private static final String KEY_BUILDING = "pref_key_lease_building_name";
    private static final String KEY_APARTMENT = "pref_key_lease_apartment_name";
    private static final String KEY_PROJECT = "pref_key_lease_project_name";

    /**
     * All three keys are written on every save, so the stored names come from one listing and
     * never from a mix of two.
     */
    public static void save(Context context, BuildingForRentDTO dto) {
        LocalPreferences.saveString(context, KEY_BUILDING, dto.getBuildingName());
        LocalPreferences.saveString(context, KEY_APARTMENT, dto.getApartmentName());
        LocalPreferences.saveString(context, KEY_PROJECT, dto.getProjectName());
    }

    public static String getBuildingName(Context context) {
        // Gives null when no save has stored this key.
        return LocalPreferences.getString(context, KEY_BUILDING, null);
    }

    public static String getApartmentName(Context context) {
        return LocalPreferences.getString(context, KEY_APARTMENT, null);
    }

    public static String getLeaseProjectName(Context context) {
        return LocalPreferences.getString(context, KEY_PROJECT, null);
    }
}
