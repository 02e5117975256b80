/*
 * Base of the module case views. getView builds a vertical layout in code from a case detail's
 * entities: one key TextView per entity and, depending on the entity type, an image or value view
 * under it. mContext and mExtras are kept for subclasses, and the subclasses here add nothing.
 */
package com.taltevo.android.vendor.modual.workflow.independent.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.taltevo.rest.flow.FlowCaseDetailDTOV2;
import com.taltevo.rest.flow.FlowCaseEntity;
import com.taltevo.rest.flow.FlowCaseEntityType;

/**
 * A module's own part of a workflow case screen (see CaseInfoViewMapping), made by reflection with
 * the screen's context and the extras the screen was opened with. It shows the fields of the case
 * by their type: a list field on one line, a multi-line field under its name, an image field as
 * the image at its url.
 */
public abstract class BaseCaseInfoView {

    protected final Context mContext;
    protected final Bundle mExtras;

    public BaseCaseInfoView(Context context, Bundle extras) {
        mContext = context;
        mExtras = extras;
    }

    public View getView(FlowCaseDetailDTOV2 detail) {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        // No entities give an empty layout rather than null.
        if (detail.getEntities() == null) {
            return layout;
        }
        // This is 16dp in pixels, for example 32 at density 2. Keys get half of it as top padding.
        int padding = (int) (16 * mContext.getResources().getDisplayMetrics().density);
        for (FlowCaseEntity entity : detail.getEntities()) {
            TextView tvKey = new TextView(mContext);
            tvKey.setPadding(padding, padding / 2, padding, 0);
            layout.addView(tvKey);
            // equals is called on the code, so a null entity type falls through to the one-line
            // branch.
            if (FlowCaseEntityType.IMAGE.getCode().equals(entity.getEntityType())) {
                tvKey.setText(entity.getKey());
                ImageView ivImage = new ImageView(mContext);
                layout.addView(ivImage);
                // Glide loads the url off the main thread and fills the view when the image is
                // ready.
                Glide.with(mContext).load(entity.getValue()).into(ivImage);
            } else if (FlowCaseEntityType.MULTI_LINE.getCode().equals(entity.getEntityType())) {
                tvKey.setText(entity.getKey());
                TextView tvValue = new TextView(mContext);
                tvValue.setPadding(padding, 0, padding, 0);
                tvValue.setText(entity.getValue());
                layout.addView(tvValue);
            } else {
                // Puts key and value on one line with a full-width colon. A null value shows as
                // "null" through string concatenation.
                tvKey.setText(entity.getKey() + "：" + entity.getValue());
            }
        }
        return layout;
    }
}
