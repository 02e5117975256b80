/*
 * Shows one centred hint text under its own title, built in code without a layout file, and offers
 * a static starter that works from any context.
 */
package com.taltevo.android.user.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;

/**
 * Opened from the logon screens. This client has no request for it, so it only tells the user
 * where to turn.
 */
public class SignUpActivity extends BaseFragmentActivity {

    public static void actionActivity(Context context) {
        Intent intent = new Intent(context, SignUpActivity.class);
        // Starting an activity from a non-activity context needs the new-task flag, so it is added
        // only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.sign_up_title);
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setText(R.string.sign_up_hint);
        setContentView(textView);
    }
}
