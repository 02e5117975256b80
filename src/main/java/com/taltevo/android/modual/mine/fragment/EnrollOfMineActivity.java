package com.taltevo.android.modual.mine.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;

/**
 * 我的报名, opened from the account page: the title of the list and its empty state; the list
 * itself is not part of this client.
 */
public class EnrollOfMineActivity extends BaseFragmentActivity {

    public static void actionActivity(Activity activity) {
        activity.startActivity(new Intent(activity, EnrollOfMineActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.enroll_of_mine);
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setText(R.string.enroll_of_mine_empty);
        setContentView(textView);
    }
}
