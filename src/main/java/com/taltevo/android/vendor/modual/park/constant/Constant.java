/*
 * Shared constants for the parking module: integer request ids grouped into numeric ranges, a
 * preference key, names of local broadcast actions, and keys for intent extras and bundles. Sender
 * and receiver must use the same constant so a value put under one key is found under it again.
 * The Chinese comments ask that no two ids be equal and that new ids in each range keep
 * increasing.
 */
package com.taltevo.android.vendor.modual.park.constant;

/**
 * Holds only static constants; the class is final so it cannot be subclassed.
 */
public final class Constant {

    // 请注意每个ID不要有相同的
    public static final int REQUEST_CODE = 1;

    /**
     * 以下分为 几种ID段。
     * 如添加新的 请保持数值大小递增
     */
    // 999 开头
    public static final int LIST_PARKING_LOTS_REQUEST_ID = 999;

    // 1000 开头
    public static final int LIST_PARKING_RECHARGE_RATES_REQUEST_ID = 1003;
    /**
     * The 1000 group starts at 1003; no constant here uses 1000 to 1002.
     */
    public static final int CREATE_PARKING_RECHARGE_ORDER_REQUEST_ID = 1004;
    public static final int CREATE_PARKING_RECHARGE_ORDER_V2_REQUEST_ID = 1005;
    public static final int GET_PARKING_TEMP_FEE_REQUEST_ID = 1006;
    public static final int CREATE_PARKING_TEMP_ORDER_REQUEST_ID = 1007;
    public static final int CREATE_PARKING_TEMP_ORDER_V2_REQUEST_ID = 1008;
    public static final int GET_PARKING_CAR_NUMS_REQUEST_ID = 1009;
    public static final int GET_FREE_SPACE_NUM_REQUEST_ID = 1010;
    public static final int GET_CAR_LOCATION_REQUEST_ID = 1011;
    public static final int LIST_ORGANIZATION_ADDRESSES_REQUEST_ID = 1012;
    public static final int LIST_PARKING_CARD_REQUEST_TYPES_REQUEST_ID = 1013;
    public static final int LIST_PARKING_INVOICE_TYPES_REQUEST_ID = 1014;

    // 2000 开头
    public static final int REQUEST_PARKING_CARD_REQUEST_ID = 2000;
    public static final int GET_PARKING_REQUEST_CARD_CONFIG_REQUEST_ID = 2001;
    public static final int LIST_PARKING_CARD_REQUESTS_REQUEST_ID = 2002;
    public static final int LIST_ORGANIZATION_PERSONNELS_REQUEST_ID = 2003;
    /**
     * 2004 is not used, so the 2000 group jumps from 2003 to 2005.
     */
    public static final int GET_EXPIRED_RECHARGE_INFO_REQUEST_ID = 2005;
    public static final int LIST_PARKING_CAR_SERIES_REQUEST_ID = 2006;
    public static final int LOCK_PARKING_CAR_REQUEST_ID = 2007;
    public static final int GET_RECHARGE_ORDER_RESULT_REQUEST_ID = 2008;
    /**
     * Fits the 2000 sequence at 2009 even though its name lacks the REQUEST suffix the others
     * carry.
     */
    public static final int SEARCH_PARKING_CAR_VERIFICATIONS_ID = 2009;
    public static final int LIST_PARKING_CAR_VERIFICATIONS_REQUEST_ID = 2010;
    public static final int REQUEST_CAR_VERIFICATION_REQUEST_ID = 2011;
    public static final int GET_PARKING_CAR_VERIFICATION_BY_ID_REQUEST_ID = 2012;
    public static final int DELETE_CAR_VERIFICATION_REQUEST_ID = 2013;
    public static final int LIST_PARKING_RECHARGE_ORDERS_REQUEST_ID = 2014;
    public static final int GET_OPEN_CARD_INFO_REQUEST_ID = 2015;
    public static final int ADD_RENTAL_ORDER_USING_INFO_REQUEST_ID = 2016;
    public static final int ADD_RENTAL_ORDER_USING_INFO_V2_REQUEST_ID = 2017;
    public static final int RAISE_PARKING_SPACE_LOCK_REQUEST_ID = 2018;
    public static final int DOWN_PARKING_SPACE_LOCK_REQUEST_ID = 2019;
    public static final int GET_RENTAL_ORDER_DETAIL_REQUEST_ID = 2020;
    public static final int LIST_RENTAL_ORDERS_REQUEST_ID = 2021;
    public static final int REST_CANCEL_RENTAL_BILL_REQUEST_ID = 2022;
    public static final int ADD_RENTAL_BILL_REQUEST_ID = 2023;
    public static final int GET_RENEW_RENTAL_ORDER_INFO_REQUEST_ID = 2024;
    public static final int RENEW_RENTAL_ORDER_REQUEST_ID = 2025;
    public static final int COMPLETE_RENTAL_ORDER_REQUEST_ID = 2026;
    public static final int GET_CANCEL_ORDER_TIP_REQUEST_ID = 2027;
    public static final int RENEW_RENTAL_ORDER_V2_REQUEST_ID = 2028;
    public static final int GET_RENTAL_BILL_PAY_INFO_REQUEST_ID = 2029;
    public static final int GET_RENTAL_BILL_PAY_INFO_V2_REQUEST_ID = 2030;

