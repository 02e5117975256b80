/*
 * Describes one rental bill: site name, spec, count, total price, free-text usage and custom
 * details, a confirmation prompt and attachments. All fields are nullable and are set
 * independently, and nothing here derives totalPrice from rentalCount or from any other field.
 */
package com.taltevo.rest.rentalv2;

import java.math.BigDecimal;
import java.util.List;

public class RentalBillDTO {
    private Long rentalBillId;
    private String siteName;
    private String spec;
    /**
     * rentalCount is a Double, so fractional counts such as 1.5 fit, but binary floating point can
     * round values such as 0.1.
     */
    private Double rentalCount;
    /**
     * totalPrice is a BigDecimal, so unlike rentalCount it holds decimal amounts exactly.
     */
    private BigDecimal totalPrice;
    private String useDetail;
    private String customObject;
    private String confirmationPrompt;
    /**
     * getBillAttachments returns the stored list itself, so changes made through it change this
     * bill.
     */
    private List<BillAttachmentDTO> billAttachments;

    public Long getRentalBillId() {
        return rentalBillId;
    }

    public void setRentalBillId(Long rentalBillId) {
        this.rentalBillId = rentalBillId;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public Double getRentalCount() {
        return rentalCount;
    }

    public void setRentalCount(Double rentalCount) {
        this.rentalCount = rentalCount;
    }

    public BigDecimal getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(BigDecimal totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getUseDetail() {
        return useDetail;
    }

    public void setUseDetail(String useDetail) {
        this.useDetail = useDetail;
    }

    public String getCustomObject() {
        return customObject;
    }

    public void setCustomObject(String customObject) {
        this.customObject = customObject;
    }

    public String getConfirmationPrompt() {
        return confirmationPrompt;
    }

    public void setConfirmationPrompt(String confirmationPrompt) {
        this.confirmationPrompt = confirmationPrompt;
    }

    public List<BillAttachmentDTO> getBillAttachments() {
        return billAttachments;
    }

    public void setBillAttachments(List<BillAttachmentDTO> billAttachments) {
        this.billAttachments = billAttachments;
    }
}
