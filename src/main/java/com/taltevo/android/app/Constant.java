/*
 * Gathers app-wide constants in one interface: status codes, paging and countdown sizes, image
 * dimensions, notification settings, password length bounds and a palette of color resources.
 */
package com.taltevo.android.app;

import com.taltevo.android.R;

public interface Constant {
	/**
	 * The nine status codes are distinct values from 1 to 9, so one state can be told from another
	 * by equality alone; a new code needs a number not already taken.
	 */
	public static final int CHECKING = 6;
	public static final int LOADING = 4;
	public static final int LOCATING = 1;
	public static final int LOGINING = 8;
	public static final int SEARCHING = 5;
	public static final int SYNING = 3;
	public static final int UPLOADING = 2;
	public static final int WAITING = 7;
	public static final int IDENTIFY = 9;

	public static final int NOTE_LENGTH_PER_PAGE = 15;
	public static final int SIGN_IN_SMS_DOWN_COUNT = 60;
	public static final int THREAD_POOL_IMAGE_LOAD_COUNT = 5;

	public static final int PORTRAIT_QUALITY = 90;
	public static final int PORTRAIT_SIZE = 400;

	/**
	 * Cover size is 400 by 300, a 4:3 ratio, and its width equals PORTRAIT_SIZE.
	 */
	public static final int COVER_WIDTH = 400;
	public static final int COVER_HEIGHT = 300;

	public static final String KEY_ACTIONBAR_TITLE = "displayName";

	public  static final long[] NOTIFICATION_VIBRATE = {0, 150, 100};

	public static final int NOTIFICATION_ID_CONVERSATION = 1;
	public static final int NOTIFICATION_ID_ACTION = 2;
	public static final int NOTIFICATION_SPACE_MIN_TIME = 2 * 1000;

	/** 密码最小长度 */
	public static final int PASSWORD_LENGTH_MIN = 6;
	/** 密码最大长度 */
	public static final int PASSWORD_LENGTH_MAX = 20;

	/** 背景色设置 */
	public static final int[] BACKGROUNDS = new int[]{
		R.color.attention_family_background_0,
		R.color.attention_family_background_1,
		R.color.attention_family_background_2,
		R.color.attention_family_background_3,
		R.color.attention_family_background_4,
		R.color.attention_family_background_5,
		R.color.attention_family_background_6,
		R.color.attention_family_background_7
	};
}
