package com.taltevo.android.oa.remind.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.oa.remind.event.OARemindCategoryChangedEvent;
import com.taltevo.android.oa.remind.event.OARemindSortEvent;
import com.taltevo.android.oa.remind.service.OARemindSortService;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.volley.vendor.tools.ToastManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The reminds home: the way to write a remind and to manage the categories. A refused sort and a
 * changed category are told here.
 */
public class OARemindMainActivity extends BaseFragmentActivity {

    private TextView mTvHint;

    public static void actionActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, OARemindMainActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_remind_main);
        mTvHint = (TextView) findViewById(R.id.tv_remind_hint);
        findViewById(R.id.tv_remind_create).setOnClickListener(mMildClickListener);
        findViewById(R.id.tv_remind_category_manager).setOnClickListener(mMildClickListener);
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.tv_remind_create:
                    startActivity(new Intent(OARemindMainActivity.this, OARemindCreateActivity.class));
                    break;
                case R.id.tv_remind_category_manager:
                    startActivity(new Intent(OARemindMainActivity.this, OARemindCategoryManagerActivity.class));
                    break;
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOARemindSortEvent(OARemindSortEvent event) {
        if (event.getSortType() == OARemindSortService.SORT_TYPE_REMIND_ID_LIST && !event.isSuccess()) {
            ToastManager.show(this, getString(R.string.oa_remind_sort_failed));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOARemindCategoryChangedEvent(OARemindCategoryChangedEvent event) {
        mTvHint.setText(R.string.oa_remind_category_changed);
    }
}
