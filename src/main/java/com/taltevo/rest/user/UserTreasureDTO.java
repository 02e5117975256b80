/*
 * One treasure slot of GetUserTreasureResponse: a Long count, a status byte, a url, and a separate
 * urlStatus byte.
 */
package com.taltevo.rest.user;

public class UserTreasureDTO {
    private Long count;

    private Byte status;

    private String url;

    /**
     * urlStatus is independent of status; each nullable Byte has to be set on its own.
     */
    private Byte urlStatus;

    public Long getCount() {
        return count;
    }

    public void setCount(Long count) {
        this.count = count;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Byte getUrlStatus() {
        return urlStatus;
    }

    public void setUrlStatus(Byte urlStatus) {
        this.urlStatus = urlStatus;
    }
}
