/*
 * Form for naming and creating a club of one type, with the type arriving as a byte code. The
 * layout of one text field and one button is built in code, and create sends a CreateGroupCommand.
 * On success it shows a toast chosen by ClubHelper.getCreateVerifyFlag, posts RefreshClubEvent for
 * the type and closes. On error the button comes back for another try.
 */
package com.taltevo.android.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.group.event.RefreshClubEvent;
import com.taltevo.android.group.utils.ClubHelper;
import com.taltevo.android.rest.group.CreateRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.utils.WidgetUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.ToastManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.ClubType;
import com.taltevo.rest.group.CreateGroupCommand;
import com.taltevo.rest.organization.PrivateFlag;
import com.taltevo.rest.visibility.VisibleRegionType;

import org.greenrobot.eventbus.EventBus;

/**
 * Creates a public club of one type in the current community. Once created, every club list of the
 * type reloads.
 */
public class CreateClubActivity extends BaseFragmentActivity implements RestCallback {
    private static final String KEY_TYPE = "key_type";

    private ClubType mType;
    private EditText mEtName;
    private Button mBtnCreate;

    public static void actionActivity(Context context, byte type) {
        Intent intent = new Intent(context, CreateClubActivity.class);
        intent.putExtra(KEY_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to NORMAL when no type code was passed.
        mType = ClubType.fromCode(getIntent().getByteExtra(KEY_TYPE, ClubType.NORMAL.getCode()));
        setTitle("创建" + ClubHelper.getTitle(mType));

        int padding = WidgetUtils.dp2px(this, 16);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        mEtName = new EditText(this);
        mEtName.setSingleLine(true);
        mEtName.setHint("请输入名称");
        layout.addView(mEtName);
        mBtnCreate = new Button(this);
        mBtnCreate.setText("创建");
        mBtnCreate.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                create();
            }
        });
        layout.addView(mBtnCreate);
        setContentView(layout);
    }

    private void create() {
        // Surrounding spaces are trimmed, so a name of only spaces counts as empty and never
        // reaches the server.
        String name = mEtName.getText().toString().trim();
        if (Utils.isNullString(name)) {
            ToastManager.show(this, "请输入名称");
            return;
        }
        CreateGroupCommand cmd = new CreateGroupCommand();
        cmd.setName(name);
        cmd.setClubType(mType.getCode());
        // Clubs created here are always public and visible within the current community.
        cmd.setPrivateFlag(PrivateFlag.PUBLIC.getCode());
        cmd.setVisibleRegionType(VisibleRegionType.COMMUNITY.getCode());
        cmd.setVisibleRegionId(EntityHelper.getCurrentCommunityId());
        cmd.setNamespaceId(999946);
        CreateRequest request = new CreateRequest(this, cmd);
        request.setRestCallback(this);
        // The button stays disabled until an error, so a double tap cannot send the request twice.
        mBtnCreate.setEnabled(false);
        showProgress();
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        ToastManager.show(this, ClubHelper.getCreateVerifyFlag(mType) ? "已提交，等待审核" : "创建成功");
        // ClubFragment and MyClubActivity instances showing this type reload on this event.
        EventBus.getDefault().post(new RefreshClubEvent(mType, true));
        finish();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Only an error re-enables the button; success finishes the activity instead.
        mBtnCreate.setEnabled(true);
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // The progress shown in create is hidden once the request is done or quits, whatever the
        // outcome.
        if (state == RestRequestBase.RestState.DONE || state == RestRequestBase.RestState.QUIT) {
            hideProgress();
        }
    }
}
