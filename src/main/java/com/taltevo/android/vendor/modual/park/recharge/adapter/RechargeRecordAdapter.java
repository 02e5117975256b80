/*
 * Adapter for the recharge history list, one row per ParkingRechargeOrderDTO. getView reuses
 * recycled rows and keeps a ViewHolder in each row's tag. bindView writes the plate number, a
 * status label with colors chosen by status, the price through the price_cny string resource, the
 * paid time, and the recharge type description.
 */
package com.taltevo.android.vendor.modual.park.recharge.adapter;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.tools.Utils;
import com.taltevo.rest.parking.ParkingRechargeOrderDTO;
import com.taltevo.rest.parking.ParkingRechargeOrderStatus;
import com.taltevo.rest.parking.ParkingRechargeType;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RechargeRecordAdapter extends BaseAdapter{
    private List<ParkingRechargeOrderDTO> parkingRechargeOrderDTOs = new ArrayList<>();
    /**
     * Paid times show the full date with hours and minutes; prices drop trailing zeros and keep at
     * most two decimals.
     */
    private final static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    private final static DecimalFormat DECIMAL_FORMAT = new DecimalFormat("#.##");;

    /**
     * Keeps the caller's list reference; getCount and getItem read from that same list.
     */
    public RechargeRecordAdapter(List<ParkingRechargeOrderDTO> parkingRechargeOrderDTOs) {
        this.parkingRechargeOrderDTOs = parkingRechargeOrderDTOs;
    }


    @Override
    public int getCount() {
        return parkingRechargeOrderDTOs.size();
    }

    @Override
    public ParkingRechargeOrderDTO getItem(int position) {
        return parkingRechargeOrderDTOs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A row is inflated only when no recycled view is offered; otherwise the holder rebinds
        // the existing row.
        if (view == null){
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            view = inflater.inflate(R.layout.list_item_recharge_record, viewGroup, false);
        }

        ViewHolder holder = getHolder(view);
        holder.bindView(getItem(i));
        return view;
    }

    /**
     * Creates the holder on the first bind of a row and stores it in the tag, so each row's
     * children are looked up only once.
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
            TextView tvPlateNumber;
            TextView tvOrderStatus;
            TextView tvAmount;
            TextView tvRechargeTime;
            TextView tvRechargeType;

        private ViewHolder(View view) {
            tvPlateNumber = (TextView) view.findViewById(R.id.tv_plate_number);
            tvOrderStatus = (TextView) view.findViewById(R.id.tv_order_status);
            tvAmount = (TextView) view.findViewById(R.id.tv_amount);
            tvRechargeTime = (TextView) view.findViewById(R.id.tv_recharge_time);
            tvRechargeType = (TextView) view.findViewById(R.id.tv_recharge_type);
        }

       /**
        * Each field is written only when its value is present and, for coded values, when fromCode
        * recognises the code.
        */
       public void bindView(ParkingRechargeOrderDTO dto){
           if (!Utils.isNullString(dto.getPlateNumber())){
               tvPlateNumber.setText(dto.getPlateNumber());
           }
           // Status picks both background and text color: REFUNDED blue, FAILED red, PAID and
           // RECHARGED light gray. Any other recognised status gets its label with no style
           // change.
           if (dto.getStatus() != null){
               ParkingRechargeOrderStatus status = ParkingRechargeOrderStatus.fromCode(dto.getStatus());
               if (status != null){
                   tvOrderStatus.setText(status.getDescription());
                   switch (status){
                       case REFUNDED:
                           tvOrderStatus.setBackgroundResource(R.drawable.sdk_circle_blue_with_stroke_small_radius);
                           tvOrderStatus.setTextColor(ContextCompat.getColor(tvOrderStatus.getContext(), R.color.sdk_color_099));
                           break;
                       case FAILED:
                           tvOrderStatus.setBackgroundResource(R.drawable.sdk_circle_red_with_stroke_small_radius);
                           tvOrderStatus.setTextColor(ContextCompat.getColor(tvOrderStatus.getContext(), R.color.sdk_color_red));
                               break;
                       case PAID:
                       case RECHARGED:
                           tvOrderStatus.setBackgroundResource(R.drawable.sdk_circle_gray_light_with_stroke_small_radius);
                           tvOrderStatus.setTextColor(ContextCompat.getColor(tvOrderStatus.getContext(), R.color.sdk_color_gray_light));
                           break;
                   }
               }

           }

          if (dto.getPrice() != null){
              //¥ 符号
              tvAmount.setText(tvAmount.getContext().getString( R.string.price_cny, DECIMAL_FORMAT.format(dto.getPrice())));
          }

          if (dto.getPaidTime() != null){
              tvRechargeTime.setText(DATE_FORMAT.format(dto.getPaidTime()));
          }

          // The recharge-type code is mapped through fromCode; an unknown code leaves the type
          // text as it was.
          if (dto.getRechargeType() != null){
              ParkingRechargeType type = ParkingRechargeType.fromCode(dto.getRechargeType());
              if (type != null){
                  tvRechargeType.setText(type.getDescribe());
              }
          }
       }
    }

}
