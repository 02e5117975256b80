/*
 * Flat bean of seven nullable fields carried by ListTreasureRestResponse: three URL strings, a
 * realm string and three boxed numeric flags. The getters return stored values unchanged, and no
 * field depends on another.
 */
package com.taltevo.rest.user;

public class ListTreasureResponse {
    private String businessUrl;

    private String businessRealm;

    private String applyShopUrl;

    /**
     * This is a boxed Integer, not a Boolean, so callers compare numbers and must allow for null;
     * the class gives no meaning to any particular value.
     */
    private Integer isAppliedShop;

    private String pointRuleUrl;

    /**
     * Both shakeOpenDoor fields are nullable Bytes with no code table shown, so null and every
     * numeric value pass through as they are.
     */
    private Byte shakeOpenDoorUser;

    private Byte shakeOpenDoorNamespace;

    public String getBusinessUrl() {
        return businessUrl;
    }

    public void setBusinessUrl(String businessUrl) {
        this.businessUrl = businessUrl;
    }

    public String getBusinessRealm() {
        return businessRealm;
    }

    public void setBusinessRealm(String businessRealm) {
        this.businessRealm = businessRealm;
    }

    public String getApplyShopUrl() {
        return applyShopUrl;
    }

    public void setApplyShopUrl(String applyShopUrl) {
        this.applyShopUrl = applyShopUrl;
    }

    public Integer getIsAppliedShop() {
        return isAppliedShop;
    }

    public void setIsAppliedShop(Integer isAppliedShop) {
        this.isAppliedShop = isAppliedShop;
    }

    public String getPointRuleUrl() {
        return pointRuleUrl;
    }

    public void setPointRuleUrl(String pointRuleUrl) {
        this.pointRuleUrl = pointRuleUrl;
    }

    public Byte getShakeOpenDoorUser() {
        return shakeOpenDoorUser;
    }

    public void setShakeOpenDoorUser(Byte shakeOpenDoorUser) {
        this.shakeOpenDoorUser = shakeOpenDoorUser;
    }

    public Byte getShakeOpenDoorNamespace() {
        return shakeOpenDoorNamespace;
    }

    public void setShakeOpenDoorNamespace(Byte shakeOpenDoorNamespace) {
        this.shakeOpenDoorNamespace = shakeOpenDoorNamespace;
    }
}
