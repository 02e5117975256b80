/*
 * Holds the string keys and integer codes shared by the resource reservation module. The string
 * keys name values such as rental site JSON, ids, pay mode, price type and price package. The
 * integer ids label the rental REST and order requests.
 */
package com.taltevo.android.vendor.modual.resourcereservation;

public final class RentalConstant {
    /**
     * This value and KEY_RESOURCE_TYPE's are camelCase, and KEY_JSON and KEY_PRICE_TYPE have no
     * key_ prefix. Whatever stores or reads a value matches on the string itself, not on the
     * constant name, so changing a string separates it from data saved under the old one.
     */
    public static final String KEY_ID = "rentalSiteID";

    public static final String KEY_JSON = "json";
    public static final String KEY_RESOURCE_TYPE_ID = "key_resource_type_id";
    public static final String KEY_RENTAL_TYPE = "key_rental_type";
    public static final String KEY_RENTAL_SITE_JSON = "rental_site_json";
    public static final String KEY_RENTAL_SITE_ID = "key_rental_site_id";
    public static final String KEY_RENTAL_SITE_RULE_IDS = "key_rental_site_rule_ids";
    public static final String KEY_RENTAL_BILL_JSON = "key_rental_bill_json";
    public static final String KEY_RENTAL_ACTION_DATA = "key_rental_action_data";
    public static final String KEY_PAY_MODE = "key_pay_mode";
    public static final String KEY_EXTRAS = "key_extras";
    public static final String KEY_PRICE_TYPE = "price_type";
    public static final String KEY_PRICE_PACKAGE = "price_package_json";
    public static final String KEY_PACKAGE_EXTRA = "key_package_extra";

    public static final String KEY_RESOURCE_TYPE = "resourceType";

    public static final String KEY_SCOPE = "key_scope";


    /**
     * The REST request ids cover 0 to 14, then 17, 19 and 20, with 18 and 99 to 102 further down.
     * Every request id in this class has a distinct value, and a new one needs a value not already
     * used.
     */
    public static final int REST_FIND_RENTAL_SITE_BY_ID_REQUEST_ID = 0;
    public static final int REST_FIND_RENTAL_SITE_ITEMS_AND_ATTACHMENTS = 1;
    public static final int REST_ADD_RENTAL_ITEMS_BILL_REQUEST_ID = 2;
    public static final int REST_ADD_RENTAL_ITEMS_BILL_V2_REQUEST_ID = 3;
    public static final int REST_CANCEL_RENTAL_BILL_REQUEST_ID = 4;
    public static final int REST_DELETE_RENTAL_BILL_REQUEST_ID = 5;
    public static final int REST_FIND_RENTAL_SITE_WEEK_STATUS = 6;
    public static final int REST_FIND_AUTO_ASSIGN_RENTAL_SITE_DAY_STATUS = 7;
    public static final int REST_FIND_RENTAL_SITE_MONTH_STATUS = 8;
    public static final int REST_ID_CONFIRM = 9;
    public static final int REST_FIND_RENTAL_SITE_YEAR_STATUS = 10;
    public static final int REST_GET_RENTAL_BILL_INFO = 11;
    public static final int REST_LIST_COMMUNITIES_BY_NAMESPACE = 12;
    public static final int REST_FIND_AUTO_ASSIGN_RENTAL_SITE_MONTH_STATUS = 13;
    public static final int REST_FIND_AUTO_ASSIGN_RENTAL_SITE_YEAR_STATUS = 14;
    public static final int REST_FIND_RENTAL_SITES = 17;
    /**
     * This constant comes first but is numbered 20, and the next one is 19, so the order of lines
     * in the file does not follow the numeric values.
     */
    public static final int REST_FIND_AUTO_ASSIGN_RENTAL_SITE_MONTH_STATUS_BY_WEEK_REQUEST = 20;
    public static final int REST_FIND_RENTAL_SITE_MONTH_STATUS_BY_WEEK_REQUEST = 19;

    public static final int FIND_RENTAL_BILLS_REQUEST_ID = 18;
    /**
     * The order ids sit at 99 to 102, apart from the 0 to 20 range used by the site and bill
     * requests.
     */
    public static final int ADD_RENTAL_ORDER_USING_INFO_V2_REQUEST_ID = 101;

    public static final int ADD_RENTAL_ORDER_USING_INFO_REQUEST_ID = 102;
    public static final int GET_CANCEL_ORDER_TIP_REQUEST_ID = 100;
    public static final int GET_RENTAL_ORDER_DETAIL_REQUEST_ID = 99;
    public static final String FRAGMENT_TAG = "resource_detail";
    public static final int RECOMMEND_REQUEST_CODE = 10;
}
