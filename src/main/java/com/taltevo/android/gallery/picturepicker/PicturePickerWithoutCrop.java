/*
 * Lets the user take a photo with the camera or pick one image from the album chooser, then
 * returns that image's file path to the caller without cropping. The type extra set by buildIntent
 * decides which source onCreate starts, and onActivityResult routes that source's answer to
 * resultSuccess or resultCancel, both of which set the result and finish. mResultPath is shared by
 * the camera launch and its result, and onSaveInstanceState saves it so a recreated activity can
 * deliver an already recorded path instead of starting a source again.
 */
package com.taltevo.android.gallery.picturepicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Window;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.core.utils.FileProviderUtil;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.gallery.ImageChooserActivity;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.manager.FileManager;

import java.io.File;
import java.util.ArrayList;

/**
 * 直接从相机或 相册拍照，不需要裁剪
 */
public class PicturePickerWithoutCrop extends BaseFragmentActivity {

    /**
     * Callers read the picked path from the result Intent under this key, and the same key holds
     * the path in saved state.
     */
    public static final String KEY_RESULT_PATH = "result-path";
    private static final String TAG = PicturePickerWithoutCrop.class.getName();

    /**
     * Request codes tell onActivityResult which source is answering.
     */
    private static final int REQUEST_CODE_CAMERA = 0;
    private static final int REQUEST_CODE_ALBUM = 1;

    private static final String KEY_TYPE = "type";

    private PicturePicker.TYPE mType;

    /**
     * Holds the camera's target file before capture and the delivered path afterwards; it is null
     * until a source has produced a path.
     */
    private String mResultPath;

    /**
     * The type travels as a Serializable extra under KEY_TYPE and is read back in onCreate.
     */
    public static Intent buildIntent(Activity activity, PicturePicker.TYPE type){
        Intent intent = new Intent(activity, PicturePickerWithoutCrop.class);
        intent.putExtra(KEY_TYPE, type);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this runs before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // After recreation no source is launched again: a saved path is delivered at once, and
        // otherwise onCreate just returns.
        if (savedInstanceState != null) {
            String resultPath = savedInstanceState.getString(KEY_RESULT_PATH);
            if (resultPath != null){
                resultSuccess(resultPath);
            }
            return;
        }

        mType = (PicturePicker.TYPE)this.getIntent().getSerializableExtra(KEY_TYPE);
        switch (mType){
            case TYPE_CAMERA:
                pickFormCamera();
                break;
            case TYPE_ALBUM:
                pickFormAlbum();
                break;
            default:
                break;
        }
    }

    /**
     * The camera writes the full image to the file behind the EXTRA_OUTPUT Uri, so the path is
     * reserved first; if no app can take the capture Intent, the launch fails and the caller gets
     * a cancel.
     */
    private void pickFormCamera(){
        // 生成临时图片文件
        mResultPath = FileManager.createImagePath(this);

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProviderUtil.fromFile(this, new File(mResultPath)));
        try {
            startActivityForResult(intent, REQUEST_CODE_CAMERA);
        } catch (Exception e){
            e.printStackTrace();
            resultCancel();
        }
    }

    private void pickFormAlbum(){
        Intent intent = new Intent(this, ImageChooserActivity.class);
        // Asks the chooser for a single image.
        intent.putExtra("img_request_num", 1);
        try {
            startActivityForResult(intent, REQUEST_CODE_ALBUM);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ELog.e(TAG, "onActivityResult requestCode="+ requestCode + ", resultCode=" + resultCode + ", data=" + data);

        // Any result other than OK, such as backing out of the camera or chooser, cancels for both
        // sources.
        if (resultCode != Activity.RESULT_OK) {
            resultCancel();
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_CAMERA:// 拍照
                // With EXTRA_OUTPUT set, the camera is not relied on to return data, so success is
                // judged by whether the reserved file now exists.
                if (mResultPath != null && new File(mResultPath).exists()) {
                    resultSuccess(mResultPath);
                }
                break;
            case REQUEST_CODE_ALBUM:// 从相册选择
                if (data == null) {
                    resultCancel();
                    break;
                }
                // The chooser returns a list under "files"; only the first Image's urlPath is
                // used.
                ArrayList<Image> images = data.getParcelableArrayListExtra("files");
                if (images!=null && images.size()>0){
                    if (images.get(0)!=null){
                        String filePath = images.get(0).urlPath;
                        resultSuccess(filePath);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 选取图片成功
     * @param path
     */
    private void resultSuccess(String path){
        // The path is stored before the check so onSaveInstanceState can keep it; the result is
        // set and the activity finishes only when the file exists.
        mResultPath = path;
        if (new File(mResultPath).exists()) {
            ELog.e(TAG, "resultSuccess, mResultPath =  "+ mResultPath);
            Intent intent = new Intent();
            intent.putExtra(KEY_RESULT_PATH, mResultPath);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    /**
     * 选取图片取消
     */
    private void resultCancel(){
        // Finishing with RESULT_CANCELED returns no data, so the caller gets no path.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The path may be null here; onCreate delivers it on recreation only when it is not null.
        outState.putString(KEY_RESULT_PATH, mResultPath);
    }
}
