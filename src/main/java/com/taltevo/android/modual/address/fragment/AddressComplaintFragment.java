/*
 * Lets the user write a complaint about an address, attach at most one picture from the album or
 * the camera, and send it as feedback. Tapping submit checks the text first. If a picture path is
 * set, the picture is uploaded, and onUploadComplete stores the returned uri and calls submit().
 * Otherwise submit() runs at once with uri left as it is. submit() sends a FeedbackRequest, and on
 * success the fragment shows a toast and finishes the activity. The picker, the grid callbacks and
 * the activity results share currentPicturePath and uri, and the submit button moves to state 2
 * while a request is pending and back to state 1 when it ends.
 */
package com.taltevo.android.modual.address.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.core.utils.FileProviderUtil;
import com.taltevo.android.gallery.ImageChooserActivity;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.volley.vendor.tools.ToastManager;
import com.taltevo.android.modual.report.ReportConstant;
import com.taltevo.android.rest.user.FeedbackRequest;
import com.taltevo.android.sdk.widget.GridImageContainer;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitButton;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.UploadRequest;
import com.taltevo.android.volley.vendor.UploadRestCallback;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;
import com.taltevo.android.volley.vendor.storage.UploadedUri;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.forum.AttachmentDTO;
import com.taltevo.rest.user.FeedbackCommand;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.UUID;

/**
 * Acts as the grid's change listener, the feedback request callback and the upload callback, so
 * all three report back into the same fields.
 */
