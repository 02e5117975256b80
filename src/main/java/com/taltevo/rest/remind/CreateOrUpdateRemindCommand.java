/*
 * Collects the fields of one remind for create or update: id, owner, plan description and date,
 * repeat type and category. Every field can only be set here, and none is validated.
 */
package com.taltevo.rest.remind;

public class CreateOrUpdateRemindCommand {
    private Long id;

    private Long ownerId;

    private String planDescription;

    private Long planDate;

    /**
     * Byte code with no range check; RemindRepeatType.NONE uses 0.
     */
    private Byte repeatType;

    private Long remindCategoryId;

    public void setId(Long id) {
        this.id = id;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setPlanDescription(String planDescription) {
        this.planDescription = planDescription;
    }

    public void setPlanDate(Long planDate) {
        this.planDate = planDate;
    }

    public void setRepeatType(Byte repeatType) {
        this.repeatType = repeatType;
    }

    public void setRemindCategoryId(Long remindCategoryId) {
        this.remindCategoryId = remindCategoryId;
    }
}
