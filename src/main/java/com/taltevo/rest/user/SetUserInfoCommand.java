/*
 * Profile update request whose seven fields match the UserInfo fields of the same names and types,
 * but which exposes only setters.
 */
package com.taltevo.rest.user;

public class SetUserInfoCommand {
    private String nickName;

    private String avatarUri;

    private String avatarUrl;

    private Byte gender;

    /**
     * birthday is a plain String, so this class enforces no date format.
     */
    private String birthday;

    private String statusLine;

    private String occupation;

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setAvatarUri(String avatarUri) {
        this.avatarUri = avatarUri;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    /**
     * gender is a nullable Byte with no code table shown, so values pass through as given.
     */
    public void setGender(Byte gender) {
        this.gender = gender;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setStatusLine(String statusLine) {
        this.statusLine = statusLine;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }
}
