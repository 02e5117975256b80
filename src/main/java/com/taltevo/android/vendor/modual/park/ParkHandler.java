/*
 * Gives parking screens one method per server call. Each method builds its command from its
 * arguments and, where needed, from the current community, organization or user, then hands the
 * request to execute. execute stamps a fixed id and makes this object the callback before starting
 * the request. Responses, errors and state changes come back through the RestCallback methods and
 * are forwarded to onComplete, onError and the abstract onStateChanged, where a subclass switches
 * on request.getId(). Order creation and rental order payment pick between two request classes by
 * payment platform, so a subclass handling them must expect either of two ids.
 */
package com.taltevo.android.vendor.modual.park;

import android.app.Activity;

import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.rest.org.ListOrganizationAddressesRequest;
import com.taltevo.android.rest.org.ListOrganizationContactsRequest;
import com.taltevo.android.rest.techpark.park.CreateParkingRechargeOrderRequest;
import com.taltevo.android.rest.techpark.park.CreateParkingRechargeOrderV2Request;
import com.taltevo.android.rest.techpark.park.GetCarLocationRequest;
import com.taltevo.android.rest.techpark.park.GetExpiredRechargeInfoRequest;
import com.taltevo.android.rest.techpark.park.GetFreeSpaceNumRequest;
import com.taltevo.android.rest.techpark.park.GetParkingCarLockInfoRequest;
import com.taltevo.android.rest.techpark.park.GetParkingCarNumsRequest;
import com.taltevo.android.rest.techpark.park.GetParkingCardsRequest;
import com.taltevo.android.rest.techpark.park.GetParkingRequestCardConfigRequest;
import com.taltevo.android.rest.techpark.park.GetParkingTempFeeRequest;
import com.taltevo.android.rest.techpark.park.GetRechargeOrderResultRequest;
import com.taltevo.android.rest.techpark.park.ListParkingCarSeriesRequest;
import com.taltevo.android.rest.techpark.park.ListParkingCarVerificationsRequest;
import com.taltevo.android.rest.techpark.park.ListParkingCardRequestTypesRequest;
import com.taltevo.android.rest.techpark.park.ListParkingInvoiceTypesRequest;
import com.taltevo.android.rest.techpark.park.ListParkingLotsRequest;
import com.taltevo.android.rest.techpark.park.ListParkingRechargeOrdersRequest;
import com.taltevo.android.rest.techpark.park.ListParkingRechargeRatesRequest;
import com.taltevo.android.rest.techpark.park.LockParkingCarRequest;
import com.taltevo.android.rest.techpark.park.RequestCarVerificationRequest;
import com.taltevo.android.rest.techpark.park.RequestParkingCardRequest;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.vendor.modual.resourcereservation.rest.AddRentalBillRequest;
import com.taltevo.android.vendor.modual.resourcereservation.rest.AddRentalOrderUsingInfoRequest;
import com.taltevo.android.vendor.modual.resourcereservation.rest.AddRentalOrderUsingInfoV2Request;
import com.taltevo.android.vendor.modual.resourcereservation.rest.ListRentalOrdersRequest;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.organization.ListOrganizationAddressesCommand;
import com.taltevo.rest.organization.ListOrganizationContactCommand;
import com.taltevo.rest.parking.AttachmentDescriptor;
import com.taltevo.rest.parking.CreateParkingRechargeOrderCommand;
import com.taltevo.rest.parking.GetCarLocationCommand;
import com.taltevo.rest.parking.GetExpiredRechargeInfoCommand;
import com.taltevo.rest.parking.GetFreeSpaceNumCommand;
import com.taltevo.rest.parking.GetParkingCarLockInfoCommand;
import com.taltevo.rest.parking.GetParkingCarNumsCommand;
import com.taltevo.rest.parking.GetParkingCardsCommand;
import com.taltevo.rest.parking.GetParkingRequestCardConfigCommand;
import com.taltevo.rest.parking.GetParkingTempFeeCommand;
import com.taltevo.rest.parking.GetRechargeOrderResultCommand;
import com.taltevo.rest.parking.ListParkingCarSeriesCommand;
import com.taltevo.rest.parking.ListParkingCarVerificationsCommand;
import com.taltevo.rest.parking.ListParkingCardRequestTypesCommand;
import com.taltevo.rest.parking.ListParkingInvoiceTypesCommand;
import com.taltevo.rest.parking.ListParkingLotsCommand;
import com.taltevo.rest.parking.ListParkingRechargeOrdersCommand;
import com.taltevo.rest.parking.ListParkingRechargeRatesCommand;
import com.taltevo.rest.parking.LockParkingCarCommand;
import com.taltevo.rest.parking.ParkingOwnerType;
import com.taltevo.rest.parking.ParkingRechargeType;
import com.taltevo.rest.parking.RequestCarVerificationCommand;
import com.taltevo.rest.parking.RequestParkingCardCommand;
import com.taltevo.rest.rentalv2.AddRentalBillCommand;
import com.taltevo.rest.rentalv2.AddRentalOrderUsingInfoCommand;
import com.taltevo.rest.rentalv2.ListRentalOrdersCommand;
import com.taltevo.rest.rentalv2.RentalBillRuleDTO;

