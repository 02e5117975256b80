/*
 * Shows a centred input dialog for leaving a note at an address and sends the note as a text
 * message through a REST request. The constructor takes the address text, which becomes the input
 * hint, and addressId, which becomes the target channel. Send stays greyed and unclickable while
 * the box is empty. On send, the dialog dismisses and knockMsg builds and queues a
 * SendMessageCommand.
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
import com.taltevo.android.message.conversation.data.BodyType;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.user.SendMessageRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.messaging.MessageChannel;
import com.taltevo.rest.user.MessageChannelType;
import com.taltevo.rest.user.SendMessageCommand;

import java.util.ArrayList;
import java.util.List;

public class KnockDialog extends Dialog {
    private TextView tvTitle;
    private TextView tvCancel;
    private TextView tvOk;
    private EditText etInput;
    private long addressId;
    private String address;


    public KnockDialog(Activity context, String address, long addressId) {
        super(context);
        this.address = address;
        this.addressId = addressId;
        initViews();
    }

    private void initViews() {
        // get the Window_Attributes between the Window object.
        WindowManager.LayoutParams lps = getWindow().getAttributes();

        lps.gravity = Gravity.CENTER;//setting the dialog on centre.

        Window w = getWindow();
        // Must come before setContentView below, since window features can't be requested once
        // content is added.
        w.requestFeature(Window.FEATURE_NO_TITLE);
        w.setBackgroundDrawableResource(android.R.color.transparent);
        // set the lps to the Window object.
        onWindowAttributesChanged(lps);
        // canceled on touch outside the window .
        setCanceledOnTouchOutside(true);
        // set layout
        setContentView(R.layout.dialog_input);

        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvOk = (TextView) findViewById(R.id.tv_ok);
        etInput = (EditText) findViewById(R.id.et_content);

        tvTitle.setText(R.string.menu_leave_note);
        etInput.setHint(address);
        tvCancel.setText(com.taltevo.android.sdk.R.string.button_cancel);
        tvOk.setText(R.string.button_send);
        // Send starts greyed and unclickable because the box starts empty, and the watcher below
        // flips this as text comes and goes.
        tvOk.setTextColor(ContextCompat.getColor(getContext(), com.taltevo.android.sdk.R.color.text_grey));
        tvOk.setClickable(false);

        // enable the send button only when there is input
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing "hi" turns send blue and clickable. Deleting back to empty greys it
                // again.
                if (null == s || TextUtils.isEmpty(s.toString())) {
                    tvOk.setTextColor(ContextCompat.getColor(getContext(), com.taltevo.android.sdk.R.color.text_grey));
                    tvOk.setClickable(false);
                } else {
                    etInput.setError(null);
                    tvOk.setTextColor(ContextCompat.getColor(getContext(), R.color.text_blue));
                    tvOk.setClickable(true);
                }
            }
        });

        // mMildClickListener is a field initializer, so it is assigned after super(context) and
        // before initViews runs, and is not null here.
        tvCancel.setOnClickListener(mMildClickListener);
        tvOk.setOnClickListener(mMildClickListener);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            int i = v.getId();
            if (i == R.id.tv_ok) {
                // Re-checks the text at click time, so an empty box never dismisses or sends a
                // note.
                if (!TextUtils.isEmpty(etInput.getText())) {
                    KnockDialog.this.dismiss();
                    knockMsg(addressId, etInput.getText().toString());
                }

            } else if (i == R.id.tv_cancel) {
                KnockDialog.this.dismiss();
            }
        }
    };

    // to knock
    private void knockMsg(long addressId, String msg){
        // The address channel is both a recipient and the message context, since its type and
        // token also become contextType and contextToken below.
        MessageChannel mChannel = new MessageChannel(MessageChannelType.ADDRESS.getCode(), String.valueOf(addressId));
        List<MessageChannel> channels = new ArrayList<MessageChannel>();
        // The sender's own user channel, built from the locally stored uid, is listed alongside
        // the address channel in the recipient channels.
        channels.add(new MessageChannel(MessageChannelType.USER.getCode(), String.valueOf(LocalPreferences.getUid(getContext()))));
        channels.add(mChannel);
        SendMessageCommand sendMessageCommand = new SendMessageCommand();
        // The app id and delivery option are fixed values passed through unchanged.
        sendMessageCommand.setAppId(1l);
        sendMessageCommand.setDeliveryOption(7);
        sendMessageCommand.setChannels(channels);
        sendMessageCommand.setSenderUid(LocalPreferences.getUid(getContext()));
        sendMessageCommand.setBody(msg);
        sendMessageCommand.setBodyType(BodyType.TEXT.getCode());
        sendMessageCommand.setContextType(mChannel.getChannelType());
        sendMessageCommand.setContextToken(mChannel.getChannelToken());
        SendMessageRequest sendMessageRequest = new SendMessageRequest(getContext(), sendMessageCommand);
        // Queues the call with the dialog passed as the second argument to addRequest. No response
        // handling is attached here.
        RestRequestManager.addRequest(sendMessageRequest.call(), KnockDialog.this);
    }
}
