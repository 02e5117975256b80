/*
 * Binds a list of contracts to rows and reports a tapped contract to the hosting
 * ContractChooseActivity through its selected method.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.DateUtils;
import com.taltevo.android.vendor.modual.enterprisesettled.ContractChooseActivity;
import com.taltevo.rest.contract.ContractDTO;

import java.util.List;

/**
 * The contracts to choose one from: name, number and end day; a tap chooses it.
 */
public class ContractAdapter extends RecyclerView.Adapter<ContractAdapter.Holder> {
    /**
     * Cast to ContractChooseActivity on each tap, so the adapter must be built with that activity.
     */
    private final Activity mActivity;
    /**
     * The list passed in, held as is: changes made by the caller show after a notify call.
     */
    private final List<ContractDTO> mData;

    public ContractAdapter(Activity activity, List<ContractDTO> data) {
        mActivity = activity;
        mData = data;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mActivity).inflate(R.layout.list_item_contract, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final ContractDTO dto = mData.get(position);
        holder.tvName.setText(dto.getName());
        holder.tvNumber.setText(dto.getContractNumber());
        // The end date goes through DateUtils from a long to a Date to a string; a null result
        // leaves the line empty, otherwise it reads 到期 followed by the date.
        String end = DateUtils.changeDate2String1(DateUtils.changLong2Date(dto.getContractEndDate()));
        holder.tvEnd.setText(end == null ? "" : "到期 " + end);
        // A new listener is set on every bind because holders are reused for other positions; the
        // final dto ties each tap to the row's current contract.
        holder.itemView.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                ((ContractChooseActivity) mActivity).selected(dto);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Caches the three text views so binding does no lookup.
     */
    static class Holder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvNumber;
        TextView tvEnd;

        Holder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvNumber = (TextView) itemView.findViewById(R.id.tv_number);
            tvEnd = (TextView) itemView.findViewById(R.id.tv_end);
        }
    }
}
