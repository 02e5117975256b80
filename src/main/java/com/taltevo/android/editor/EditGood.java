package com.taltevo.android.editor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.utils.WidgetUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.rest.rentalv2.RentalGoodItem;
import com.taltevo.rest.rentalv2.admin.AttachmentConfigDTO;
import com.taltevo.rest.rentalv2.admin.AttachmentType;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods that the reservation config offers, one check box each; getGoods gives those ticked.
 */
public class EditGood extends EditView {

    private Context mContext;
    private final List<RentalGoodItem> mItems = new ArrayList<>();
    private final List<CheckBox> mCheckBoxes = new ArrayList<>();
    private LinearLayout mView;

    public EditGood(Context context, String tagName, List<AttachmentConfigDTO> configDTOs) {
        super(tagName);
        mContext = context;
        if (configDTOs != null) {
            for (AttachmentConfigDTO dto : configDTOs) {
                if (dto != null && dto.getGoodItems() != null
                        && AttachmentType.fromCode(dto.getAttachmentType()) == AttachmentType.GOOD_ITEM) {
                    mItems.addAll(dto.getGoodItems());
                }
            }
        }
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container) {
        if (mView == null) {
            int padding = WidgetUtils.dp2px(mContext, 16);
            mView = new LinearLayout(mContext);
            mView.setOrientation(LinearLayout.VERTICAL);
            mView.setBackgroundResource(R.color.bg_white);
            mView.setPadding(padding, padding / 2, padding, padding / 2);
            TextView title = new TextView(mContext);
            title.setText("物品");
            title.setTextSize(15);
            mView.addView(title);
            for (RentalGoodItem item : mItems) {
                CheckBox checkBox = new CheckBox(mContext);
                checkBox.setText(Utils.isNullString(item.getName()) ? "物品" + item.getId() : item.getName());
                mView.addView(checkBox);
                mCheckBoxes.add(checkBox);
            }
        }
        return mView;
    }

    public List<RentalGoodItem> getGoods() {
        List<RentalGoodItem> goods = new ArrayList<>();
        for (int i = 0; i < mCheckBoxes.size(); i++) {
            if (mCheckBoxes.get(i).isChecked()) {
                goods.add(mItems.get(i));
            }
        }
        return goods;
    }

    @Override
    public boolean isEmpty() {
        return getGoods().isEmpty();
    }

    @Override
    public String getString() {
        return String.valueOf(getGoods().size());
    }
}
