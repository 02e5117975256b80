package com.taltevo.android.group.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.utils.WidgetUtils;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.ToastManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.GroupRequestCommand;

/**
 * A group request opened from its message route ("groupId", and "userId" of the user it is about):
 * it says what is asked, and agreeing or refusing answers it and closes the screen.
 */
public abstract class GroupRequestHandleFragment extends BaseFragment implements RestCallback {

    private Button mBtnAgree;
    private Button mBtnRefuse;

    /** What is asked, shown above the two buttons. */
    protected abstract String getHint();

    protected abstract RestRequestBase newRequest(boolean agree, GroupRequestCommand cmd);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int padding = WidgetUtils.dp2px(inflater.getContext(), 16);
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        TextView hint = new TextView(inflater.getContext());
        hint.setTextSize(16);
        hint.setPadding(0, 0, 0, padding);
        hint.setText(getHint());
        layout.addView(hint);
        mBtnAgree = new Button(inflater.getContext());
        mBtnAgree.setText("同意");
        layout.addView(mBtnAgree);
        mBtnRefuse = new Button(inflater.getContext());
        mBtnRefuse.setText("拒绝");
        layout.addView(mBtnRefuse);
        MildClickListener listener = new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                answer(v == mBtnAgree);
            }
        };
        mBtnAgree.setOnClickListener(listener);
        mBtnRefuse.setOnClickListener(listener);
        return layout;
    }

    private void answer(boolean agree) {
        GroupRequestCommand cmd = new GroupRequestCommand();
        cmd.setGroupId(getLongArgument("groupId"));
        cmd.setUserId(getLongArgument("userId"));
        RestRequestBase request = newRequest(agree, cmd);
        request.setId(agree ? 1 : 0);
        request.setRestCallback(this);
        mBtnAgree.setEnabled(false);
        mBtnRefuse.setEnabled(false);
        showProgress();
        executeRequest(request.call());
    }

    /**
     * A route hands its parameters on as text or as numbers; null when absent or not a number.
     */
    protected Long getLongArgument(String key) {
        Object value = getArguments() == null ? null : getArguments().get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return value == null ? null : Long.valueOf(value.toString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        ToastManager.show(getContext(), request.getId() == 1 ? "已同意" : "已拒绝");
        if (getActivity() != null) {
            getActivity().finish();
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        mBtnAgree.setEnabled(true);
        mBtnRefuse.setEnabled(true);
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        if (state == RestRequestBase.RestState.DONE || state == RestRequestBase.RestState.QUIT) {
            hideProgress();
        }
    }
}
