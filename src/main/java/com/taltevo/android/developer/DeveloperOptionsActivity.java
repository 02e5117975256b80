/*
 * Shows the current server base address in an editable field. On save it stores the trimmed text
 * through StaticUtils.setServerBase, confirms with a toast and closes. Other screens open it with
 * action(context).
 */
package com.taltevo.android.developer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.volley.vendor.tools.ToastManager;

/**
 * The developer options: the server the app talks to.
 */
public class DeveloperOptionsActivity extends BaseFragmentActivity {

    private EditText mEtServerBase;

    public static void action(Context context) {
        context.startActivity(new Intent(context, DeveloperOptionsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_developer_options);
        mEtServerBase = (EditText) findViewById(R.id.et_server_base);
        mEtServerBase.setText(StaticUtils.getServerBase());
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String serverBase = mEtServerBase.getText().toString().trim();
                // Blank or whitespace-only input is ignored and the screen stays open, so this
                // screen never stores an empty address.
                if (!TextUtils.isEmpty(serverBase)) {
                    StaticUtils.setServerBase(serverBase);
                    ToastManager.showToastShort(DeveloperOptionsActivity.this, R.string.developer_saved);
                    finish();
                }
            }
        });
    }
}
