/*
 * Shows a topic's subject and text and offers sharing once a topic is present. onCreate reads the
 * route ids, then either shows the topic carried as JSON in the intent or fetches it with load,
 * whose response also goes through show. mPost holds the topic on display and is shared by show,
 * the options menu and the share action; invalidateOptionsMenu keeps the menu in step with it.
 */
package com.taltevo.android.forum.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.forum.PollSucEvent;
import com.taltevo.android.forum.Post;
import com.taltevo.android.rest.forum.GetTopicRequest;
import com.taltevo.android.sdk.widget.dialog.ShareActivity;
import com.taltevo.android.sdk.widget.dialog.ShareDialog;
import com.taltevo.android.sdk.widget.dialog.model.ShareEvent;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.forum.GetTopicCommand;
import com.taltevo.rest.forum.GetTopicRestResponse;
import com.taltevo.rest.forum.PostDTO;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One forum topic: its subject and text, and a share menu. Opened with the topic itself, or by
 * the route "post/d" with its forumId and topicId, in which case it is fetched; a shared topic
 * or a vote in its poll fetches it again.
 */
public class PostDetailActivity extends BaseFragmentActivity implements RestCallback {

    /**
     * Intent extra holding the topic as a JSON string, written by actionActivity.
     */
    private static final String KEY_POST = "key_post";

    private TextView mTvSubject;
    private TextView mTvContent;
    private PostDTO mPost;
    private long mForumId;
    private long mTopicId;

    public static void actionActivity(Activity activity, PostDTO post) {
        Intent intent = new Intent(activity, PostDetailActivity.class);
        intent.putExtra(KEY_POST, GsonHelper.toJson(post));
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_detail);
        mTvSubject = (TextView) findViewById(R.id.tv_subject);
        mTvContent = (TextView) findViewById(R.id.tv_content);

        // Read in both cases, since every later load after a share or a vote is keyed by these
        // ids; 0 means the extra was absent.
        mForumId = getIntent().getLongExtra("forumId", 0);
        mTopicId = getIntent().getLongExtra("topicId", 0);
        String json = getIntent().getStringExtra(KEY_POST);
        // A topic passed as JSON takes precedence and is shown without a request.
        if (json != null) {
            show(GsonHelper.fromJson(json, PostDTO.class));
        } else {
            load();
        }
    }

    private void load() {
        // Without a topicId extra nothing is fetched; actionActivity does not set one.
        if (mTopicId == 0) {
            return;
        }
        GetTopicCommand cmd = new GetTopicCommand();
        // A forum id of 0 is sent as null, leaving the forum unset in the command.
        cmd.setForumId(mForumId == 0 ? null : mForumId);
        cmd.setTopicId(mTopicId);
        cmd.setCommunityId(EntityHelper.getCurrentCommunityId());
        GetTopicRequest request = new GetTopicRequest(this, cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void show(PostDTO post) {
        // Set before the null check, so a null topic also turns sharing off until another topic
        // arrives.
        mPost = post;
        if (post == null) {
            return;
        }
        mTvSubject.setText(post.getSubject());
        mTvContent.setText(post.getContent());
        // The title follows the subject only when there is an action bar and the subject is not
        // null.
        if (getSupportActionBar() != null && post.getSubject() != null) {
            getSupportActionBar().setTitle(post.getSubject());
        }
        // Rebuilds the menu so the share item appears now that mPost is set.
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (mPost != null) {
            menu.add(Menu.NONE, R.id.menu_share, Menu.NONE, R.string.menu_share)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        // mPost is checked again because it may have become null after the menu was built.
        if (item.getItemId() == R.id.menu_share && mPost != null) {
            Post post = new Post();
            post.setPostDTO(mPost);
            // The topic is wrapped in Post and handed to the dialog as JSON.
            new ShareDialog(this, GsonHelper.toJson(post)).show();
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareEvent(ShareEvent event) {
        // Only a successful share fetches the topic again.
        if (event.getStatus() == ShareActivity.STATUS_CODE_SUCCESS) {
            load();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PollSucEvent event) {
        load();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        show(((GetTopicRestResponse) response).getResponse());
        return true;
    }
}
