/*
 * Shows one folder's images in a grid and lets the user check up to imgNum of them. mGridItems
 * holds one checked flag per path; the adapter reports taps and checks through
 * mItemOptionsListener, and each change recounts the selection and updates the buttons. Confirm
 * returns the checked paths as Image objects under "files", and preview opens them in
 * ImageViewerActivity. onCreate calls initView before initListener and initData, because both use
 * the views it looks up.
 */
package com.taltevo.android.gallery;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.GridView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.volley.vendor.tools.ToastManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.multiimagechooser.BitmapProvider;
import com.taltevo.android.sdk.widget.multiimagechooser.FileTraversal;
import com.taltevo.android.sdk.widget.multiimagechooser.ImgFileGridAdapter;
import com.taltevo.android.sdk.widget.multiimagechooser.ImgFileGridAdapter.GridItem;

import java.util.ArrayList;
import java.util.List;

public class ImageChooserGridActivity extends BaseFragmentActivity {

    private static final int IMG_MAX_NUM = 9;
    /**
     * Must equal ImageChooserActivity.IMG_REQUEST_NUM so the limit passed by the list screen is
     * read here.
     */
    private static final String IMG_REQUEST_NUM = "img_request_num";
    private GridView mGridView;
    private Button mBtnConfirm;
    private Button mBtnPreview;
    private FileTraversal mFileTraversal;
    private Bundle mBundle;
    /**
     * One GridItem per folder path, in the same order as filecontent, so adapter positions index
     * it directly.
     */
    private ArrayList<GridItem> mGridItems = new ArrayList<GridItem>();
    private BitmapProvider mBitmapProvider;
    private int imgNum;
    private ImgFileGridAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_multi_chooser_grid);
        initView();
        initListener();
        initData();
    }

    @Override
    protected void onDestroy() {
        mGridView.setVisibility(View.GONE);
        // The bitmap provider is released before super.onDestroy.
        mBitmapProvider.destroy();
        super.onDestroy();
    }

    private void initView() {
        mGridView = (GridView) findViewById(R.id.image_multi_chooser_grid);
        mBtnConfirm = (Button) findViewById(R.id.image_multi_chooser_bt_confirm);
        mBtnPreview = (Button) findViewById(R.id.image_multi_chooser_bt_preview);
    }

    private void initData() {
        // Defaults to 9 if the launching intent carries no limit.
        imgNum = getIntent().getIntExtra(IMG_REQUEST_NUM, IMG_MAX_NUM);
        mBundle = getIntent().getExtras();
        mFileTraversal = mBundle
                .getParcelable("data");
        // The provider and the adapter are built over the same path list, so their positions line
        // up.
        mBitmapProvider = new BitmapProvider(this, mFileTraversal.filecontent);
        mGridItems = initContainer(mFileTraversal.filecontent);
        mAdapter = new ImgFileGridAdapter(this, mBitmapProvider, mGridItems,
                mItemOptionsListener);

        mGridView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Tells the provider which positions are on screen, e.g. first 12 with 15 visible
                // means positions 12 to 26.
                mBitmapProvider.setVisibleWindow(firstVisibleItem, visibleItemCount);
            }
        });

        mGridView.setAdapter(mAdapter);
    }

    /**
     * Wraps each path in a GridItem that starts unchecked.
     */
    private ArrayList<GridItem> initContainer(List<String> paths) {
        ArrayList<GridItem> items = new ArrayList<GridItem>();
        for (String item : paths) {
            GridItem gitem = new ImgFileGridAdapter.GridItem();
            gitem.isChecked = false;
            gitem.path = item;
            items.add(gitem);
        }
        return items;
    }

    private ImgFileGridAdapter.onItemOptions mItemOptionsListener = new ImgFileGridAdapter.onItemOptions() {

        @Override
        public void onItemClicked(String path) {
            ImageViewerActivity.activeActivity(ImageChooserGridActivity.this, path);
        }

        @Override
        public void onItemChecked(int position) {
            // The count is recomputed by scanning every item instead of being kept in a field.
            int checked = getSelectedCount();

            if (!mGridItems.get(position).isChecked) {
                // Checking is refused with a toast once the limit is reached, while unchecking is
                // always allowed; e.g. with imgNum 3 and 3 items checked, checking a fourth
                // changes nothing.
                if (checked >= imgNum) {
                    ToastManager.showToastShort(ImageChooserGridActivity.this,
                            getString(R.string.toast_image_multi_chooser, imgNum));
                    return;
                }
                mGridItems.get(position).isChecked = true;
                checked++;
            } else {
                mGridItems.get(position).isChecked = false;
                checked--;
            }
            mAdapter.notifyDataSetChanged();
            updateState(checked);
        }
    };

    private int getSelectedCount() {
        int count = 0;
        for (GridItem gitem : mGridItems) {
            if (gitem.isChecked) {
                count++;
            }
        }
        return count;
    }


    /**
     * Results follow grid order, not the order in which items were checked.
     */
    private ArrayList<Image> getAllSelectedItems() {
        ArrayList<Image> list = new ArrayList<>();
        for(GridItem gitem : mGridItems) {
            if(gitem.isChecked) {
                list.add(new Image(gitem.path));
            }
        }
        return list;
    }

    private void updateState(int selected) {
        // With nothing selected, both buttons are greyed, non-clickable and the confirm text is
        // reset; otherwise the confirm label is formatted with the selected count and the limit,
        // e.g. 2 and 9.
        if (selected == 0) {
            mBtnConfirm.setBackgroundColor(ContextCompat.getColor(this, R.color.sdk_color_theme_opaque_more));
            mBtnConfirm.setText(R.string.confirm_image_multi_chooser);
            mBtnConfirm.setClickable(false);
            mBtnPreview.setBackgroundColor(ContextCompat.getColor(this, R.color.sdk_color_theme_opaque_more));
            mBtnPreview.setClickable(false);
        } else {
            mBtnConfirm.setBackgroundColor(ContextCompat.getColor(this, R.color.sdk_color_theme));
            mBtnConfirm.setText(getString(R.string.finish_image_multi_chooser, selected, imgNum));
            mBtnConfirm.setClickable(true);
            mBtnPreview.setBackgroundColor(ContextCompat.getColor(this, R.color.sdk_color_theme));
            mBtnPreview.setClickable(true);
        }
    }

    private void initListener() {
        mBtnConfirm.setOnClickListener(mMildClickListener);
        mBtnPreview.setOnClickListener(mMildClickListener);
        // Both buttons start disabled because every item starts unchecked.
        mBtnConfirm.setClickable(false);
        mBtnPreview.setClickable(false);
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.image_multi_chooser_bt_confirm:
                    confirm();
                    break;
                case R.id.image_multi_chooser_bt_preview:
                    ImageViewerActivity.activeActivity(ImageChooserGridActivity.this, getAllSelectedItems(), 0, 0);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Packs the checked paths under "files", the key ImageChooserActivity reads in JSON mode, and
     * returns RESULT_OK.
     */
    private void confirm() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        ArrayList<Image> list = getAllSelectedItems();
        bundle.putParcelableArrayList("files", list);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        ImageChooserGridActivity.this.finish();
    }
}
