/*
 * Screen where a signed-in user fills in nickname, gender and avatar before going on. Fields are
 * prefilled from the cached UserInfo. Picking an avatar runs from a bottom dialog through a
 * permission check to a picture picker that writes to avatarPath; onActivityResult then starts the
 * upload, and its result is kept in uploadedAvatarUri. The commit menu item validates the nickname
 * and sends SetUserInfoRequest. On success the cache is updated, accountInfoCompleted is set and
 * the activity finishes with RESULT_OK. Leaving any other way runs offline(), which clears the
 * session and disconnects the client.
 */
package com.taltevo.android.user.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioGroup;

import com.taltevo.android.R;
import com.taltevo.android.app.Constant;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.gallery.picturepicker.PicturePicker;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.volley.vendor.tools.ToastManager;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.user.SetUserInfoRequest;
import com.taltevo.android.sdk.widget.CleanableEditText;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.sdk.widget.imageview.CircleImageView;
import com.taltevo.android.tools.NotificationUtils;
import com.taltevo.android.tools.PermissionUtils;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.user.profile.Gender;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.UploadRequest;
import com.taltevo.android.volley.vendor.UploadRestCallback;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;
import com.taltevo.android.volley.vendor.storage.UploadedUri;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.SetUserInfoCommand;
import com.taltevo.rest.user.UserInfo;

import java.io.File;
import java.util.ArrayList;

public class AccountInfoCompleteActivity extends BaseFragmentActivity implements PermissionUtils.PermissionListener, RestCallback, UploadRestCallback {
    /**
     * Permission request codes, which come back through PermissionUtils to onPermissionGranted.
     */
    private static final int REQUEST_PERMISSION_FOR_STORAGE = 1;
    private static final int REQUEST_PERMISSION_FOR_CAMERA = 2;

    /**
     * Ids for the avatar dialog items; the dialog lists album before camera.
     */
    private static final int INDEX_CAMERA = 0;
    private static final int INDEX_ALBUM = 1;
    private static final int INDEX_CANCEL = 2;

    /**
     * Request id that onRestComplete uses to recognize the user-info update.
     */
    private static final int REST_UPDATE_USER_INFO = 0x01;

    /**
     * Activity result code for the picture picker. It shares the value 1 with
     * REQUEST_PERMISSION_FOR_STORAGE without conflict, because permission results and activity
     * results arrive through different callbacks.
     */
    private static final int REQUEST_CODE_PORTRAIT = 1;
    private CircleImageView imgAvatar;
    private CleanableEditText etAlias;
    private RadioGroup radioGroup;

    private BottomDialog avatarDialog;
    /**
     * Temp file path the picker writes to. It is set anew on each dialog choice, before any
     * permission prompt, so onPermissionGranted can reuse it.
     */
    private String avatarPath;
    /**
     * Set by a finished upload and sent with the next commit; cleared after a successful commit.
     */
    private UploadedUri uploadedAvatarUri;
    /**
     * Set only after the update succeeds, so that onDestroy skips offline().
     */
    private boolean accountInfoCompleted = false;

    /**
     * Started for result: the caller gets RESULT_OK only after the profile update succeeds.
     */
    public static void request(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, AccountInfoCompleteActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_accomplete);
        setSupportHomeButtonFinish(false);
        imgAvatar = (CircleImageView) findViewById(R.id.img_avatar);
        etAlias = (CleanableEditText) findViewById(R.id.et_alias);
        radioGroup = (RadioGroup) findViewById(R.id.radio_group);

