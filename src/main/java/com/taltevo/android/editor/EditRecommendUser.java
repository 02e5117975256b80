/*
 * At construction, gathers the recommend-user ids of every config whose attachment type is
 * RECOMMEND_USER. The first getView builds the row in code, and a tap opens the chooser with those
 * ids. The chooser starts directly on the hosting Activity, not through EditView's OnRequest, so
 * its result arrives at that activity's onActivityResult under REQUEST_CODE_RECOMMEND_USER. The
 * name given to setText is also the field's value.
 */
package com.taltevo.android.editor;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.utils.WidgetUtils;
import com.taltevo.android.vendor.modual.resourcereservation.activity.RecommendUserChooseActivity;
import com.taltevo.rest.rentalv2.admin.AttachmentConfigDTO;
import com.taltevo.rest.rentalv2.admin.AttachmentType;

import java.util.ArrayList;
import java.util.List;

/**
 * The recommending user of a reservation, picked among the users that the config names. The pick
 * comes back to the hosting screen as request code 10 ("id" and "user_name"), which hands the name
 * back through setText.
 */
public class EditRecommendUser extends EditView {

    public static final int REQUEST_CODE_RECOMMEND_USER = 10;

    private Context mContext;
    private final ArrayList<Long> mUserIds = new ArrayList<>();
    private LinearLayout mView;
    private TextView mTvName;
    private String mName;

    public EditRecommendUser(Context context, String tagName, List<AttachmentConfigDTO> configDTOs) {
        super(tagName);
        mContext = context;
        if (configDTOs != null) {
            for (AttachmentConfigDTO dto : configDTOs) {
                // Null configs and null id lists are skipped; the ids of several matching configs
                // are appended in order, with duplicates kept.
                if (dto != null && dto.getRecommendUsers() != null
                        && AttachmentType.fromCode(dto.getAttachmentType()) == AttachmentType.RECOMMEND_USER) {
                    mUserIds.addAll(dto.getRecommendUsers());
                }
            }
        }
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container) {
        if (mView == null) {
            int padding = WidgetUtils.dp2px(mContext, 16);
            mView = new LinearLayout(mContext);
            mView.setOrientation(LinearLayout.HORIZONTAL);
            mView.setGravity(Gravity.CENTER_VERTICAL);
            mView.setBackgroundResource(R.color.bg_white);
            mView.setPadding(padding, padding, padding, padding);
            TextView title = new TextView(mContext);
            title.setText("推荐人");
            title.setTextSize(15);
            // Zero width with weight 1 lets the title take the free space, which pushes the name
            // to the right end.
            mView.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            mTvName = new TextView(mContext);
            mTvName.setTextSize(15);
            mTvName.setHint("请选择");
            // A name set before the row existed is shown now.
            mTvName.setText(mName);
            mView.addView(mTvName);
            mView.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    // With any other kind of Context, a tap starts nothing.
                    if (mContext instanceof Activity) {
                        ((Activity) mContext).startActivityForResult(
                                RecommendUserChooseActivity.newIntent(mContext, mUserIds), REQUEST_CODE_RECOMMEND_USER);
                    }
                }
            });
        }
        return mView;
    }

    public void setText(String name) {
        mName = name;
        // Before the row exists, the name is only stored, and getView shows it later.
        if (mTvName != null) {
            mTvName.setText(name);
        }
    }

    @Override
    public boolean isEmpty() {
        // Only a null name makes the field empty.
        return mName == null;
    }

    @Override
    public String getString() {
        return mName;
    }
}
