package com.taltevo.android.contacts.type;

/**
 * Which contacts view NewContactsFragment shows.
 */
public enum ContactsType {
    /** 通讯录 */
    ENTERPRISE,
    /** 发起会话 */
    MESSAGE,
    /** 单选联系人 */
    CONTACTS_SINGLE_CHOOSE,
    /** 移交超级管理员 */
    TRANSFER_SUPER_ADMIN,
    /** 添加超级管理员 */
    SUPER_ADMIN_ADD
}
