package com.taltevo.android.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.GroupCacheSupport;
import com.taltevo.rest.group.GroupDTO;

/**
 * A page of one club, under the club's name; under the page's own title while the club is not
 * in the cache.
 */
public abstract class ClubTitleActivity extends BaseFragmentActivity {
    private static final String KEY_GROUP_ID = "groupId";

    protected Long mGroupId;
    private final int mTitleResId;

    protected ClubTitleActivity(int titleResId) {
        mTitleResId = titleResId;
    }

    protected static void actionActivity(Context context, Class<? extends ClubTitleActivity> cls, Long groupId) {
        Intent intent = new Intent(context, cls);
        intent.putExtra(KEY_GROUP_ID, groupId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mGroupId = getIntent().getLongExtra(KEY_GROUP_ID, 0L);
        refresh();
    }

    protected void refresh() {
        GroupDTO groupDTO = GroupCacheSupport.getByGroupId(this, mGroupId);
        setTitle(groupDTO == null ? getString(mTitleResId) : groupDTO.getName());
    }
}
