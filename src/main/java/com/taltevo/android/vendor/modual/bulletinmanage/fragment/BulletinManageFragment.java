package com.taltevo.android.vendor.modual.bulletinmanage.fragment;

import android.content.Context;
import android.os.Bundle;

import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;

/**
 * 公告管理 (route bulletin/own-by-org): the bulletins of the user's organization.
 */
public class BulletinManageFragment extends BaseFragment {

    public static void actionActivity(Context context, Bundle bundle) {
        FragmentLaunch.launch(context, BulletinManageFragment.class.getName(), bundle);
    }
}
