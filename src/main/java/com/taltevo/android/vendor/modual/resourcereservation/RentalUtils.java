/*
 * Static helpers for the resource reservation screens: they turn rental site rules into schedule
 * events with a state and a label, build hour-slot and week labels, compare and chain rules, style
 * price text, copy bill attachments, post a refresh event and check whether the user is
 * authenticated. generateScheduleEvent is the main path. It calls getStatus for the event state
 * and geRentalSiteRuleDisplay for the label, and the label step calls isAuth. The two date
 * formatters and the decimal formatter are static fields shared by every call, and
 * generateWeekArray moves the Calendar it is given.
 */
package com.taltevo.android.vendor.modual.resourcereservation;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.events.reservation.RecordUpdateEvent;
import com.taltevo.android.sdk.widget.schedule.model.ScheduleEvent;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.taltevo.rest.group.GroupMemberStatus;
import com.taltevo.rest.rentalv2.AmorpmFlag;
import com.taltevo.rest.rentalv2.AttachmentDTO;
import com.taltevo.rest.rentalv2.BillAttachmentDTO;
import com.taltevo.rest.rentalv2.RentalBillDTO;
import com.taltevo.rest.rentalv2.RentalSiteRulesDTO;
import com.taltevo.rest.rentalv2.RentalType;
import com.taltevo.rest.rentalv2.SiteRuleStatus;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 工具类
 */
public class RentalUtils {
    /**
     * Log tag, used only by isAuth when the member status is missing.
     */
    private final static String TAG = RentalUtils.class.getSimpleName();
    /**
     * 24-hour clock with Locale.CHINA; both generateHourArray overloads use it to format slot
     * bounds, for example 8:30 in the evening prints as 20:30.
     */
    private static final SimpleDateFormat FORMAT_HHMM = new SimpleDateFormat("HH:mm", Locale.CHINA);
    /**
     * Gives labels such as "03月05日"; the week-range helpers join two of these with "-".
     */
    private static final SimpleDateFormat MM_DD_FORMAT = new SimpleDateFormat("MM月dd日", Locale.CHINA);
    /**
     * Drops trailing zeros and keeps at most two decimals, so 20.0 prints as "20", 12.5 as "12.5"
     * and 9.999 rounds to "10".
     */
    private static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("#.##");
    /**
     * 生产规则状态
     *
     * @param status 规则具体状态
     * @return 生产的状态
     */
    private static ScheduleEvent.Status getStatus(Activity activity, Byte status, Byte exclusiveFlag) {
        // Starts as DISABLE and stays so when either argument is null (even for an OPEN rule), or
        // when the status is neither OPEN nor a CLOSE matched below.
        ScheduleEvent.Status val = ScheduleEvent.Status.DISABLE;
        if(status != null && exclusiveFlag != null) {
            if(status.byteValue() == SiteRuleStatus.OPEN.getCode()) {
                val = ScheduleEvent.Status.IDLE;
            } else if(status.byteValue() == SiteRuleStatus.CLOSE.getCode() &&
                    exclusiveFlag.byteValue() == 1) {
                // Only a CLOSE rule whose exclusive flag is exactly 1 is a conflict; CLOSE with
                // any other flag value stays DISABLE.
                val = ScheduleEvent.Status.CONFLICT;
            }
        }
        return val;
    }

    /**
     * 生产日程中使用的事件
     *
     * @param dto 规则
     * @return 日程事件
     */
    public static ScheduleEvent generateScheduleEvent(Activity activity, RentalSiteRulesDTO dto, boolean isOriginalPriceShown, Byte availableFlag, String content, Byte authFlag) {
        // dto must be non-null. Its id becomes the event id, and the whole rule is serialized to
        // JSON and carried inside the event alongside the caller's content.
        return new ScheduleEvent(dto.getId(), getStatus(activity, dto.getStatus(), dto.getExclusiveFlag()),
                geRentalSiteRuleDisplay(activity, dto, isOriginalPriceShown, availableFlag, authFlag), GsonHelper.toJson(dto), content);
    }

    /**
     * 返回指定时间时间段的描述
     *
     * @param amPmFlag AM, PM基准
     * @return 描述 上午, 下午, 晚上
     */
    public static String generateAmPmDescription(Byte amPmFlag) {
        // A null flag gives an empty string, and a code that is none of AM, PM or NIGHT falls to
        // default, which also leaves it empty.
        String amPm = "";
        if (amPmFlag != null) {
            switch (AmorpmFlag.fromCode(amPmFlag)) {
                case AM:
                    amPm = "上午";
                    break;
                case PM:
                    amPm = "下午";
                    break;
                case NIGHT:
                    amPm = "晚上";
                    break;
                default:
                    break;
            }
        }
        return amPm;
    }

