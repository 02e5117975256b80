/*
 * Opens the contact chooser as soon as it is created, then turns the chooser's result into
 * messages. The title and link that actionActivityForResult puts into the launching intent are
 * read back from getIntent() and formatted into one share text. That text goes into the
 * conversation of every usable receiver. The caller gets RESULT_OK only when at least one message
 * went out. The activity always finishes after the first chooser result, so it has no screen of
 * its own.
 */
package com.taltevo.android.sdk.widget.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.contacts.groups.ContactsMultiChooseActivity;
import com.taltevo.android.volley.vendor.tools.ToastManager;
import com.taltevo.android.message.conversation.Conversation;
import com.taltevo.android.message.conversation.ConversationConfig;
import com.taltevo.android.message.conversation.MessageSessionManager;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Shares a link by private message: the user picks contacts (or a group) in the contact chooser,
 * and each one chosen gets the share text in his conversation. The chooser's result, a list of
 * ShareContact, comes under this class's name as the extra key.
 */
public class ShareToContactsActivity extends BaseFragmentActivity {

    /**
     * Request code for the chooser; onActivityResult ignores results that carry any other code.
     */
    private static final int REQUEST_CODE_CHOOSE = 1;

    /**
     * Extra keys written by actionActivityForResult and read back from this activity's own intent
     * when the text is built.
     */
    private static final String KEY_TITLE = "key_title";
    private static final String KEY_CONTENT_URL = "key_content_url";

    /**
     * One chosen receiver: a user (type 5) or a group (type 2), by id.
     */
    public static class ShareContact implements Serializable {
        public Long id;
        public int type;
    }

    /**
     * Package-private entry point: only the item's title and link travel as extras, and the
     * requestCode comes back to the caller's onActivityResult with the result set below.
     */
    static void actionActivityForResult(Activity activity, int requestCode, ShareActivity.Item item) {
        Intent intent = new Intent(activity, ShareToContactsActivity.class);
        intent.putExtra(KEY_TITLE, item.title);
        intent.putExtra(KEY_CONTENT_URL, item.contentUrl);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Launch only on first creation; after the activity is recreated the chooser has already
        // been started, and launching again would stack a second chooser.
        if (savedInstanceState == null) {
            ContactsMultiChooseActivity.actionActivityForResult(this, REQUEST_CODE_CHOOSE, null,
                    ContactsMultiChooseActivity.Type.SHARE.getCode());
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE_CHOOSE) {
            return;
        }
        // Stays null when the chooser was cancelled or returned no data; both cases end as
        // RESULT_CANCELED below.
        ArrayList<ShareContact> contacts = null;
        if (resultCode == RESULT_OK && data != null) {
            contacts = (ArrayList<ShareContact>) data.getSerializableExtra(ShareToContactsActivity.class.getName());
        }
        if (contacts == null || contacts.isEmpty()) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // Built once and reused for every receiver: the flavor name, the title and the link fill
        // the resource's placeholders.
        String text = getString(R.string.dialog_share_item_content, getString(R.string.flavor_vi),
                getIntent().getStringExtra(KEY_TITLE), getIntent().getStringExtra(KEY_CONTENT_URL));
        MessageSessionManager manager = TaltevoApp.getUserMessageApp().getMessageSessionManager();
        int sent = 0;
        for (ShareContact contact : contacts) {
            // Entries without an id are skipped and not counted in sent.
            if (contact == null || contact.id == null) {
                continue;
            }
            ConversationConfig config = new ConversationConfig();
            // Type 2 takes the group session; every other type, 5 included, takes a user-to-user
            // session.
            config.messageSession = contact.type == 2 ? manager.getGroupSession(contact.id) : manager.getUserToUserSession(contact.id);
            new Conversation(this, config).sendText(text);
            sent++;
        }
        if (sent > 0) {
            ToastManager.showToastShort(this, R.string.share_to_contacts_sent);
        }
        // Example: three entries, two with a null id, give sent = 1 and RESULT_OK; if all three
        // ids are null, sent = 0 and RESULT_CANCELED, with no toast.
        setResult(sent > 0 ? RESULT_OK : RESULT_CANCELED);
        finish();
    }
}
