/*
 * Static helpers for the attendance screens. A router entry opens one of two upload fragments
 * chosen by a type byte. Three lookups turn punch, punch-approval and approval status codes into
 * fixed display labels, returning an empty string for unmatched codes. The remaining methods
 * format text: a punch record as two times joined by a slash, two-digit padding, a cancel-apply
 * message chosen by approval type, and clock times built from epoch timestamps or from millisecond
 * offsets. Those clock times can carry an earlier-day or later-day label, found by comparing
 * calendar days.
 */
package com.taltevo.android.oa.punch.utils;

import android.content.Context;
import android.os.Bundle;

import com.taltevo.android.R;
import com.taltevo.android.annotation.Router;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.oa.punch.fragment.UploadLocateInfoFragment;
import com.taltevo.android.oa.punch.fragment.UploadWifiInfoFragment;
import com.taltevo.rest.approval.ApprovalType;
import com.taltevo.rest.techpark.punch.ApprovalStatus;
import com.taltevo.rest.techpark.punch.PunchIntevalLogDTO;
import com.taltevo.rest.techpark.punch.PunchLogDTO;
import com.taltevo.rest.techpark.punch.PunchStatus;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PunchUtils {
	
	// 转换
	private static final long SECOND_MILLISECOND = 1000L;
	private static final long MINUTE_MILLISECOND = 60000L;  // 分钟
	private static final long HOUR_MILLISECOND = 3600000L;  // 小时 
	private static final long DAY_MILLISECOND = 86400000L;  // 天
	
	private static final SimpleDateFormat HHMM_FORMAT = new SimpleDateFormat("HH:mm", Locale.CHINA);
	
	/**
	 * Route with a byte parameter named type and a string parameter named token; the whole bundle
	 * is passed on to the chosen fragment.
	 */
	@Router(value = "attendance/punchClockTool", byteParams = "type", stringParams = "token")
	public static void actionpunchClockTool(Context context, Bundle param) {
		// A missing type reads as 0, so the location upload screen is the default; any non-zero
		// value opens the Wi-Fi upload screen.
		byte type = param.getByte("type", (byte) 0);
		if (type == (byte) 0) {
			FragmentLaunch.launch(context, UploadLocateInfoFragment.class.getName(), param);
		} else {
			FragmentLaunch.launch(context, UploadWifiInfoFragment.class.getName(), param);
		}
	}

	/**
	 * 打过卡的正常状态
	 */
	public static boolean isPunchNormal(Byte punchStatus) {
		// A null status is not normal; otherwise the unboxed byte is compared with the NORMAL
		// code.
		return null != punchStatus && punchStatus == PunchStatus.NORMAL.getCode();
	}
	
	/**
	 * 获取当月的打卡状态
	 */
	public static String getPunchStatus(Byte sourceStatus) {
		// Stays empty unless a branch matches; each branch tests one PunchStatus code, and the
		// first match picks its fixed label.
		String status = "";
		if (sourceStatus == PunchStatus.NORMAL.getCode()) {
			status = "\u6b63\u5e38";
		} else if (sourceStatus == PunchStatus.BELATE.getCode()) {
			status = "\u8fdf\u5230";
		} else if (sourceStatus == PunchStatus.LEAVEEARLY.getCode()) {
			status = "\u65e9\u9000";
		} else if (sourceStatus == PunchStatus.UNPUNCH.getCode()) {
			status = "\u7f3a\u52e4";
		} else if (sourceStatus == PunchStatus.BLANDLE.getCode()) {
			status = "\u8fdf\u5230\u4e14\u65e9\u9000";
		} else if (sourceStatus == PunchStatus.FORGOT.getCode()) {
			status = "\u7f3a\u5361";
		} else if (sourceStatus == PunchStatus.RESIGNED.getCode()) {
			status = "\u5df2\u79bb\u804c";
		} else if (sourceStatus == PunchStatus.NONENTRY.getCode()) {
			status = "\u672a\u5165\u804c";
		} else if (sourceStatus == PunchStatus.NOTWORKDAY.getCode()) {
			status = "\u4f11\u606f";
		}
		return status;
	}
	
	/**
	 * 根据打卡状态码获取状态
	 */
	public static String getPunchApprovalStatus(Byte sourceStatus) {
		// Same scheme against the punch package's ApprovalStatus codes, which cover more codes
		// than PunchStatus; an unmatched code gives an empty string.
		String status = "";
		if (sourceStatus == ApprovalStatus.NORMAL.getCode()) {
			status = "\u6b63\u5e38";
		} else if (sourceStatus == ApprovalStatus.BELATE.getCode()) {
			status = "\u8fdf\u5230";
		} else if (sourceStatus == ApprovalStatus.LEAVEEARLY.getCode()) {
			status = "\u65e9\u9000";
		} else if (sourceStatus == ApprovalStatus.UNPUNCH.getCode()) {
			status = "\u7f3a\u52e4";
		} else if (sourceStatus == ApprovalStatus.BLANDLE.getCode()) {
			status = "\u8fdf\u5230\u4e14\u65e9\u9000";
		} else if (sourceStatus == ApprovalStatus.ABSENCE.getCode()) {
			status = "\u4e8b\u5047";
		} else if (sourceStatus == ApprovalStatus.SICK.getCode()) {
			status = "\u75c5\u5047";
		} else if (sourceStatus == ApprovalStatus.EXCHANGE.getCode()) {
			status = "\u8c03\u4f11";
		} else if (sourceStatus == ApprovalStatus.OUTWORK.getCode()) {
			status = "\u516c\u51fa";
		} else if (sourceStatus == ApprovalStatus.OVERTIME.getCode()) {
			status = "\u52a0\u73ed";
		} else if (sourceStatus == ApprovalStatus.HALFSICK.getCode()) {
			status = "\u534a\u5929\u4e8b\u5047";
		} else if (sourceStatus == ApprovalStatus.HALFABSENCE.getCode()) {
			status = "\u534a\u5929\u75c5\u5047";
		} else if (sourceStatus == ApprovalStatus.HALFEXCHANGE.getCode()) {
			status = "\u534a\u5929\u8c03\u4f11";
		} else if (sourceStatus == ApprovalStatus.HALFOUTWORK.getCode()) {
			status = "\u534a\u5929\u516c\u51fa";
		}
		return status;
	}

	/**
	 * 根据审批状态码获取状态
	 */
	public static String getApprovalStatus(Byte sourceStatus) {
		// Uses the approval package's ApprovalStatus, a different type from the imported punch
		// one; a null or unmatched code gives an empty string.
		String status = "";
		if (null != sourceStatus) {
			if (sourceStatus == com.taltevo.rest.approval.ApprovalStatus.WAITING_FOR_APPROVING.getCode()) {
				status = "\u5f85\u5ba1\u6279";
			} else if (sourceStatus == com.taltevo.rest.approval.ApprovalStatus.AGREEMENT.getCode()) {
				status = "\u901a\u8fc7";
			} else if (sourceStatus == com.taltevo.rest.approval.ApprovalStatus.REJECTION.getCode()) {
				status = "\u9a73\u56de";
			}
		}
		return status;
	}
	
	/**
	 * 格式化打卡记录把第一次和第二次打卡记录以“/”字符分割
	 */
	public static String formatPunchRecord(Context context, PunchIntevalLogDTO punchInterval) {
		// The kk pattern counts hours from 1 to 24, so a punch at midnight prints as 24:00 rather
		// than 00:00.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("kk:mm", Locale.CHINA);
		List<PunchLogDTO> punchLogs = punchInterval.getPunchLogs();
		// Needs at least two punch logs: index 0 is shown first and index 1 second, and a null or
		// zero time means that punch is absent.
		Long morning = punchLogs.get(0).getPunchTime();
		Long afternoon = punchLogs.get(1).getPunchTime();
		Calendar calendarTemp = Calendar.getInstance();
		StringBuffer stringBuffer = new StringBuffer();
		if (null != morning && morning != 0) {
			calendarTemp.setTimeInMillis(morning);
			String timeStr = simpleDateFormat.format(calendarTemp.getTime());
			stringBuffer.append(timeStr);
		}
		// The slash is added only when both times are present; for example, a first time of 0 and
		// a set second time gives just the second time.
		if (stringBuffer.length() != 0 && null != afternoon && afternoon != 0) {
			stringBuffer.append("/");
		}
		if (null != afternoon && afternoon != 0) {
			calendarTemp.setTimeInMillis(afternoon);
			String timeStr = simpleDateFormat.format(calendarTemp.getTime());
			stringBuffer.append(timeStr);
		}
		// When neither time is present, the none string resource is shown instead.
		if (stringBuffer.length() == 0) {
			stringBuffer.append(context.getString(R.string.none));
		}
		return stringBuffer.toString();
	}
	
	/**
	 * 不足两位数前面补零
	 */
	public static String formatTime(int time) {
		// Pads single digits: 7 gives "07" and 12 gives "12".
		if (time > 9) {
			return "" + time;
		}
		return "0" + time;
	}
	
	/**
	 * 根据休假类型获得取消申请的message
	 */
	public static String getCancelApplyMessageByApprovalType(Context context, Byte approvalType) {
		String message ;
		// A null type, or a code that fromCode cannot map, fills the message with an empty
		// argument. OVERTIME gets the overwork phrase, and every other known type gets the leave
		// phrase.
		if (null == approvalType) {
			message = context.getString(R.string.punch_dialog_cancel_apply,"");
		}else {
			ApprovalType fromCode = ApprovalType.fromCode(approvalType);
			if (null == fromCode) {
				message = context.getString(R.string.punch_dialog_cancel_apply,"");
			}else {
				switch (fromCode) {
				case OVERTIME:
					message = context.getString(R.string.punch_dialog_cancel_apply,context.getString(R.string.punch_asking_for_overwork));
					break;
				default:
					message = context.getString(R.string.punch_dialog_cancel_apply,context.getString(R.string.punch_asking_for_leaves));
					break;
				}
			}
		}
		
		return message;
	}

	/**
	 * 根据时间戳获取HH:MM
	 */
	public static String getHHMMByTimestamp(long timestamp) {
		// Uses the shared formatter, which took the default time zone when the class loaded.
		return HHMM_FORMAT.format(new Date(timestamp));
	}
	
	/**
	 * 获取“昨日”“次日”前缀+时间(HH:mm)
	 */
	public static String getPreHHMMByTimestamp(long time,long timestamp) {
		StringBuffer stringBuffer = new StringBuffer();
		// Both instants are cut to midnight of their calendar day, so only the day, not the hour,
		// decides the prefix.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		int t_year = calendar.get(Calendar.YEAR);
		int t_month = calendar.get(Calendar.MONTH);
		int t_day = calendar.get(Calendar.DAY_OF_MONTH);
		Date t_date = new Date(t_year - 1900, t_month, t_day);
		long t = t_date.getTime();
		
		calendar.setTimeInMillis(timestamp);
		int y_year = calendar.get(Calendar.YEAR);
		int y_month = calendar.get(Calendar.MONTH);
		int y_day = calendar.get(Calendar.DAY_OF_MONTH);
		Date y_date = new Date(y_year - 1900, y_month, y_day);
		long y = y_date.getTime();
		// If the reference day is after the timestamp's day, the earlier-day prefix is used; if
		// before, the later-day prefix; if the same day, no prefix. The timestamp's HH:mm always
		// follows.
		if (t>y) {
			stringBuffer.append("\u6628\u65e5 ");
		}else if(t<y){
			stringBuffer.append("\u6b21\u65e5 ");
		}
		//拼接时分
		stringBuffer.append(getHHMMByTimestamp(timestamp));
		return stringBuffer.toString();
	}

	/**
	 * 获取小时
	 */
	public static long getHour(long millisecond) {
		// Returns whole hours without wrapping: 5,430,000 ms gives 1, and 90,000,000 ms gives 25.
		return millisecond/HOUR_MILLISECOND;
	}
	
	/**
	 * 获取分钟
	 */
	public static long getMinute(long millisecond){
		// Returns the minutes within the hour: 5,430,000 ms is 90 minutes, giving 30.
		return millisecond/MINUTE_MILLISECOND%60;
	}
	
	/**
	 * 获取秒
	 */
	public static long getSecond(long millisecond){
		// Returns the seconds within the minute: 5,430,000 ms is 5,430 s, giving 30.
		return millisecond/SECOND_MILLISECOND%60%60;
	}
	
	/**
	 * 返回00:00格式时间
	 */
	public static String getHHMMByMillisecond(long millisecond) {
		// The value is wrapped into one day first, so hours stay 0 to 23. For example, 93,600,000
		// ms (26 hours) becomes 7,200,000 and prints 02:00; seconds are dropped.
		millisecond = millisecond%DAY_MILLISECOND;
		StringBuffer stringBuffer = new StringBuffer();
		//拼接时
		long hour = getHour(millisecond);
		if (hour<10) {
			stringBuffer.append(0).append(hour);
		}else {
			stringBuffer.append(hour);
		}
		//拼接分
		stringBuffer.append(":");
		long minute = getMinute(millisecond);
		if (minute<10) {
			stringBuffer.append(0).append(minute);
		}else {
			stringBuffer.append(minute);
		}
		//此处忽略秒
		return stringBuffer.toString();
	}
	
	/**
	 * 判断是否过24小时，超过则添加前缀
	 */
	public static String getTomorrow(long millisecond) {
		// Any value of at least one full day (86,400,000 ms) gets the later-day prefix and a
		// trailing space; a smaller value gives an empty string.
		long day = millisecond/DAY_MILLISECOND;
		StringBuffer stringBuffer = new StringBuffer();
		if (day>0) {
			stringBuffer.append("\u6b21\u65e5").append(" ");
		}
		return stringBuffer.toString();
	}
	
	/**
	 * 根据毫秒度量时间，返回“”+00:00 或者 “次日”+00:00
	 */
	public static String getPreHHMMByMillisecond(long millisecond) {
		// For example, 93,600,000 ms gives the later-day prefix followed by 02:00.
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(getTomorrow(millisecond));
		stringBuffer.append(getHHMMByMillisecond(millisecond));
		return stringBuffer.toString();
	}
	
	/**
	 * 获取“昨日”“次日”前缀+时间(00:00)
	 */
	public static String getPreHHMMByMillisecond(long time,long millisecond){
		// The prefix depends on both the reference time and the offset, while the clock part
		// depends on the offset alone.
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(getPreByMillisecond(time, millisecond));
		stringBuffer.append(getHHMMByMillisecond(millisecond));
		return stringBuffer.toString();
	}
	
	/**
	 * 获取“昨日”“次日”前缀
	 */
	public static String getPreByMillisecond(long time,long millisecond) {
		StringBuffer stringBuffer = new StringBuffer();
		// A fresh Calendar holds the current time, so t is today's midnight; y below is midnight
		// of the day containing time.
		Calendar calendar = Calendar.getInstance();
		int t_year = calendar.get(Calendar.YEAR);
		int t_month = calendar.get(Calendar.MONTH);
		int t_day = calendar.get(Calendar.DAY_OF_MONTH);
		Date t_date = new Date(t_year - 1900, t_month, t_day);
		long t = t_date.getTime();
		
		calendar.setTimeInMillis(time);
		int y_year = calendar.get(Calendar.YEAR);
		int y_month = calendar.get(Calendar.MONTH);
		int y_day = calendar.get(Calendar.DAY_OF_MONTH);
		Date y_date = new Date(y_year - 1900, y_month, y_day);
		long y = y_date.getTime();
		// The number of whole days contained in the offset.
		long day = millisecond/DAY_MILLISECOND;
		// If time falls on a day before today, the earlier-day prefix appears only when the offset
		// is under one day. If time falls after today, the later-day prefix is used. On the same
		// day, the later-day prefix appears once the offset reaches a full day. For example, time
		// yesterday with a 30-hour offset gives no prefix, and getPreHHMMByMillisecond then shows
		// 06:00.
		if (t>y) {
			if (day==0) {
				stringBuffer.append("\u6628\u65e5 ");
			}
		}else if(t<y){
			stringBuffer.append("\u6b21\u65e5 ");
		}else {
			if (day>0) {
				stringBuffer.append("\u6b21\u65e5 ");
			}
		}
		return stringBuffer.toString();
	}
	
}
