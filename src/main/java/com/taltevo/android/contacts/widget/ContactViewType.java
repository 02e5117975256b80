/*
 * Lists the ways a contact list can be used. Each constant carries two flags that ContactWidget
 * reads: whether rows are checkable and whether only one contact can be chosen.
 */
package com.taltevo.android.contacts.widget;

/**
 * How a ContactWidget lets its rows be used: shown only (a tap opens the contact), picked one at
 * a time, picked several, or tapped to be acted on.
 */
public enum ContactViewType {
    /** 企业通讯录：浏览 */
    ENTERPRISECONTACT(false, false),
    /** 小区邻居：浏览 */
    NEIGHBOR(false, false),
    /**
     * The flags are (checkable, single). TRANSFER_SUPER_ADMIN is single but not checkable, so the
     * widget gives it its own tap branch with no check box.
     */
    NEIGHBOR_SINGLECHOOSE(true, true),
    NEIGHBOR_MULTICHOOSE(true, false),
    ENTERPRISECONTACT_SINGLECHOOSE(true, true),
    ENTERPRISECONTACT_MULTICHOOSE(true, false),
    /** 单选，选中的人由控件自己记下，见 ContactWidget#getChooseMap */
    CONTACTS_SINGLECHOOSE(true, true),
    /** 点选一人移交超级管理员 */
    TRANSFER_SUPER_ADMIN(false, true),
    /**
     * Checkable and not single, so several contacts can be chosen.
     */
    SUPER_ADMIN_ADD(true, false);

    private final boolean checkable;
    private final boolean single;

    ContactViewType(boolean checkable, boolean single) {
        this.checkable = checkable;
        this.single = single;
    }

    /**
     * Rows carry a check box and a tap reports onItemCheck.
     */
    public boolean isCheckable() {
        return checkable;
    }

    /**
     * At most one contact is chosen at a time.
     */
    public boolean isSingle() {
        return single;
    }
}