    /**
     * 拼装指定时间段的描述
     *
     * @param amPm     上午, 下午, 晚上
     * @param duration 时长
     * @return 时间段的描述
     */
    public static String generateAmPmKey(String amPm, String duration) {
        // For example "上午" and "09:00~12:00" give "上午 09:00~12:00"; the capacity of 8 is only a
        // starting size and the builder grows as needed.
        StringBuilder sb = new StringBuilder(8);
        return sb.append(amPm).append(" ").append(duration).toString();
    }

    /**
     * 获取指定时间时段
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @return 时间段
     */
    public static String generateDuration(String startTime, String endTime) {
        // For example "09:00" and "10:00" give "09:00~10:00", the slot format that the hour arrays
        // use.
        StringBuilder builder = new StringBuilder(11);
        return builder.append(startTime).append("~").append(endTime).toString();
    }

    /**
     * 时间段的描述<b>周控间租赁</b>
     *
     * @param time 基准时间
     * @return 时间段的描述
     */
    public static String generateWeekDuration(Long time) {
        // time must be non-null because setTimeInMillis unboxes it. The label runs from that day
        // to the Sunday closing its week: a Wednesday gets four days added, and a Sunday gets a
        // single-day range.
        StringBuilder builder = new StringBuilder(13);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        builder.append(MM_DD_FORMAT.format(calendar.getTime())).append("-");
        int count = RentalUtils.getCount(calendar);
        calendar.add(Calendar.DATE, count);
        builder.append(MM_DD_FORMAT.format(calendar.getTime()));
        return builder.toString();
    }

    /**
     * 按某一天生成时间段集合<b>日控间租赁</b>
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @param interval  租赁间隔
     * @return 时间段集合
     */
    public static String[] generateHourArray(Long startTime, Long endTime, Double interval) {
        // Builds consecutive fixed-length slots inside [startTime, endTime]. Traced: 08:00 to
        // 10:00 with 0.5 hours gives 08:00~08:30, 08:30~09:00, 09:00~09:30 and 09:30~10:00.
        String[] durations = null;
        if (startTime != null && endTime != null && interval != null) {
            List<String> hourList = new ArrayList<>();
            // interval arrives in hours and is turned into minutes; intValue then truncates, so
            // 0.5 becomes 30 and 0.25 becomes 15.
            interval = interval * 60;
            Calendar start = Calendar.getInstance();
            start.setTimeInMillis(startTime);
            Calendar end = (Calendar) start.clone();
            end.add(Calendar.MINUTE, interval.intValue());
            // A slot is kept only if its end does not pass endTime, so a trailing partial slot is
            // dropped: 08:00 to 10:00 with 1.5 hours yields only 08:00~09:30.
            while (start.getTimeInMillis() < endTime && end.getTimeInMillis() <= endTime) {
                hourList.add(RentalUtils.generateDuration(FORMAT_HHMM.format(start.getTimeInMillis()),
                        FORMAT_HHMM.format(end.getTimeInMillis())));
                start.setTimeInMillis(end.getTimeInMillis());
                end.add(Calendar.MINUTE, interval.intValue());
            }
            durations = new String[hourList.size()];
            hourList.toArray(durations);
        }
        // Any null argument ends in an empty array, never null, so callers can always iterate the
        // result.
        if (durations == null) {
            durations = new String[]{};
        }
        return durations;
    }

