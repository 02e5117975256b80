/*
 * One contact of an enterprise: its own id, a userId, a name, an avatar and a phone, all plain
 * get/set properties.
 */
package com.taltevo.rest.enterprise;

public class EnterpriseContactDTO {
    private Long id;

    /**
     * id and userId are separate fields, and nothing here ties one to the other, so one cannot
     * stand in for the other.
     */
    private Long userId;

    private String name;

    private String avatar;

    private String phone;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
