/*
 * User profile bean shared by GetUserInfoRestResponse, GetUserSnapshotInfoRestResponse and
 * ListRecipientRestResponse. All thirteen fields are nullable, each is set on its own, and each is
 * returned exactly as stored; nothing is derived from another field.
 */
package com.taltevo.rest.user;

import java.util.List;

public class UserInfo {
    private Long id;

    private String accountName;

    private String nickName;

    private String avatarUri;

    /**
     * avatarUri and avatarUrl are separate strings, and setting one leaves the other untouched.
     */
    private String avatarUrl;

    private Byte gender;

    /**
     * Stored as a String, so no date parsing or format check happens here.
     */
    private String birthday;

    private String occupation;

    private String statusLine;

    private String address;

    private String communityName;

    /**
     * The getter and setter pass the same list reference, so a caller that changes the returned
     * list also changes this object's phones.
     */
    private List<String> phones;

    /**
     * A ready-made text value held as a String; this class does not compute it from any other
     * field, such as id.
     */
    private String registerDaysDesc;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatarUri() {
        return avatarUri;
    }

    public void setAvatarUri(String avatarUri) {
        this.avatarUri = avatarUri;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public Byte getGender() {
        return gender;
    }

    public void setGender(Byte gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getStatusLine() {
        return statusLine;
    }

    public void setStatusLine(String statusLine) {
        this.statusLine = statusLine;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public List<String> getPhones() {
        return phones;
    }

    public void setPhones(List<String> phones) {
        this.phones = phones;
    }

    public String getRegisterDaysDesc() {
        return registerDaysDesc;
    }

    public void setRegisterDaysDesc(String registerDaysDesc) {
        this.registerDaysDesc = registerDaysDesc;
    }
}