    /**
     * 按基准日期所在月份生成每周的时间段集合
     *
     * @param sampleCalendar 基准日期
     * @return 时间段集合
     */
    public static String[] generateWeekArray(Calendar sampleCalendar) {
        List<String> elements = new ArrayList<>();
        List<String> result = new ArrayList<>();
        // Moves the caller's calendar to day 1 of its month and then forward to the first Monday.
        // Days before that Monday fall in no range.
        sampleCalendar.set(Calendar.DAY_OF_MONTH, 1);
        while (sampleCalendar.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) { //日期走到本月第一个周一
            sampleCalendar.set(Calendar.DAY_OF_MONTH, sampleCalendar.get(Calendar.DAY_OF_MONTH) + 1);
        }
        // 本月第一周的时间间隔
        elements.add(MM_DD_FORMAT.format(sampleCalendar.getTime()));
        // The first range ends on the Sunday after that Monday; getCount from a Monday returns 6.
        int count = RentalUtils.getCount(sampleCalendar);
        sampleCalendar.add(Calendar.DATE, count);
        elements.add(MM_DD_FORMAT.format(sampleCalendar.getTime()));
        // 本月剩余日期，按逐周生成
        Calendar springCalendar = (Calendar) sampleCalendar.clone();
        // springCalendar steps Monday by Monday, while sampleCalendar stays on the first Sunday
        // and only supplies the month for the loop test.
        springCalendar.add(Calendar.DATE, 1);
        // The loop runs while the next Monday is still in the month of the first Sunday. The last
        // range may end on a Sunday in the following month.
        while (sampleCalendar.get(Calendar.DATE) != sampleCalendar.getActualMaximum(Calendar.DATE) &&
                sampleCalendar.get(Calendar.MONTH) == springCalendar.get(Calendar.MONTH)) { //当前日期不是本月最后一天，并且时间为同一个月份
            elements.add(MM_DD_FORMAT.format(springCalendar.getTime()));
            count = RentalUtils.getCount(springCalendar);
            springCalendar.add(Calendar.DATE, count);
            elements.add(MM_DD_FORMAT.format(springCalendar.getTime()));
            springCalendar.add(Calendar.DATE, 1);
        }

        // elements holds start and end labels in pairs, so entries i and i+1 make one "start-end"
        // range.
        for (int i = 0, len = elements.size() - 1; i < len; i+=2) {
            StringBuilder builder = new StringBuilder(13);
            builder.append(elements.get(i)).append("-").append(elements.get(i + 1));
            result.add(builder.toString());
        }
        // toArray returns an array sized to result whenever the array passed in is too small, so
        // the result length equals the number of weeks.
        return result.toArray(new String[result.size()/2]);
    }

    /**
     * 获取当前日期到本周周日的间隔天数
     *
     * @param calendar 日期起点
     * @return 间隔
     */
    private static int getCount(Calendar calendar) {
        // DAY_OF_WEEK numbers Sunday as 1 and Saturday as 7. passedDays renumbers it from Monday,
        // so Monday gives 1, Saturday 6 and Sunday 7. The return is the number of days left to
        // Sunday: Monday 6, Saturday 1, Sunday 0.
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        int passedDays = day != Calendar.SUNDAY ? (day == 0 ? 6 : day - 1) : 7;
        return 7 - passedDays;
    }

    /**
     * 按某一天生成时间段集合<b>日控间租赁</b>
     *
     * @param startTimes 开始时间集合
     * @return 时间段集合
     */
    public static String[] generateHourArray(List<Long> startTimes) {
        String[] durations;
        // A null or empty list gives an empty array.
        if (CollectionUtils.isEmpty(startTimes)) {
            durations = new String[]{};
        } else {
            // n start times make n-1 ranges, each ending where the next one starts. [08:00, 09:00,
            // 10:00] gives 08:00~09:00 and 09:00~10:00, and a single time gives an empty array.
            List<String> successiveStartTimes = new ArrayList<>(startTimes.size());
            for (Long startTime : startTimes) {
                successiveStartTimes.add(FORMAT_HHMM.format(startTime));
            }
            List<String> hourList = new ArrayList<>(successiveStartTimes.size() - 1);
            for (int i = 0, len = successiveStartTimes.size() - 1; i < len; i++) {
                hourList.add(RentalUtils.generateDuration(successiveStartTimes.get(i), successiveStartTimes.get(i + 1)));
            }
            durations = new String[hourList.size()];
            hourList.toArray(durations);
        }
        return durations;
    }

    /**
     * 针对半天租赁,三次做息的描述 按typeCode确定
     *
     * @param typeCode 类型
     * @return 三次做息:[上午,下午,晚上] 半天:[上午,下午]
     */
    public static String[] generateSeparateDayPath(byte typeCode) {
        String[] path;
        // Only HALFDAY reads the day_without_night array; every other rental type, THREETIMEADAY
        // included, reads day_with_night.
        switch (RentalType.fromCode(typeCode)) {
            case HALFDAY:
                path = TaltevoApp.getContext().getResources().getStringArray(R.array.day_without_night);
                break;
            default:
                path = TaltevoApp.getContext().getResources().getStringArray(R.array.day_with_night);
                break;
        }
        return path;
    }

