/*
 * Lets the user attach either a set of images, from the album or the camera, or one recorded audio
 * clip, never both at once. `mMediaFileType` holds the mode. TEXT means nothing is attached and
 * shows the chooser, while IMAGE or AUDIO shows the showcase with the matching panel; `updateUi`
 * turns the mode into view visibility. Images live in `imageMap`, which is shared with the
 * `GridImageContainer`; the grid reports removals through `onImageKeeperChanged`, and recording
 * audio clears the map. Camera and album results return through `onActivityResult`, keyed by
 * request code, and `getString` serializes whatever `getAttachments` returns for the current mode.
 * Most methods use views created in `getView`, so it must run first.
 */
package com.taltevo.android.editor;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.core.utils.FileProviderUtil;
import com.taltevo.android.gallery.ImageChooserActivity;
import com.taltevo.android.gallery.ImageViewerActivity;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.volley.vendor.tools.ToastManager;
import com.taltevo.android.sdk.widget.GridImageContainer;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.sdk.widget.dialog.RecordBottomDialog;
import com.taltevo.android.support.audio.PlayVoice;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.forum.AttachmentDTO;
import com.taltevo.rest.forum.PostContentType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

/**
 * <p>附件编辑器。</p>
 */
public class EditAttachments extends EditView implements GridImageContainer.OnImageKeeperChanged {

    private static final String TAG = EditAttachments.class.getName();

    private View view;
    private View mMediaTypeChooserView;
    private View mMediaShowcaseView;
    private TextView mTvTitle;
    private TextView mTvIsImportant;
    private TextView mTvHint;
    private LinearLayout mLinearTitle;

    private GridImageContainer mImageKeeperView;

    private LinearLayout layoutAudioEditor;
    private TextView tvAudio;

    /**
     * Decides whether the title row is shown; applied once in `getView`.
     */
    private boolean mTitleVisible = false;
    private BottomDialog mMediaBottomDialog;
    private AttachMediaChoosenListener mAttachMediaChoosenListener = new AttachMediaChoosenListener();
    private String currentPicturePath;
    /**
     * Read only when the chooser dialog is first built, so changing it after the first chooser
     * click has no effect.
     */
    private boolean mAudioEnable = false;

    /**
     * <p>默认附件类型为{@link PostContentType#TEXT}。</p>
     */
    private String mMediaFileType = PostContentType.TEXT.getCode();

    /**
     * Keyed by random UUID hash codes; insertion order is kept, so values come out in the order
     * images were added. `getAttachments` may replace this map with the grid's own map.
     */
    private LinkedHashMap<Integer, AttachmentDTO> imageMap = new LinkedHashMap<>();

    /** 最大图片数量 */
    private int mAttachmentNumLimit = 9;
    /** 单位字节 （默认无限制）*/
    private long mFileSizeLimit = Integer.MAX_VALUE;
    /**
     * A second dialog offering only album and camera, opened from the grid's add button.
     */
    private BottomDialog mPicBottomDialog;
    /**
     * When true, `checkValid` demands at least one image; an audio clip does not satisfy it.
     */
    private boolean mIsRequire;
    /**
     * Returned by `getTagName`; set only by the four-argument constructor, otherwise null.
     */
    private String mTagName;
    /**
     * Copied onto each image added while it is non-empty; images added before it was set keep
     * their own metadata.
     */
    private String metaData;
    /**
     * The single audio attachment, non-null only after a recording is done and before it is
     * cleared.
     */
    private AttachmentDTO mAudio;

    /**
     * Fetched lazily when audio recording is chosen; playback controls do nothing until then.
     */
    private PlayVoice mPlayVoice;

    public EditAttachments(String tagName) {
        super(tagName);
    }

    public EditAttachments(String tagName, boolean titleVisible) {
        super(tagName);
        mTitleVisible = titleVisible;
    }

    public EditAttachments(String tagName, boolean titleVisible, boolean isRequire) {
        super(tagName);
        mTitleVisible = titleVisible;
        mIsRequire = isRequire;
    }

