/*
 * Shows a swipeable, zoomable pager of images. The images come either from a parcelable list with
 * a start index and an action type, or from a JSON "arg" string when the "launch-mode" extra is
 * "json". initData builds mImages and the start index, then ViewerPagerAdapter makes one PhotoView
 * per page: GIFs load through Glide, and other images load through ImageLoader or a decoded
 * thumbnail, depending on actionType. A page-change listener keeps ImageLoader's current index,
 * the title counter and the menu in step. A long press offers save or QR scan, both run as
 * thread-pool jobs that report back through FutureListener, while the delete menu item shrinks
 * mImages and returns it as the activity result.
 */
package com.taltevo.android.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.core.threadpool.Future;
import com.taltevo.android.core.threadpool.FutureListener;
import com.taltevo.android.core.threadpool.ThreadPool;
import com.taltevo.android.core.utils.FileProviderUtil;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.volley.vendor.tools.ToastManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.sdk.widget.imageviewer.HackyViewPager;
import com.taltevo.android.sdk.widget.imageviewer.PhotoView;
import com.taltevo.android.sdk.widget.imageviewer.PhotoViewAttacher;
import com.taltevo.android.support.json.JSONArray;
import com.taltevo.android.support.json.JSONException;
import com.taltevo.android.support.json.JSONObject;
import com.taltevo.android.support.qrcode.Decoder;
import com.taltevo.android.tools.ImageUtils;
import com.taltevo.android.tools.Utils;

import java.io.File;
import java.util.ArrayList;

/**
 * The adapter, the menu and the background jobs all read the shared fields mImages, actionType and
 * mImageLoader, so initData must set them before the adapter is attached.
 */
public class ImageViewerActivity extends BaseFragmentActivity {

    /**
     * Bundle keys read by the non-JSON branch of initData; ACTION_IMAGES is also the key of the
     * shortened list returned after a delete.
     */
    public static final String ACTION_IMAGES = "images";
    public static final String ACTION_IMAGE_INDEX = "image_index";
    public static final String ACTION_TYPE = "action_type";

    /**
     * Browse and delete both load full images, and only delete shows the delete menu item; send
     * shows the confirm bar and decodes local thumbnails instead.
     */
    public static final int ACTION_TYPE_BROWSE = 0;
    public static final int ACTION_TYPE_SEND = 1;
    public static final int ACTION_TYPE_DELETE = 2;

    private HackyViewPager mViewer;

    /**
     * The larger screen side in pixels, used as the decode bound for ImageLoader and thumbnails;
     * for example, a 1080x1920 screen gives 1920.
     */
    private int mMaxImageSize;
    private int imageIndex;
    /**
     * Only the parcelable branch of initData assigns this, so in JSON mode it keeps the int
     * default 0, which is ACTION_TYPE_BROWSE.
     */
    private int actionType;
    private ArrayList<Image> mImages;

    private LinearLayout mLlConfirm;
    private Button mBtnConfirm;

    private ImageLoader mImageLoader;
    private BottomDialog mBottomDialog;

    /**
     * Decoded QR text keyed by page position, so a second scan of the same page reuses the stored
     * text instead of decoding again.
     */
    private SparseArray<String> mQrCodeList = new SparseArray<>();

    /**
     * Only the confirm button is handled: the launch intent goes back unchanged with RESULT_OK and
     * the viewer closes.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch ((v.getId())) {
                case R.id.image_viewer_btn_confirm:
                    Intent intent = getIntent();
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Packs the list, start index and action type into extras and starts the viewer without asking
     * for a result.
     */
    public static void activeActivity(Context context, ArrayList<Image> images, int imageIndex, int actionType) {
        Intent intent = new Intent(context, ImageViewerActivity.class);
        Bundle args = new Bundle();
        args.putParcelableArrayList(ACTION_IMAGES, images);
        args.putInt(ACTION_IMAGE_INDEX, imageIndex);
        args.putInt(ACTION_TYPE, actionType);
        intent.putExtras(args);
        context.startActivity(intent);
    }

