/*
 * Shows the signed-in user's cached profile and lets the user edit each field through sub-screens,
 * a date dialog, or an avatar picker, then sends the whole profile to the server. Clicks go
 * through mMildClickListener. Results come back through onActivityResult, onDateSet or the avatar
 * upload callbacks. Each path writes the new value into mUserInfo and calls updateUserInfo, which
 * redraws the screen and sends a SetUserInfoRequest. The cache is written only in onRestComplete,
 * while onRestError reloads the cache so that unsaved local edits are dropped. The avatar path
 * runs from AvatarListener through the permission check and PicturePicker to uploadAvatar, then
 * onUploadComplete and finally the same profile update.
 */
package com.taltevo.android.user.profile;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.Constant;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.events.user.UserPhoneChangedEvent;
import com.taltevo.android.gallery.ImageViewerActivity;
import com.taltevo.android.gallery.picturepicker.PicturePicker;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.volley.vendor.tools.ToastManager;
import com.taltevo.android.rest.user.SetUserInfoRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.sdk.widget.imageview.CircleImageView;
import com.taltevo.android.tools.DateUtils;
import com.taltevo.android.tools.PermissionUtils;
import com.taltevo.android.tools.TimeUtils;
import com.taltevo.android.user.account.PasswordModifyActivity;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.UploadRequest;
import com.taltevo.android.volley.vendor.UploadRestCallback;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;
import com.taltevo.android.volley.vendor.storage.UploadedUri;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.region.RegionCodeDTO;
import com.taltevo.rest.user.SetUserInfoCommand;
import com.taltevo.rest.user.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is itself the listener for date selection, permission results, REST results and
 * upload results, so each of those callbacks lands on this one instance.
 */
public class MyProfileEditorActivity extends BaseFragmentActivity implements DatePickerDialog.OnDateSetListener, Constant, PermissionUtils.PermissionListener, RestCallback, UploadRestCallback {

    public static final String TAG = MyProfileEditorActivity.class.getSimpleName();

    /**
     * Ids given to the avatar dialog items and compared against item.id in AvatarListener; they
     * are ids, not list positions.
     */
    private static final int INDEX_CAMERA = 0;
    private static final int INDEX_ALBUM = 1;
    private static final int INDEX_CANCEL = 2;

    /**
     * Request codes passed to startActivityForResult and dispatched in onActivityResult.
     */
    private static final int REQUEST_CODE_PORTRAIT = 0;
    private static final int REQUEST_CODE_NAME = 1;
    private static final int REQUEST_CODE_BIRTHDAY = 2;
    private static final int REQUEST_CODE_SEX = 3;
    public static final int REQUEST_CODE_MAIL = 4;
    private static final int REQUEST_CODE_PROFESSION = 5;
    private static final int REQUEST_CODE_STATUS_LINE = 6;

    /**
     * Codes handed to PermissionUtils and passed back to onPermissionGranted to decide which
     * picker to open.
     */
    private static final int REQUEST_PERMISSION_FOR_STORAGE = 1;
    private static final int REQUEST_PERMISSION_FOR_CAMERA = 2;

    /**
     * Ids matched against request.getId() in onRestComplete.
     */
    private static final int REST_UPLOAD_AVATAR = 1;
    private static final int REST_UPDATE_USER_INFO = 2;

    /**
     * Working copy of the profile loaded from the cache; edits are applied here before the server
     * confirms them.
     */
    private UserInfo mUserInfo;
    private RegionCodeDTO mRegionCode;

    private CircleImageView imgPortrait;
    private TextView txtName;
    private TextView txtPhone;
    private TextView txtSex;
    private TextView txtBirthday;
    private TextView txtProfession;
    private TextView txtBriefDesc;

    private BottomDialog avatarDialog;

    /**
     * Result of the last avatar upload; cleared again after a successful profile update.
     */
    private UploadedUri uploadedAvatarUri;

