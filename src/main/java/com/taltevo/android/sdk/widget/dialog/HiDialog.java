/*
 * Shows a centred dialog with a person's avatar, name, optional description and an input box, and
 * on confirm sends the typed text as a chat message to that person. The constructor builds
 * everything from the given Item at once. The ok handler dismisses the dialog, calls onEditDone,
 * and then passes mItem.uid and the text to privateMsg, which opens the user-to-user session and
 * sends the text.
 */
package com.taltevo.android.sdk.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.message.client.MessageSession;
import com.taltevo.android.message.conversation.Console;
import com.taltevo.android.message.conversation.ConversationConfig;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.imageview.CircleImageView;
import com.taltevo.android.tools.Utils;

public class HiDialog extends Dialog {
    private TextView tvDisplayName;
    private TextView tvDesc;
    private TextView tvCancel;
    private TextView tvOk;
    private CircleImageView imgAvatar;
    private OnHiDialogListener mListener;
    private EditText etInput;
    private Item mItem;

    private Activity context;
    public HiDialog(Activity context, Item item, OnHiDialogListener onHiDialogListener) {
        super(context);
        this.context = context;
        mListener = onHiDialogListener;
        mItem = item;
        initViews();
    }

    private void initViews() {
        // get the Window_Attributes between the Window object.
        WindowManager.LayoutParams lps = getWindow().getAttributes();

        lps.gravity = Gravity.CENTER;//setting the dialog on centre.

        Window w = getWindow();
        // The no-title feature must be requested before setContentView below, because Android
        // rejects feature requests once content has been added.
        w.requestFeature(Window.FEATURE_NO_TITLE);
        w.setBackgroundDrawableResource(android.R.color.transparent);
        // set the lps to the Window object.
        onWindowAttributesChanged(lps);
        // canceled on touch outside the window .
        setCanceledOnTouchOutside(true);
        // set layout
        setContentView(R.layout.dialog_hi);

        imgAvatar = (CircleImageView) findViewById(R.id.img_avatar);
        tvDisplayName = (TextView) findViewById(R.id.tv_display_name);
        tvDesc = (TextView) findViewById(com.taltevo.android.sdk.R.id.tv_desc);
        etInput = (EditText) findViewById(R.id.et_content);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvOk = (TextView) findViewById(R.id.tv_ok);

        tvDisplayName.setText(mItem.displayName);
        // With no description the line is set to GONE, so it takes no space.
        if (Utils.isNullString(mItem.desc)) {
            tvDesc.setVisibility(View.GONE);
        } else {
            tvDesc.setText(mItem.desc);
        }

        RequestManager.applyPortrait(imgAvatar, R.drawable.default_avatar_person, mItem.avatar);

        // Asks for the soft keyboard as the dialog opens so the user can type at once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        // enable the ok button only when there is input
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Greys out and disables ok while the box is empty, and clears any error shown on
                // the box once text is typed.
                if (null == s || TextUtils.isEmpty(s.toString())) {
                    tvOk.setTextColor(ContextCompat.getColor(context, com.taltevo.android.sdk.R.color.text_grey));
                    tvOk.setClickable(false);
                } else {
                    etInput.setError(null);
                    tvOk.setTextColor(ContextCompat.getColor(context, R.color.text_blue));
                    tvOk.setClickable(true);
                }
            }
        });

        // mMildClickListener is a field initializer, which runs after super(context) but before
        // the constructor body calls initViews, so it is already set here.
        tvCancel.setOnClickListener(mMildClickListener);
        tvOk.setOnClickListener(mMildClickListener);
    }

    /**
     * dialog button click msg listener
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            int i = v.getId();
            if (i == R.id.tv_ok) {
                // Re-checks the text at click time, so an empty box neither dismisses nor sends.
                if (!TextUtils.isEmpty(etInput.getText())) {
                    HiDialog.this.dismiss();
                    if (mListener != null) {
                        mListener.onEditDone();
                    }

                    // The text is still read from etInput after dismiss, which hides the dialog
                    // but leaves its views intact.
                    privateMsg(mItem.uid, etInput.getText().toString());
                }

            } else if (i == R.id.tv_cancel) {
                HiDialog.this.dismiss();
            }
        }
    };

    //get input
    public String getContent() {
        // Returns an empty string when etInput has not been set.
        return etInput == null ? "" : etInput.getText().toString();
    }

    public static class Item {
        String avatar;
        String displayName;
        String desc;
        long uid;
        public Item(String avatar, String displayName, String desc, long uid) {
            this.avatar = avatar;
            this.displayName = displayName;
            this.desc = desc;
            this.uid = uid;
        }
    }

    public interface OnHiDialogListener {
        public void onEditDone();
    }

    //to private chat
    private void privateMsg(long fromUid, String msg){
        // Looks up the session for the given uid, wraps it in a ConversationConfig and sends msg
        // as text through a new Console's conversation, with the dialog's Activity as the
        // Console's context.
        MessageSession userSession = TaltevoApp.getUserMessageApp().getMessageSessionManager()
                .getUserToUserSession(fromUid);
        ConversationConfig config = new ConversationConfig();
        config.messageSession = userSession;
        config.back2main = false;
        config.title = null;
        Console console = new Console(context, config);
        console.getConversation().sendText(msg);
    }
}
