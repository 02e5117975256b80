/*
 * Hosts PostShotsInCategoryFragment, passing it a forum id and a content category taken from the
 * intent.
 */
package com.taltevo.android.vendor.modual.communicationhall;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.forum.fragment.PostShotsInCategoryFragment;

/**
 * 交流大厅 (route park-service/exchange-hall, long categoryId): the topics of a category of the
 * community's forum, or of the forum given as forumId.
 */
public class CommunicationHallActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation; after recreation the restored fragment is kept.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            // Without a forumId extra, the default forum from EntityHelper is used.
            args.putLong("forumId", getIntent().getLongExtra("forumId", EntityHelper.getDefaultForumId()));
            // The intent's categoryId is passed on under the key contentCategory, 0 when absent.
            args.putLong("contentCategory", getIntent().getLongExtra("categoryId", 0));
            Fragment fragment = Fragment.instantiate(this, PostShotsInCategoryFragment.class.getName(), args);
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        }
    }
}
