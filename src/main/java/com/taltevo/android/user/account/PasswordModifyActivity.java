/*
 * Shows one centred hint text under its own title, built in code without a layout file. It has no
 * static starter, so callers build the intent themselves.
 */
package com.taltevo.android.user.account;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;

/**
 * Opened from the profile editor. This client has no request for it, so it only tells the user
 * where to turn.
 */
public class PasswordModifyActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.password_modify_title);
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setText(R.string.password_modify_hint);
        setContentView(textView);
    }
}
