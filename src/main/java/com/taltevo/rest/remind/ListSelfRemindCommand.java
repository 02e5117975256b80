/*
 * Gathers the filters and paging for listing an owner's own reminds: category, status, keyword,
 * page offset and page size. Only remindCategoryId and status can be read back here; the other
 * fields can only be set.
 */
package com.taltevo.rest.remind;

public class ListSelfRemindCommand {
    private Long ownerId;

    private Long remindCategoryId;

    /**
     * Boxed byte with no range check; RemindStatus defines 0 as UNDO and 1 as DONE.
     */
    private Byte status;

    private String keyWord;

    private Integer pageOffset;

    private Integer pageSize;

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public Long getRemindCategoryId() {
        return remindCategoryId;
    }

    public void setRemindCategoryId(Long remindCategoryId) {
        this.remindCategoryId = remindCategoryId;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setPageOffset(Integer pageOffset) {
        this.pageOffset = pageOffset;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
