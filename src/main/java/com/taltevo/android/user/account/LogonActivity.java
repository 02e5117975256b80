/*
 * Validates the phone and password fields, sends a logon command through LogonRequest, and reacts
 * to its callbacks. Success posts a LogonEvent, opens MainActivity and closes the screen; any
 * failure calls LocalPreferences.offLine. The from_tourist extra chosen at start decides whether
 * the up arrow shows and whether backing out posts an exit event.
 */
package com.taltevo.android.user.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.taltevo.android.R;
import com.taltevo.android.app.Constant;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.events.user.AuthChangedEvent;
import com.taltevo.android.events.user.LogonEvent;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.user.LogonRequest;
import com.taltevo.android.tools.EncryptUtils;
import com.taltevo.android.tools.LoginUtils;
import com.taltevo.android.user.account.widget.SeePasswordToggleView;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.volley.AuthorizationState;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.ToastManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.LogonCommand;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The logon screen: phone and password. Opened by a tourist it goes back to where the tourist
 * was; opened after a logoff, backing out of it leaves the app.
 */
public class LogonActivity extends BaseFragmentActivity implements RestCallback {

    /**
     * Intent extra read in onCreate; when it is absent, false is used, just as actionActivity sets
     * it.
     */
    private static final String KEY_FROM_TOURIST = "from_tourist";

    private EditText mEtPhone;
    private EditText mEtPassword;
    private boolean mFromTourist;

    public static void actionActivity(Context context) {
        start(context, false);
    }

    public static void fromTourist(Context context) {
        start(context, true);
    }

    /**
     * A context that is not an Activity, such as the application, cannot start an activity without
     * FLAG_ACTIVITY_NEW_TASK, so the flag is added only then.
     */
    private static void start(Context context, boolean fromTourist) {
        Intent intent = new Intent(context, LogonActivity.class);
        intent.putExtra(KEY_FROM_TOURIST, fromTourist);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * A logon completed elsewhere (state 3) closes this screen too.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogonEvent(LogonEvent event) {
        // Null events, other states and a screen already finishing are ignored, so finish is not
        // called again.
        if (event != null && event.state == 3 && !isFinishing()) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logon);
        mFromTourist = getIntent().getBooleanExtra(KEY_FROM_TOURIST, false);
        setSupportHomeButtonFinish(false);
        if (getSupportActionBar() != null) {
            // Only the tourist path shows the up arrow.
            getSupportActionBar().setDisplayHomeAsUpEnabled(mFromTourist);
        }

        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mEtPassword = (EditText) findViewById(R.id.et_password);
        ((SeePasswordToggleView) findViewById(R.id.see_password_toggle_view)).setEditText(mEtPassword);
        // Prefills the phone field with the account stored in LocalPreferences.
        mEtPhone.setText(LocalPreferences.getAccount(this));

        findViewById(R.id.btn_sign_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is sent only after every check passes.
                if (check()) {
                    logon();
                }
            }
        });
        findViewById(R.id.tv_regist).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SignUpActivity.actionActivity(LogonActivity.this);
            }
        });
        findViewById(R.id.tv_password_forgetten).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PasswordForgottenActivity.actionActivity(LogonActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (!mFromTourist) {
            // Posted before super.onBackPressed finishes the screen; a tourist just goes back with
            // no event.
            EventBus.getDefault().post(new AuthChangedEvent(AuthorizationState.EXIT.code));
        }
        super.onBackPressed();
    }

    private boolean check() {
        // Checks run in order and stop at the first failure: empty phone, then
        // LoginUtils.checkPhone, then empty password. Only the two empty cases show a toast here.
        if (TextUtils.isEmpty(mEtPhone.getText())) {
            ToastManager.showToastShort(this, R.string.sign_up_no_phone);
            return false;
        }
        if (!LoginUtils.checkPhone(mEtPhone)) {
            return false;
        }
        if (TextUtils.isEmpty(mEtPassword.getText())) {
            ToastManager.showToastShort(this, R.string.sign_in_no_password);
            return false;
        }
        return true;
    }

    private void logon() {
        LogonCommand cmd = new LogonCommand();
        // The phone is trimmed but the password is not, so spaces around the password become part
        // of what is digested.
        cmd.setUserIdentifier(mEtPhone.getText().toString().trim());
        // The command carries the result of EncryptUtils.digestSHA256 instead of the typed
        // password.
        cmd.setPassword(EncryptUtils.digestSHA256(mEtPassword.getText().toString()));
        cmd.setDeviceIdentifier(LocalPreferences.getDeviceID(this));
        // Fixed namespace id, sent with every logon.
        cmd.setNamespaceId(999946);
        cmd.setRegionCode(LoginUtils.getRegionCode(null));
        LogonRequest request = new LogonRequest(this, cmd);
        request.setRestCallback(this);
        // Progress and results come back through this activity's RestCallback methods, because it
        // was set as the callback.
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Posted before MainActivity opens. State 3 is the one onLogonEvent reacts to, so any
        // LogonActivity subscribed to the bus finishes as well.
        EventBus.getDefault().post(new LogonEvent(3));
        MainActivity.actionByLogon(this);
        finish();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Every error, whatever its code, marks the app offline in LocalPreferences before
        // returning false.
        LocalPreferences.offLine(this);
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            case RUNNING:
                // RUNNING shows the progress dialog. DONE and QUIT both hide it, so a quit request
                // does not leave it on screen; other states change nothing.
                showProgressDialog(Constant.LOGINING);
                break;
            case DONE:
            case QUIT:
                hideProgress();
                break;
            default:
                break;
        }
    }
}