    /**
     * Runs on the main thread and replaces mUserInfo with the cached user, which also discards any
     * local edits not yet saved; only the phone row is redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserPhoneChangedEvent(UserPhoneChangedEvent event) {
        // Skips the refresh while the activity is closing.
        if (isFinishing()) {
            return;
        }
        mUserInfo = UserCacheSupport.get(MyProfileEditorActivity.this);
        setPhone();
    }

    public static void actionActivity(Context context) {
        context.startActivity(new Intent(context, MyProfileEditorActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile_editor);

        // initViews must run first, because initData attaches a listener to imgPortrait and reset
        // fills the text views that initViews looks up.
        initViews();
        initData();
    }

    private void initViews() {
        // The row containers take the clicks, while the child views looked up below only display
        // values.
        findViewById(R.id.info_birthday).setOnClickListener(mMildClickListener);
        findViewById(R.id.info_name).setOnClickListener(mMildClickListener);
        findViewById(R.id.info_portrait).setOnClickListener(mMildClickListener);
        findViewById(R.id.info_profession).setOnClickListener(mMildClickListener);
        findViewById(R.id.info_sex).setOnClickListener(mMildClickListener);
        findViewById(R.id.info_phone).setOnClickListener(mMildClickListener);
        findViewById(R.id.info_password).setOnClickListener(mMildClickListener);
        findViewById(R.id.info_briefDesc).setOnClickListener(mMildClickListener);

        imgPortrait = (CircleImageView) findViewById(R.id.portrait);
        txtName = (TextView) findViewById(R.id.name);
        txtPhone = (TextView) findViewById(R.id.phone);
        txtBirthday = (TextView) findViewById(R.id.birthday);
        txtSex = (TextView) findViewById(R.id.sex);
        txtProfession = (TextView) findViewById(R.id.profession);
        txtBriefDesc = (TextView) findViewById(R.id.briefDesc);
    }

    private void initData() {
        // The portrait image has its own click target, opening the viewer, whereas its row
        // container opens the picker dialog.
        imgPortrait.setOnClickListener(mMildClickListener);
        reset();
    }

    /**
     * Reloads the profile from the cache and redraws; used at start and after any REST error to
     * undo edits the server rejected.
     */
    private void reset() {
        mUserInfo = UserCacheSupport.get(this);
        updateUI();
    }

    private void updateUI() {
        // With no cached user, the views keep their layout defaults.
        if (mUserInfo != null) {
            txtName.setText(mUserInfo.getNickName());
            txtBirthday.setText(mUserInfo.getBirthday());
            txtProfession.setText(mUserInfo.getOccupation());
            txtBriefDesc.setText(mUserInfo.getStatusLine());
            RequestManager.applyPortrait(imgPortrait, R.color.bg_transparent, R.drawable.default_avatar_person, mUserInfo.getAvatarUrl());
            // Gender is checked for null before it is unboxed into applySex; with no gender, the
            // sex row is left unchanged.
            if (mUserInfo.getGender() != null) {
                applySex(mUserInfo.getGender());
            }
            setPhone();
        }
    }

    private void setPhone() {
        // Shows only the first phone, masked by ProfileUtils.hidePhone; a null or empty list
        // leaves the text as it was.
        if (mUserInfo != null && mUserInfo.getPhones() != null && mUserInfo.getPhones().size() > 0) {
            txtPhone.setText(ProfileUtils.hidePhone(mUserInfo.getPhones().get(0)));
        }
    }

    private void applySex(byte gender) {
        int sexTextRes;
        switch (Gender.fromCode(gender)) {
            case MALE:
                sexTextRes = R.string.male;
                break;
            case FEMALE:
                sexTextRes = R.string.female;
                break;
            case SECRET:
            // Any code that Gender.fromCode does not map to MALE or FEMALE is shown as the secret
            // label.
            default:
                sexTextRes = R.string.secret;
                break;
        }

        txtSex.setText(sexTextRes);
    }

    private void jumpPassword() {
        ELog.d(TAG, "jumpPassword 修改密码");
        Intent intent = new Intent(this, PasswordModifyActivity.class);
        startActivity(intent);
    }

