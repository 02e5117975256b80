/*
 * Holds the numeric codes for localized activity messages, grouped under the "activity" scope
 * string.
 */
package com.taltevo.rest.activity;

public interface ActivityLocalStringCode {
    /**
     * The scope string names the group that the integer codes below belong to.
     */
    String SCOPE = "activity";
    
    int ACTIVITY_SIGNUP = 1;  //活动报名
    int ACTIVITY_CHECKIN = 2;   //活动签到
    int ACTIVITY_CONFIRM = 3;   //活动确认
    int ACTIVITY_CANCEL = 4;        //活动取消
    int ACTIVITY_REJECT = 5;    //活动驳回
    int ACTIVITY_START_TIME = 6; //活动开始时间不能晚于结束时间
    int ACTIVITY_END_TIME = 7;
    int ACTIVITY_LOCATION = 8;
    int ACTIVITY_INVITOR = 9;//活动发起人真实姓名为空
    int ACTIVITY_INCOMPATIBLE = 10;//活动类型信息不兼容
    int ACTIVITY_TIME = 11;
    int ACTIVITY_PAY_FEE = 12;//应付金额不得大于用户剩余金额
    /**
     * Codes 14 and 13 appear here out of numeric order; only each constant's value matters, not
     * its position in the list.
     */
    int ACTIVITY_HAVE_CONFIRM = 14;//"你已确认，无需二次确认!";
    int ACTIVITY_TO_CONFIRM = 13;//"待确认!";
    int ACTIVITY_TO_PAY = 15;//"待付款!";
    /**
     * The numbering jumps from 15 to 20, so 16 to 19 have no constant here.
     */
    int ACTIVITY_PHONE_EMPTY = 20;//活动发起人电话号码为空
    int ACTIVITY_INVALID_PHONE = 21;//活动发起人电话号码不合法
    int ACTIVITY_REALNAME_EMPTY = 22;//未提供活动真实姓名
    int ACTIVITY_ROSTER_ALREADY_EXISTS = 23;//活动真实姓名重复添加
    int ACTIVITY_REPEAT_ROSTER_IN_EXCEL = 24;//名单在Excel表格中存在重复
    int ACTIVITY_REPEAT_ALREADY_EXISTS_UPDATE = 25;//以添加，更新数据
}
