/*
 * Wraps the scene chooser so the caller learns whether a community was chosen. It notes the scene
 * token at start and compares it at finish, by which time a choice has already changed the current
 * scene. Only a changed token sets RESULT_OK; closing without a choice leaves the default result.
 * The optional authentication starts from finish, before the screen goes away.
 */
package com.taltevo.android.modual.auth.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.taltevo.android.manager.SharedPreferenceManager;
import com.taltevo.android.modual.auth.AuthController;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.vendor.modual.scene.SceneChooseActivity;
import com.taltevo.rest.namespace.NamespaceCommunityType;

/**
 * The community chooser asked for a result: choosing a community makes it the current scene and
 * answers RESULT_OK with its id (key_community_id); asked to, it then goes on to authenticate the
 * user there.
 */
public class CommunityChooseActivity extends SceneChooseActivity {
    private static final String KEY_COMMUNITY_TYPE = "key_community_type";
    private static final String KEY_AUTH = "key_auth";

    /**
     * Token of the scene that was current when this screen opened.
     */
    private String mSceneToken;

    /**
     * @param communityTypeCode the community type to authenticate for; null for the namespace's
     * @param auth              whether to authenticate the user in the chosen community
     */
    public static void actionActivityForResult(Activity activity, int requestCode, String communityTypeCode, boolean auth) {
        Intent intent = new Intent(activity, CommunityChooseActivity.class);
        intent.putExtra(KEY_COMMUNITY_TYPE, communityTypeCode);
        intent.putExtra(KEY_AUTH, auth);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSceneToken = SceneHelper.getToken();
    }

    @Override
    public void finish() {
        String token = SceneHelper.getToken();
        // A null token, or the same token as at start, means no new community was chosen.
        if (token != null && !token.equals(mSceneToken)) {
            // The chosen community is answered as DataInitialFragment reads it.
            Long communityId = SceneHelper.current().getCommunityId();
            // A community without an id is answered as 0.
            setResult(RESULT_OK, new Intent().putExtra("key_community_id", communityId == null ? 0L : communityId));
            if (getIntent().getBooleanExtra(KEY_AUTH, false)) {
                String type = getIntent().getStringExtra(KEY_COMMUNITY_TYPE);
                if (TextUtils.isEmpty(type)) {
                    // An empty or missing type falls back to the namespace's stored type, and to
                    // mix when none is stored.
                    type = SharedPreferenceManager.getString(this, "key_namespace_community_type", NamespaceCommunityType.COMMUNITY_MIX.getCode());
                }
                // The returned flag is not used; this activity is the context, so no new-task flag
                // is added.
                AuthController.auth(this, type);
            }
        }
        super.finish();
    }
}