    //9999 开头
    public static final int GET_PARKING_CAR_LOCK_INFO_REQUEST_ID = 9998;
    public static final int GET_PARKING_CARDS_REQUEST_ID = 9999;

    /**
     * Key under which the chosen parking lot is stored in preferences.
     */
    public static final String PREF_KEY_LOT_PREFERENCE = "parking_lot";

    /**
     * Action strings for local broadcasts; a receiver reacts only if it filters on exactly the
     * same string.
     */
    public static final String EH_LOCAL_ACTION_UPLOAD_FINISH_NOTIFIER = "com.taltevo.android.shumiyuan.park.upload.finish";
    /**
     * SubCategoryFragment sends this action just before finishing its activity once a car series
     * is picked.
     */
    public static final String EH_LOCAL_ACTION_CHOOSE_FINISH_NOTIFIER = "com.taltevo.android.shumiyuan.park.choose.finish";

    /**
     * Keys for intent extras and bundles; "json" and "data" are separate keys, so a value stored
     * under one is not found under the other.
     */
    public static final String DATA_EXTRA_NAME = "json";
    public static final String DATA_EXTRA_DATA = "data";
    public static final String NAME_EXTRA_NAME = "name";
    public static final String TYPE_EXTRA_NAME = "type";
    public static final String URL_EXTRA_NAME = "url";
    public static final String ORDER_ID_EXTRA_NAME = "orderId";
    public static final String CARD_TYPE_ID_EXTRA_NAME = "cardTypeId";
    public static final String VIP_PARKING_URL = "vipParkingUrl";
    public static final String PARKING_LOT_ID_EXTRA_NAME = "parkingLotId";
    public static final String PARKING_LOT_NAME_EXTRA_NAME = "parkingLotName";
    public static final String RENTAL_TYPE_EXTRA_NAME = "rentalType";
    public static final String CARD_TYPE_TIP_NAME_EXTRA = "cardTypeTip";
    public static final String PLATE_NUMBER_EXTRA_NAME = "plateNumber";
    public static final String FLOW_CASE_ID_EXTRA_NAME = "flowCaseId";
    public static final String INVOICE_FLAG_EXTRA_NAME = "invoiceFlag";
    public static final String INVOICE_TYPE_EXTRA_NAME = "invoiceType";
    /**
     * "carBrand" is a different key from the "car_brand" that SubCategoryFragment uses for its own
     * arguments.
     */
    public static final String CAR_BRAND_EXTRA_NAME = "carBrand";
    public static final String CAR_SERIES_ID_EXTRA_NAME = "carSeriesId";
    public static final String CAR_SERIES_NAME_EXTRA_NAME = "carSeriesName";
    public static final String CAR_COLOR_EXTRA_NAME = "carColor";
    public static final String ADDRESS_ID_EXTRA_NAME = "addressId";
    public static final String IDENTITY_CARD_EXTRA_NAME = "identityCard";
    public static final String ATTACHMENTS_EXTRA_NAME = "attachments";
    public static final String CARD_AGREEMENT_EXTRA_NAME = "cardAgreement";
    public static final String TEMP_FEE_DISCOUNT_FLAG_EXTRA_NAME = "tempFeeDiscountFlag";
    public static final String TEMP_FEE_DISCOUNT_EXTRA_NAME = "tempFeeDiscount";
    public static final String MONTHLY_DISCOUNT_FLAG_EXTRA_NAME = "monthlyDiscountFlag";
    public static final String MONTHLY_DISCOUNT_EXTRA_DATA = "monthlyDiscount";
    /**
     * "parkingLot" is a different key from PARKING_LOT_NAME_EXTRA_NAME ("parkingLotName") despite
     * the similar name.
     */
    public static final String PARKING_LOT_NAME_EXTRA = "parkingLot";
    public static final String IS_LOCKABLE_EXTRA_NAME = "isLockable";
    public static final String END_TIME_EXTRA_NAME = "endTime";
    /**
     * Key for an error description, kept apart from the "data" and "json" payload keys.
     */
    public static final String DATA_EXTRA_ERROR_DESC = "error_desc";
    public static final String KEY_SEARCH_CAR_FLAG = "searchCarFlag";
    public static final String KEY_RESOURCE_TYPE_ID = "resourceTypeId";
}
