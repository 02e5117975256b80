/*
 * Shows a scene picker: action() reads an optional dialog title from actionData and fetches the
 * user's related scenes for the current scene type. The callback then marks the scene whose token
 * matches the current one. With exactly one scene it switches straight to it; with several it
 * opens the choose dialog. A progress indicator is shown before the request and hidden on both
 * success and error.
 */
package com.taltevo.android.dispatcher.actions;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.taltevo.android.access.Access;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.manager.SharedPreferenceManager;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.dialog.SceneChooseController;
import com.taltevo.android.sdk.widget.dialog.model.SceneCheck;
import com.taltevo.android.vendor.modual.guide.GuideIndicateManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.ui.user.ListUserRelatedScenesByCurrentTypeCommand;
import com.taltevo.rest.ui.user.SceneDTO;
import com.taltevo.rest.ui.user.UserListUserRelatedScenesRestResponse;

import java.util.ArrayList;
import java.util.List;

public class ActionChoosenScene extends ActionBase {

    public ActionChoosenScene(Activity context, byte actionType, String actionName, String actionData,
                              ArrayList<Access> accesses) {
        super(context, actionType, actionName, actionData, accesses);
    }

    @Override
    void action() {
        // Progress is shown only when the host is a BaseFragmentActivity; both callbacks check the
        // same type before hiding it.
        if (context instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) context).showProgress();
        }
        String title = "";
        if (!TextUtils.isEmpty(actionData)) {
            // actionData is optional JSON such as {"viewTitle":"..."}; a parse that yields null or
            // an empty title leaves the default text set below.
            ActionDataTitle actionDataTitle = GsonHelper.fromJson(actionData, ActionDataTitle.class);
            if (actionDataTitle != null) {
                title = actionDataTitle.getViewTitle();
            }
        }
        if (TextUtils.isEmpty(title)) {
            title = "切换场景";
        }
        // Any on-screen guide indicator is destroyed before the request starts, so it does not sit
        // over the scene dialog.
        GuideIndicateManager.getInstance(context).destroy();
        newScenes(title);
        // Runs only while the launchpad scene flag is false: it turns the guide config off and
        // sets the flag, so later calls skip this block.
        if (!SharedPreferenceManager.getLaunchpadSceneConfig(context)) {
            SharedPreferenceManager.saveGuideConfig(context, false);
            SharedPreferenceManager.saveLaunchpadSceneConfig(context, true);
        }
    }

    /**
     * Builds the request with the scene type from SceneHelper; the title is final so the anonymous
     * callback can pass it to the dialog.
     */
    private void newScenes(final String title) {
        ListUserRelatedScenesByCurrentTypeCommand cmd = new ListUserRelatedScenesByCurrentTypeCommand();
        cmd.setSceneType(SceneHelper.getSceneType());
        ListUserRelatedScenesByTypeRequest request = new ListUserRelatedScenesByTypeRequest(context, cmd);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                boolean result = false;
                if (context instanceof BaseFragmentActivity) {
                    ((BaseFragmentActivity) context).hideProgress();
                }
                if (response != null) {
                    // A non-null response is cast to UserListUserRelatedScenesRestResponse, the
                    // class set on the request below, so the cast matches that setup.
                    List<SceneDTO> sceneDTOList = ((UserListUserRelatedScenesRestResponse) response).getResponse();
                    ArrayList<SceneCheck> sceneChecks = new ArrayList<>();
                    // A null list skips the loop and leaves sceneChecks empty.
                    for (int i = 0; sceneDTOList != null && i < sceneDTOList.size(); i++) {
                        SceneCheck sceneCheck = new SceneCheck();
                        sceneCheck.setSceneDTO(sceneDTOList.get(i));
                        //设置当前选中的情景
                        if (sceneDTOList.get(i).getSceneToken().equals(SceneHelper.getToken())) {
                            // Only the scene whose token equals SceneHelper's current token starts
                            // out checked in the dialog.
                            sceneCheck.setCheck(true);
                        }
                        sceneChecks.add(sceneCheck);
                    }
                    // 有场景才弹窗
                    if (sceneDTOList != null && sceneDTOList.size() > 0) {
                        // For one scene, e.g. a user with a single community, SceneHelper.update
                        // is called directly and no dialog appears; an empty list shows nothing.
                        if (1 == sceneDTOList.size()) {
                            SceneHelper.update(sceneDTOList.get(0));
                        } else {
                            SceneChooseController.getInstance().init(context, title, sceneChecks).showDialog();
                        }
                    }
                    // Reported as handled whenever a response arrived, even if the list was empty
                    // or null.
                    result = true;
                }
                return result;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
                if (context instanceof BaseFragmentActivity) {
                    ((BaseFragmentActivity) context).hideProgress();
                }
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

            }
        });
        RestRequestManager.addRequest(request.call().setIgnoreHistory(true), this);
    }

    /**
     * Request bound to a fixed API path whose response is parsed into
     * UserListUserRelatedScenesRestResponse.
     */
    class ListUserRelatedScenesByTypeRequest extends RestRequestBase {
        public ListUserRelatedScenesByTypeRequest(Context context, ListUserRelatedScenesByCurrentTypeCommand cmd) {
            super(context, cmd);
            setApi("/ui/user/listUserRelatedScenesByCurrentType");
            setResponseClazz(UserListUserRelatedScenesRestResponse.class);
        }
    }

    /**
     * Gson target for actionData; only viewTitle is read.
     */
    class ActionDataTitle {
        private String viewTitle;

        public String getViewTitle() {
            return viewTitle;
        }

        public void setViewTitle(String viewTitle) {
            this.viewTitle = viewTitle;
        }
    }
}
