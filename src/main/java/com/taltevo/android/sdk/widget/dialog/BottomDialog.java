/*
 * Everything is built in code from the constructor: the window is set to hug the bottom edge at
 * full width with a slide animation, then TextView rows are stacked vertically and set as the
 * content. Item rows come first with a 1dp gap, then the cancel row with an 8dp gap. Each
 * clickable row dismisses the dialog and then passes its item to the listener, which tells choices
 * apart by id. Touching outside also closes the sheet, but that path never calls the listener.
 */
package com.taltevo.android.sdk.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.utils.WidgetUtils;

import java.util.List;

/**
 * Action sheet sliding up from the bottom: one row per item, then a cancel row. A click on any
 * row, cancel included, closes the sheet and hands that row's item to the listener; the cancel
 * row's item has the id CANCEL_ID.
 */
public class BottomDialog extends Dialog {

    /**
     * An item given this id reaches the listener looking the same as the cancel row.
     */
    public static final int CANCEL_ID = 65536;

    private List<BottomDialogItem> mItems;
    private OnBottomDialogClickListener mListener;

    public BottomDialog(Context context, List<BottomDialogItem> items, OnBottomDialogClickListener listener) {
        super(context);
        mItems = items;
        mListener = listener;
        initViews();
    }

    private void initViews() {
        Window window = getWindow();
        // requestFeature has to come before any content is set, so the window is configured first.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setWindowAnimations(R.style.bottom_dialog_anim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Applies the changed gravity and width to the window.
        onWindowAttributesChanged(params);
        setCanceledOnTouchOutside(true);

        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#EEEEEE"));

        if (mItems != null) {
            for (BottomDialogItem item : mItems) {
                // The resolved text is written back into the caller's item, so getTitle returns it
                // afterwards; an explicit title always wins over the resource.
                if (item.title == null && item.titleRes != 0) {
                    item.title = context.getString(item.titleRes);
                }
                // A null item list still yields a sheet with only the cancel row.
                root.addView(createRow(item), rowParams(1));
            }
        }
        // The cancel item is built here with the normal style, so it always takes clicks.
        BottomDialogItem cancel = new BottomDialogItem(CANCEL_ID, context.getString(R.string.button_cancel));
        root.addView(createRow(cancel), rowParams(8));

        setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private LinearLayout.LayoutParams rowParams(int topMarginDp) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = WidgetUtils.dp2px(getContext(), topMarginDp);
        return params;
    }

    private View createRow(final BottomDialogItem item) {
        TextView row = new TextView(getContext());
        row.setText(item.title);
        row.setGravity(Gravity.CENTER);
        row.setBackgroundColor(Color.WHITE);
        row.setMinHeight(WidgetUtils.dp2px(getContext(), 50));
        int padding = WidgetUtils.dp2px(getContext(), 12);
        row.setPadding(padding, padding, padding, padding);
        // Any style other than warning or hint, including an unknown value, gets the normal look.
        switch (item.style) {
            case BottomDialogItem.STYLE_WARNING:
                row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                row.setTextColor(Color.parseColor("#F44336"));
                break;
            case BottomDialogItem.STYLE_HINT:
                // A hint row only explains; it takes no clicks.
                row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                row.setTextColor(Color.parseColor("#999999"));
                // Returning here skips the click listener below; a hint row is still at least 50dp
                // high.
                return row;
            default:
                row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                row.setTextColor(Color.parseColor("#333333"));
                break;
        }
        row.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // The sheet is already dismissed when the listener runs.
                dismiss();
                if (mListener != null) {
                    mListener.onClick(item);
                }
            }
        });
        return row;
    }

    public interface OnBottomDialogClickListener {
        void onClick(BottomDialogItem item);
    }
}
