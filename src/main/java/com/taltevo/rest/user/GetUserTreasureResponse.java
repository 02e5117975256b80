/*
 * Groups three separate UserTreasureDTO slots, coupon, order and point, for
 * GetUserTreasureRestResponse; each starts null and is set on its own, and nothing keeps them
 * consistent with one another.
 */
package com.taltevo.rest.user;

public class GetUserTreasureResponse {
    private UserTreasureDTO coupon;

    private UserTreasureDTO order;

    private UserTreasureDTO point;

    public UserTreasureDTO getCoupon() {
        return coupon;
    }

    public void setCoupon(UserTreasureDTO coupon) {
        this.coupon = coupon;
    }

    public UserTreasureDTO getOrder() {
        return order;
    }

    public void setOrder(UserTreasureDTO order) {
        this.order = order;
    }

    public UserTreasureDTO getPoint() {
        return point;
    }

    public void setPoint(UserTreasureDTO point) {
        this.point = point;
    }
}
