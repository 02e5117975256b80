package com.taltevo.rest.rentalv2;

import java.math.BigDecimal;
import java.util.List;

public class FindRentalSiteMonthStatusCommandResponse {
    private List<RentalSiteDayRulesDTO> siteDays;
    private Byte discountType;
    private BigDecimal fullPrice;
    private BigDecimal cutPrice;

    public List<RentalSiteDayRulesDTO> getSiteDays() {
        return siteDays;
    }

    public void setSiteDays(List<RentalSiteDayRulesDTO> siteDays) {
        this.siteDays = siteDays;
    }

    public Byte getDiscountType() {
        return discountType;
    }

    public void setDiscountType(Byte discountType) {
        this.discountType = discountType;
    }

    public BigDecimal getFullPrice() {
        return fullPrice;
    }

    public void setFullPrice(BigDecimal fullPrice) {
        this.fullPrice = fullPrice;
    }

    public BigDecimal getCutPrice() {
        return cutPrice;
    }

    public void setCutPrice(BigDecimal cutPrice) {
        this.cutPrice = cutPrice;
    }
}
