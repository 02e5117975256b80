package com.taltevo.android.oa.remind.activity;

import android.os.Bundle;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.oa.remind.event.OARemindSortEvent;
import com.taltevo.android.oa.remind.service.OARemindSortService;
import com.taltevo.android.volley.vendor.tools.ToastManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Manages the remind categories; a refused sort of them is told here.
 */
public class OARemindCategoryManagerActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.oa_remind_category_manager);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOARemindSortEvent(OARemindSortEvent event) {
        if (event.getSortType() == OARemindSortService.SORT_TYPE_REMIND_CATEGORY_ID_LIST && !event.isSuccess()) {
            ToastManager.show(this, getString(R.string.oa_remind_sort_failed));
        }
    }
}
