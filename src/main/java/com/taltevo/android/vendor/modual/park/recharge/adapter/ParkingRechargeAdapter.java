/*
 * Adapter that fills a grid of recharge-rate cards, one card per ParkingRechargeRateDTO in the
 * list given at construction. getView reuses recycled views, and caches each view's child lookups
 * in a ViewHolder stored in the view tag. Every card is set to a 3:2 width-to-height ratio. A
 * discount badge and the original price are shown only when the monthly discount flag equals the
 * SUPPORT code.
 */
package com.taltevo.android.vendor.modual.park.recharge.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.checkableview.CheckableImageView;
import com.taltevo.android.sdk.widget.checkableview.CheckableRelativeLayout;
import com.taltevo.android.sdk.widget.checkableview.CheckableTextView;
import com.taltevo.android.tools.Utils;
import com.taltevo.rest.parking.ParkingConfigFlag;
import com.taltevo.rest.parking.ParkingRechargeRateDTO;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ParkingRechargeAdapter extends BaseAdapter{
    private List<ParkingRechargeRateDTO> parkingRechargeRateDTOs = new ArrayList<>();
    /**
     * Compared through byteValue in getView, so it must be non-null; it applies to every card
     * alike, not per rate.
     */
    private Byte monthlyDiscountFlag;
    private final static DecimalFormat DECIMAL_FORMAT = new DecimalFormat("#.##");

    /**
     * Stores the caller's list reference in place of the default empty list; getCount and getItem
     * read that same list.
     */
    public ParkingRechargeAdapter(List<ParkingRechargeRateDTO> parkingRechargeRateDTOs, Byte monthlyDiscountFlag){
        this.parkingRechargeRateDTOs = parkingRechargeRateDTOs;
        this.monthlyDiscountFlag = monthlyDiscountFlag;
    }
    @Override
    public int getCount() {
        return parkingRechargeRateDTOs.size();
    }

    @Override
    public ParkingRechargeRateDTO getItem(int position) {
        return parkingRechargeRateDTOs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Inflates only when no recycled view is offered; the parent is passed with attach false
        // so the parent's layout params apply.
        if (view == null){
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            view = inflater.inflate(R.layout.grid_item_card_recharge, viewGroup, false);
        }

        ViewHolder holder = getHolder(view);

        ParkingRechargeRateDTO dto = getItem(i);
        // Ratios are set on every bind, so each reused card keeps a 3:2 width-to-height shape.
        holder.container.setHeightRatio(2);
        holder.container.setWidthRatio(3);

        // Recycled cards may carry an earlier rate's text, so each field is set or cleared on
        // every bind; 30.0 shows as "¥30".
        if (dto.getPrice() != null){
            holder.price.setText("¥" + DECIMAL_FORMAT.format(dto.getPrice()));
        }else {
            holder.price.setText("");
        }

        if (!Utils.isNullString(dto.getRateName())){
            holder.rateName.setText("/" + dto.getRateName());
        }else{
            holder.rateName.setText("");
        }

        // When the flag matches SUPPORT, both the badge and the original-price row are made
        // visible; the price text is blank if no original price exists.
        if (monthlyDiscountFlag.byteValue() == ParkingConfigFlag.SUPPORT.getCode()){
            holder.discount.setVisibility(View.VISIBLE);

            if (dto.getOriginalPrice() != null){
                holder.originalPrice.setText("原价：" + Html.fromHtml("¥" + DECIMAL_FORMAT.format(dto.getOriginalPrice())));
            }else{
                holder.originalPrice.setText("");
            }

            holder.originalPrice.setVisibility(View.VISIBLE);
        } else{
            holder.discount.setVisibility(View.GONE);
            holder.originalPrice.setVisibility(View.GONE);
        }

        return view;
    };

    /**
     * Builds the holder on the first bind of a view and stores it in the tag, so findViewById runs
     * once per inflated view, not on every scroll.
     */
    private ViewHolder getHolder(View view){
        ViewHolder holder = (ViewHolder) view.getTag();
        if (holder == null){
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        return holder;
    }

    static class ViewHolder{
        CheckableRelativeLayout container;
        CheckableImageView discount;
        CheckableTextView price;
        CheckableTextView rateName;
        CheckableTextView originalPrice;

        private ViewHolder(View view) {
            container = (CheckableRelativeLayout) view.findViewById(R.id.parking_recharge_container);
            discount = (CheckableImageView) view.findViewById(R.id.img_discount);
            price = (CheckableTextView) view.findViewById(R.id.tv_price);
            rateName = (CheckableTextView) view.findViewById(R.id.tv_rate_name);
            originalPrice = (CheckableTextView) view.findViewById(R.id.original_price);
        }
    }
}
