/*
 * Holds the payment module's shared constants: local broadcast action names prefixed with the
 * application id, extra keys for result data, error and status codes, and enums that map payment,
 * order and pay-style kinds to numeric or string codes. Each enum lookup scans its values and
 * returns null when nothing matches.
 */
package com.taltevo.android.pay;

public class PayConstant {

    /**
     * These action strings are built once, when this class is first initialized, from whatever
     * application id the manager reports at that moment; a null id would yield actions starting
     * with "null".
     */
    public static final String EH_LOCAL_ACTION_PAY_SUCCESS = ZlPayManager.getInstance().getApplicationId() + ".localaction.pay_success"; // 支付成功
    /**
     * 统一支付结果回调本地广播
     */
    public static final String EH_LOCAL_ACTION_PAYMENT_NOTIFIER = ZlPayManager.getInstance().getApplicationId() + ".localaction.payment_notifier"; // 统一支付结果回调
    /**
     * 微信支付本地广播
     */
    public static final String EH_LOCAL_ACTION_WX_PAY = ZlPayManager.getInstance().getApplicationId() + ".localaction.wx_pay"; // 微信支付结果回调

    public static final int SDK_PAY_FLAG = 1;

    public static final String KEY_ORDER_JSON_STRING = "orderJsonString";

    /**
     * Keys for reading and writing a payment result's status, order number, error code and error
     * description.
     */
    public static final String KEY_STATUS = "payment_status_key";
    public static final String KEY_ORDER_NO = "payment_order_no";
    public static final String KEY_ERROR_CODE = "payment_error_code";
    public static final String KEY_ERROR_DESC = "payment_error_desc";

    /**
     * Error codes and status codes each start at 0, so a 0 means different things depending on
     * which key it was stored under.
     */
    public static final int PAYMENT_ERROR_INVALID_PARAMS = 0;    // 无效参数
    public static final int PAYMENT_ERROR_REST_ERROR = 1;    // 服务器错误
    public static final int PAYMENT_ERROR_THIRD_PART_ERROR = 2;    // 三方错误

    public static final int STATUS_CODE_SUCCESS = 0;           // 成功
    public static final int STATUS_CODE_ERROR = -1;          // 失败
    public static final int STATUS_CODE_CANCEL = -2;         // 取消
    public static final int STATUS_CODE_UNKOWN = -3;         // 支付结果未知

    public static enum PaymentType {
        WECHAT(1),      // 微信
        ALIPAY(2),      // 支付宝
        ALIPAYQrLink(8);    // 支付宝二维码

        private int type;

        PaymentType(int type) {
            this.type = type;
        }

        public int getType() {
            return this.type;
        }

        /**
         * Linear scan over the codes, which are not contiguous: 8 gives ALIPAYQrLink, while 3
         * gives null.
         */
        public static PaymentType fromCode(int type) {
            for (PaymentType payType : PaymentType.values()) {
                if (payType.getType() == type) {
                    return payType;
                }
            }
            return null;
        }

    }

    public static enum OrderType {
        DIANSHANG("dianshang", 1),       // 电商支付
        WUYE("wuye", 2),                 // 物业缴费
        ;

        private String orderType;
        private int jsCode;

        OrderType(String orderType, int jsCode) {
            this.orderType = orderType;
            this.jsCode = jsCode;
        }

        public String getCode() {
            return this.orderType;
        }

        /**
         * Maps a numeric order code to its string code through formJsCode, so 2 gives "wuye" and
         * an unknown 5 gives null.
         */
        public static String getCode(int jsCode) {
            OrderType orderType = formJsCode(jsCode);
            return orderType == null ? null : orderType.orderType;
        }

        /**
         * The comparison ignores case, so "WuYe" resolves to WUYE, and a null argument matches
         * nothing and returns null.
         */
        public static OrderType fromCode(String orderType) {
            for (OrderType type : OrderType.values()) {
                if (type.orderType.equalsIgnoreCase(orderType)) return type;
            }

            return null;
        }

        public static OrderType formJsCode(int jsCode) {
            for (OrderType type : OrderType.values()) {
                if (type.jsCode == jsCode) return type;
            }
            return null;
        }
    }

    public static enum OnLinePayStyleNo {
        ALIPAY("alipay"),               // 支付宝
        WECHAT("wechat");               // 微信

        private String styleNo;

        OnLinePayStyleNo(String styleNo) {
            this.styleNo = styleNo;
        }

        public String getTypeNo() {
            return this.styleNo;
        }

        /**
         * Matches against the constant name rather than styleNo, ignoring case, so both "alipay"
         * and "ALIPAY" resolve to ALIPAY.
         */
        public static OnLinePayStyleNo fromCode(String styleNo) {
            for (OnLinePayStyleNo style : values()) {
                if (style.name().equalsIgnoreCase(styleNo))
                    return style;
            }

            return null;
        }
    }

}
