/*
 * Describes a rental site and its booking settings. These cover identity and notice, a rental type
 * code, flags for auto assignment, exclusivity, multiple intervals and units, payment mode and
 * need, visibility without auth, a daily time window with a step, an end-time setting and price
 * rules. Every field is boxed or a reference, so null means not set. Each setter stores its value
 * without checking it against the other fields.
 */
package com.taltevo.rest.rentalv2;

import java.util.List;

public class RentalSiteDTO {
    private Long rentalSiteId;
    private String siteName;
    private String notice;
    /**
     * rentalType holds a code that RentalType.fromCode can map, for example 3 to DAY. fromCode
     * returns null for null or for codes outside 0 to 5.
     */
    private Byte rentalType;
    /**
     * The flag fields from here through unauthVisible are Bytes whose codes are not fixed in this
     * class. NormalFlag uses 0 and 1, but nothing here ties these fields to it.
     */
    private Byte autoAssign;
    private Byte exclusiveFlag;
    private Byte multiTimeInterval;
    private Byte multiUnit;
    private Byte payMode;
    private Byte needPay;
    private Byte unauthVisible;
    /**
     * dayBeginTime and dayEndTime are not compared here, so a begin later than the end is stored
     * as given.
     */
    private Long dayBeginTime;
    private Long dayEndTime;
    /**
     * timeStep is a Double, so a fractional step such as 0.5 fits.
     */
    private Double timeStep;
    /**
     * rentalEndTimeFlag and rentalEndTime are separate fields, and nothing here clears
     * rentalEndTime when the flag changes.
     */
    private Byte rentalEndTimeFlag;
    private Long rentalEndTime;
    /**
     * getSitePriceRules returns the stored list itself, so edits through it change this site.
     */
    private List<SitePriceRuleDTO> sitePriceRules;

    public Long getRentalSiteId() {
        return rentalSiteId;
    }

    public void setRentalSiteId(Long rentalSiteId) {
        this.rentalSiteId = rentalSiteId;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public Byte getRentalType() {
        return rentalType;
    }

    public void setRentalType(Byte rentalType) {
        this.rentalType = rentalType;
    }

    public Byte getAutoAssign() {
        return autoAssign;
    }

    public void setAutoAssign(Byte autoAssign) {
        this.autoAssign = autoAssign;
    }

    public Byte getExclusiveFlag() {
        return exclusiveFlag;
    }

    public void setExclusiveFlag(Byte exclusiveFlag) {
        this.exclusiveFlag = exclusiveFlag;
    }

    public Byte getMultiTimeInterval() {
        return multiTimeInterval;
    }

    public void setMultiTimeInterval(Byte multiTimeInterval) {
        this.multiTimeInterval = multiTimeInterval;
    }

    public Byte getMultiUnit() {
        return multiUnit;
    }

    public void setMultiUnit(Byte multiUnit) {
        this.multiUnit = multiUnit;
    }

    public Byte getPayMode() {
        return payMode;
    }

    public void setPayMode(Byte payMode) {
        this.payMode = payMode;
    }

    public Byte getNeedPay() {
        return needPay;
    }

    public void setNeedPay(Byte needPay) {
        this.needPay = needPay;
    }

    public Byte getUnauthVisible() {
        return unauthVisible;
    }

    public void setUnauthVisible(Byte unauthVisible) {
        this.unauthVisible = unauthVisible;
    }

    public Long getDayBeginTime() {
        return dayBeginTime;
    }

    public void setDayBeginTime(Long dayBeginTime) {
        this.dayBeginTime = dayBeginTime;
    }

    public Long getDayEndTime() {
        return dayEndTime;
    }

    public void setDayEndTime(Long dayEndTime) {
        this.dayEndTime = dayEndTime;
    }

    public Double getTimeStep() {
        return timeStep;
    }

    public void setTimeStep(Double timeStep) {
        this.timeStep = timeStep;
    }

    public Byte getRentalEndTimeFlag() {
        return rentalEndTimeFlag;
    }

    public void setRentalEndTimeFlag(Byte rentalEndTimeFlag) {
        this.rentalEndTimeFlag = rentalEndTimeFlag;
    }

    public Long getRentalEndTime() {
        return rentalEndTime;
    }

    public void setRentalEndTime(Long rentalEndTime) {
        this.rentalEndTime = rentalEndTime;
    }

    public List<SitePriceRuleDTO> getSitePriceRules() {
        return sitePriceRules;
    }

    public void setSitePriceRules(List<SitePriceRuleDTO> sitePriceRules) {
        this.sitePriceRules = sitePriceRules;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }
}
