/*
 * Request to apply for a parking card in a lot. It carries the plate and owner, a car description,
 * the chosen card type, address and invoice ids, supporting attachments and an identity card
 * string. The ids are references into other lists: the invoice type refers to
 * ParkingInvoiceTypeDTO, the card type to ParkingCardRequestTypeDTO and the car series to
 * ParkingCarSerieDTO. Nothing here checks that those references exist.
 */
package com.taltevo.rest.parking;

import java.util.List;

public class RequestParkingCardCommand {
    private Long parkingLotId;
    private String plateNumber;
    private String plateOwnerName;
    /**
     * carSeriesId and carSeriesName are separate fields and are not kept consistent by this class.
     */
    private Long carSeriesId;
    private String carSeriesName;
    private String carBrand;
    private String carColor;
    /**
     * A String id, taken from ParkingCardRequestTypeDTO.cardTypeId.
     */
    private String cardTypeId;
    private Long addressId;
    /**
     * A Long that carries a ParkingInvoiceTypeDTO id even though its name says type.
     */
    private Long invoiceType;
    /**
     * The list is stored and returned by reference; it may be null or empty, and this class does
     * not check either case.
     */
    private List<AttachmentDescriptor> attachments;
    /**
     * Personal identifier kept as a plain String, with no format check here.
     */
    private String identityCard;

    public Long getParkingLotId() {
        return parkingLotId;
    }

    public void setParkingLotId(Long parkingLotId) {
        this.parkingLotId = parkingLotId;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getPlateOwnerName() {
        return plateOwnerName;
    }

    public void setPlateOwnerName(String plateOwnerName) {
        this.plateOwnerName = plateOwnerName;
    }

    public Long getCarSeriesId() {
        return carSeriesId;
    }

    public void setCarSeriesId(Long carSeriesId) {
        this.carSeriesId = carSeriesId;
    }

    public String getCarSeriesName() {
        return carSeriesName;
    }

    public void setCarSeriesName(String carSeriesName) {
        this.carSeriesName = carSeriesName;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public String getCarColor() {
        return carColor;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public String getCardTypeId() {
        return cardTypeId;
    }

    public void setCardTypeId(String cardTypeId) {
        this.cardTypeId = cardTypeId;
    }

    public Long getAddressId() {
        return addressId;
    }

    public void setAddressId(Long addressId) {
        this.addressId = addressId;
    }

    public Long getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(Long invoiceType) {
        this.invoiceType = invoiceType;
    }

    public List<AttachmentDescriptor> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<AttachmentDescriptor> attachments) {
        this.attachments = attachments;
    }

    public String getIdentityCard() {
        return identityCard;
    }

    public void setIdentityCard(String identityCard) {
        this.identityCard = identityCard;
    }
}
