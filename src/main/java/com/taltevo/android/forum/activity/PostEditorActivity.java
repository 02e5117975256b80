/*
 * Turns the entered subject and text into a NewTopicCommand and posts it to /forum/newTopic. The
 * publish menu item starts publish, which fills the command from the edit fields and the intent
 * extras and sends it with this activity as callback. On completion a NewPostEvent goes out on the
 * default EventBus, a toast confirms and the screen closes.
 */
package com.taltevo.android.forum.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.events.forum.NewPostEvent;
import com.taltevo.android.volley.vendor.tools.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.forum.PostContentType;

import org.greenrobot.eventbus.EventBus;

/**
 * Writes a new topic: a subject and a text, published to the forum of the route "post/new"
 * (forumId, with the optional visibleRegionType, visibleRegionId, contentCategory,
 * actionCategory and embedAppId), by default the current community's. Once published, the post
 * lists hear of it through NewPostEvent.
 */
public class PostEditorActivity extends BaseFragmentActivity implements RestCallback {

    private EditText mEtSubject;
    private EditText mEtContent;

    /**
     * The command of /forum/newTopic.
     */
    static class NewTopicCommand {
        Long forumId;
        String subject;
        String content;
        String contentType;
        Byte visibleRegionType;
        Long visibleRegionId;
        Long contentCategory;
        Long actionCategory;
        /**
         * Filled from the intent extra named embedAppId, not embeddedAppId.
         */
        Long embeddedAppId;
    }

    private static class NewTopicRequest extends RestRequestBase {
        NewTopicRequest(Context context, NewTopicCommand cmd) {
            super(context, cmd);
            setApi("/forum/newTopic");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_editor);
        mEtSubject = (EditText) findViewById(R.id.et_subject);
        mEtContent = (EditText) findViewById(R.id.et_content);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // SHOW_AS_ACTION_ALWAYS keeps publish in the action bar rather than the overflow menu.
        menu.add(Menu.NONE, R.id.menu_publish, Menu.NONE, R.string.menu_publish)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_publish) {
            publish();
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    private Long longExtra(String key) {
        // An absent extra and an explicit 0 both read as 0 and become null; an extra of 42 stays
        // 42.
        long value = getIntent().getLongExtra(key, 0);
        return value == 0 ? null : value;
    }

    private void publish() {
        String content = mEtContent.getText().toString().trim();
        // Only the text is required; the subject is sent trimmed even when it is empty.
        if (TextUtils.isEmpty(content)) {
            ToastManager.showToastShort(this, R.string.post_editor_no_content);
            return;
        }
        NewTopicCommand cmd = new NewTopicCommand();
        Long forumId = longExtra("forumId");
        // With no forumId extra, or one of 0, the topic goes to EntityHelper's default forum.
        cmd.forumId = forumId != null ? forumId : EntityHelper.getDefaultForumId();
        cmd.subject = mEtSubject.getText().toString().trim();
        cmd.content = content;
        // Always marked as plain text; this screen adds no attachments.
        cmd.contentType = PostContentType.TEXT.getCode();
        byte regionType = getIntent().getByteExtra("visibleRegionType", (byte) 0);
        // A region type of 0 is sent as null, the same rule longExtra applies to the long extras.
        cmd.visibleRegionType = regionType == 0 ? null : regionType;
        cmd.visibleRegionId = longExtra("visibleRegionId");
        cmd.contentCategory = longExtra("contentCategory");
        cmd.actionCategory = longExtra("actionCategory");
        cmd.embeddedAppId = longExtra("embedAppId");
        NewTopicRequest request = new NewTopicRequest(this, cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Posted before finish; the post lists reload on it and FeedbackActivity closes on it.
        EventBus.getDefault().post(new NewPostEvent());
        ToastManager.showToastShort(this, R.string.post_editor_published);
        finish();
        return true;
    }
}
