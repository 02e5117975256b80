/*
 * Holds a single factory that builds a ContactSectionList for the given context; the class keeps
 * no state of its own.
 */
package com.taltevo.android.contacts;

import android.content.Context;

import com.taltevo.android.contacts.widget.module.ContactSectionList;

/**
 * Building blocks of the contacts screens.
 */
public class ContactsUtil {

    /**
     * A column of the department list, drawn as its first rank: white rows, the chosen one on
     * grey in the theme colour.
     */
    public static ContactSectionList createSectionListRank1(Context context) {
        return new ContactSectionList(context);
    }
}
