/*
 * Lists enterprise contacts for starting a conversation, with a letter index for the full list and
 * a flat list for search results. Each data update replaces what the widget shows and then writes
 * the widget's new count into the footer under the list. A tap on a contact whose user id is above
 * zero opens a conversation with that user. A tap on any other contact shows a notice that can
 * only be dismissed. Long presses and check events are ignored.
 */
package com.taltevo.android.contacts.type;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.taltevo.android.R;
import com.taltevo.android.contacts.view.ContactsActionBar;
import com.taltevo.android.contacts.view.ContactsListCountFooter;
import com.taltevo.android.contacts.widget.ContactViewType;
import com.taltevo.android.contacts.widget.ContactWidget;
import com.taltevo.android.contacts.widget.module.Contact;
import com.taltevo.android.message.conversation.ui.ConversationActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发起会话：a tap on a registered contact opens a conversation with them.
 */
public class MessageContactsView extends ContactsView {

    private ContactWidget mContactWidget;
    private ContactsListCountFooter mContactsListCountFooter;

    public MessageContactsView(Fragment fragment, ContactsActionBar contactsActionBar, Bundle bundle) {
        super(fragment, contactsActionBar, bundle);
    }

    @Override
    protected View loadView() {
        // ENTERPRISECONTACT is neither checkable nor the transfer type, so the widget reports taps
        // through onItemClick and never through onItemCheck.
        mContactWidget = new ContactWidget(mActivity, ContactViewType.ENTERPRISECONTACT);
        mContactWidget.setIndexBarVisibility(true);
        mContactsListCountFooter = new ContactsListCountFooter(mActivity);
        mContactWidget.addFooter(mContactsListCountFooter.getView());
        mContactWidget.setOnItemListener(this);
        return mContactWidget.getView();
    }

    @Override
    protected void updateContactViewType() {
    }

    @Override
    protected void updateContactWidget(Map<String, List<Contact>> map) {
        // The map form is sectioned, so the index bar is shown; the flat form below hides it.
        mContactWidget.setIndexBarVisibility(true);
        // A null map becomes an empty one, so the list is cleared and the footer reads zero.
        mContactWidget.setData(map == null ? new HashMap<String, List<Contact>>() : map);
        // The count must be read after setData, because setData recomputes it.
        mContactsListCountFooter.setCount(mContactWidget.getCount());
    }

    @Override
    protected void updateContactWidget(List<Contact> contactList) {
        mContactWidget.setIndexBarVisibility(false);
        mContactWidget.setData(contactList == null ? new ArrayList<Contact>() : contactList);
        mContactsListCountFooter.setCount(mContactWidget.getCount());
    }

    @Override
    public void onItemClick(int section, long position, Contact contact) {
        // This is the same test the widget uses to mark a contact as unregistered: a non-null user
        // id above zero.
        if (contact.getUserId() != null && contact.getUserId() > 0) {
            // The conversation is opened with the user id and the name shown in the row.
            ConversationActivity.actionConversation(mActivity, 5, contact.getUserId(), contact.getDisplayName());
        } else {
            // The dialog has no negative button, and its positive button has no listener, so it
            // only closes the dialog.
            new AlertDialog.Builder(mActivity)
                    .setMessage(R.string.contacts_unregister_hint)
                    .setPositiveButton(R.string.contacts_i_know, null)
                    .create()
                    .show();
        }
    }

    @Override
    public void onItemLongClick(int section, long position, Contact contact) {
    }

    @Override
    public void onItemCheck(int section, Contact contact, boolean isChecked) {
    }
}
