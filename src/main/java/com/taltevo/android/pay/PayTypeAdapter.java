/*
 * Adapts the caller's own list of pay methods to list rows, each labelled by the method's payment
 * type code.
 */
package com.taltevo.android.pay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.rest.order.PayMethodDTO;

import java.util.List;

/**
 * The pay methods of a pre-order, one row each, named after their payment type.
 */
public class PayTypeAdapter extends BaseAdapter {

    private Context mContext;
    private List<PayMethodDTO> mPayMethods;

    public PayTypeAdapter(Context context, List<PayMethodDTO> payMethods) {
        this.mContext = context;
        this.mPayMethods = payMethods;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown.
        return mPayMethods == null ? 0 : mPayMethods.size();
    }

    @Override
    public PayMethodDTO getItem(int position) {
        return mPayMethods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when no recycled view is offered; a reused row is just
            // relabelled.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.zl_pay_type_item, parent, false);
        }
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_pay_type_name);
        PayMethodDTO payMethod = getItem(position);
        // A null code skips fromCode. A null type and any type not matched below both show the
        // other label.
        PayConstant.PaymentType paymentType = payMethod.getPaymentType() == null ? null
                : PayConstant.PaymentType.fromCode(payMethod.getPaymentType());
        if (paymentType == PayConstant.PaymentType.WECHAT) {
            tvName.setText(R.string.pay_type_wechat);
        } else if (paymentType == PayConstant.PaymentType.ALIPAY || paymentType == PayConstant.PaymentType.ALIPAYQrLink) {
            tvName.setText(R.string.pay_type_alipay);
        } else {
            tvName.setText(R.string.pay_type_other);
        }
        return convertView;
    }
}
