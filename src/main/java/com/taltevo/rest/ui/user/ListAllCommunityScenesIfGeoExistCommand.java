/*
 * Holds a latitude, a longitude and a page size; all three are boxed, so a request may leave any
 * of them null.
 */
package com.taltevo.rest.ui.user;

public class ListAllCommunityScenesIfGeoExistCommand {
    private Double latitude;

    private Double longitude;

    private Integer pageSize;

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