    /**
     * 判断小时间租赁规则起始时间是否满足正序
     *
     * @param former 前置规则
     * @param later  后置规则
     * @return true 前置规则起始时间 大于等于 后置规则结束时间<br> false 前置规则结束时间 小于 后置规则起始时间
     */
    public static boolean isHourTimeBigger(RentalSiteRulesDTO former, RentalSiteRulesDTO later) {
        // True when former begins at or after later ends, for example former beginning at 10:00
        // and later ending at 10:00. A null rule or null time gives false.
        boolean isBigger = false;
        if (former != null && later != null) {
            Long formerTime = former.getBeginTime();
            Long laterTime = later.getEndTime();
            if (formerTime != null && laterTime != null && formerTime >= laterTime) {
                isBigger = true;
            }
        }
        return isBigger;
    }

    /**
     * 判断日控间租赁规则起始时间是否满足正序
     *
     * @param former 前置规则
     * @param later  后置规则
     * @return true 前置规则起始时间 大于 后置规则结束时间<br> false 前置规则结束时间 小于 后置规则起始时间
     */
    public static boolean isDayBigger(RentalSiteRulesDTO former, RentalSiteRulesDTO later) {
        // Compares only the rule dates, strictly: rules on the same date give false, as does any
        // null.
        boolean isBigger = false;
        if (former != null && later != null) {
            Long formerTime = former.getRuleDate();
            Long laterTime = later.getRuleDate();
            if (formerTime != null && laterTime != null && formerTime > laterTime) {
                isBigger = true;
            }
        }
        return isBigger;
    }

    /**
     * 判断半天三次做息控间租赁规则起始时间是否满足正序
     *
     * @param former 前置规则
     * @param later  后置规则
     * @return true 前置规则起始时间 大于 后置规则结束时间<br> false 前置规则结束时间 小于 后置规则起始时间
     */
    public static boolean isHalfDayTimeBigger(RentalSiteRulesDTO former, RentalSiteRulesDTO later) {
        boolean isBigger = false;
        if (former != null && later != null) {
            // Orders first by rule date. Only on equal dates does the amorpm code break the tie,
            // with a higher code counting as later.
            if (former.getRuleDate() != null && later.getRuleDate() != null && former.getRuleDate() > later.getRuleDate()) {
                isBigger = true;
            } else if (former.getRuleDate() != null && later.getRuleDate() != null && former.getRuleDate().longValue() == later.getRuleDate().longValue()
                    && former.getAmorpm() != null && later.getAmorpm() != null && former.getAmorpm() > later.getAmorpm()) {
                isBigger = true;
            }
        }
        return isBigger;
    }

    /**
     * 为半天租赁,三次做息的情况提供规则是否连续。
     *
     * @param rentalType 类型
     * @param former     前置规则 <br> 例如<br>
     * @param later      后置规则 <br> 例如<br>
     *                   半天:former 11-30 下午 ；later 12-01 上午 ，返回 true <br>
     *                   三次做息:former 12-01 晚上 ；later 12-02 上午 ，返回 true
     * @return false不连续 true连续
     */
    public static boolean isHalfDayTimeContinue(RentalType rentalType, RentalSiteRulesDTO former, RentalSiteRulesDTO later) {
        boolean isContinue = false;
        // do-while(false) lets each failed check break straight to the return with false.
        do {
            if (former == null || later == null || former.getAmorpm() == null || later.getAmorpm() == null) {
                break;
            }
            if (former.getRuleDate() == null || later.getRuleDate() == null) {
                break;
            }
            if (former.getRuleDate().longValue() == later.getRuleDate().longValue()) {
                // On the same date, periods whose codes differ by exactly one count as adjacent in
                // either direction, whatever the rental type.
                if (Math.abs(former.getAmorpm() - later.getAmorpm()) == 1) {
                    isContinue = true;
                    break;
                }
            } else {
                // Day distance from former to later, truncated to whole days. Former one day after
                // later gives 1, and one day before gives -1; any other distance leaves false.
                int ruleDateDistance = (int) ((former.getRuleDate() - later.getRuleDate()) / (24 * 60 * 60 * 1000L));
                if (ruleDateDistance == 1) {
                    // Former falls on the later day, so it must be its first period (AM), and
                    // later must be the last period of the day before: NIGHT for THREETIMEADAY, PM
                    // otherwise.
                    switch (rentalType) {
                        case THREETIMEADAY:
                            // 例如 former date 11-21 上午 else later  11-20 晚上
                            if (former.getAmorpm().byteValue() == AmorpmFlag.AM.getCode() &&
                                    later.getAmorpm().byteValue() == AmorpmFlag.NIGHT.getCode()) {
                                isContinue = true;
                            }
                            break;
                        default:
                            // 例如 former date 11-21 上午 else later  11-20 下午
                            if (former.getAmorpm().byteValue() == AmorpmFlag.AM.getCode() &&
                                    later.getAmorpm().byteValue() == AmorpmFlag.PM.getCode()) {
                                isContinue = true;
                            }
                            break;
                    }
                } else if (ruleDateDistance == -1) {
                    // Mirror case: former is the earlier day's last period and later is the next
                    // day's AM.
                    switch (rentalType) {
                        case THREETIMEADAY:
                            // 例如 former date 11-20 晚上 else later  11-21 上午
                            if (former.getAmorpm().byteValue() == AmorpmFlag.NIGHT.getCode() &&
                                    later.getAmorpm().byteValue() == AmorpmFlag.AM.getCode()) {
                                isContinue = true;
                            }
                            break;
                        default:
                            // 例如 former date 11-20 下午 else later  11-21 上午
                            if (former.getAmorpm().byteValue() == AmorpmFlag.PM.getCode() &&
                                    later.getAmorpm().byteValue() == AmorpmFlag.AM.getCode()) {
                                isContinue = true;
                            }
                            break;
                    }
                }
            }
        } while (false);
        return isContinue;
    }