    /**
     * Convenience entry for one URL: it is wrapped in an Image and shown in browse mode at index
     * 0.
     */
    public static void activeActivity(Context context, String url) {
        activeActivity(context, new Image(url));
    }

    public static void activeActivity(Context context, Image image) {
        ArrayList<Image> images = new ArrayList<>();
        images.add(image);
        activeActivity(context, images, 0, ACTION_TYPE_BROWSE);
    }

    /**
     * Uses the same extras as activeActivity but starts for a result, so the caller receives
     * RESULT_OK from confirm or the edited list after a delete.
     */
    public static void activeActivityForResult(Activity activity, ArrayList<Image> images, int imageIndex, int actionType, int requestCode) {
        Intent intent = new Intent(activity, ImageViewerActivity.class);
        Bundle args = new Bundle();
        args.putParcelableArrayList(ACTION_IMAGES, images);
        args.putInt(ACTION_IMAGE_INDEX, imageIndex);
        args.putInt(ACTION_TYPE, actionType);
        intent.putExtras(args);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initData sets the adapter on mViewer, which initViews must have found
        // first, and initListener then attaches to the same views.
        initViews();
        initData();
        initListener();
    }

    public void initViews() {
        setContentView(R.layout.activity_image_viewer);

        mViewer = (HackyViewPager) findViewById(R.id.image_viewer_vp);
        mLlConfirm = (LinearLayout) findViewById(R.id.image_viewer_ll_confirm);
        mBtnConfirm = (Button) findViewById(R.id.image_viewer_btn_confirm);
    }

