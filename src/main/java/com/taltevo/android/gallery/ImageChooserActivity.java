/*
 * Shows the device's local image folders as a list, with each row carrying a count label, a cover
 * path and a folder name. Tapping a row opens ImageChooserGridActivity for that folder, passing
 * the selection limit. When the grid returns RESULT_OK, the returned intent is either passed
 * straight back to this activity's caller, or, in JSON mode, turned into a JSON description of the
 * chosen images on the app thread pool and attached as "resultJson". onCreate fixes isJsonMode,
 * withThumbnail and imgNum, which the click listener and onActivityResult read later.
 */
package com.taltevo.android.gallery;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.app.Constant;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.core.threadpool.Future;
import com.taltevo.android.core.threadpool.FutureListener;
import com.taltevo.android.core.threadpool.ThreadPool;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.volley.vendor.tools.ToastManager;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.sdk.widget.multiimagechooser.FileTraversal;
import com.taltevo.android.sdk.widget.multiimagechooser.ImgFileListAdapter;
import com.taltevo.android.sdk.widget.multiimagechooser.Util;
import com.taltevo.android.support.json.JSONArray;
import com.taltevo.android.support.json.JSONException;
import com.taltevo.android.support.json.JSONObject;
import com.taltevo.android.tools.ImageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ImageChooserActivity extends BaseFragmentActivity {

    /**
     * Extra key for the selection limit; ImageChooserGridActivity reads the same string through
     * its own private constant, so the two values must stay equal.
     */
    public static final String IMG_REQUEST_NUM = "img_request_num";
    /**
     * Limit used when a non-JSON caller supplies no IMG_REQUEST_NUM extra.
     */
    private static final int IMG_MAX_NUM = 9;
    private static final String IMG_PATH = "img_path";
    private static final String FILE_COUNT = "file_count";
    private static final String FILE_NAME = "file_name";
    private static final String TAG = ImageChooserActivity.class.getSimpleName();
    /**
     * Request code for launching the grid; onActivityResult acts only on this code.
     */
    private static final int REQUEST_CODE_ALBUM = 10003;
    /**
     * Folder list from Util; list row positions index straight into it, so its order must match
     * the rows built into data below.
     */
    private List<FileTraversal> mList;
    private ImgFileListAdapter mAdapter;
    private ListView mListView;
    private Util mUtil;
    private int imgNum;

    private boolean isJsonMode;//是否需要返回json格式
    private boolean withThumbnail;//是否需要返回缩略图数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_multi_chooser);
        
        mListView = (ListView) findViewById(R.id.image_multi_chooser_list);

        // The "json" value is matched case-insensitively, and any other or absent value falls back
        // to the plain int extra.
        String launchMode = getIntent().getStringExtra("launch-mode");
        if(launchMode != null && "json".equalsIgnoreCase(launchMode)) {
            isJsonMode = true;
            try {
                JSONObject jsonObject = new JSONObject(getIntent().getStringExtra("arg"));
                // maxCount defaults to 1, and a negative value is also forced to 1 (e.g. -3
                // becomes 1), while 0 is kept as given.
                imgNum = jsonObject.getInt("maxCount", 1);
                if(imgNum < 0) {
                    imgNum = 1;
                }

                withThumbnail = jsonObject.getBoolean("withThumbnail", false);
            } catch (JSONException e) {
                e.printStackTrace();
                ToastManager.showToastShort(this, "输入参数错误");
                finish();
            }
        } else {
            imgNum = getIntent().getIntExtra(IMG_REQUEST_NUM, IMG_MAX_NUM);
        }

        mUtil = new Util(this);
        mList = mUtil.LocalImgFileList();

        List<HashMap<String, String>> data = new ArrayList<>();
        if (mList != null) {
            for (int i = 0; i < mList.size(); i++) {
                HashMap<String, String> map = new HashMap<>();
                // The label is formatted with the number of files in the folder, e.g. a folder of
                // 12 images formats the resource with 12.
                map.put(FILE_COUNT,
                        getString(R.string.unit_image_multi_chooser, mList.get(i).filecontent.size()));
                // The folder's first file path becomes the row's cover image path.
                map.put(IMG_PATH,
                        mList.get(i).filecontent.get(0) == null ? null : mList.get(i).filecontent
                                .get(0));
                map.put(FILE_NAME, mList.get(i).filename);
                data.add(map);
            }
        }

        mAdapter = new ImgFileListAdapter(this, data);
        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(mOnMildItemClickListener);
    }

    @Override
    protected void onDestroy() {
        // Lets the adapter release its resources before the activity is torn down.
        mAdapter.destroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Only RESULT_OK is handled, so a cancelled grid leaves this list open;
        // super.onActivityResult is also reached only on OK.
        if(resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_ALBUM:
                    if(!isJsonMode) {
                        // Plain mode forwards the grid's intent unchanged, including its "files"
                        // list.
                        setResult(RESULT_OK, data);
                        finish();
                    } else {
                        // The dialog stays up until the FutureListener hides it after the job
                        // ends.
                        showProgressDialog(Constant.WAITING);
                        // Per-image decoding and file writes run on the thread pool instead of the
                        // UI thread; the result string comes back through the listener below.
                        TaltevoApp.getThreadPool().submit(new ThreadPool.Job<String>() {
                            @Override
                            public String run(ThreadPool.JobContext jc) {
                                // "files" is the Image list ImageChooserGridActivity puts in its
                                // result bundle on confirm.
                                ArrayList<Image> images = data.getParcelableArrayListExtra("files");
                                JSONObject resultJson = new JSONObject();
                                JSONArray jsonArray = new JSONArray();
                                int size = images.size();
                                for(int i=0; i<size; i++) {
                                    Image image = images.get(i);
                                    if(image!=null) {
                                        String path = images.get(i).urlPath;
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("url", "file://"+path);
                                        BitmapFactory.Options options = new BitmapFactory.Options();
                                        // A bounds-only decode fills outWidth and outHeight
                                        // without loading the pixels.
                                        options.inJustDecodeBounds = true;
                                        BitmapFactory.decodeFile(path, options);
                                        jsonObject.put("width", options.outWidth);
                                        jsonObject.put("height", options.outHeight);
                                        // The file length in bytes is reported as "size".
                                        jsonObject.put("size", new File(path).length());
                                        if(withThumbnail) {
                                            //生成缩略图
                                            Bitmap bitmap = ImageUtils.decodeThumbnail(path, 200);
                                            // The thumbnail's own dimensions are recorded, which
                                            // may differ from the original width and height above.
                                            jsonObject.put("thumbnailWidth", bitmap.getWidth());
                                            jsonObject.put("thumbnailHeight", bitmap.getHeight());

                                            try {
                                                // The temp file name comes from the path's hashCode,
                                                // e.g. a hash of -12345 gives "thumbnail-12345.jpg",
                                                // so the same path maps to the same name each time.
                                                File thumbnailFile = FileManager.getTempFile(ImageChooserActivity.this, "thumbnail" + path.hashCode() + ".jpg");
                                                jsonObject.put("thumbnailUrl", "file://" + thumbnailFile.getAbsolutePath());

                                                FileOutputStream out = new FileOutputStream(thumbnailFile);
                                                bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
                                                out.flush();
                                                out.close();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        jsonArray.put(jsonObject);
                                    }
                                }
                                // The final shape is {"images":[{url,width,height,size,...},
                                // ...]}, with null entries skipped.
                                resultJson.put("images", jsonArray);
                                return resultJson.toString();
                            }
                        }, new FutureListener() {
                            @Override
                            public void onFutureDone(Future future) {
                                // The JSON string is added to the grid's own intent, so the caller
                                // receives both "files" and "resultJson".
                                hideProgressDialog();
                                data.putExtra("resultJson", ((String)future.get()));
                                setResult(RESULT_OK, data);
                                finish();
                            }
                        }, true);
                    }
                    break;
                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Opens the grid for the tapped folder, passing the FileTraversal under "data" and imgNum as
     * the limit.
     */
    private OnMildItemClickListener mOnMildItemClickListener = new OnMildItemClickListener() {

        @Override
        public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(ImageChooserActivity.this, ImageChooserGridActivity.class);
            intent.putExtra(IMG_REQUEST_NUM, imgNum);
            Bundle bundle = new Bundle();
            bundle.putParcelable("data", mList.get(position));
            intent.putExtras(bundle);
            startActivityForResult(intent, REQUEST_CODE_ALBUM);
        }
    };

}