    /**
     * 通过 {@link RentalSiteRulesDTO} 获取所在时间段资源是否可用，或价格 <br>
     *
     * @param dto 规则
     * @return 1.可用 或 2.“¥”+price 或 3.“免费” 或 4."¥price_¥originalPrice"
     */

    private static String geRentalSiteRuleDisplay(Activity activity, RentalSiteRulesDTO dto, boolean isOriginalPriceShown, Byte availableFlag, Byte authFlag) {
        // Picks the slot label. A null status keeps " - ", and a null authFlag is treated as
        // FALSE.
        Byte status = dto.getStatus();
        Byte exclusiveFlag = dto.getExclusiveFlag();
        String itemDisplay = " - ";
        if (status != null) {
            if (authFlag == null) {
                authFlag = TrueOrFalseFlag.FALSE.getCode();
            }
            switch (SiteRuleStatus.fromCode(status)) {
                case OPEN:
                    // A rule that is not open to everyone (authFlag FALSE) shows an empty label to
                    // a user who fails isAuth, so no price is shown.
                    if(TrueOrFalseFlag.FALSE.getCode().equals(authFlag) && !isAuth(activity)){
                        itemDisplay = "";
                    } else if (availableFlag.byteValue() == 1) {
                        itemDisplay = TaltevoApp.getContext().getString(R.string.resource_reservation_status_available);
                    } else {
                        if (isOriginalPriceShown) {
                            if (dto.getOriginalPrice() != null && dto.getOriginalPrice().doubleValue() != 0) {
                                if (dto.getPrice() != null && dto.getPrice().doubleValue() != 0) {
                                    // Price and original price both set and non-zero: for example
                                    // 8 and 10 give "¥8_¥10", with "_" between the current and the
                                    // original price.
                                    itemDisplay = "¥" + DECIMAL_FORMAT.format(dto.getPrice()) + "_" + "¥" + DECIMAL_FORMAT.format(dto.getOriginalPrice());
                                } else {
                                    // Zero or null price with an original of 10 gives the free
                                    // label followed by "_¥10".
                                    itemDisplay = TaltevoApp.getContext().getString(R.string.resource_reservation_status_free) + "_" + "¥" + DECIMAL_FORMAT.format(dto.getOriginalPrice());
                                }
                            } else {
                                if (dto.getPrice() != null && dto.getPrice().doubleValue() != 0) {
                                    itemDisplay = "¥" + DECIMAL_FORMAT.format(dto.getPrice());
                                } else {
                                    itemDisplay = TaltevoApp.getContext().getString(R.string.resource_reservation_status_free);
                                }
                            }
                        } else {
                            itemDisplay = TaltevoApp.getContext().getString(R.string.resource_reservation_status_available);
                        }
                    }
                    break;
                case CLOSE:
                    if (exclusiveFlag != null && exclusiveFlag.byteValue() != 0) {
                        if (exclusiveFlag.byteValue() == 1) {
                            itemDisplay = TaltevoApp.getContext().getString(R.string.resource_reservation_status_reserved);
                        }
                    } else {
                        itemDisplay = TaltevoApp.getContext().getString(R.string.resource_reservation_status_all_reserved);
                    }
                    // CLOSE with flag 1 shows reserved, a null or 0 flag shows all reserved, and
                    // any other non-zero flag keeps " - ".
                    break;
                case EARLY:
                case LATE:
                    itemDisplay = TaltevoApp.getContext().getString(R.string.resource_reservation_status_unavailable);
                    break;
                default:
                    itemDisplay = "";
                    break;
            }
        }
        return itemDisplay;
    }

