/*
 * Plain bean of six nullable fields, carried inside GetBizSignatureRestResponse; each getter
 * returns exactly what its setter stored, with no checking or derivation.
 */
package com.taltevo.rest.user;

public class GetSignatureCommandResponse {
    private Long id;

    private String name;

    private String signature;

    private String appKey;

    /**
     * Held as a boxed Long, so a missing value reads back as null rather than 0; the class neither
     * computes it nor checks it against signature.
     */
    private Long timeStamp;

    /**
     * Boxed Integer like timeStamp; nothing in this class generates or checks it.
     */
    private Integer randomNum;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public Long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(Long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public Integer getRandomNum() {
        return randomNum;
    }

    public void setRandomNum(Integer randomNum) {
        this.randomNum = randomNum;
    }
}
