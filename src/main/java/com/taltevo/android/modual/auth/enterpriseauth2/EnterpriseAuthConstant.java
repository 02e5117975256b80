/*
 * Values used both by the screen that starts a chooser and by the chooser that answers it, so each
 * side must use these same codes and keys.
 */
package com.taltevo.android.modual.auth.enterpriseauth2;

/**
 * Request codes and result keys shared by the screens of the authentication flow: the building
 * and apartment choosers answer under these.
 */
public interface EnterpriseAuthConstant {
    int REQUEST_CODE_CHOOSE_BUILDING = 100;
    int REQUEST_CODE_CHOOSE_APARTMENT = 101;

    String KEY_BUILDING_NAME = "buildingName";
    String KEY_APARTMENT_NAME = "apartmentName";
}
