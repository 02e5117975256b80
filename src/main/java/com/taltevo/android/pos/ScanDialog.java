/*
 * Collects typed characters in mCode until Enter, then answers the page once through the
 * JsContext: success with the code, or cancel when the dialog closes without one. mAnswered links
 * the two paths, so a dialog never sends both answers. setJsContext must be called before a scan,
 * or neither answer is sent.
 */
package com.taltevo.android.pos;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.browser.JsContext;
import com.taltevo.android.support.json.JSONObject;

/**
 * Waits for a code from a scanner gun (which types it as keys and ends with Enter) and hands it
 * to the page; closing the dialog cancels.
 */
public class ScanDialog extends Dialog {

    private JsContext mJsContext;
    private final StringBuilder mCode = new StringBuilder();
    private boolean mAnswered;

    public ScanDialog(Context context) {
        super(context);
        TextView textView = new TextView(context);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.scan_dialog_padding);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(R.string.scan_dialog_hint);
        setContentView(textView);
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!mAnswered && mJsContext != null) {
                    mAnswered = true;
                    mJsContext.cancel();
                }
            }
        });
    }

    public void setJsContext(JsContext jsContext) {
        mJsContext = jsContext;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back goes to Dialog so it can close the dialog, and the dismiss listener then cancels.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return super.dispatchKeyEvent(event);
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                // Enter with nothing typed, or with no JsContext, is ignored and the dialog stays
                // open.
                if (mCode.length() > 0 && mJsContext != null) {
                    JSONObject result = new JSONObject();
                    result.put("code", mCode.toString());
                    // Set before dismiss() so that the dismiss listener does not also cancel.
                    mAnswered = true;
                    mJsContext.success(result);
                    dismiss();
                }
            } else {
                int c = event.getUnicodeChar();
                // Keys that produce no character, such as Shift, give 0 and add nothing.
                if (c != 0) {
                    mCode.append((char) c);
                }
            }
        }
        return true;
    }
}