        etAlias.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Focusing the field clears any error marker left on it.
                    etAlias.setError(null);
                }
            }
        });

        imgAvatar.setOnClickListener(mMildClickListener);
        fillInfo();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_commit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            // Home takes the same path as back, so it also goes offline and opens the logon
            // screen.
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_commit:
                // Nothing is sent unless the nickname passes check(); the avatar is optional.
                if (check()) {
                    setUserInfo();
                }
                break;
            default:
                result = super.onOptionsItemMildSelected(item);
                break;
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        // Backing out abandons setup: the session is dropped and the logon screen is started
        // before this one finishes.
        offline();
        LogonActivity.actionActivity(this);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Any destroy before a successful update runs offline(), whatever caused the activity to
        // end.
        if (!accountInfoCompleted) {
            offline();
        }
        super.onDestroy();
    }

    private void offline() {
        // Cancels notification id 1, marks the stored login offline, empties the session id and
        // disconnects the client controller, which together end the signed-in state.
        NotificationUtils.cancelNotification(this, 1);
        LocalPreferences.offLine(this);
        StaticUtils.setSessionId("");
        TaltevoApp.getClientController().disconnect(true);
    }

    private void fillInfo() {
        // Returns early with empty fields when no user is cached. A nickname is trimmed and the
        // cursor placed at its end.
        UserInfo userInfo = UserCacheSupport.get(this);
        if (userInfo == null) {
            return;
        }

        String nickName = userInfo.getNickName();
        if (!Utils.isNullString(nickName)) {
            etAlias.setText(nickName.trim());
            etAlias.setSelection(nickName.trim().length());
        }
        Byte gender = userInfo.getGender();
        if (gender != null) {
            // Only MALE and FEMALE select a button. Other codes leave the group unchecked, which
            // getGender later reads as SECRET.
            Gender g = Gender.fromCode(gender);
            switch (g) {
                case MALE:
                    radioGroup.check(R.id.rbtn_male);
                    break;
                case FEMALE:
                    radioGroup.check(R.id.rbtn_female);
                    break;
                default:
                    break;
            }
        }
        if (userInfo.getAvatarUrl() != null) {
            RequestManager.applyPortrait(imgAvatar, R.drawable.logon_avatar_empty_selector, userInfo.getAvatarUrl());
        }
    }

    @Override
    public void onPermissionGranted(final int requestCode) {
        // camera or picture
        switch (requestCode) {
            // Reached after the user grants a permission that AvatarListener requested. Opens the
            // picker for a 400 by 400 image, using the avatarPath chosen before the prompt.
            case REQUEST_PERMISSION_FOR_STORAGE:
                //ALBUM
                PicturePicker.action(this, REQUEST_CODE_PORTRAIT, PicturePicker.TYPE.TYPE_ALBUM,
                        400, 400, avatarPath);
                break;
            case REQUEST_PERMISSION_FOR_CAMERA:
                //camera
                PicturePicker.action(this, REQUEST_CODE_PORTRAIT, PicturePicker.TYPE.TYPE_CAMERA,
                        400, 400, avatarPath);
                break;
            default:
                break;
        }
    }

    /**
     * A denial ends the flow; the user can tap the avatar again.
     */
    @Override
    public void onPermissionDenied(final int requestCode) {
        // empty
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        // Results that PermissionUtils reports as not handled go on to the base class.
        if (!PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults, this)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            // The dialog is built on the first tap and reused afterwards.
            if (avatarDialog == null) {
                ArrayList<BottomDialogItem> data = new ArrayList<>();
                data.add(new BottomDialogItem(INDEX_ALBUM, R.string.picture_album));
                data.add(new BottomDialogItem(INDEX_CAMERA, R.string.picture_camera));
                avatarDialog = new BottomDialog(AccountInfoCompleteActivity.this, data, new AvatarListener());
            }
            avatarDialog.show();

        }
    };

    private class AvatarListener implements BottomDialog.OnBottomDialogClickListener {
        @Override
        public void onClick(BottomDialogItem item) {
            // Cancel does nothing. Each other choice gets a fresh timestamped temp file, so an
            // earlier picture is not overwritten.
            if (item.id != BottomDialog.CANCEL_ID) {
                File file = FileManager.getTempFile(TaltevoApp.getContext(), "portrait_tmp_" + System.currentTimeMillis() + ".jpg");
                avatarPath = file.toString();
                // With the permission already held, the picker opens at once. Otherwise the
                // request code brings the flow back through onPermissionGranted.
                if (item.id == INDEX_CAMERA) {
                    //摄像头
                    if (!PermissionUtils.hasPermissionForCamera(AccountInfoCompleteActivity.this)) {
                        PermissionUtils.requestPermissions(AccountInfoCompleteActivity.this, PermissionUtils.PERMISSION_CAMERA, null, null, REQUEST_PERMISSION_FOR_CAMERA);
                    } else {
                        //直接响应， 不需要 requestResult
                        PicturePicker.action(AccountInfoCompleteActivity.this, REQUEST_CODE_PORTRAIT, PicturePicker.TYPE.TYPE_CAMERA,
                                400, 400, avatarPath);
                    }
                } else if (item.id == INDEX_ALBUM) {
                    if (!PermissionUtils.hasPermissionForStorage(AccountInfoCompleteActivity.this)) {
                        PermissionUtils.requestPermissions(AccountInfoCompleteActivity.this, PermissionUtils.PERMISSION_STORAGE, null, null, REQUEST_PERMISSION_FOR_STORAGE);
                    } else {
                        PicturePicker.action(AccountInfoCompleteActivity.this, REQUEST_CODE_PORTRAIT, PicturePicker.TYPE.TYPE_ALBUM,
                                400, 400, avatarPath);
                    }
                }
            }
        }
    }

    private boolean check() {
        boolean valid = true;
        // Rejects an empty nickname and one over 16 characters; for example, a 17-character name
        // shows the editor error toast. The raw, untrimmed text is measured.
        if (etAlias.getText() == null || Utils.isNullString(etAlias.getText().toString())) {
            ToastManager.showToastShort(this, getString(R.string.nick_name_empty_hint));
            valid = false;
        } else if (etAlias.getText().toString().length() > 16) {
            ToastManager.showToastShort(this, getString(R.string.info_editor_error));
            valid = false;
        }
        return valid;
    }

    private byte getGender() {
        // An unchecked group gives SECRET: getCheckedRadioButtonId returns -1 then, which matches
        // neither button.
        byte result = Gender.SECRET.getCode();
        int radioButtonId = radioGroup.getCheckedRadioButtonId();
        if (radioButtonId == R.id.rbtn_male) {
            result = Gender.MALE.getCode();
        } else if (radioButtonId == R.id.rbtn_female) {
            result = Gender.FEMALE.getCode();
        } else {
            result = Gender.SECRET.getCode();
        }
        return result;
    }

    private void uploadAvatar() {
        // Returns silently when there is no path or no file was written there.
        if (avatarPath == null) {
            return;
        }
        File file = new File(avatarPath);
        if (!file.exists()) {
            return;
        }
        UploadRequest request = new UploadRequest(this, avatarPath, this);
        // Compression is requested before call(). The progress dialog stays until onUploadComplete
        // or onUploadFailed hides it.
        request.setNeedCompress(true);
        request.call();
        showProgressDialog(Constant.UPLOADING);
    }

    private void setUserInfo() {
        SetUserInfoCommand cmd = new SetUserInfoCommand();
        // Avatar fields are sent only after a finished upload; otherwise the command carries only
        // nickname and gender.
        if (uploadedAvatarUri != null) {
            cmd.setAvatarUri(uploadedAvatarUri.getUri());
            cmd.setAvatarUrl(uploadedAvatarUri.getUrl());
        }
        cmd.setNickName(etAlias.getText().toString());
        cmd.setGender(getGender());
        SetUserInfoRequest request = new SetUserInfoRequest(this, cmd);
        // The id lets onRestComplete tell this request apart; the callback is set before the
        // request is executed.
        request.setId(REST_UPDATE_USER_INFO);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case REST_UPDATE_USER_INFO:
                // The response body is not read; the cache gets the same values the command sent.
                UserInfo userInfo = UserCacheSupport.get(this);
                if (userInfo != null) {
                    userInfo.setGender(getGender());
                    userInfo.setNickName(etAlias.getText().toString());
                    if (uploadedAvatarUri != null){
                        userInfo.setAvatarUri(uploadedAvatarUri.getUri());
                        userInfo.setAvatarUrl(uploadedAvatarUri.getUrl());
                    }

                    UserCacheSupport.update(this, userInfo);
                }
                uploadedAvatarUri = null;
                // Setting the flag before finish keeps onDestroy from calling offline().
                accountInfoCompleted = true;
                setResult(RESULT_OK);
                finish();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        // On failure the user stays on the screen and can commit again.
        ToastManager.showToastShort(this, R.string.info_editor_update_error);
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            // Shows the syncing dialog while a request runs and hides it when the request quits or
            // is done.
            case RUNNING:
                showProgressDialog(Constant.SYNING);
                break;
            case QUIT:
            case DONE:
                hideProgress();
                break;
            default:
                break;
        }
    }

    @Override
    public void onUploadComplete(UploadRequest request, UploadRestResponse response) {
        // The uploaded URI is kept for the next commit, and its URL is shown at once in the avatar
        // view.
        uploadedAvatarUri = response.getResponse();
        RequestManager.applyPortrait(imgAvatar, R.drawable.logon_avatar_empty_normal_btn, uploadedAvatarUri.getUrl());
        hideProgress();
    }

    @Override
    public void onUploadFailed(UploadRequest request, String error) {
        hideProgress();
        ToastManager.showToastShort(this, getString(R.string.upload_failed));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful portrait pick starts an upload; other results are ignored here.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_PORTRAIT){
            uploadAvatar();
        }
    }
}
