/*
 * Describes where a banner appears through two free-form strings, a location and a group. Each has
 * a plain getter and setter, with no validation.
 */
package com.taltevo.rest.banner;

public class BannerDTO {
    private String bannerLocation;

    private String bannerGroup;

    public String getBannerLocation() {
        return bannerLocation;
    }

    public void setBannerLocation(String bannerLocation) {
        this.bannerLocation = bannerLocation;
    }

    public String getBannerGroup() {
        return bannerGroup;
    }

    public void setBannerGroup(String bannerGroup) {
        this.bannerGroup = bannerGroup;
    }
}
