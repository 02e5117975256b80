/*
 * Builds the settings screen from launch arguments and saved state. It shows a shake-to-open
 * switch stored in shared preferences, the app version, an about-us link and a log-off button. The
 * version text is refreshed whenever an AppVersionCheckerEvent arrives on the main thread. Log-off
 * takes the user off line, resets the scene, broadcasts a LogoffEvent and closes the host
 * activity, in that order.
 */
package com.taltevo.android.vendor.main.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.EventBusFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.events.AppVersionCheckerEvent;
import com.taltevo.android.events.user.LogoffEvent;
import com.taltevo.android.manager.SharedPreferenceManager;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.vendor.main.AboutUsActivity;
import com.taltevo.rest.common.TrueOrFalseFlag;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Settings: shake to open the door (offered when the namespace allows it), the version, about us
 * and logging off.
 */
public class SettingsFragment extends EventBusFragment {

    /**
     * Argument keys written by actionActivity and read back in onViewCreated.
     */
    private static final String KEY_SHAKE_OPEN_DOOR_NAMESPACE = "key_shake_open_door_namespace";
    private static final String KEY_SHAKE_OPEN_DOOR_USER = "key_shake_open_door_user";

    private TextView mTvVersion;

    /**
     * Packs both flags as bytes into the argument bundle and opens this fragment through
     * FragmentLaunch by its class name.
     */
    public static void actionActivity(Context context, byte shakeOpenDoorNamespace, byte shakeOpenDoorUser) {
        Bundle bundle = new Bundle();
        bundle.putByte(KEY_SHAKE_OPEN_DOOR_NAMESPACE, shakeOpenDoorNamespace);
        bundle.putByte(KEY_SHAKE_OPEN_DOOR_USER, shakeOpenDoorUser);
        FragmentLaunch.launch(context, SettingsFragment.class.getName(), bundle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(getString(R.string.settings));

        Bundle args = getArguments();
        // Missing arguments or a missing key read as 0.
        byte shakeOpenDoorNamespace = args == null ? 0 : args.getByte(KEY_SHAKE_OPEN_DOOR_NAMESPACE, (byte) 0);
        // The row shows only where the namespace offers shaking; the switch starts from the saved
        // setting, which the account tab keeps in step with the user's flag.
        View layoutShake = findViewById(R.id.layout_shake);
        layoutShake.setVisibility(TrueOrFalseFlag.TRUE.getCode().byteValue() == shakeOpenDoorNamespace ? View.VISIBLE : View.GONE);
        SwitchCompat switchShake = (SwitchCompat) findViewById(R.id.switch_shake);
        // The checked state is set before the listener is attached, so the initial value does not
        // trigger a save back into preferences.
        switchShake.setChecked(SharedPreferenceManager.getShakeConfig(getContext()));
        switchShake.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Every toggle is written through at once; there is no separate save step.
                SharedPreferenceManager.saveShakeConfig(getContext(), isChecked);
            }
        });

        mTvVersion = (TextView) findViewById(R.id.tv_version);
        updateVersion();

        findViewById(R.id.layout_about_us).setOnClickListener(mMildClickListener);
        View logoff = findViewById(R.id.btn_logoff);
        // Log-off shows only for a logged-in user.
        logoff.setVisibility(LocalPreferences.isLoggedIn(getContext()) ? View.VISIBLE : View.GONE);
        logoff.setOnClickListener(mMildClickListener);
    }

    private void updateVersion() {
        mTvVersion.setText(getString(R.string.app_about_us_version) + StaticUtils.getVersionName());
    }

    /**
     * Events can arrive before the view exists or after the fragment is detached. The isAdded and
     * mTvVersion checks keep updateVersion from touching a missing view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppVersionCheckerEvent(AppVersionCheckerEvent event) {
        if (isAdded() && mTvVersion != null) {
            updateVersion();
        }
    }

    /**
     * One listener serves both clickable rows and tells them apart by view id.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.layout_about_us:
                    AboutUsActivity.action(getActivity());
                    break;
                case R.id.btn_logoff:
                    // Clears the login first, then the scene, then tells subscribers through the
                    // LogoffEvent, and only then finishes the activity.
                    LocalPreferences.offLine(getActivity());
                    SceneHelper.reset(null);
                    EventBus.getDefault().post(new LogoffEvent());
                    getActivity().finish();
                    break;
                default:
                    break;
            }
        }
    };
}
