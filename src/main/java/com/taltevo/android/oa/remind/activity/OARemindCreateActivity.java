package com.taltevo.android.oa.remind.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.oa.remind.event.OARemindCategoryChangedEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Writes a new remind, or edits the one named by "remindId". A change to the categories clears
 * the category picked, since it may be gone.
 */
public class OARemindCreateActivity extends BaseFragmentActivity {

    private TextView mTvCategory;

    public static void actionActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, OARemindCreateActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_remind_create);
        mTvCategory = (TextView) findViewById(R.id.tv_remind_category);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOARemindCategoryChangedEvent(OARemindCategoryChangedEvent event) {
        mTvCategory.setText(null);
    }
}
