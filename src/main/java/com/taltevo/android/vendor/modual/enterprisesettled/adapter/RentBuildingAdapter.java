/*
 * Turns each BuildingForRentDTO of the list into a row, reusing a recycled view when one is given
 * and rewriting every text and the amount's visibility on each bind, so nothing from a row's
 * previous item survives.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.taltevo.rest.techpark.expansion.BuildingForRentDTO;

import java.util.List;

/**
 * The lease listings: subject, building and area, and the rent when the amount flag shows it.
 */
public class RentBuildingAdapter extends BaseAdapter {
    /**
     * Kept as passed in, not copied, so the count and the items follow the caller's list.
     */
    private final List<BuildingForRentDTO> mData;
    private final Byte mRentAmountFlag;

    public RentBuildingAdapter(List<BuildingForRentDTO> data, String actionType, Byte rentAmountFlag) {
        mData = data;
        mRentAmountFlag = rentAmountFlag;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public BuildingForRentDTO getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_rent_building, parent, false);
        }
        BuildingForRentDTO dto = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(dto.getSubject());
        // Trailing zeros are dropped without scientific notation: an area of 120.50 gives "
        // 120.5㎡", so building "A" reads "A  120.5㎡"; with no area only the building name shows.
        String area = dto.getRentArea() == null ? "" : "  " + dto.getRentArea().stripTrailingZeros().toPlainString() + "㎡";
        ((TextView) convertView.findViewById(R.id.tv_info)).setText((dto.getBuildingName() == null ? "" : dto.getBuildingName()) + area);
        TextView tvAmount = (TextView) convertView.findViewById(R.id.tv_amount);
        // A null flag, any code other than TRUE's, or a null amount hides the amount.
        boolean showAmount = TrueOrFalseFlag.TRUE.getCode().equals(mRentAmountFlag) && dto.getRentAmount() != null;
        // Set on every bind, not only when shown, because a recycled row may still carry the
        // previous item's visibility.
        tvAmount.setVisibility(showAmount ? View.VISIBLE : View.GONE);
        if (showAmount) {
            tvAmount.setText(dto.getRentAmount().stripTrailingZeros().toPlainString());
        }
        return convertView;
    }
}