    /**
     * The first argument goes to the superclass, while the second is kept for `getTagName`.
     */
    public EditAttachments(String tagName, String tag, boolean titleVisible, boolean isRequire) {
        super(tagName);
        mTagName = tag;
        mTitleVisible = titleVisible;
        mIsRequire = isRequire;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container) {
        // Cached so the listeners and the grid are wired only once.
        if (view != null) {
            return view;
        }
        view = inflater.inflate(R.layout.post_editor_attachments, container, false);

        mLinearTitle = (LinearLayout) view.findViewById(R.id.linear_title);
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mTvIsImportant = (TextView) view.findViewById(R.id.tv_is_important);
        mTvHint = (TextView) view.findViewById(R.id.tv_hint);
        mMediaTypeChooserView = view.findViewById(R.id.media_type_chooser);
        mMediaShowcaseView = view.findViewById(R.id.layout_media_showcase);

        mImageKeeperView = (GridImageContainer) view.findViewById(R.id.image_showcase);
        // The grid shares this map and calls back into this editor when images change.
        mImageKeeperView.setImageMap(imageMap, this);

        layoutAudioEditor = (LinearLayout) view.findViewById(R.id.audio_showcase);
        tvAudio = (TextView) view.findViewById(R.id.audio_showcase_control);

        mLinearTitle.setVisibility(mTitleVisible ? View.VISIBLE : View.GONE);

        // 添加附件
        setOnClickListener(R.id.media_type_chooser);
        // 删除语音
        setOnClickListener(R.id.audio_showcase_clear);
        // 播放、暂停
        setOnClickListener(R.id.audio_showcase_control);

        return view;
    }

