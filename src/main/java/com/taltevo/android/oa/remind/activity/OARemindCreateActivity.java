/*
 * Edits one remind's description and category and saves them through a create-or-update request.
 * When started with a positive remindId, it first loads that remind and fills the fields;
 * otherwise the id stays null. Categories come from a local cache. Saving shows progress until a
 * reply, an error or a QUIT state arrives, and a successful save closes the screen.
 */
package com.taltevo.android.oa.remind.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.oa.remind.bean.OARemindBean;
import com.taltevo.android.oa.remind.bean.OARemindCategoryBean;
import com.taltevo.android.oa.remind.event.OARemindCategoryChangedEvent;
import com.taltevo.android.oa.remind.helper.OARemindBeanConvertHelper;
import com.taltevo.android.oa.remind.rest.CreateOrUpdateRemindRequest;
import com.taltevo.android.oa.remind.rest.GetRemindDetailRequest;
import com.taltevo.android.oa.remind.utils.OARemindCacheUtil;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.tools.ToastManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.remind.CreateOrUpdateRemindCommand;
import com.taltevo.rest.remind.GetRemindDetailCommand;
import com.taltevo.rest.remind.GetRemindDetailRestResponse;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * Writes a new remind, or edits the one named by "remindId", in one of the user's categories. A
 * change to the categories clears the category picked, since it may be gone.
 */
public class OARemindCreateActivity extends BaseFragmentActivity implements RestCallback {

    private static final int REQUEST_GET_REMIND = 1;
    private static final int REQUEST_SAVE_REMIND = 2;

    private TextView mTvCategory;
    private EditText mEtDescription;
    /**
     * Null for a new remind; set only from a positive remindId extra.
     */
    private Long mRemindId;
    /**
     * Null until a category is picked or loaded, and null again after a category change; a save
     * then goes out with no category.
     */
    private Long mCategoryId;

    /**
     * The extras of bundle are copied onto the intent; a null bundle starts the screen with no
     * remind to load.
     */
    public static void actionActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, OARemindCreateActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_remind_create);
        mTvCategory = (TextView) findViewById(R.id.tv_remind_category);
        mEtDescription = (EditText) findViewById(R.id.et_remind_description);
        mTvCategory.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                chooseCategory();
            }
        });
        findViewById(R.id.tv_remind_save).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                save();
            }
        });
        // A missing extra reads as 0, so 0 or a negative id loads nothing.
        long remindId = getIntent().getLongExtra("remindId", 0L);
        if (remindId > 0) {
            mRemindId = remindId;
            GetRemindDetailCommand cmd = new GetRemindDetailCommand();
            cmd.setOwnerId(EntityHelper.getEntityContextId());
            cmd.setRemindId(remindId);
            send(new GetRemindDetailRequest(TaltevoApp.getContext(), cmd), REQUEST_GET_REMIND);
        }
    }

    @Override
    protected void onDestroy() {
        RestRequestManager.cancelAll(toString());
        super.onDestroy();
    }

    private void send(RestRequestBase request, int id) {
        request.setId(id);
        request.setRestCallback(this);
        RestRequestManager.addRequest(request.call(), toString());
    }

    private void chooseCategory() {
        // The list is captured as final so that the click handler maps the tapped index back to
        // the same entry: tapping the second name picks categories.get(1).
        final List<OARemindCategoryBean> categories = OARemindCacheUtil.queryCategories();
        String[] names = new String[categories.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = categories.get(i).getName();
        }
        new AlertDialog.Builder(this).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mCategoryId = categories.get(which).getId();
                mTvCategory.setText(categories.get(which).getName());
            }
        }).show();
    }

    private void save() {
        CreateOrUpdateRemindCommand cmd = new CreateOrUpdateRemindCommand();
        cmd.setId(mRemindId);
        cmd.setOwnerId(EntityHelper.getEntityContextId());
        // The description is trimmed; an empty one is still sent.
        cmd.setPlanDescription(mEtDescription.getText().toString().trim());
        cmd.setRemindCategoryId(mCategoryId);
        // Progress is hidden on a reply, an error or a QUIT state, whichever comes first.
        showProgress();
        send(new CreateOrUpdateRemindRequest(TaltevoApp.getContext(), cmd), REQUEST_SAVE_REMIND);
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The callback is cleared first, so the request stops holding this activity.
        request.setRestCallback(null);
        if (request.getId() == REQUEST_GET_REMIND) {
            // A remind that converts to null leaves the fields as they were.
            OARemindBean remind = OARemindBeanConvertHelper.transRemindDTO2Bean(((GetRemindDetailRestResponse) response).getResponse());
            if (remind != null) {
                mEtDescription.setText(remind.getPlanDescription());
                mCategoryId = remind.getRemindCategoryId();
                mTvCategory.setText(remind.getDisplayCategoryName());
            }
        } else {
            // Any reply other than the detail is the save, which ends the screen.
            hideProgress();
            finish();
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        request.setRestCallback(null);
        hideProgress();
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Only QUIT is handled: the callback is dropped, progress is hidden and a toast is shown.
        if (state == RestRequestBase.RestState.QUIT) {
            request.setRestCallback(null);
            hideProgress();
            ToastManager.show(this, "保存失败");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOARemindCategoryChangedEvent(OARemindCategoryChangedEvent event) {
        // The label is cleared together with the id, so the screen never shows a category that
        // would not be sent.
        mTvCategory.setText(null);
        mCategoryId = null;
    }
}
