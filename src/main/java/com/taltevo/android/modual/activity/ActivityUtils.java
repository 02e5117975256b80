/*
 * Static helpers that read an ActivityDTO's flags, counts and times to answer state questions:
 * unpaid, charged, check-in or confirmation required, full, sign-up closed, and the achievement
 * link. They also support the activity screens by starting the detail editor, turning categories
 * into tab items and opening attachments. The helpers share no state, so they can be called in any
 * order.
 */
package com.taltevo.android.modual.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.taltevo.android.gallery.ImageViewerActivity;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.modual.activity.activity.ActivityAttachmentInfoActivity;
import com.taltevo.android.modual.activity.activity.AddActivityDetailActivity;
import com.taltevo.android.sdk.widget.zltablayout.TabItem;
import com.taltevo.android.tools.AttachmentUtils;
import com.taltevo.android.tools.DateUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.rest.activity.ActivityAttachmentDTO;
import com.taltevo.rest.activity.ActivityCategoryDTO;
import com.taltevo.rest.activity.ActivityChargeFlag;
import com.taltevo.rest.activity.ActivityDTO;
import com.taltevo.rest.activity.ActivityRosterPayFlag;
import com.taltevo.rest.richtext.RichTextContentType;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ActivityUtils {
     
	/**
	 * True only when the DTO is non-null and its user pay flag equals the UNPAY code. Boxing the
	 * code lets equals compare it with the DTO's flag object.
	 */
	public static boolean isUnPay(ActivityDTO activityDTO){
		boolean isUnPay = false;

		byte payStatus = ActivityRosterPayFlag.UNPAY.getCode();
		if(activityDTO != null && Byte.valueOf(payStatus).equals(activityDTO.getUserPayFlag())){
			isUnPay = true;
		}
		return isUnPay;
	}

	/**
	 * Needs both the CHARGE flag and a price strictly above zero: a charged activity priced 0.00
	 * returns false.
	 */
	public static boolean isCharge(ActivityDTO activityDTO){
		boolean isCharge = false;

		if(activityDTO != null && ActivityChargeFlag.CHARGE.getCode().equals(activityDTO.getChargeFlag()) && activityDTO.getChargePrice() != null && activityDTO.getChargePrice().compareTo(BigDecimal.ZERO) > 0){
			isCharge = true;
		}

		return isCharge;
	}
	
	/**
	 * Unlike isUnPay, this dereferences the DTO, so callers must pass a non-null one; only a flag
	 * of exactly 1 counts.
	 */
	public static boolean needCheckin(ActivityDTO activityDTO){
		boolean needCheckin = false;

		if(activityDTO.getCheckinFlag() != null && activityDTO.getCheckinFlag() == 1){
			needCheckin = true;
		}
		return needCheckin;
	}

	public static boolean needConfirm(ActivityDTO activityDTO){
		boolean needConfirm = false;
		if(activityDTO.getConfirmFlag() != null && activityDTO.getConfirmFlag() == 1){
			needConfirm = true;
		}
		return needConfirm;
	}

	/**
	 * A null maximum means no limit and returns false. Otherwise count ≥ max is full: with max 20
	 * and 20 enrolled it returns true. The enroll count must be non-null whenever a maximum is
	 * set.
	 */
	public static boolean isFull(ActivityDTO activityDTO){
		boolean isFull = false;
		if(activityDTO.getMaxQuantity() != null && activityDTO.getEnrollUserCount().compareTo(activityDTO.getMaxQuantity()) >= 0){
			isFull = true;
		}
		return isFull;
	}

	public static boolean isClosed(ActivityDTO activityDTO){
		boolean isClosed = false;
		if(activityDTO != null && activityDTO.getSignupEndTime() != null && activityDTO.getSystemTime() != null){
			Date systemDate = DateUtils.changLong2Date(activityDTO.getSystemTime());
			Date endDate = DateUtils.changeString2DateDetail(activityDTO.getSignupEndTime());
			// after is strict, so a server time equal to the sign-up end time still counts as
			// open.
			if(systemDate.after(endDate)){
				isClosed = true;
			}
		}
		return isClosed;
	}

	/**
	 * 活动战报链接是否为空
	 */
	public static boolean isAchievementEmpty(ActivityDTO activityDTO){
		String achievementUrl = getAchievementUrl(activityDTO);

		return Utils.isNullString(achievementUrl);
	}

	/**
	 * Returns "" when the DTO or type is missing, the type code is unknown, or the type is neither
	 * RICHTEXT (rich-text URL) nor LINK (the achievement field).
	 */
	public static String getAchievementUrl(ActivityDTO dto){
		String result ="";

		if(dto != null && !Utils.isNullString(dto.getAchievementType())){
			RichTextContentType richTextContentType = RichTextContentType.fromCode(dto.getAchievementType());
			if(richTextContentType != null){
				switch (richTextContentType){

					case RICHTEXT:
						result = dto.getAchievementRichtextUrl();
						break;

					case LINK:
						result = dto.getAchievement();
						break;
				}
			}
		}

		return result;
	}

	/**
	 * The editor reads the extras "content" and "attaches"; its result comes back to the caller's
	 * onActivityResult under requestCode.
	 */
	public static void addDetail(Activity activity,String content, String attaches,int requestCode){
		Intent intent = new Intent(activity, AddActivityDetailActivity.class);
		intent.putExtra("content", content);
		intent.putExtra("attaches", attaches);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * Positions count from 0 in list order. Category ids are narrowed from Long to int, and a
	 * blank selected icon falls back to the normal icon URL. A null or empty input gives an empty
	 * list.
	 */
	public static List<TabItem> wrap(List<ActivityCategoryDTO> activityCategoryDTOs){
		List<TabItem> tabItemList = new ArrayList<>();

		int position = 0;

		if(activityCategoryDTOs != null && activityCategoryDTOs.size() > 0){
			for (ActivityCategoryDTO dto : activityCategoryDTOs) {

				TabItem tabItem = new TabItem();
				tabItem.setId(dto.getId().intValue());
				tabItem.setPosition(position++);
				tabItem.setName(dto.getName());
				tabItem.setNormalIconUrl(dto.getIconUrl());
				if (Utils.isNullString(dto.getSelectedIconUrl())) {
					tabItem.setSelectedIconUrl(dto.getIconUrl());
				}else {
					tabItem.setSelectedIconUrl(dto.getSelectedIconUrl());
				}
				tabItemList.add(tabItem);
			}
		}
		return tabItemList;
	}

	/**
	 * Returns false only for a null attachment. An image with a local copy opens in the image
	 * viewer; every other case opens the attachment info screen.
	 */
	public static boolean showAttachmentInfo(Context context, ActivityAttachmentDTO attachmentDTO){
		boolean result = true;

		if (attachmentDTO != null) {
			if(AttachmentUtils.isAttachmentImage(attachmentDTO.getName())){
				if(!Utils.isNullString(attachmentDTO.getName())){
					// Taking only the final name component keeps the lookup inside the app's files
					// directory, even if the attachment name contains a path.
					File file = new File(FileManager.getFilesDir(context), new File(attachmentDTO.getName()).getName());
					if(file.exists()){
						ImageViewerActivity.activeActivity(context, new Image(attachmentDTO.getName(), file.getPath()));
						return result;
					}
				}
			}

			ActivityAttachmentInfoActivity.actionActivity(context, attachmentDTO);
		} else{
			result = false;
		}

		return result;
	}
}
