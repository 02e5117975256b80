/*
 * Lets the user pick one proof picture for a family entry from the album or the camera, upload it,
 * and then send an UpdateFamilyInfo request that carries the uploaded uri. Taps on the image or
 * its label open a bottom dialog, and the picker result sets mPicPath and shows a thumbnail. The
 * submit menu item checks mPicPath and starts the upload. onUploadComplete records uri and url and
 * calls submit(). On success the cached family entity gets the same uri and url, and the activity
 * finishes. mCameraPicPath holds the camera target until the capture returns, and both paths
 * survive recreation through the saved state.
 */
package com.taltevo.android.modual.address.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.cache.EntityCache;
import com.taltevo.android.core.utils.FileProviderUtil;
import com.taltevo.android.entity.Entity;
import com.taltevo.android.gallery.ImageChooserActivity;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.volley.vendor.tools.ToastManager;
import com.taltevo.android.rest.family.UpdateFamilyInfoRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.tools.ImageUtils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.UploadRequest;
import com.taltevo.android.volley.vendor.UploadRestCallback;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;
import com.taltevo.android.volley.vendor.storage.UploadedUri;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.family.FamilyDTO;
import com.taltevo.rest.family.ParamType;
import com.taltevo.rest.family.UpdateFamilyInfoCommand;
import com.taltevo.rest.user.UserCurrentEntityType;

import java.io.File;
import java.util.ArrayList;

public class AddressIdentifyAccFragment extends BaseFragment implements RestCallback, UploadRestCallback {
    private static final int REQUEST_CODE_CAMERA = 0;
    private static final int REQUEST_CODE_ALBUM = 1;
    /**
     * Same key string as the complaint screen; written by action() and read from the arguments in
     * onCreateView.
     */
    private static final String KEY_FAMILY_ID = "family_id";
    private static final String KEY_PIC_PATH = "pic_path";
    /**
     * The camera target is kept apart from mPicPath, so a cancelled capture leaves the shown
     * picture as it was.
     */
    private static final String KEY_CAMERA_PIC_PATH = "camera_pic_path";

    private final static int ATTACH_CAMERA = 0;
    private final static int ATTACH_ALBUM = 1;
    private final static int ATTACH_CANCEL = 2;

    private ImageView imgBill;
    private TextView tvAdd;

    /**
     * Path of the picture shown in imgBill and uploaded on submit; empty blocks submitting.
     */
    private String mPicPath;
    private String mCameraPicPath;
    private BottomDialog mPicBottomDialog;
    private long mFamilyId;
    /**
     * uri and url come from the upload response; uri goes into the command, and both go into the
     * cached entity.
     */
    private String uri;
    private String url;