import java.math.BigDecimal;
import java.util.List;

/**
 * Base for the parking screens: each public method builds one command, tags its request with a
 * fixed id and routes every callback back to this object, so subclasses tell the responses apart
 * by request id alone. The ids are shared by every parking screen.
 */
public abstract class ParkHandler extends RequestHandler implements RestCallback {

    /**
     * Request ids that subclasses match on. Each must differ from all the others, since two calls
     * sharing an id could not be told apart in onComplete or onError. The values are not
     * contiguous: 999 and 9997 to 9999 sit apart from the 1001 to 2023 range.
     */
    protected static final int REST_LIST_PARKING_LOTS = 999;
    protected static final int REST_REQUEST_PARKING_CARD = 1001;
    protected static final int REST_LIST_PARKING_RECHARGE_RATES = 1003;
    protected static final int REST_CREATE_PARKING_RECHARGE_ORDER = 1004;
    protected static final int REST_CREATE_PARKING_RECHARGE_ORDER_V2 = 1005;
    protected static final int REST_GET_PARKING_TEMP_FEE = 1006;
    protected static final int REST_GET_RECHARGE_ORDER_RESULT = 1007;
    protected static final int REST_LIST_PARKING_CAR_SERIES = 1008;
    protected static final int REST_GET_PARKING_CAR_NUMS = 1009;
    protected static final int REST_GET_FREE_SPACE_NUM = 1010;
    protected static final int REST_GET_CAR_LOCATION = 1011;
    protected static final int REST_LIST_ORGANIZATION_ADDRESSES = 1012;
    protected static final int REST_LIST_PARKING_CARD_REQUEST_TYPES = 1013;
    protected static final int REST_LIST_PARKING_INVOICE_TYPES = 1014;
    protected static final int REST_LIST_PARKING_RECHARGE_ORDERS = 1015;
    protected static final int REST_GET_PARKING_REQUEST_CARD_CONFIG = 2001;
    protected static final int REST_LIST_ORGANIZATION_CONTACT = 2003;
    protected static final int REST_GET_EXPIRED_RECHARGE_INFO = 2005;
    protected static final int REST_LIST_PARKING_CAR_VERIFICATIONS = 2010;
    protected static final int REST_REQUEST_CAR_VERIFICATION = 2011;
    protected static final int REST_ADD_RENTAL_ORDER_USING_INFO = 2016;
    protected static final int REST_ADD_RENTAL_ORDER_USING_INFO_V2 = 2017;
    protected static final int REST_LIST_RENTAL_ORDERS = 2021;
    protected static final int REST_ADD_RENTAL_BILL = 2023;
    protected static final int REST_LOCK_PARKING_CAR = 9997;
    protected static final int REST_GET_PARKING_CAR_LOCK_INFO = 9998;
    protected static final int REST_GET_PARKING_CARDS = 9999;