    /**
     * Splits the text on "~". Each part is appended, then its "￥" and its tail from "/" or "起" to
     * the end are set to 13dp. For example "￥10/小时~￥20/小时" gets small "￥" and "/小时" in both
     * halves. INCLUSIVE_EXCLUSIVE spans do not extend over text appended at their end, so the "~"
     * and the next part keep the normal size.
     */
    public static SpannableStringBuilder getSpannableRentalSitePrice(String priceMessage) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String[] priceDataArray;
        if (!Utils.isNullString(priceMessage)) {
            if (priceMessage.contains("~")) {
                priceDataArray = priceMessage.split("~");
            } else {
                priceDataArray = new String[]{priceMessage};
            }
            for (int i = 0; i < priceDataArray.length; i++) {
                builder.append(priceDataArray[i]);
                int index = builder.toString().lastIndexOf("￥");
                if (index != -1) {
                    //将"￥"符号变小
                    builder.setSpan(new AbsoluteSizeSpan(13, true), index, index + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }

                index = builder.toString().lastIndexOf("/");
                if (index != -1) {
                    //将"/小时" "/半天"符号变小
                    builder.setSpan(new AbsoluteSizeSpan(13, true), index, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }

                index = builder.toString().lastIndexOf("起");
                if (index != -1) {
                    //将"起" 之后的符号变小
                    builder.setSpan(new AbsoluteSizeSpan(13, true), index, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                // Puts back, after the first part, the "~" that split removed.
                if (priceMessage.contains("~") && i == 0) {
                    builder.append("~");
                }
            }
        }
        return builder;
    }

    /**
     * 从 billDto 中提取 RentalBillAttachmentDTO 数据集合
     *
     * @param billDto 预约bill
     * @return RentalBillAttachmentDTO集合
     */
    public static List<AttachmentDTO> getRentalAttachments(RentalBillDTO billDto) {
        // Returns null, not an empty list, when the bill is null or has no attachments. Each copy
        // takes only the attachment type and content.
        List<AttachmentDTO> attachmentDTOs = null;
        if (billDto != null && !CollectionUtils.isEmpty(billDto.getBillAttachments())) {
            List<BillAttachmentDTO> dtoList = billDto.getBillAttachments();
            attachmentDTOs = new ArrayList<>(dtoList.size());
            for (BillAttachmentDTO billAttachmentDTO : dtoList) {
                AttachmentDTO billAttachment = new AttachmentDTO();
                billAttachment.setAttachmentType(billAttachmentDTO.getAttachmentType());
                billAttachment.setContent(billAttachmentDTO.getContent());
                attachmentDTOs.add(billAttachment);
            }
        }
        return attachmentDTOs;
    }

    /**
     * 告知预约订单列表更新状态
     */
    public static void notifyToRefreshOrderList() {
        // Posts on the default EventBus, so every registered subscriber for RecordUpdateEvent
        // receives it.
        EventBus.getDefault().post(new RecordUpdateEvent());
    }

    /**
     * 判断是否是认证用户，以及是否是审核通过状态
     * @return false 游客身份以及待认证状态 true 认证用户
     */
    public static boolean isAuth(Activity activity) {
        // True only when AccessController grants Access.AUTH and the member status is ACTIVE. A
        // null status is logged and gives false.
        boolean isAuth = false;
        GroupMemberStatus status = EntityHelper.getGroupMemberStatus();
        if(status != null) {
            if(AccessController.verify(activity, Access.AUTH) && status.getCode() == GroupMemberStatus.ACTIVE.getCode()) {
                isAuth = true;
            }
        }else {
            ELog.d(TAG, "group member status is empty");
        }
        return isAuth;
    }
}