    private AttachMediaChoosenListener mAttachMediaChoosenListener = new AttachMediaChoosenListener();
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            // The label and the image both open the same picker dialog.
            switch (v.getId()) {
                case R.id.tv_add:
                case R.id.img_bill:
                    // The dialog is built on first use and reused after that.
                    if (null == mPicBottomDialog) {
                        ArrayList<BottomDialogItem> dialogItemList = new ArrayList<BottomDialogItem>();
                        dialogItemList.add(new BottomDialogItem(ATTACH_ALBUM, R.string.picture_album));
                        dialogItemList.add(new BottomDialogItem(ATTACH_CAMERA, R.string.picture_camera));
                        mPicBottomDialog = new BottomDialog(getActivity(), dialogItemList, mAttachMediaChoosenListener);
                    }
                    mPicBottomDialog.show();
                    break;

                case R.id.btn_submit:
                    if (TextUtils.isEmpty(mPicPath)) {
                        ToastManager.showToastShort(getActivity(), R.string.toast_address_acc_choose_picture);
                    } else
                        upload();
                    break;
            }

        }
    };

    /**
     * Starts the generic FragmentLaunch host and names this class so that it shows this fragment
     * with the family id.
     */
    public static void action(Context context, long familyId) {
        Intent intent = new Intent(context, FragmentLaunch.class);
        intent.putExtra("fragmentName", AddressIdentifyAccFragment.class.getName());
        intent.putExtra(KEY_FAMILY_ID, familyId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores both paths so a capture that returns after recreation still finds its file.
        if (savedInstanceState != null) {
            mPicPath = savedInstanceState.getString(KEY_PIC_PATH);
            mCameraPicPath = savedInstanceState.getString(KEY_CAMERA_PIC_PATH);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both paths are saved even when null, so a restore gives back exactly the state that was
        // saved.
        outState.putString(KEY_PIC_PATH, mPicPath);
        outState.putString(KEY_CAMERA_PIC_PATH, mCameraPicPath);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_address_identify, container, false);
        setTitle(R.string.address_identify_acc);

        imgBill = (ImageView) root.findViewById(R.id.img_bill);
        tvAdd = (TextView)root.findViewById(R.id.tv_add);
        // Bundle.getLong returns 0 when the id is missing.
        mFamilyId = getArguments().getLong(KEY_FAMILY_ID);

        imgBill.setOnClickListener(mMildClickListener);
        tvAdd.setOnClickListener(mMildClickListener);
        return root;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks change nothing, so the previous picture and upload stay.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_CAMERA:
                // A new picture makes the earlier upload results stale.
                uri = null;
                url = null;
                // The capture went to mCameraPicPath through EXTRA_OUTPUT, so only now does it
                // become the chosen picture.
                mPicPath = mCameraPicPath;
                // The thumbnail is decoded at the avatar_height_84 size, not at full size.
                Bitmap bitmap = ImageUtils.decodeThumbnail(mPicPath, getResources().getDimensionPixelOffset(R.dimen.avatar_height_84));
                imgBill.setImageBitmap(bitmap);
                break;
            case REQUEST_CODE_ALBUM:
                uri = null;
                url = null;
                ArrayList<Image> images = data.getParcelableArrayListExtra("files");
                if (images != null && images.size() > 0 && images.get(0) != null) {
                    // If the chooser returns no image, the previous path is kept and its thumbnail
                    // is decoded again.
                    mPicPath = images.get(0).urlPath;
                }

                bitmap = ImageUtils.decodeThumbnail(mPicPath, getResources().getDimensionPixelOffset(R.dimen.avatar_height_84));
                imgBill.setImageBitmap(bitmap);
                break;

            default:
                // Unknown request codes throw, with the code appended to the message.
                throw new IllegalArgumentException(getActivity().getString(R.string.request_code_unsupported)
                        + requestCode);
        }

        updateUI();
    }


    private void updateUI() {
        // The label depends on its current text: empty shows upload_picture, anything else shows
        // change_picture.
        if (TextUtils.isEmpty(tvAdd.getText()))
            tvAdd.setText(R.string.upload_picture);
        else
            tvAdd.setText(R.string.change_picture);
    }

    private void upload() {

        // Compression is on; the result arrives in onUploadComplete or onUploadFailed.
        UploadRequest request = new UploadRequest(getActivity(), mPicPath, this);
        request.setNeedCompress(true);
        request.call();
    }

    private void submit() {
        // Sends the uploaded uri as proof for the family id, typed with the FAMILY parameter code.
        UpdateFamilyInfoCommand cmd = new UpdateFamilyInfoCommand();
        cmd.setProofResourceUri(uri);
        cmd.setId(mFamilyId);
        cmd.setType(ParamType.FAMILY.getCode());

        UpdateFamilyInfoRequest request = new UpdateFamilyInfoRequest(getActivity(), cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, final RestResponseBase response) {

        ToastManager.showToastShort(getActivity(), R.string.toast_upload_success);

        // Looks up the cached family by entity type code and id; if found, its JSON is parsed, the
        // new uri and url are set, and it is written back to the cache.
        Entity entity = EntityCache.get(getActivity(), UserCurrentEntityType.FAMILY.getCode(), mFamilyId);
        if (null != entity) {
            FamilyDTO familyDTO = GsonHelper.fromJson(entity.getEntityJson(), FamilyDTO.class);
            familyDTO.setProofResourceUri(uri);
            familyDTO.setProofResourceUrl(url);
            EntityCache.update(getActivity(), Entity.toEntity(familyDTO));
        }

        getActivity().finish();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorMessage) {
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the submit item, which onOptionsItemMildSelected handles.
        inflater.inflate(R.menu.menu_submit, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_action_submit:
                // Same check as the click path; without a picture it shows a toast and returns
                // false without calling super.
                if (TextUtils.isEmpty(mPicPath)) {
                    ToastManager.showToastShort(getActivity(), R.string.toast_address_acc_choose_picture);
                    return false;
                } else
                    upload();
                break;
        }
        return super.onOptionsItemMildSelected(item);
    }

    /**
     * 附件选择开始
     */
    private class AttachMediaChoosenListener implements BottomDialog.OnBottomDialogClickListener {
        @Override
        public void onClick(BottomDialogItem bottomDialogItem) {
            switch (bottomDialogItem.id) {
                case ATTACH_CAMERA:
                    // A fresh path is created for each capture and kept in mCameraPicPath until
                    // the result returns.
                    mCameraPicPath = FileManager.createImagePath(getActivity());
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProviderUtil.fromFile(getContext(), new File(mCameraPicPath)));
                    startActivityForResult(cameraIntent, REQUEST_CODE_CAMERA);
                    break;
                case ATTACH_ALBUM:
                    Intent galleryIntent = new Intent(getActivity(), ImageChooserActivity.class);
                    // Asks the chooser for a single image.
                    galleryIntent.putExtra("img_request_num", 1);
                    startActivityForResult(galleryIntent, REQUEST_CODE_ALBUM);
                    break;
                case ATTACH_CANCEL:
                    //取消
                    break;
            }
        }
    }

    @Override
    public void onUploadComplete(UploadRequest request, UploadRestResponse response) {
        UploadedUri uploadedUri = response.getResponse();
        // If the response has no uri, no update request is sent.
        if (uploadedUri!= null && uploadedUri.getUri() != null) {
            uri = uploadedUri.getUri();
            url = uploadedUri.getUrl();
            submit();
        }
    }

    @Override
    public void onUploadFailed(UploadRequest request, String error) {
        // Only a toast is shown; mPicPath stays, so submitting again uploads the same picture.
        ToastManager.showToastShort(getActivity(), getString(R.string.upload_failed));
    }
}
