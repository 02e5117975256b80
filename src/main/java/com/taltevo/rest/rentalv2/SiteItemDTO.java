/*
 * Describes an item offered with a site: an id, a display order, a name, a description, an image
 * URL, a price and a count.
 */
package com.taltevo.rest.rentalv2;

import java.math.BigDecimal;

public class SiteItemDTO {
    private Long id;
    /**
     * defaultOrder is a boxed Integer, so null is kept apart from an order of 0.
     */
    private Integer defaultOrder;
    private String itemName;
    private String description;
    private String imgUrl;
    /**
     * itemPrice is a BigDecimal, so amounts stay exact. counts is an Integer, so only whole
     * quantities fit, unlike the Double counts of RentalSiteRulesDTO.
     */
    private BigDecimal itemPrice;
    private Integer counts;

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public BigDecimal getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(BigDecimal itemPrice) {
        this.itemPrice = itemPrice;
    }

    public Integer getCounts() {
        return counts;
    }

    public void setCounts(Integer counts) {
        this.counts = counts;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getDefaultOrder() {
        return defaultOrder;
    }
}
