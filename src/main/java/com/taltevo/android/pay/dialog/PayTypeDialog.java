/*
 * Shows a title-less payment-method picker that closes when touched outside, built entirely in the
 * constructor from the list passed in. A null or empty list shows the failure layout, and the list
 * view gets no adapter. Otherwise each row comes from PayTypeAdapter, and tapping a row hands its
 * PayMethodDTO to the listener registered through setOnItemClickListener. The close icon dismisses
 * the dialog.
 */
package com.taltevo.android.pay.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.taltevo.android.pay.PayTypeAdapter;
import com.taltevo.android.pay.R;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.rest.order.PayMethodDTO;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class PayTypeDialog extends Dialog {

    private Activity mContext;
    private Window mWindow;

    private List<PayMethodDTO> payMethods;

    private ImageView mIvClose;
    private ListView mListView;
    private View mLayoutFailed;

    private OnItemClickListener mOnItemClickListener;

    public PayTypeDialog(Activity context, List<PayMethodDTO> payMethods) {
        super(context);
        this.mContext = context;
        this.payMethods = payMethods;
        initViews();
        initListeners();
    }

    private void initViews() {
        mWindow = getWindow();
        // requestFeature must run before setContentView, or the window throws; initViews therefore
        // sets the window up before it looks up any view.
        mWindow.requestFeature(Window.FEATURE_NO_TITLE);
        mWindow.setContentView(R.layout.zl_new_pay_dialog);
        mWindow.setWindowAnimations(R.style.PayTypeDialog);
        setCanceledOnTouchOutside(true);

        mIvClose = (ImageView) findViewById(R.id.iv_close);
        mListView = (ListView) findViewById(R.id.listview);
        mLayoutFailed = findViewById(R.id.layout_load_failed);

        // CollectionUtils.isEmpty is true for both null and an empty list, so either case shows
        // the failure layout.
        if(CollectionUtils.isEmpty(payMethods)) {
            mLayoutFailed.setVisibility(View.VISIBLE);
        }else{
            mListView.setAdapter(new PayTypeAdapter(mContext, payMethods));
            mLayoutFailed.setVisibility(View.GONE);
        }

    }

    private void initListeners() {
        mIvClose.setOnClickListener(mMildClickListener);
        mListView.setOnItemClickListener(mOnMildItemClickListener);
    }

    /**
     * getItemAtPosition returns the adapter's item for the tapped row, which is cast to
     * PayMethodDTO. With no listener registered, taps are ignored.
     */
    private OnMildItemClickListener mOnMildItemClickListener = new OnMildItemClickListener() {
        @Override
        public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
            PayMethodDTO item = (PayMethodDTO) parent.getItemAtPosition(position);
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(item);
            }
        }
    };

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                // Only the close icon is registered with this listener, so the switch has a single
                // case.
                case R.id.iv_close:
                    dismiss();
                    break;
            }
        }
    };



    /**
     * The listener is read when a row is tapped, not when the dialog is built, so it can be set or
     * replaced after construction.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(PayMethodDTO payMethodDTO);
    }
}
