/*
 * Plain group record with id, name and two byte flags, each boxed so null marks a missing value.
 */
package com.taltevo.rest.group;

public class GroupDTO {
    private Long id;

    private String name;

    /**
     * Comparing with a byte code such as GroupPrivacy.PRIVATE.getCode() unboxes this field, so
     * check for null first.
     */
    private Byte privateFlag;

    private Byte muteNotificationFlag;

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

    public Byte getPrivateFlag() {
        return privateFlag;
    }

    public void setPrivateFlag(Byte privateFlag) {
        this.privateFlag = privateFlag;
    }

    public Byte getMuteNotificationFlag() {
        return muteNotificationFlag;
    }

    public void setMuteNotificationFlag(Byte muteNotificationFlag) {
        this.muteNotificationFlag = muteNotificationFlag;
    }
}
