/*
 * Declares the full set of remind fields, from plan and remind times to category display, status,
 * sharing and tracking data. It has no accessors, so its private fields can be reached only by
 * reflection, for example by a field-based JSON mapper.
 */
package com.taltevo.rest.remind;

import java.util.List;

public class RemindDTO {
    private Long id;

    private String contactName;

    private Long ownerUserId;

    private String planDescription;

    private Long planDate;

    private Byte repeatType;

    private Integer remindTypeId;

    private String remindDisplayName;

    private Long remindTime;

    private Long remindCategoryId;

    private String displayCategoryName;

    private String displayColour;

    private Byte status;

    private List<ShareMemberDTO> shareToMembers;

    private Integer shareCount;

    private String shareShortDisplay;

    private Byte trackStatus;

    private Long trackRemindId;

    private Integer defaultOrder;
}
