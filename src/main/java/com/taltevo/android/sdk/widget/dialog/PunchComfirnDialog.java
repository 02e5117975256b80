/*
 * Shows a centred confirmation card with a header icon, title, content, a submit button and a
 * close icon. All of these are created in the constructor, so the setters can be called right
 * after new. setDialogType picks the header icon, the hide and show methods toggle the close icon
 * and the submit button, and submit notifies OnSubmitClickListener before dismissing while close
 * only dismisses.
 */
package com.taltevo.android.sdk.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.IntDef;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.StaticUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PunchComfirnDialog extends Dialog {
    private Context mContext;
    private View mView;
    private ImageView mIvHeaderLogo;
    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView mTvSubmit;
    private ImageView mIvClose;
    private OnSubmitClickListener mOnSubmitClickListenr;
    public static final int PASS = 0;
    public static final int WARNING = 1;
    /**
     * Source-retained IntDef, so PASS and WARNING are checked by lint at setDialogType call sites
     * but are plain ints at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {PASS, WARNING})
    public @interface DialogType {}

    public PunchComfirnDialog(Context context) {
        super(context);
        mContext = context;
        initView();
        initData();
        initListener();
    }

    private void initView(){
        WindowManager.LayoutParams lps = getWindow().getAttributes();
        lps.gravity = Gravity.CENTER;

        Window w = getWindow();
        // Must precede setContentView below, since window features can't be requested after
        // content is added.
        w.requestFeature(Window.FEATURE_NO_TITLE);
        w.setBackgroundDrawableResource(android.R.color.transparent);
        onWindowAttributesChanged(lps);
        setCanceledOnTouchOutside(true);
        mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_punch_dash_board, null);
        // Minimum width of 275 dp converted to pixels, so the card stays that wide even when its
        // content is short.
        mView.setMinimumWidth(StaticUtils.dpToPixel(275));
        // MATCH_PARENT width with WRAP_CONTENT height lets the card span the window width and grow
        // with its content.
        setContentView(mView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mIvHeaderLogo = (ImageView) mView.findViewById(R.id.iv_header_logo);
        mTvTitle = (TextView) mView.findViewById(R.id.tv_title);
        mTvContent = (TextView) mView.findViewById(R.id.tv_content);
        mTvSubmit = (TextView) mView.findViewById(R.id.tv_submit);
        mIvClose = (ImageView) mView.findViewById(com.taltevo.android.sdk.R.id.iv_close);
    }

    private void initData(){

    }

    private void initListener(){
        mTvSubmit.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // The listener runs before dismiss, while the dialog is still showing. With no
                // listener set, submit only dismisses.
                if (mOnSubmitClickListenr != null){
                    mOnSubmitClickListenr.onSubmitClick(v);
                }
                dismiss();
            }
        });
        mIvClose.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                dismiss();
            }
        });
    }

    public void hideClose(){
        // GONE removes the icon from the layout, so no blank space remains where it was.
        mIvClose.setVisibility(View.GONE);
    }

    public void showClose(){
        mIvClose.setVisibility(View.VISIBLE);
    }

    public void setTitle(String title){
        mTvTitle.setText(title);
    }

    public void setContent(String body){
        mTvContent.setText(body);
    }

    public void setSubmitText(String submitText){
        mTvSubmit.setText(submitText);
    }

    public void hideSubmit(){
        mTvSubmit.setVisibility(View.GONE);
    }

    public void showSubmit(){
        mTvSubmit.setVisibility(View.VISIBLE);
    }

    /**
     * May be set before or after show, because the submit handler reads the field on each click.
     */
    public void setOnSubmitClickListenr(OnSubmitClickListener l){
        mOnSubmitClickListenr = l;
    }

    public void setDialogType(@DialogType int dialogType){
        // Values other than PASS and WARNING leave the current header image unchanged.
        switch (dialogType){
            case PASS:
                mIvHeaderLogo.setImageResource(R.drawable.punchclock_punch_punchtool_success_icon);
                break;
            case WARNING:
                mIvHeaderLogo.setImageResource(R.drawable.punchclock_punch_abnormalpunch_icon);
                break;
        }
    }

    public interface OnSubmitClickListener {
        public void onSubmitClick(View v);
    }
}
