/*
 * Fetches the current scene's promotion entities over REST and picks the first complete one whose
 * id is not in a comma-separated list kept in local preferences. It records that id and shows the
 * entity's poster in a borderless dialog. Both the poster and the close view dismiss the dialog,
 * and the poster also routes to the entity's url. Constructing the dialog only builds its views;
 * nothing is fetched or shown until bindPromotions is called.
 */
package com.taltevo.android.sdk.widget.promotion;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.android.volley.toolbox.NetworkImageView;
import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.router.Router;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;

import java.util.List;

/**
 * The promotion shown over the main screen: the first promoted entity of the current scene
 * (/ui/activity/listActivityPromotionEntitiesByScene) that the user has not seen yet, as its
 * poster. A tap on the poster opens the entity's link; each promotion is shown once.
 */
public class PromotionDialog extends Dialog {

    /**
     * Holds the ids of promotions already shown, joined by commas, e.g. "7,12".
     */
    private static final String KEY_SHOWN = "promotion-dialog-shown";

    /**
     * Carries the scene token handed to the request.
     */
    static class ListPromotionEntitiesCommand {
        String sceneToken;
    }

    /**
     * An entity is used only when id and posterUrl are set; when url is null a poster tap just
     * closes the dialog.
     */
    static class PromotionEntity {
        Long id;
        String posterUrl;
        String url;
    }

    static class ListPromotionEntitiesResponse {
        List<PromotionEntity> entities;
    }

    static class ListPromotionEntitiesRestResponse extends RestResponseBase {
        ListPromotionEntitiesResponse response;
    }

    private static class ListPromotionEntitiesRequest extends RestRequestBase {
        ListPromotionEntitiesRequest(Context context, ListPromotionEntitiesCommand cmd) {
            super(context, cmd);
            // The response class set here is what onRestComplete casts the response to.
            setApi("/ui/activity/listActivityPromotionEntitiesByScene");
            setResponseClazz(ListPromotionEntitiesRestResponse.class);
        }
    }

    private final Activity mActivity;
    private final NetworkImageView mImgPoster;
    /**
     * Null until show(entity) picks an entity; the poster click reads it.
     */
    private PromotionEntity mEntity;

    public PromotionDialog(Activity activity) {
        super(activity);
        mActivity = activity;
        Window window = getWindow();
        // Must run before setContentView, which is when Android stops accepting window features.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        // Drops the default dialog background so only the layout's own views are drawn.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_promotion);
        mImgPoster = (NetworkImageView) findViewById(R.id.img_poster);
        mImgPoster.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Dismisses on every poster tap, whether or not there is a link to open.
                dismiss();
                if (mEntity != null && mEntity.url != null) {
                    Router.open(mActivity, mEntity.url);
                }
            }
        });
        findViewById(R.id.img_close).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Fetches the current scene's promotions and shows the first one not seen yet.
     */
    public void bindPromotions() {
        // Without a scene token no request is made and the dialog stays hidden.
        String sceneToken = SceneHelper.getToken();
        if (sceneToken == null) {
            return;
        }
        ListPromotionEntitiesCommand cmd = new ListPromotionEntitiesCommand();
        cmd.sceneToken = sceneToken;
        ListPromotionEntitiesRequest request = new ListPromotionEntitiesRequest(mActivity, cmd);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                ListPromotionEntitiesResponse result = ((ListPromotionEntitiesRestResponse) response).response;
                if (result != null && result.entities != null) {
                    for (PromotionEntity entity : result.entities) {
                        // The first usable unseen entity wins and the loop stops, so at most one
                        // promotion is shown per call.
                        if (entity != null && entity.id != null && entity.posterUrl != null && !isShown(entity.id)) {
                            show(entity);
                            break;
                        }
                    }
                }
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
                // A promotion that does not come is no error for the user.
                return true;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            }
        });
        RestRequestManager.addRequest(request.call(), this);
    }

    private boolean isShown(long id) {
        // Wrapping both sides in commas matches whole ids only: with "12,345" stored, id 345
        // matches ",12,345," but id 34 does not.
        return ("," + LocalPreferences.getString(mActivity, KEY_SHOWN, "") + ",").contains("," + id + ",");
    }

    private void show(PromotionEntity entity) {
        // Nothing is recorded when this returns early, so the entity stays unseen and can be shown
        // on a later call.
        if (mActivity.isFinishing() || isShowing()) {
            return;
        }
        mEntity = entity;
        String shown = LocalPreferences.getString(mActivity, KEY_SHOWN, "");
        // Recorded before the dialog appears, so a promotion closed at once still never comes
        // back. For example, "" becomes "7", and then "7" becomes "7,12".
        LocalPreferences.saveString(mActivity, KEY_SHOWN, shown.isEmpty() ? String.valueOf(entity.id) : shown + "," + entity.id);
        RequestManager.applyPortrait(mImgPoster, entity.posterUrl);
        show();
    }
}