public class AddressComplaintFragment extends BaseFragment implements GridImageContainer.OnImageKeeperChanged, RestCallback, UploadRestCallback {
    /**
     * Ids of the bottom dialog choices, matched by AttachMediaChoosenListener.onClick.
     */
    private static final int ATTACH_ALBUM = 1;
    private static final int ATTACH_CAMERA = 0;
    private static final int ATTACH_CANCEL = 2;
    /**
     * Passed to both the grid and the image chooser, so both cap the attachment at one picture.
     */
    private static final int PIC_NUM_LIMIT = 1;
    /**
     * Request codes checked in onActivityResult; they are separate from the dialog ids even though
     * the numbers match.
     */
    private static final int REQUEST_CODE_CAMERA = 0;
    private static final int REQUEST_CODE_ALBUM = 1;
    /**
     * Written as an extra by action() and read back from the fragment arguments in onCreateView.
     */
    private final static String KEY_ADDRESS_ID = "family_id";
    private static final String KEY_PICTURE_PATH = "picture_path";
    private SubmitButton submitButton;
    private BottomDialog bottomDialog;
    private GridImageContainer imageContainer;
    private ImageView imgAction;
    private TextView tvDesc;
    private EditText content;
    private long addressId;
    /**
     * Insertion-ordered map of attachments keyed by a random int; the same instance is handed to
     * the grid in onCreateView.
     */
    private LinkedHashMap<Integer, AttachmentDTO> imageMap = new LinkedHashMap<Integer, AttachmentDTO>();
    private AttachMediaChoosenListener mAttachMediaChoosenListener = new AttachMediaChoosenListener();
    /**
     * Local path of the picture to upload; null or empty makes submit skip the upload.
     */
    private String currentPicturePath;
    /**
     * Server uri of the uploaded picture, sent as the proof resource; it is cleared whenever a new
     * picture arrives or the grid is emptied.
     */
    private String uri;
    private MildClickListener mMildClickListener = new MildClickListener() {

        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.img_action) {
                onImageKeeperAddClicked();
            } else if (v.getId() == R.id.btn_submit) {
                // With empty text the field shows an error and no request starts.
                if (TextUtils.isEmpty(content.getText())) {
                    content.setError(getString(R.string.toast_input_null_content));
                } else {
                    content.setError(null);
                    // Example: with a camera picture at some path, upload() runs first and
                    // submit() follows from onUploadComplete; with no picture, submit() sends uri
                    // as it stands.
                    if (Utils.isNullString(currentPicturePath)) {
                        submit();
                    } else {
                        upload();
                    }
                }
            }
        }
    };

    /**
     * Starts the generic FragmentLaunch host and names this class so that it shows this fragment
     * with the address id.
     */
    public static void action(Context context, long addressId) {
        Intent intent = new Intent(context, FragmentLaunch.class);
        intent.putExtra("fragmentName", AddressComplaintFragment.class.getName());
        intent.putExtra(KEY_ADDRESS_ID, addressId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera target path when the fragment is recreated, for example while the
        // camera app was in front.
        if (savedInstanceState != null) {
            currentPicturePath = savedInstanceState.getString(KEY_PICTURE_PATH);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the path of a photo being taken is kept; a restored grid shows no earlier picture.
        if (getImageCount() == 0) {
            outState.putString(KEY_PICTURE_PATH, currentPicturePath);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Requires the host to be an AppCompatActivity with a support action bar; otherwise the
        // cast or setTitle throws.
        ActionBar actionBar = ((AppCompatActivity)getActivity()).getSupportActionBar();
        actionBar.setTitle(R.string.address_complain);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_address_complaint, container, false);

        tvDesc = (TextView) view.findViewById(R.id.tv_desc);
        imgAction = (ImageView) view.findViewById(R.id.img_action);
        imageContainer = (GridImageContainer) view.findViewById(R.id.img_keeper);
        // The grid edits imageMap directly and calls back into onImageKeeperChanged and
        // onImageKeeperAddClicked.
        imageContainer.setImageMap(imageMap, this, PIC_NUM_LIMIT);
        content = (EditText) view.findViewById(R.id.et_content);
        submitButton = (SubmitButton)view.findViewById(R.id.btn_submit);

        // A missing id becomes 0.
        addressId = getArguments().getLong(KEY_ADDRESS_ID, 0);

        imgAction.setOnClickListener(mMildClickListener);
        submitButton.setOnClickListener(mMildClickListener);

        tvDesc.setText(getString(R.string.addr_complaint_tv, getString(R.string.flavor_vi)));

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result adds images and refreshes the view.
        if(resultCode == Activity.RESULT_OK){
            switch (requestCode) {
                case REQUEST_CODE_CAMERA:
                    // A new picture makes any earlier uploaded uri stale, so it is dropped.
                    uri = null;
                    ArrayList<Image> images = new ArrayList<Image>();
                    // The camera wrote to the path given as EXTRA_OUTPUT, so the returned intent
                    // is not read.
                    images.add(new Image(currentPicturePath));
                    addImages(images);
                    break;
                case REQUEST_CODE_ALBUM:
                    uri = null;
                    if (data != null) {
                        ArrayList<Image> files = data.getParcelableArrayListExtra("files");
                        if (files != null) {
                            addImages(files);
                            if (files.size() > 0 && files.get(0) != null) {
                                // The first chosen image becomes the upload path; with the limit
                                // of one, there is only one.
                                currentPicturePath = files.get(0).urlPath;
                            }
                        }
                    }
                    break;
                default:
                    throw new IllegalArgumentException("不支持的requestCode"+requestCode);
            }
            updateUI();
        } else if (requestCode == REQUEST_CODE_CAMERA && getImageCount() == 0) {
            currentPicturePath = null;
        }
    }

    protected void addImages(ArrayList<Image> files) {
        if (files == null || files.size() == 0) {
            return;
        }
        // 将附件填充到keeper
        for (int i = 0; i < files.size(); i++) {
            Image file = files.get(i);
            if(null != file){
                String mPicPath = files.get(i).urlPath;
                // Keys come from a random UUID's hash; on the rare clash with an existing key the
                // image is skipped, not overwritten.
                int randomKey = UUID.randomUUID().hashCode();
                if (!imageMap.containsKey(randomKey)) {
                    AttachmentDTO dto = new AttachmentDTO();
                    dto.setContentUri(mPicPath);
                    imageMap.put(randomKey, dto);
                }
            }
        }
        updateUI();
        // Visibility is switched first, then the grid redraws from the changed map.
        imageContainer.notifyImageChanged();
    }

    private void upload() {
        // State 2 holds until onUploadFailed, onRestError or the request state resets it to 1.
        submitButton.updateState(2);
        // Compression is switched on before the call; the result arrives in onUploadComplete or
        // onUploadFailed.
        UploadRequest request = new UploadRequest(getActivity(), currentPicturePath, this);
        request.setNeedCompress(true);
        request.call();
    }

    private void submit() {
        // The command carries the text, the address feedback type, the target id and the proof
        // uri, which is null when no picture was uploaded.
        FeedbackCommand cmd = new FeedbackCommand();
        if (content.getText() != null) {
            cmd.setContent(content.getText().toString());
        }
        cmd.setFeedbackType(ReportConstant.TARGET_TYPE_ADDRESS);
        cmd.setProofResourceUri(uri);
        cmd.setTargetId(addressId);

        FeedbackRequest request = new FeedbackRequest(getActivity(), cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        ToastManager.showToastShort(getActivity(), R.string.toast_address_complain_success);
        getActivity().finish();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        submitButton.updateState(1);
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Other states leave the button unchanged.
        switch (state) {
            case RUNNING:
                submitButton.updateState(2);
                break;
            case DONE:
            case QUIT:
                submitButton.updateState(1);
                break;
        }
    }

    @Override
    public void onUploadComplete(UploadRequest request, UploadRestResponse response) {
        UploadedUri uploadedUri = response.getResponse();
        // If the response has no uri, no feedback request is sent.
        if(uploadedUri!= null && uploadedUri.getUri() != null){
            uri = uploadedUri.getUri();
            submit();
        }
    }

    @Override
    public void onUploadFailed(UploadRequest request, String error) {
        submitButton.updateState(1);
        ToastManager.showToastShort(getActivity(), getString(R.string.upload_failed));

    }


    /**
     * The add icon and the grid are shown in turn: the icon only when no image is held.
     */
    private void updateUI() {
        if (getImageCount() > 0) {
            imgAction.setVisibility(View.GONE);
            imageContainer.setVisibility(View.VISIBLE);
        } else {
            imgAction.setVisibility(View.VISIBLE);
            imageContainer.setVisibility(View.GONE);
        }
    }

    private int getImageCount() {
        // Before onCreateView the container is null, so the count is 0; onSaveInstanceState then
        // stores the path.
        return imageContainer == null ? 0 : imageContainer.getRealMapSize();
    }


    /**
     * Rebinds imageMap to the grid's current map and returns a new list of its values in map
     * order.
     */
    public ArrayList<AttachmentDTO> getMediaFiles() {
        imageMap = imageContainer.getRealImageMap();
        return new ArrayList<AttachmentDTO>(imageMap.values());
    }

    @Override
    public void onImageKeeperChanged() {
        // When the user removes the last image, both the path and the uri are cleared, so the next
        // submit sends no picture.
        if (getImageCount() == 0) {
            currentPicturePath = null;
            uri = null;
        }
        updateUI();
    }

    @Override
    public void onImageKeeperAddClicked() {
        // The dialog is built on first use and reused after that.
        if (bottomDialog == null) {
            ArrayList<BottomDialogItem> dialogItemList = new ArrayList<BottomDialogItem>();
            dialogItemList.add(new BottomDialogItem(ATTACH_ALBUM, R.string.picture_album));
            dialogItemList.add(new BottomDialogItem(ATTACH_CAMERA, R.string.picture_camera));
            bottomDialog = new BottomDialog(getActivity(), dialogItemList, mAttachMediaChoosenListener);
        }
        bottomDialog.show();
    }

    private class AttachMediaChoosenListener implements BottomDialog.OnBottomDialogClickListener {
        @Override
        public void onClick(BottomDialogItem bottomDialogItem) {
            switch (bottomDialogItem.id) {
                case ATTACH_CAMERA:
                    // The target path is stored before the camera starts, so onActivityResult and
                    // onSaveInstanceState can find it.
                    currentPicturePath = FileManager.createImagePath(getActivity());
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // FileProviderUtil turns the file into a uri the camera app can write to.
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProviderUtil.fromFile(getContext(), new File(currentPicturePath)));
                    startActivityForResult(cameraIntent, REQUEST_CODE_CAMERA);
                    break;
                case ATTACH_ALBUM:
                    Intent galleryIntent = new Intent(getActivity(), ImageChooserActivity.class);
                    galleryIntent.putExtra("img_request_num", PIC_NUM_LIMIT);
                    startActivityForResult(galleryIntent, REQUEST_CODE_ALBUM);
                    break;
                case ATTACH_CANCEL:
                    //取消
                    break;
            }
        }
    }
}
