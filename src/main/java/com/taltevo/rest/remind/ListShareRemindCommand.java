/*
 * Mirrors ListSelfRemindCommand but filters by a shareUserId instead of a remind category. Status
 * is the only field readable here; the rest can only be set.
 */
package com.taltevo.rest.remind;

public class ListShareRemindCommand {
    private Long ownerId;

    private Long shareUserId;

    private Byte status;

    private String keyWord;

    /**
     * pageOffset and pageSize are boxed Integers with no defaults, so values never set arrive as
     * null.
     */
    private Integer pageOffset;

    private Integer pageSize;

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setShareUserId(Long shareUserId) {
        this.shareUserId = shareUserId;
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
