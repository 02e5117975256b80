/*
 * Shows the phone change title over one centred text with the hint; no request is sent and no
 * result goes back to the caller.
 */
package com.taltevo.android.user.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;

/**
 * The first step of changing the logon phone, opened from the profile editor. This client has no
 * request for it, so it only tells the user where to turn.
 */
public class VerifyOldPhoneForChangeActivity extends BaseFragmentActivity {

    public static void actionActivity(Context context) {
        context.startActivity(new Intent(context, VerifyOldPhoneForChangeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.phone_change_title);
        // The TextView itself becomes the whole content view, so no layout resource is inflated.
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setText(R.string.phone_change_hint);
        setContentView(textView);
    }
}