    /** The client name that the V2 order APIs of payment platform 1 ask for. */
    private static final String CLIENT_APP_NAME = "Android_ShuMiYuanPark";

    /**
     * The Activity given to the constructor. Every request built here is created with it, and
     * listOrganizationContact also reads the cached user through it.
     */
    private final Activity mContext;

    /**
     * The same Activity is also passed to RequestHandler's constructor.
     */
    public ParkHandler(Activity context) {
        super(context);
        mContext = context;
    }

    /**
     * Forwards every successful response to onComplete and always returns true, whatever
     * onComplete does with it.
     */
    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        onComplete(request, response);
        return true;
    }

    /**
     * Unlike onRestComplete, this passes the subclass's own return value back, so onError decides
     * what the callback reports.
     */
    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        return onError(request, errorCode, errorDescription);
    }

    /**
     * Every state change goes to the subclass unchanged, with no filtering by id.
     */
    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        onStateChanged(request, state);
    }

    /**
     * The id and the callback are set before the request starts, so even the first callback
     * carries the id and reaches this object. What request.call() returns is then handed to
     * RequestHandler's call.
     */
    private void execute(RestRequestBase request, int id) {
        request.setId(id);
        request.setRestCallback(this);
        call(request.call());
    }

    /**
     * The parking lots of the current community.
     */
    public void listParkingLots() {
        // The lot list belongs to the community: the owner type is COMMUNITY and the owner is the
        // current community id from EntityHelper.
        ListParkingLotsCommand cmd = new ListParkingLotsCommand();
        cmd.setOwnerType(ParkingOwnerType.COMMUNITY.getCode());
        cmd.setOwnerId(EntityHelper.getCurrentCommunityId());
        execute(new ListParkingLotsRequest(mContext, cmd), REST_LIST_PARKING_LOTS);
    }

    /**
     * The user's reservation orders of a resource type, optionally of one resource (for VIP
     * parking, the lot) and one bill status.
     */
    public void listRentalOrders(Long resourceId, Long resourceTypeId, Byte billStatus, Long pageAnchor) {
        // All four values go into the command as given, nulls included, so a caller can leave the
        // resource, the type, the status or the anchor open.
        ListRentalOrdersCommand cmd = new ListRentalOrdersCommand();
        cmd.setResourceId(resourceId);
        cmd.setResourceTypeId(resourceTypeId);
        cmd.setBillStatus(billStatus);
        cmd.setPageAnchor(pageAnchor);
        execute(new ListRentalOrdersRequest(mContext, cmd), REST_LIST_RENTAL_ORDERS);
    }

    /**
     * The fee a plate without a monthly card owes in the lot now.
     */
    public void getParkingTempFee(Long parkingLotId, String plateNumber) {
        // Lot and plate go into the command unchecked. The answer comes back under
        // REST_GET_PARKING_TEMP_FEE.
        GetParkingTempFeeCommand cmd = new GetParkingTempFeeCommand();
        cmd.setParkingLotId(parkingLotId);
        cmd.setPlateNumber(plateNumber);
        execute(new GetParkingTempFeeRequest(mContext, cmd), REST_GET_PARKING_TEMP_FEE);
    }

    /**
     * The monthly cards of a plate in the lot.
     */
    public void getParkingCards(Long parkingLotId, String plateNumber) {
        // Same lot-and-plate command shape as getParkingTempFee and getCarLocation; only the
        // request class and the id differ.
        GetParkingCardsCommand cmd = new GetParkingCardsCommand();
        cmd.setParkingLotId(parkingLotId);
        cmd.setPlateNumber(plateNumber);
        execute(new GetParkingCardsRequest(mContext, cmd), REST_GET_PARKING_CARDS);
    }

    /**
     * Where a plate is parked in the lot.
     */
    public void getCarLocation(Long parkingLotId, String plateNumber) {
        GetCarLocationCommand cmd = new GetCarLocationCommand();
        cmd.setParkingLotId(parkingLotId);
        cmd.setPlateNumber(plateNumber);
        execute(new GetCarLocationRequest(mContext, cmd), REST_GET_CAR_LOCATION);
    }

    /**
     * The user's own contact in the current organization; its name stands for the user in
     * parking applications.
     */
    public void listOrganizationContact() {
        ListOrganizationContactCommand cmd = new ListOrganizationContactCommand();
        // 0 means no organization is the current context; the field then stays unset.
        if (EntityHelper.getEntityContextId() != 0) {
            cmd.setOrganizationId(EntityHelper.getEntityContextId());
        }
        // The cached user is looked up twice. When no user is cached, userId stays unset instead
        // of failing.
        if (UserCacheSupport.get(mContext) != null) {
            cmd.setUserId(UserCacheSupport.get(mContext).getId());
        }
        execute(new ListOrganizationContactsRequest(mContext, cmd), REST_LIST_ORGANIZATION_CONTACT);
    }

    /**
     * The addresses of the current organization.
     */
    public void listOrganizationAddresses() {
        ListOrganizationAddressesCommand cmd = new ListOrganizationAddressesCommand();
        // Same zero check as listOrganizationContact: without a current organization, the request
        // carries no organization id.
        if (EntityHelper.getEntityContextId() != 0) {
            cmd.setOrganizationId(EntityHelper.getEntityContextId());
        }
        execute(new ListOrganizationAddressesRequest(mContext, cmd), REST_LIST_ORGANIZATION_ADDRESSES);
    }

    /**
     * The lock state of a plate that is in the lot.
     */
    public void getParkingCarLockInfo(String plateNumber, Long parkingLotId) {
        // The argument order here is plate first, then lot, unlike the other plate lookups in this
        // class.
        GetParkingCarLockInfoCommand cmd = new GetParkingCarLockInfoCommand();
        cmd.setParkingLotId(parkingLotId);
        cmd.setPlateNumber(plateNumber);
        execute(new GetParkingCarLockInfoRequest(mContext, cmd), REST_GET_PARKING_CAR_LOCK_INFO);
    }

    /**
     * Locks a plate's car when the given status is unlocked, and unlocks it when locked.
     */
    public void lockParkingCar(Long parkingLotId, String plateNumber, Byte lockStatus) {
        // lockStatus is forwarded unchanged; nothing on the client side turns it into the opposite
        // state.
        LockParkingCarCommand cmd = new LockParkingCarCommand();
        cmd.setParkingLotId(parkingLotId);
        cmd.setPlateNumber(plateNumber);
        cmd.setLockStatus(lockStatus);
        execute(new LockParkingCarRequest(mContext, cmd), REST_LOCK_PARKING_CAR);
    }

    /**
     * How many cars are in the lot now.
     */
    public void getParkingCarNums(Long parkingLotId) {
        // Only the lot id is sent. getFreeSpaceNum below has the same shape with its own id.
        GetParkingCarNumsCommand cmd = new GetParkingCarNumsCommand();
        cmd.setParkingLotId(parkingLotId);
        execute(new GetParkingCarNumsRequest(mContext, cmd), REST_GET_PARKING_CAR_NUMS);
    }

    /**
     * How many spaces of the lot are free now.
     */
    public void getFreeSpaceNum(Long parkingLotId) {
        GetFreeSpaceNumCommand cmd = new GetFreeSpaceNumCommand();
        cmd.setParkingLotId(parkingLotId);
        execute(new GetFreeSpaceNumRequest(mContext, cmd), REST_GET_FREE_SPACE_NUM);
    }

    /**
     * The user's vehicles bound to the lot, one page from the anchor on.
     */
    public void listParkingCarVerifications(Long parkingLotId, Long pageAnchor, Integer pageSize) {
        // Lot, anchor and page size are forwarded as given, including a null anchor or size. Every
        // page answers under the same id.
        ListParkingCarVerificationsCommand cmd = new ListParkingCarVerificationsCommand();
        cmd.setParkingLotId(parkingLotId);
        cmd.setPageAnchor(pageAnchor);
        cmd.setPageSize(pageSize);
        execute(new ListParkingCarVerificationsRequest(mContext, cmd), REST_LIST_PARKING_CAR_VERIFICATIONS);
    }

    /**
     * Binds a plate to the user in the lot; the type tells how an earlier request of the plate
     * counts.
     */
    public void requestCarVerification(Long parkingLotId, String plateNumber, String plateOwnerName,
                                       String requestorEnterpriseName, Byte requestType) {
        // All five values are copied into the command without checks, and requestType is sent
        // unchanged.
        RequestCarVerificationCommand cmd = new RequestCarVerificationCommand();
        cmd.setParkingLotId(parkingLotId);
        cmd.setPlateNumber(plateNumber);
        cmd.setPlateOwnerName(plateOwnerName);
        cmd.setRequestorEnterpriseName(requestorEnterpriseName);
        cmd.setRequestType(requestType);
        execute(new RequestCarVerificationRequest(mContext, cmd), REST_REQUEST_CAR_VERIFICATION);
    }

    /**
     * The kinds of monthly card the lot can be applied for.
     */
    public void listParkingCardRequestTypes(Long parkingLotId) {
        // Only the lot id is sent; the answer arrives under REST_LIST_PARKING_CARD_REQUEST_TYPES.
        ListParkingCardRequestTypesCommand cmd = new ListParkingCardRequestTypesCommand();
        cmd.setParkingLotId(parkingLotId);
        execute(new ListParkingCardRequestTypesRequest(mContext, cmd), REST_LIST_PARKING_CARD_REQUEST_TYPES);
    }

    /**
     * The lot's settings for card applications, of one card type or of the lot as a whole.
     */
    public void getParkingRequestCardConfig(Long parkingLotId, String cardTypeId) {
        // cardTypeId is a String and may be null, in which case the command carries only the lot.
        GetParkingRequestCardConfigCommand cmd = new GetParkingRequestCardConfigCommand();
        cmd.setParkingLotId(parkingLotId);
        cmd.setCardTypeId(cardTypeId);
        execute(new GetParkingRequestCardConfigRequest(mContext, cmd), REST_GET_PARKING_REQUEST_CARD_CONFIG);
    }

    /**
     * Asks for the invoice types of the lot, sending only the lot id. The answer arrives under
     * REST_LIST_PARKING_INVOICE_TYPES.
     */
    public void listParkingInvoiceTypes(Long parkingLotId) {
        ListParkingInvoiceTypesCommand cmd = new ListParkingInvoiceTypesCommand();
        cmd.setParkingLotId(parkingLotId);
        execute(new ListParkingInvoiceTypesRequest(mContext, cmd), REST_LIST_PARKING_INVOICE_TYPES);
    }

    /**
     * The rates a monthly card can be recharged with.
     */
    public void listParkingRechargeRates(Long parkingLotId, String cardNo, String plateNumber) {
        ListParkingRechargeRatesCommand cmd = new ListParkingRechargeRatesCommand();
        cmd.setParkingLotId(parkingLotId);
        cmd.setCardNo(cardNo);
        cmd.setPlateNumber(plateNumber);
        execute(new ListParkingRechargeRatesRequest(mContext, cmd), REST_LIST_PARKING_RECHARGE_RATES);
    }

    /**
     * Orders a monthly card recharge. Payment platform 1 takes the V2 order, answered with a
     * PreOrderDTO under its own id; every other platform takes the CommonOrderDTO order.
     */
    public void createParkingRechargeOrder(Long parkingLotId, String plateNumber, String plateOwnerName,
                                           String plateOwnerPhone, String cardNo, String rateToken, String rateName,
                                           Integer monthCount, BigDecimal price, Integer paymentType, Long invoiceType) {
        // Every field of a monthly recharge is copied from the arguments. price is set exactly as
        // the caller's BigDecimal, with no rounding here.
        CreateParkingRechargeOrderCommand cmd = new CreateParkingRechargeOrderCommand();
        cmd.setParkingLotId(parkingLotId);
        cmd.setPlateNumber(plateNumber);
        cmd.setPlateOwnerName(plateOwnerName);
        cmd.setPlateOwnerPhone(plateOwnerPhone);
        cmd.setCardNo(cardNo);
        cmd.setRateToken(rateToken);
        cmd.setRateName(rateName);
        cmd.setMonthCount(monthCount);
        cmd.setPrice(price);
        // The recharge type is always MONTHLY on this path, whatever the other arguments are.
        cmd.setRechargeType(ParkingRechargeType.MONTHLY.getCode());
        cmd.setPaymentType(paymentType);
        cmd.setInvoiceType(invoiceType);
        // Shared with createParkingTempFeeOrder, so both kinds of order follow the same platform
        // choice.
        createOrder(cmd);
    }

    /**
     * Orders the payment of the fee that a plate without a monthly card owes in the lot now.
     */
    public void createParkingTempFeeOrder(Long parkingLotId, String plateNumber, BigDecimal price) {
        // Only lot, plate, price and the TEMPORARY type are set. Owner, card, rate, month count,
        // payment type and invoice fields stay unset.
        CreateParkingRechargeOrderCommand cmd = new CreateParkingRechargeOrderCommand();
        cmd.setParkingLotId(parkingLotId);
        cmd.setPlateNumber(plateNumber);
        cmd.setPrice(price);
        cmd.setRechargeType(ParkingRechargeType.TEMPORARY.getCode());
        createOrder(cmd);
    }

    private void createOrder(CreateParkingRechargeOrderCommand cmd) {
        // Platform 1 gets the client app name and the V2 request, answered under id 1005. Any
        // other value, 0 included, takes the plain request under 1004. For example, with platform
        // 2 the answer arrives under REST_CREATE_PARKING_RECHARGE_ORDER and the command has no
        // client app name.
        if (StaticUtils.currentPaymentPlatform() == 1) {
            cmd.setClientAppName(CLIENT_APP_NAME);
            execute(new CreateParkingRechargeOrderV2Request(mContext, cmd), REST_CREATE_PARKING_RECHARGE_ORDER_V2);
        } else {
            execute(new CreateParkingRechargeOrderRequest(mContext, cmd), REST_CREATE_PARKING_RECHARGE_ORDER);
        }
    }

    /**
     * The user's recharge orders of the lot, one page from the anchor on.
     */
    public void listParkingRechargeOrders(Long parkingLotId, Long pageAnchor) {
        // Every page reuses the same id, so a subclass appending pages must itself remember which
        // anchor it asked for.
        ListParkingRechargeOrdersCommand cmd = new ListParkingRechargeOrdersCommand();
        cmd.setParkingLotId(parkingLotId);
        cmd.setPageAnchor(pageAnchor);
        execute(new ListParkingRechargeOrdersRequest(mContext, cmd), REST_LIST_PARKING_RECHARGE_ORDERS);
    }

    /**
     * What renewing an expired monthly card costs and until when it then runs.
     */
    public void getExpiredRechargeInfo(Long parkingLotId, String plateNumber) {
        // Lot and plate are sent unchanged; the answer arrives under
        // REST_GET_EXPIRED_RECHARGE_INFO.
        GetExpiredRechargeInfoCommand cmd = new GetExpiredRechargeInfoCommand();
        cmd.setParkingLotId(parkingLotId);
        cmd.setPlateNumber(plateNumber);
        execute(new GetExpiredRechargeInfoRequest(mContext, cmd), REST_GET_EXPIRED_RECHARGE_INFO);
    }

    /**
     * The car series under a parent; no parent lists the brands.
     */
    public void listParkingCarSeries(Long parentId) {
        // Brand and series lists answer under the same id, so the subclass must know which level
        // it asked for.
        ListParkingCarSeriesCommand cmd = new ListParkingCarSeriesCommand();
        cmd.setParentId(parentId);
        execute(new ListParkingCarSeriesRequest(mContext, cmd), REST_LIST_PARKING_CAR_SERIES);
    }

    /**
     * The state of a recharge order after payment.
     */
    public void getRechargeOrderResult(Long parkingLotId, Long orderNo) {
        // Sends only the lot and the order number. Repeated polling calls all answer under
        // REST_GET_RECHARGE_ORDER_RESULT.
        GetRechargeOrderResultCommand cmd = new GetRechargeOrderResultCommand();
        cmd.setParkingLotId(parkingLotId);
        cmd.setOrderNo(orderNo);
        execute(new GetRechargeOrderResultRequest(mContext, cmd), REST_GET_RECHARGE_ORDER_RESULT);
    }

    /**
     * Applies for a monthly card with the car, the address, the invoice and the pictures of the
     * papers.
     */
    public void requestParkingCard(Long parkingLotId, String plateNumber, String plateOwnerName, Long carSeriesId,
                                   String carSeriesName, String carBrand, String carColor, String cardTypeId,
                                   Long addressId, Long invoiceType, List<AttachmentDescriptor> attachments,
                                   String identityCard) {
        // All twelve arguments go into the command one-to-one, with no checks, so a null
        // attachment list or identity card is sent as null.
        RequestParkingCardCommand cmd = new RequestParkingCardCommand();
        cmd.setParkingLotId(parkingLotId);
        cmd.setPlateNumber(plateNumber);
        cmd.setPlateOwnerName(plateOwnerName);
        cmd.setCarSeriesId(carSeriesId);
        cmd.setCarSeriesName(carSeriesName);
        cmd.setCarBrand(carBrand);
        cmd.setCarColor(carColor);
        cmd.setCardTypeId(cardTypeId);
        cmd.setAddressId(addressId);
        cmd.setInvoiceType(invoiceType);
        cmd.setAttachments(attachments);
        cmd.setIdentityCard(identityCard);
        execute(new RequestParkingCardRequest(mContext, cmd), REST_REQUEST_PARKING_CARD);
    }

    /**
     * Adds the car's use info to a reserved bill and orders its payment; payment platform 1 takes
     * the V2 order.
     */
    public void addRentalOrderUsingInfo(Long rentalBillId, Byte rentalType, String customObject, String userName,
                                        Long addressId) {
        // The command is filled before the platform check, so both request classes carry the same
        // fields.
        AddRentalOrderUsingInfoCommand cmd = new AddRentalOrderUsingInfoCommand();
        cmd.setRentalBillId(rentalBillId);
        cmd.setRentalType(rentalType);
        cmd.setCustomObject(customObject);
        cmd.setUserName(userName);
        cmd.setAddressId(addressId);
        // Same choice as createOrder: platform 1 adds the client app name and answers under 2017,
        // and any other platform answers under 2016.
        if (StaticUtils.currentPaymentPlatform() == 1) {
            cmd.setClientAppName(CLIENT_APP_NAME);
            execute(new AddRentalOrderUsingInfoV2Request(mContext, cmd), REST_ADD_RENTAL_ORDER_USING_INFO_V2);
        } else {
            execute(new AddRentalOrderUsingInfoRequest(mContext, cmd), REST_ADD_RENTAL_ORDER_USING_INFO);
        }
    }

    /**
     * Reserves the chosen rules of a site as one bill.
     */
    public void addRentalBill(Long rentalSiteId, Byte rentalType, List<RentalBillRuleDTO> rules, String packageName,
                              String resourceType) {
        // resourceType is a String here, unlike the Long resourceTypeId of listRentalOrders. Rules
        // and package name go through unchanged.
        AddRentalBillCommand cmd = new AddRentalBillCommand();
        cmd.setRentalSiteId(rentalSiteId);
        cmd.setRentalType(rentalType);
        cmd.setRules(rules);
        cmd.setPackageName(packageName);
        cmd.setResourceType(resourceType);
        execute(new AddRentalBillRequest(mContext, cmd), REST_ADD_RENTAL_BILL);
    }

    /**
     * Subclasses receive every state change of the requests started here.
     */
    public abstract void onStateChanged(RestRequestBase request, RestRequestBase.RestState state);
}