    private void setOnClickListener(int id) {
        View view = this.view.findViewById(id);
        view.setOnClickListener(mMildClickListener);
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.media_type_chooser:
                    mTvTitle.requestFocus();
                    // Built lazily on first click, which is the only point where `mAudioEnable` is
                    // consulted.
                    if (mMediaBottomDialog == null) {
                        ArrayList<BottomDialogItem> items = new ArrayList<>();
                        // 这个顺序决定实际显示顺序
                        items.add(new BottomDialogItem(MEDIA_ALBUM, R.string.picture_album));
                        items.add(new BottomDialogItem(MEDIA_PHOTO, R.string.picture_camera));
                        if (mAudioEnable) {
                            items.add(new BottomDialogItem(MEDIA_AUDIO, R.string.media_type_audio));
                        }
                        mMediaBottomDialog = new BottomDialog(view.getContext(), items, mAttachMediaChoosenListener);
                    }

                    mMediaBottomDialog.show();
                    break;
                case R.id.audio_showcase_control:
                    if (mAudio != null && mPlayVoice != null) {
                        // The selected state mirrors playback: it is cleared first, set only if
                        // `play` reports success, and cleared again by the listener's `onStop`.
                        tvAudio.setSelected(false);
                        if (mPlayVoice.play(mAudio.getContentUri(), view, mVoiceStatusChangedListener)) {
                            tvAudio.setSelected(true);
                        }else {
                            tvAudio.setSelected(false);
                        }
                    }
                    break;
                case R.id.audio_showcase_clear:
                    if (mPlayVoice != null) {
                        mPlayVoice.stopPlay();
                    }
                    // Clearing audio returns to TEXT mode so the chooser shows again; the image
                    // map is already empty because `setAudio` cleared it.
                    mAudio = null;
                    mMediaFileType = PostContentType.TEXT.getCode();
                    updateUi();
                    break;
            }
        }
    };

    @Override
    public void destroy() {
        // Drops the images and stops any playing clip before the superclass teardown.
        imageMap.clear();
        if (mPlayVoice != null) {
            mPlayVoice.stopPlay();
        }
        super.destroy();
    }

    @Override
    public void onInterrupt() {
        // Stops playback when the editor is interrupted, then defers to the superclass.
        if (mPlayVoice != null) {
            mPlayVoice.stopPlay();
        }
        super.onInterrupt();
    }

    /**
     * 图片必传 空提示文案为编辑器标题
     */
    @Override
    public boolean checkValid() {
        boolean flag = true;
        if(mIsRequire){
            if(imageMap == null || imageMap.isEmpty()){
                flag = false;
                // The message is a fixed prefix followed by the editor's current title text.
                ToastManager.showToastShort(TaltevoApp.getContext(), "请上传" + mTvTitle.getText());
            }
        }
        return flag;
    }

    @Override
    public boolean isEmpty() {
        // A hidden editor always counts as empty. A visible one is empty only with no images and
        // no audio clip.
        return view.getVisibility() != View.VISIBLE || ((imageMap == null || imageMap.isEmpty()) && mAudio == null);
    }

    /**
     * 是否启用语音编辑器。默认禁用。
     */
    public EditAttachments setAudioEnable(boolean enable) {
        mAudioEnable = enable;
        // Returns this for chaining; it must be called before the chooser is first opened.
        return this;
    }

    // ----调用系统相册或照相功能---

    //返回码标识
    private static final int REQUEST_CODE_CAMERA = 0;
    private static final int REQUEST_CODE_ALBUM = 1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored. For the camera, `currentPicturePath` was set just before
        // launching the capture.
        if(resultCode == Activity.RESULT_OK){
            switch (requestCode) {
                //拍照获取图片
                case REQUEST_CODE_CAMERA:
                    ArrayList<Image> cameraImages = new ArrayList<>();
                    // The camera wrote the photo to the path created beforehand, so that path
                    // becomes the new image.
                    cameraImages.add( new Image(currentPicturePath) );
                    addImages(cameraImages);// 处理添加
                    break;
                case REQUEST_CODE_ALBUM:
                    if (data != null) {
                        // The album chooser returns the selected images under the "files" extra.
                        ArrayList<Image> loadImages = data.getParcelableArrayListExtra("files");// 取得已选择图片
                        addImages(loadImages);// 处理添加
                    }
                    break;
            }
        }
    }

    protected void addImages(ArrayList<Image> images) {
        // Nothing to add, so the mode and the views are left as they are.
        if (images == null || images.size() == 0) {
            return;
        }

        for (int i = 0; i < images.size(); i++) {
            Image image = images.get(i);
            if (image == null) {
                continue;
            }
            String urlPath = image.urlPath ;

            // 添加图片
            int hash = UUID.randomUUID().hashCode();
            if (!imageMap.containsKey(hash)) {
                AttachmentDTO attachment = new AttachmentDTO();
                attachment.setContentUri(urlPath);
                attachment.setContentType(PostContentType.IMAGE.getCode());
                if(!TextUtils.isEmpty(metaData)){
                    attachment.setMetadata(metaData);
                }
                imageMap.put(hash, attachment);
            }
        }
        // After the loop, the mode becomes IMAGE. The views then refresh in order: panel
        // visibility, grid contents, and tap handlers bound to the refreshed grid children.
        mMediaFileType = PostContentType.IMAGE.getCode();
        updateUi();
        mImageKeeperView.notifyImageChanged();
        refreshImageClick();
    }

    /**
     * Binds a touch handler to each grid child's preview, assuming grid child i shows attachment
     * i.
     */
    private void refreshImageClick() {
        ArrayList<AttachmentDTO> attachments = getAttachments();
        if(attachments != null && attachments.size() > 0){
            int size = attachments.size();
            for(int i = 0; i < size; i++){
                final View view = mImageKeeperView.getChildAt(i);
                final int position = i;
                view.findViewById(R.id.preview).setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent motionEvent) {
                        switch (motionEvent.getAction()){
                            case MotionEvent.ACTION_DOWN:

                                // Reads the attachments again at touch time, so images removed
                                // since binding are not shown in the viewer.
                                ArrayList<AttachmentDTO> attachments = getAttachments();
                                int size = attachments.size();

                                ArrayList<Image> urls = new ArrayList<>();
                                for (int i = 0; i < size; i++) {
                                    String url = attachments.get(i).getContentUri();
                                    // Prefers the local content URI and falls back to the remote
                                    // content URL.
                                    if(!TextUtils.isEmpty(url)){
                                        urls.add(new Image(url));
                                    }else{
                                        String contentUrl = attachments.get(i).getContentUrl();
                                        urls.add(new Image(contentUrl));
                                    }
                                }
                                // 注意，position的顺序应该和列表中显示的顺序一致。
                                ImageViewerActivity.activeActivity(view.getContext(), urls, position, 0);
                                break;
                        }
                        // Every touch event on the preview is consumed, not only ACTION_DOWN.
                        return true;
                    }
                });
            }
        }
    }

    private void updateUi() {
        // TEXT returns early, hiding the showcase. IMAGE and AUDIO pick a panel and then fall
        // through to hide the chooser and show the showcase. Any other code throws.
        switch (PostContentType.fromCode(mMediaFileType)) {
            case TEXT:
                mMediaTypeChooserView.setVisibility(View.VISIBLE);
                mMediaShowcaseView.setVisibility(View.GONE);
                return;
            case IMAGE:
                mImageKeeperView.setVisibility(View.VISIBLE);
                layoutAudioEditor.setVisibility(View.GONE);
                break;
            case AUDIO:
                mImageKeeperView.setVisibility(View.GONE);
                layoutAudioEditor.setVisibility(View.VISIBLE);
                break;
            default:
                throw new IllegalArgumentException(view.getContext().getString(R.string.media_type_unsupported, mMediaFileType));
        }

        mMediaTypeChooserView.setVisibility(View.GONE);
        mMediaShowcaseView.setVisibility(View.VISIBLE);
    }

    private PlayVoice.OnVoiceStatusChanged mVoiceStatusChangedListener = new PlayVoice.OnVoiceStatusChanged() {
        @Override
        public void onPrepare(int imageResId) {

        }

        @Override
        public void onStop() {
            tvAudio.setSelected(false);
        }
    };

    /**
     * Dialog item ids. Display order comes from the order items are added, not from these values.
     */
    private static final int MEDIA_PHOTO = 0;
    private static final int MEDIA_AUDIO = 1;
    private static final int MEDIA_ALBUM = 2;

    private class AttachMediaChoosenListener implements BottomDialog.OnBottomDialogClickListener {


        @Override
        public void onClick(BottomDialogItem item) {
            int imgCount = getImageCount();

            switch (item.id) {
                case MEDIA_PHOTO:
                    //跳到系统拍摄界面
                    if(imgCount < mAttachmentNumLimit){
                        // Kept in a field because the camera result carries no path;
                        // `onActivityResult` reads it.
                        currentPicturePath = FileManager.createImagePath(view.getContext());
                        Intent startCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        startCamera.putExtra(MediaStore.EXTRA_OUTPUT, FileProviderUtil.fromFile(view.getContext(), currentPicturePath));
                        startActivityForResult(startCamera, REQUEST_CODE_CAMERA);
                    }else{
                        ToastManager.showToastShort(view.getContext(), view.getContext().getString(R.string.forum_attach_picture_num, mAttachmentNumLimit));
                    }
                    break;
                case MEDIA_ALBUM:
                    if(imgCount < mAttachmentNumLimit){
                        Intent startAlbum = new Intent(view.getContext(), ImageChooserActivity.class);
                        // Requests only the remaining slots: with a limit of 9 and 4 images held,
                        // the chooser may return at most 5.
                        startAlbum.putExtra("img_request_num",mAttachmentNumLimit - imgCount);
                        startActivityForResult(startAlbum, REQUEST_CODE_ALBUM);
                    }else{
                        ToastManager.showToastShort(view.getContext(), view.getContext().getString(R.string.forum_attach_picture_num, mAttachmentNumLimit));
                    }
                    break;
                case MEDIA_AUDIO:
                    if (mPlayVoice == null) {
                        mPlayVoice = TaltevoApp.getPlayVoice();
                    }
                    new RecordBottomDialog(view.getContext(), mPlayVoice, mRecordStateListener).show();
                    break;
            }
        }


    }

    /**
     * A null list is ignored. A non-null list replaces all images, and each DTO is marked as an
     * image in place. An empty list switches back to TEXT mode.
     */
    public void setAttachmentList(List<AttachmentDTO> attachmentList) {
        if (attachmentList != null) {
            imageMap.clear();
            for (AttachmentDTO attachmentDTO : attachmentList) {
                attachmentDTO.setContentType(PostContentType.IMAGE.getCode());

                if(!TextUtils.isEmpty(metaData)){
                    attachmentDTO.setMetadata(metaData);
                }
                imageMap.put(UUID.randomUUID().hashCode(), attachmentDTO);
            }
            if (imageMap.size() == 0) {
                mMediaFileType = PostContentType.TEXT.getCode();
            } else {
                mMediaFileType = PostContentType.IMAGE.getCode();
            }
            updateUi();
            mImageKeeperView.notifyImageChanged();
            refreshImageClick();
        }
    }

    private int getImageCount() {
        // Reports 0 before `getView` has created the grid.
        return mImageKeeperView == null ? 0 : mImageKeeperView.getRealMapSize();
    }

    private void setAudio(String filePath) {
        // Replaces any earlier clip and clears the images to keep the modes exclusive. Visibility
        // is left to the caller, which calls `updateUi` next.
        mAudio = null;
        mAudio = new AttachmentDTO();
        mAudio.setContentUri(filePath);
        mAudio.setContentType(PostContentType.AUDIO.getCode());

        mMediaFileType = PostContentType.AUDIO.getCode();
        imageMap.clear();
        mImageKeeperView.notifyImageChanged();
    }

    @Override
    public void onImageKeeperChanged() {
        // Falls back to TEXT only once no images and no audio remain.
        if (getImageCount() == 0 && mAudio == null) {
            mMediaFileType = PostContentType.TEXT.getCode();
            updateUi();
        }
    }

    @Override
    public void onImageKeeperAddClicked() {
        if (mPicBottomDialog == null) {
            ArrayList<BottomDialogItem> items = new ArrayList<>();
            // 这个顺序决定实际显示顺序
            items.add(new BottomDialogItem(MEDIA_ALBUM, R.string.picture_album));
            items.add(new BottomDialogItem(MEDIA_PHOTO, R.string.picture_camera));
            mPicBottomDialog = new BottomDialog(view.getContext(), items, mAttachMediaChoosenListener);
        }
        mPicBottomDialog.show();
    }

    @Override
    public void saveDraft(String tagName, SparseArray<String> array) {

    }

    @Override
    public void useDraft(String tagName, SparseArray<String> array) {
    }

    private RecordBottomDialog.OnRecodeDone mRecordStateListener = new RecordBottomDialog.OnRecodeDone() {
        @Override
        public void onRecordDone(String filePath) {
            setAudio(filePath);
            // `setAudio` does not touch visibility, so the panel switch happens here.
            updateUi();
        }
    };

    /**
     * IMAGE mode takes the grid's current map, and reassigns `imageMap` to it so later reads see
     * removals made in the grid. AUDIO mode yields a one-item list. TEXT mode yields null.
     */
    public ArrayList<AttachmentDTO> getAttachments() {
        ArrayList<AttachmentDTO> attachments = null;
        switch (PostContentType.fromCode(mMediaFileType)) {
            case IMAGE:
                imageMap = mImageKeeperView.getRealImageMap();
                attachments = new ArrayList<>(imageMap.values());
                break;
            case AUDIO:
                attachments = new ArrayList<>();
                attachments.add(mAudio);
                break;
        }
        return attachments;
    }

    @Override
    public String getString() {
        return GsonHelper.toJson(getAttachments());
    }

    public void setTitle(CharSequence title) {
        mTvTitle.setText(title);
    }

    public void setTitle(@StringRes int resId) {
        mTvTitle.setText(TaltevoApp.getContext().getResources().getText(resId));
    }

    public void setHint(String hint) {
        // The hint row is hidden when `Utils.isNullString` reports the hint as null; otherwise it
        // is shown.
        mTvHint.setVisibility(Utils.isNullString(hint) ? View.GONE : View.VISIBLE);
        mTvHint.setText(hint);
    }

    public void setMetaData(String metadata) {
        this.metaData = metadata;
    }

    public void setFileSizeLimit(long attachmentSizeLimit) {
        this.mFileSizeLimit = attachmentSizeLimit;
    }

    public void setAttachmentNumLimit(int attachmentNumLimit) {
        this.mAttachmentNumLimit = attachmentNumLimit;
        // Also forwards the limit to the grid, so the view must already exist.
        mImageKeeperView.setMediaLimit(attachmentNumLimit);
    }

    public boolean isRequire() {
        return mIsRequire;
    }

    public void setRequire(boolean require) {
        mIsRequire = require;
    }

    @Override
    public String getTagName() {
        return mTagName;
    }

    @Override
    public int getTitleSize() {
        // Always reports 0, unlike the other editors' computed title sizes.
        return 0;
    }

}