    private void jumpSexActivity() {
        Intent intent = new Intent(this, UserInfoSexActivity.class);
        startActivityForResult(intent, REQUEST_CODE_SEX);
    }

    /**
     * Longer overload that also sets a maximum length, a line count and a final flag; the
     * CharSequence is converted to a String for the intent.
     */
    private void jumpTextEditorActivity(int tittle, int hintResId, int errorResId, CharSequence text, int requestCode, int maxLength, int lineCount, boolean ime, boolean show) {
        Intent intent = TextEditorActivity.buildIntent(this, requestCode, tittle, hintResId, errorResId, text.toString(), maxLength, lineCount, ime, show);
        startActivityForResult(intent, requestCode);
    }

    private void jumpTextEditorActivity(int tittle, int hintResId, int errorResId, CharSequence text, int requestCode, boolean ime) {
        Intent intent = TextEditorActivity.buildIntent(this, requestCode, tittle, hintResId, errorResId, text.toString(), ime);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Created on first use and then reused, so the date range is computed once; the dialog opens
     * on today's date, not on the stored birthday.
     */
    private DatePickerDialog datePickerDialog;
    private void showBirthdayChooseDialog() {
        if (null == datePickerDialog) {
            Calendar current = Calendar.getInstance();
            datePickerDialog = new DatePickerDialog(this, this,
                    current.get(Calendar.YEAR), current.get(Calendar.MONTH), current.get(Calendar.DAY_OF_MONTH));

            // The allowed range runs from 1 January 1911 to the last day of December of
            // TimeUtils.getYear(). Month is set to December on day 1, then the day is raised to
            // getActualMaximum, which gives 31.
            Calendar start = Calendar.getInstance();
            start.set(1911, Calendar.JANUARY, 1);
            Calendar end = Calendar.getInstance();
            end.set(TimeUtils.getYear(), Calendar.DECEMBER, 1);
            end.set(Calendar.DAY_OF_MONTH, end.getActualMaximum(Calendar.DATE));
            datePickerDialog.getDatePicker().setMinDate(start.getTimeInMillis());
            datePickerDialog.getDatePicker().setMaxDate(end.getTimeInMillis());
        }

        // Prevents a second show call while the dialog is already open, for example on a repeated
        // tap.
        if (!datePickerDialog.isShowing()) {
            datePickerDialog.show();
        }
    }

    /**
     * Output file path handed to PicturePicker; it is set by AvatarListener before the picker or
     * the permission request starts.
     */
    private String avatarPath;
    private void uploadAvatar() {
        // Uploads only if a file actually exists at the path. The request compresses the image and
        // reports back to this activity, and the progress shown here is hidden by the REST state
        // callbacks or by onUploadFailed.
        if (avatarPath != null && new File(avatarPath).exists()) {
            UploadRequest request = new UploadRequest(this, avatarPath, this);
            request.setNeedCompress(true);
            request.call();

            showProgress("");
        }
    }

    private void updateUserInfo() {
        // Redraws first so the screen shows the local edit before the server answers.
        updateUI();

        // All six fields are copied from mUserInfo, so every single-field edit resends the full
        // profile.
        SetUserInfoCommand cmd = new SetUserInfoCommand();
        cmd.setNickName(mUserInfo.getNickName());
        cmd.setAvatarUri(mUserInfo.getAvatarUri());
        cmd.setGender(mUserInfo.getGender());
        cmd.setBirthday(mUserInfo.getBirthday());
        cmd.setStatusLine(mUserInfo.getStatusLine());
        cmd.setOccupation(mUserInfo.getOccupation());

        SetUserInfoRequest request = new SetUserInfoRequest(this, cmd);
        // The id lets onRestComplete recognise this request and write the cache.
        request.setId(REST_UPDATE_USER_INFO);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.info_portrait:
                    // Built once on first tap; the album item is listed before the camera item,
                    // and each carries its INDEX id.
                    if (avatarDialog == null) {
                        ArrayList<BottomDialogItem> list = new ArrayList<>();
                        list.add(new BottomDialogItem(INDEX_ALBUM, R.string.picture_album));
                        list.add(new BottomDialogItem(INDEX_CAMERA, R.string.picture_camera));
                        avatarDialog = new BottomDialog(MyProfileEditorActivity.this, list, new AvatarListener());
                    }
                    avatarDialog.show();
                    break;

                case R.id.portrait:
                    // Opens the full-size viewer for the current avatar URL.
                    ImageViewerActivity.activeActivity(MyProfileEditorActivity.this, mUserInfo.getAvatarUrl());
                    break;
                case R.id.info_name:
                    // Name editor, using the shorter overload and passing true for the ime flag.
                    jumpTextEditorActivity(R.string.user_info_name, R.string.info_editor_name, R.string.info_editor_name_error, txtName.getText(),
                            REQUEST_CODE_NAME, true);
                    break;
                case R.id.info_phone:
                    VerifyOldPhoneForChangeActivity.actionActivity(MyProfileEditorActivity.this);
                    break;
                case R.id.info_password:
                    jumpPassword();
                    break;
                case R.id.info_birthday:
                    showBirthdayChooseDialog();
                    break;
                case R.id.info_sex:
                    jumpSexActivity();
                    break;
                case R.id.info_profession:
                    // Profession editor, passing 0 for its error resource.
                    jumpTextEditorActivity(R.string.user_info_profession, R.string.info_editor_profession, 0,
                            txtProfession.getText(), REQUEST_CODE_PROFESSION, false);
                    break;
                case R.id.info_briefDesc:
                    // Status line editor, limited to 140 characters and 5 lines, with the final
                    // flag set to true.
                    jumpTextEditorActivity(R.string.user_info_signature, R.string.info_editor_signature, R.string.info_editor_error_length_140,
                            txtBriefDesc.getText(), REQUEST_CODE_STATUS_LINE, 140, 5, false, true);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Handles the avatar source choice. Each choice gets a fresh temp file named "portrait_tmp_"
     * plus the current milliseconds plus ".jpg", so earlier picks are never reused.
     */
    private class AvatarListener implements BottomDialog.OnBottomDialogClickListener {

        @Override
        public void onClick(BottomDialogItem item) {
            if(item.id == BottomDialog.CANCEL_ID) {
                return;
            }

            File file = FileManager.getTempFile(TaltevoApp.getContext(), "portrait_tmp_" + System.currentTimeMillis() + ".jpg");
            // Set before the permission check, so onPermissionGranted can later open the picker on
            // this same path.
            avatarPath = file.toString();

            if (item.id == INDEX_CAMERA) {
                // Without camera permission, the request goes out and the picker is launched later
                // from onPermissionGranted; otherwise the camera opens at once with a 400 by 400
                // size.
                if (!PermissionUtils.hasPermissionForCamera(MyProfileEditorActivity.this)) {
                    PermissionUtils.requestPermissions(MyProfileEditorActivity.this, PermissionUtils.PERMISSION_CAMERA, null, null, REQUEST_PERMISSION_FOR_CAMERA);
                } else {
                    PicturePicker.action(MyProfileEditorActivity.this, REQUEST_CODE_PORTRAIT, PicturePicker.TYPE.TYPE_CAMERA, 400, 400, avatarPath);
                }
            } else if (item.id == INDEX_ALBUM) {
                // Same flow as the camera branch, but for storage permission and the album source.
                if (!PermissionUtils.hasPermissionForStorage(MyProfileEditorActivity.this)) {
                    PermissionUtils.requestPermissions(MyProfileEditorActivity.this, PermissionUtils.PERMISSION_STORAGE, null, null, REQUEST_PERMISSION_FOR_STORAGE);
                } else {
                    PicturePicker.action(MyProfileEditorActivity.this, REQUEST_CODE_PORTRAIT, PicturePicker.TYPE.TYPE_ALBUM, 400, 400, avatarPath);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Marks the result as cancelled for whichever screen started this one.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    /**
     * Compares the text shown on screen with the returned value. Returning "Ann" while the name
     * row already reads "Ann" sends no request.
     */
    private boolean hasChanged(TextView textView, String value) {
        return !textView.getText().toString().equals(value);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Every non-OK result returns here, so super is not reached for those codes either.
        if (resultCode != RESULT_OK) {
            return;
        }

        // Defaults to an empty string when no intent comes back; otherwise it reads the "result"
        // extra.
        String value = "";
        if (intent != null) {
            value = intent.getExtras().getString("result");
        }

        switch (requestCode) {
            case REQUEST_CODE_PORTRAIT:
                // The picker's output is already in the file at avatarPath, so value is not used.
                uploadAvatar();
                break;
            case REQUEST_CODE_NAME:
                if (hasChanged(txtName, value)) {
                    mUserInfo.setNickName(value);
                    updateUserInfo();
                }
                break;
            case REQUEST_CODE_SEX:
                byte sex = mUserInfo.getGender();
                // Reads the byte under "key-sex", falling back to the secret code, and updates
                // only when it differs from the current gender.
                byte result = intent.getExtras().getByte("key-sex", Gender.SECRET.getCode());
                if(result != sex){
                    mUserInfo.setGender(result);
                    updateUserInfo();
                }
                break;
            case REQUEST_CODE_BIRTHDAY:
                // Compares the newly returned birthday text against the text currently shown on
                // screen.
                if (hasChanged(txtBirthday, value)) {
                    mUserInfo.setBirthday(value);
                    updateUserInfo();
                }
                break;
            case REQUEST_CODE_PROFESSION:
                if (hasChanged(txtProfession, value)) {
                    mUserInfo.setOccupation(value);
                    updateUserInfo();
                }
                break;
            case REQUEST_CODE_STATUS_LINE:
                if (hasChanged(txtBriefDesc, value)) {
                    mUserInfo.setStatusLine(value);
                    updateUserInfo();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, intent);
                break;
        }
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        if (mUserInfo != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(year, month, dayOfMonth, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
            mUserInfo.setBirthday(DateUtils.changeDate2String1(calendar.getTime()));
            updateUserInfo();
        }
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        switch (requestCode) {
            case REQUEST_PERMISSION_FOR_STORAGE:
                PicturePicker.action(this, REQUEST_CODE_PORTRAIT, PicturePicker.TYPE.TYPE_ALBUM, 400, 400, avatarPath);
                break;
            case REQUEST_PERMISSION_FOR_CAMERA:
                PicturePicker.action(this, REQUEST_CODE_PORTRAIT, PicturePicker.TYPE.TYPE_CAMERA, 400, 400, avatarPath);
                break;
            default:
                break;
        }
    }

    /**
     * Denial does nothing, so no picker opens and avatarPath stays unused.
     */
    @Override
    public void onPermissionDenied(int requestCode) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // PermissionUtils handles codes it knows and then calls back here; super runs only when it
        // returns false.
        if (!PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults, MyProfileEditorActivity.this)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case REST_UPDATE_USER_INFO:
                // After a successful update, the upload result is cleared, mUserInfo becomes the
                // cached user, and the screen is redrawn.
                uploadedAvatarUri = null;

                UserCacheSupport.update(this, mUserInfo);
                updateUI();
                break;
            default:
                break;
        }

        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Any failed request reloads the cached user, which undoes the local edit already shown,
        // and then shows a toast.
        reset();
        ToastManager.showToastShort(this, R.string.info_editor_update_error);
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {
        // Progress is shown while running and hidden on quit or done.
        switch (restState) {
            case RUNNING:
                showProgress("");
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
        // A non-null response sets both the avatar uri and its display URL. The profile update is
        // sent either way, resending the current fields.
        uploadedAvatarUri = response.getResponse();
        if (uploadedAvatarUri != null) {
            mUserInfo.setAvatarUri(uploadedAvatarUri.getUri());
            mUserInfo.setAvatarUrl(uploadedAvatarUri.getUrl());
        }

        updateUserInfo();
    }

    @Override
    public void onUploadFailed(UploadRequest request, String errorDescription) {
        // Hides the progress opened in uploadAvatar; no profile update is sent after a failed
        // upload.
        hideProgress();
    }

}
