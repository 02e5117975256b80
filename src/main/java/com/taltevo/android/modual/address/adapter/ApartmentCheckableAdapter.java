/*
 * Shows a grid of apartments, each with a name, a flag image and a check box. The box is checked
 * when the apartment is in a selection list supplied by the caller, and a ViewHolder stored in
 * each view's tag lets recycled views skip the lookups.
 */
package com.taltevo.android.modual.address.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.rest.address.ApartmentDTO;

import java.util.ArrayList;
import java.util.List;

public class ApartmentCheckableAdapter extends BaseAdapter {

    private Context mContext;
    private List<ApartmentDTO> mList = new ArrayList<>();
    private ArrayList<Object> selectedList = new ArrayList<>();

    public ApartmentCheckableAdapter(Context context, List<ApartmentDTO> list) {
        this.mContext = context;
        this.mList = list;
    }

    /**
     * Keeps the caller's list object itself, so changes the caller makes to it show on the next
     * getView. Membership is tested with contains, which relies on ApartmentDTO.equals.
     */
    public void initSelectedList(ArrayList<Object> list){
        this.selectedList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public ApartmentDTO getItem(int position) {
        // A null list yields null, but getCount is then 0, so no position is requested.
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are list positions, so they change whenever the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = View.inflate(mContext, R.layout.grid_item_apartment, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.setData(getItem(position));
        return view;
    }

    private class ViewHolder{
        ImageView ivFlag;
        TextView tvText;
        CheckBox checkBox;
        ApartmentDTO mBean;

        public ViewHolder(View view) {
            ivFlag = (ImageView) view.findViewById(R.id.iv_flag);
            tvText = (TextView) view.findViewById(R.id.tv_text);
            checkBox = (CheckBox) view.findViewById(R.id.check_box);
            checkBox.setButtonDrawable(R.drawable.checkbox_common_item);
        }

        public void setData(ApartmentDTO bean){
            this.mBean = bean;
            if(bean != null){
                tvText.setText(bean.getApartmentName());
                // Level 1 when the living status is positive, and level 0 when it is null, zero or
                // negative. For example, 2 gives level 1 and null gives level 0.
                if (bean.getLivingStatus() != null && bean.getLivingStatus() > 0) {
                    ivFlag.setImageLevel(1);
                } else {
                    ivFlag.setImageLevel(0);
                }
                checkBox.setChecked(selectedList.contains(bean));
            }
        }
    }

}
