/*
 * Plain public fields with no checks. ZlPayManager.pay reads only orderNo, to tag the failure it
 * reports.
 */
package com.taltevo.android.pay;

/**
 * An order of the first order form, as the core server signed it (CommonOrderDTO and the like),
 * handed to ZlPayManager.pay.
 */
public class ZlPayOrderInfoDTO {
    public String orderType;
    public String subject;
    public String body;
    public String totalFee;
    public String orderNo;
    public String signature;
    public String appKey;
    public Long timestamp;
    public Integer randomNum;
}