    public void initData() {
        Intent intent = getIntent();

        // The JSON mode reads a "group" array of URL strings, an optional "url" and an "index"
        // from the "arg" extra.
        String launchMode = intent.getStringExtra("launch-mode");
        if ("json".equalsIgnoreCase(launchMode)) {
            try {
                // A JSONException from parsing lands in the catch below, which leaves an empty
                // list so the adapter reports zero pages, then shows a toast and finishes.
                JSONObject json = new JSONObject(intent.getStringExtra("arg"));

                mImages = new ArrayList<>();
                // The URL of the image to open first, or null when the key is absent.
                String url = json.getString("url", null);
                JSONArray array = json.getJSONArraySecurity("group");
                for (int i = 0, length = array.length(); i < length; i++) {
                    mImages.add(new Image(array.getString(i)));
                }

                // With no group, the single url becomes a one-item list.
                if(mImages.size()==0 && url != null) {
                    mImages.add(new Image(url));
                }

                // The index defaults to 0; if it points at an image other than url, the position
                // of url is looked up instead.
                imageIndex = json.getInt("index", 0);
                if (url != null && imageIndex >= 0 && imageIndex < mImages.size() && !url.equals(mImages.get(imageIndex).urlPath)) {
                    // indexOf relies on Image equality and gives -1 when url is not in the group;
                    // for example, a group [a, b, c] with index 0 and url c resolves to 2.
                    imageIndex = mImages.indexOf(new Image(url));
                }

                // A negative index, whether from the lookup or from the JSON itself, shows a toast
                // and closes the viewer.
                if (imageIndex < 0) {
                    ToastManager.showToastShort(this, R.string.toast_wrong_params);
                    finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                mImages = new ArrayList<>();
                ToastManager.showToastShort(this, R.string.toast_wrong_params);
                finish();
            }
        } else {
            // The parcelable branch takes the list, the index and the type exactly as
            // activeActivity or activeActivityForResult put them.
            mImages = intent.getParcelableArrayListExtra(ACTION_IMAGES);
            imageIndex = intent.getIntExtra(ACTION_IMAGE_INDEX, 0);
            actionType = intent.getIntExtra(ACTION_TYPE, ACTION_TYPE_BROWSE);
        }

        mMaxImageSize = Math.max(getResources().getDisplayMetrics().heightPixels, getResources().getDisplayMetrics().widthPixels);
        mImageLoader = new ImageLoader(this, mMaxImageSize);

        mViewer.setAdapter(new ViewerPagerAdapter());
        // The current item is set only after the adapter exists, so the pager can move to that
        // page; the loader is then told which position is showing.
        mViewer.setCurrentItem(imageIndex);

        mImageLoader.setCurrentIndex(imageIndex);

        // The title counts from 1; for example, index 2 of 5 images shows "3/5".
        updateTitle(imageIndex);
        setVibility(actionType);
    }

    private void updateTitle(int position) {
        getSupportActionBar().setTitle((position + 1) + "/" + mImages.size());
    }

    /**
     * Only send shows the confirm bar; a type outside the three constants leaves the visibility
     * set by the layout.
     */
    private void setVibility(int actionType) {
        switch (actionType) {
            case ACTION_TYPE_BROWSE:
                mLlConfirm.setVisibility(View.GONE);
                break;
            case ACTION_TYPE_SEND:
                mLlConfirm.setVisibility(View.VISIBLE);
                break;
            case ACTION_TYPE_DELETE:
                mLlConfirm.setVisibility(View.GONE);
                break;
        }
    }

    public void initListener() {
        mBtnConfirm.setOnClickListener(mMildClickListener);
        mViewer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps ImageLoader's notion of the visible page in step with swipes.
                mImageLoader.setCurrentIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The title and the options menu refresh on every scroll-state change, using the
                // pager's current item rather than a passed position.
                updateTitle(mViewer.getCurrentItem());
                invalidateOptionsMenu();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_image_viewer, menu);

        // The delete item is shown only in delete mode and hidden in every other mode.
        switch (actionType) {
            case ACTION_TYPE_DELETE:
                menu.findItem(R.id.menu_delete).setVisible(true);
                break;

            default:
                menu.findItem(R.id.menu_delete).setVisible(false);
                break;
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.menu_delete:
                // The confirmation dialog removes the currently shown page only when the positive
                // button is pressed.
                new AlertDialog.Builder(this)
                        .setMessage("确定删除此照片?")
                        .setNegativeButton(R.string.button_cancel, null)
                        .setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (mImages.size() == 0) {
                                    finish();
                                    return;
                                }
                                // The page under the user at confirm time is the one removed from
                                // mImages.
                                int removeIndex = mViewer.getCurrentItem();
                                mImages.remove(removeIndex);

                                // 回传修改后的图片
                                Intent intent = new Intent();
                                // The launch extras are reused, so the index and type keys return
                                // alongside the shortened list.
                                Bundle extras = getIntent().getExtras();
                                extras.putParcelableArrayList(ACTION_IMAGES, mImages);
                                intent.putExtras(extras);
                                setResult(RESULT_OK, intent);

                                // This is the new list size; when it reaches zero the viewer
                                // closes, with the result already set.
                                int removeIndexAfterDelete = mImages.size();
                                if (removeIndexAfterDelete == 0) {
                                    finish();
                                    return;
                                }
                                // Clamps to the last page when the removed page was the last one;
                                // for example, removing index 2 from three images leaves size 2
                                // and shows index 1.
                                if (removeIndex >= removeIndexAfterDelete) {
                                    removeIndex = removeIndexAfterDelete - 1;
                                }

                                // refresh ui
                                PagerAdapter pagerAdapter = mViewer.getAdapter();
                                // Setting the same adapter again makes the pager rebuild its pages
                                // against the new getCount.
                                mViewer.setAdapter(pagerAdapter);
                                mViewer.setCurrentItem(removeIndex);
                                updateTitle(removeIndex);
                                System.gc();
                            }
                        })
                        .show();
                break;
            default:
                break;
        }


        return super.onOptionsItemMildSelected(item);
    }

    /**
     * The adapter reads mImages directly, so it reflects list edits once the pager rebuilds.
     */
    private class ViewerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final Image image = mImages.get(position);
            // transformPath swaps a remote thumbnail URL for the full image in browse and delete
            // modes.
            final String url = transformPath(image.urlPath);

            final PhotoView photoView = new PhotoView(ImageViewerActivity.this);
            // A single tap anywhere on the image closes the viewer.
            photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    finish();
                }
            });

            // A long press on a GIF saves with a .gif extension; the view is added before Glide
            // starts loading into it.
            if (isGifImage(image)) {
                photoView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        handleSave(true);
                        return true;
                    }
                });
                container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                loadGif(photoView, url);
            } else {
                photoView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        handleSave(false);
                        return true;
                    }
                });
                // Non-GIF pages take their loading path from actionType.
                switch (actionType) {
                    case ACTION_TYPE_BROWSE:
                    case ACTION_TYPE_DELETE:
                        // control size auto
                        mImageLoader.displayImage(url, photoView, position);
                        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        break;
                    case ACTION_TYPE_SEND:
                        // only thumb
                        Bitmap bitmap = ImageUtils.decodeThumbnail(mImages.get(position).urlPath, mMaxImageSize);
                        photoView.setImageBitmap(bitmap);
                        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        break;
                    default:
                        // Not reached for the three defined types; any other type gets an empty
                        // view that wraps its content.
                        container.addView(photoView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        break;
                }
            }

            // The PhotoView itself is the page key, which is what isViewFromObject compares
            // against.
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // A page leaving the pager window is detached and its image is released through
            // ImageLoader.
            container.removeView((View) object);
            mImageLoader.destroyImage((PhotoView) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the loader's cache and detaches drawable callbacks across the layout before the
        // base teardown.
        mImageLoader.clearCache();
        unbindDrawables(findViewById(R.id.image_viewer_main_layout));
        System.gc();
        super.onDestroy();
    }

    private void handleSave(final boolean isGif) {
        // The bottom dialog is built on first use and reused on later long presses; item id 0
        // saves and id 1 scans.
        if (mBottomDialog == null) {
            ArrayList<BottomDialogItem> items = new ArrayList<>();
            items.add(new BottomDialogItem(0, R.string.button_save_img, BottomDialogItem.STYLE_NORMAL));
            items.add(new BottomDialogItem(1, R.string.button_scan_qrcode, BottomDialogItem.STYLE_NORMAL));
            mBottomDialog = new BottomDialog(this, items, new BottomDialog.OnBottomDialogClickListener() {
                @Override
                public void onClick(BottomDialogItem item) {
                    switch (item.id) {
                        case 0:
                            saveOutImage(isGif);
                            break;
                        case 1:
                            scanQrCode();
                            break;
                        default:
                            break;
                    }
                }
            });
        }
        mBottomDialog.show();
    }

    private String transformPath(String url) {
        // Only remote paths in browse or delete mode change: ".thumbnail." is replaced by "." (for
        // example, a.thumbnail.jpg becomes a.jpg), and every other path returns unchanged.
        if (url != null && url.startsWith("http")) {
            // 获取原图
            if ((actionType == ACTION_TYPE_DELETE || actionType == ACTION_TYPE_BROWSE) && url.contains(".thumbnail.")) {
                url = url.replaceAll(".thumbnail.", ".");
            }
        }
        return url;
    }

    private void scanQrCode() {
        final int index = mViewer.getCurrentItem();
        // A page already decoded reuses its stored text; otherwise a waiting dialog shows while a
        // pool job decodes.
        if (mQrCodeList.get(index) != null) {
            Decoder.getInstance().handleResult(ImageViewerActivity.this, mQrCodeList.get(index));
        } else {
            showWaitingDialog();
            ThreadPool.Job<String> job = new ThreadPool.Job<String>() {
                @Override
                public String run(ThreadPool.JobContext jc) {
                    // The job looks up the bitmap ImageLoader cached under the same transformed
                    // URL used for display; a page not yet cached yields null, which leads to the
                    // failure toast.
                    String url = transformPath(mImages.get(index).urlPath);
                    Bitmap bitmap = mImageLoader.getCacheBitmap(url);
                    if (bitmap == null) {
                        return null;
                    }
                    int samplingSize = Math.max(bitmap.getWidth(), bitmap.getHeight());
                    if (samplingSize > 1000) {
                        samplingSize = 1000;
                        // For a side above 1000 the scale maps the longest side to 1000; for
                        // example, a 4000-pixel side gives 0.25.
                        float scale = samplingSize / (float) (Math.max(bitmap.getWidth(), bitmap.getHeight()));

                        Bitmap temp = ImageUtils.resizeBitmapByScale(bitmap, scale, false);
                        Decoder.getInstance().handleQRCodeFormPhoto(bitmap);
                        if (temp != null) {
                            if (!temp.isRecycled()) {
                                temp.recycle();
                            }
                            temp = null;
                        }
                    }

                    return Decoder.getInstance().handleQRCodeFormPhoto(bitmap);
                }
            };

            // The listener hides the waiting dialog, stores a decoded code under the page index
            // and hands it to Decoder, or shows a failure toast when nothing was decoded.
            TaltevoApp.getThreadPool().submit(job, new FutureListener<String>() {
                @Override
                public void onFutureDone(Future<String> future) {
                    hideProgressDialog();
                    String code = future.get();
                    if (code != null) {
                        mQrCodeList.append(index, code);
                        Decoder.getInstance().handleResult(ImageViewerActivity.this, code);
                    } else {
                        ToastManager.showToastShort(ImageViewerActivity.this, R.string.scan_qrcode_fail);
                    }

                }
            }, true);
        }
    }

    private void saveOutImage(boolean isGif) {
        // The target folder on external storage is created when missing.
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/examplehome/Android_DemoEstate/" + "/" + "pic" + "/");
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // The file name is the current time in milliseconds with a .gif or .jpg extension, chosen
        // by isGif.
        final String outPath = dir.getPath() + "/" + System.currentTimeMillis() + (isGif ? ".gif" : ".jpg");
        showWaitingDialog();
        ThreadPool.Job<Integer> job = new ThreadPool.Job<Integer>() {
            @Override
            public Integer run(ThreadPool.JobContext jc) {
                File file = new File(outPath);
                // The page is read when the job runs, and its URL is transformed the same way as
                // for display, so the full image is saved where one exists.
                String url = mImages.get(mViewer.getCurrentItem()).urlPath;
                url = transformPath(url);
                mImageLoader.saveOut(url, file.getAbsolutePath());

                // Success is judged only by whether the file exists after saveOut.
                int id = file.exists() ? R.string.toast_save_success : R.string.toast_save_fail;

                if (id == R.string.toast_save_success) {
                    // let the media scanner pick up the saved file
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri contentUri = FileProviderUtil.fromFile(ImageViewerActivity.this, file);
                    mediaScanIntent.setData(contentUri);
                    sendBroadcast(mediaScanIntent);
                }

                return id;
            }
        };

        TaltevoApp.getThreadPool().submit(job, new FutureListener<Integer>() {
            @Override
            public void onFutureDone(Future<Integer> future) {
                hideProgressDialog();
                // On success the long toast shows the saved path; otherwise the job's string id is
                // shown directly.
                if (R.string.toast_save_success == future.get()) {
                    ToastManager.showToastLong(ImageViewerActivity.this, getString(R.string.qrcode_save_to, outPath));
                } else {
                    ToastManager.showToastShort(ImageViewerActivity.this, future.get());
                }
            }
        }, true);
    }

    /**
     * Walks the view tree depth-first, clearing each background's callback and then removing each
     * group's children.
     */
    private void unbindDrawables(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }

    /**
     * An image counts as a GIF when its fileName or urlPath ends in .gif, ignoring case; a null
     * image is never a GIF.
     */
    private boolean isGifImage(Image image) {
        return image != null &&
                (!Utils.isNullString(image.fileName) && image.fileName.toLowerCase().endsWith(".gif")
                        || !Utils.isNullString(image.urlPath) && image.urlPath.toLowerCase().endsWith(".gif"));
    }

    /**
     * Glide loads with the application context and caches the source data, while the callbacks
     * turn the PhotoView's loading indicator on at start and off on success or failure.
     */
    private void loadGif(final PhotoView targetView, String url) {
        Glide.with(getApplicationContext())
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(new GlideDrawableImageViewTarget(targetView) {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                        super.onResourceReady(resource, animation);
                        targetView.setLoading(false);
                    }

                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                        targetView.setLoading(true);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        targetView.setLoading(false);
                    }
                });
    }
}
