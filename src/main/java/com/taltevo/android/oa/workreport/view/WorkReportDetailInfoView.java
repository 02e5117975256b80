/*
 * Builds a vertical stack of field rows from flow case entities. bindData drops the old rows and
 * inflates one row per entity, picking the layout by entity type. Non-empty picture values are
 * collected in order into one list that all their click handlers share, so a tap opens the viewer
 * on that list at the tapped picture's index. The caller takes the view from getView and places it
 * on a screen.
 */
package com.taltevo.android.oa.workreport.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.taltevo.android.R;
import com.taltevo.android.gallery.ImageViewerActivity;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.Utils;
import com.taltevo.rest.flow.FlowCaseEntity;
import com.taltevo.rest.flow.FlowCaseEntityType;

import java.util.ArrayList;
import java.util.List;

/**
 * The fields of a work report, one line each: a short value beside its label, a long one under
 * it, and a picture under its label (a tap shows the pictures of the report full size).
 */
public class WorkReportDetailInfoView {

    private Activity mActivity;
    private LinearLayout mView;

    public WorkReportDetailInfoView(Activity activity) {
        mActivity = activity;
        mView = new LinearLayout(activity);
        mView.setOrientation(LinearLayout.VERTICAL);
    }

    public View getView() {
        return mView;
    }

    public void bindData(List<FlowCaseEntity> entities) {
        // Rows are rebuilt from scratch on each bind. A null list leaves the view empty.
        mView.removeAllViews();
        if (entities == null) {
            return;
        }
        // A new list is made for each bind. Pictures with an empty value are left out of it, so
        // indices count only the pictures that are shown.
        final ArrayList<Image> images = new ArrayList<>();
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        for (FlowCaseEntity entity : entities) {
            String value = entity.getValue();
            if (FlowCaseEntityType.IMAGE.getCode().equals(entity.getEntityType())) {
                // The row is inflated against mView without attaching, so it gets LinearLayout
                // params; it is added once it is filled in.
                View item = inflater.inflate(R.layout.item_workreport_detail_image, mView, false);
                ((TextView) item.findViewById(R.id.tv_key)).setText(entity.getKey());
                NetworkImageView ivImage = (NetworkImageView) item.findViewById(R.id.iv_image);
                TextView tvValue = (TextView) item.findViewById(R.id.tv_value);
                if (Utils.isNullString(value)) {
                    ivImage.setVisibility(View.GONE);
                    tvValue.setText("无");
                } else {
                    tvValue.setVisibility(View.GONE);
                    RequestManager.applyPortrait(ivImage, R.drawable.filemanagement_preview_default, value);
                    // Read before the add, so this is the picture's own index: the third shown
                    // picture gets 2, even if empty picture rows came between.
                    final int position = images.size();
                    images.add(new Image(value));
                    ivImage.setOnClickListener(new MildClickListener() {
                        @Override
                        public void onMildClick(View v) {
                            // The handler reads the list at tap time, so it sees every picture of
                            // the bind, including those added after it.
                            ImageViewerActivity.activeActivity(mActivity, images, position, 0);
                        }
                    });
                }
                mView.addView(item);
            } else {
                // Any type other than picture or multi-line uses the single-line layout.
                boolean multiLine = FlowCaseEntityType.MULTI_LINE.getCode().equals(entity.getEntityType());
                View item = inflater.inflate(multiLine ? R.layout.item_workreport_detail_multi_line : R.layout.item_workreport_detail_line, mView, false);
                ((TextView) item.findViewById(R.id.tv_key)).setText(entity.getKey());
                ((TextView) item.findViewById(R.id.tv_value)).setText(Utils.isNullString(value) ? "无" : value);
                mView.addView(item);
            }
        }
    }
}
