/*
 * Shows a rental bill for the user to confirm and submits it with any chosen add-on items and
 * attachment values, then leads to payment, an approval flow or the order detail. actionActivity
 * packs the bill and rule ids as JSON extras; onCreate unpacks them, binds views and starts
 * requests for contacts, addresses and site items, whose replies from both handlers all reach
 * onRequestComplete through a switch on request id. Pressing pay runs confirmOrder, which either
 * submits at once or uploads editor files first and lets onUploadComplete submit when the last
 * upload returns. mTotal is seeded from the bill and moved by item quantity callbacks, mIsPosting
 * blocks repeat submits, and mOrderNo links payment events back to this screen. Going back deletes
 * the pending bill, and the screen closes when that request returns.
 */
package com.taltevo.android.vendor.modual.resourcereservation.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.base.OnRequest;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.editor.resourcereservation.ResourceReservationEditorOrderConfirm;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.volley.vendor.tools.ToastManager;
import com.taltevo.android.pay.PaymentNotifyEvent;
import com.taltevo.android.pay.ZlPayManager;
import com.taltevo.android.pay.ZlPayOrderInfoDTO;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.router.Route;
import com.taltevo.android.router.Router;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.NoScrollListView;
import com.taltevo.android.sdk.widget.SubmitTextView;
import com.taltevo.android.sdk.widget.imageview.RoundedNetworkImageView;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.sdk.widget.utils.WidgetUtils;
import com.taltevo.android.tools.DoubleUtils;
import com.taltevo.android.tools.PermissionUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.modual.park.ParkHandler;
import com.taltevo.android.vendor.modual.resourcereservation.OnChangeListener;
import com.taltevo.android.vendor.modual.resourcereservation.RentalConstant;
import com.taltevo.android.vendor.modual.resourcereservation.RentalUtils;
import com.taltevo.android.vendor.modual.resourcereservation.ResourceReserveHandler;
import com.taltevo.android.vendor.modual.resourcereservation.SiteItemComparable;
import com.taltevo.android.vendor.modual.resourcereservation.adapter.SiteItemAdapter;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.UploadRequest;
import com.taltevo.android.volley.vendor.UploadRestCallback;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.order.PreOrderDTO;
import com.taltevo.rest.organization.ListOrganizationAddressesRestResponse;
import com.taltevo.rest.organization.ListOrganizationContactCommandResponse;
import com.taltevo.rest.organization.ListOrganizationContactsRestResponse;
import com.taltevo.rest.organization.OrgAddressDTO;
import com.taltevo.rest.organization.OrganizationContactDTO;
import com.taltevo.rest.rentalv2.AddRentalBillItemCommandResponse;
import com.taltevo.rest.rentalv2.AddRentalBillItemV2Response;
import com.taltevo.rest.rentalv2.AddRentalItemBillRestResponse;
import com.taltevo.rest.rentalv2.AddRentalItemBillV2RestResponse;
import com.taltevo.rest.rentalv2.AttachmentDTO;
import com.taltevo.rest.rentalv2.FindRentalSiteItemsAndAttachmentsResponse;
import com.taltevo.rest.rentalv2.FindRentalSiteItemsAndAttachmentsRestResponse;
import com.taltevo.rest.rentalv2.RentalBillDTO;
import com.taltevo.rest.rentalv2.RentalType;
import com.taltevo.rest.rentalv2.SiteItemDTO;
import com.taltevo.rest.rentalv2.admin.AttachmentConfigDTO;
import com.taltevo.rest.rentalv2.admin.AttachmentType;
import com.taltevo.rest.rentalv2.admin.PayMode;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderConfirmActivity extends BaseFragmentActivity implements OnRequest, OnChangeListener,
        UploadRestCallback {

    private static final String TAG = OrderConfirmActivity.class.getSimpleName();

    private TextView mTvUserName;
    private TextView mTvMobile;
    private TextView mTvCompanyName;
    private TextView mTvApartment;

    private TextView mTvSiteName;
    private LinearLayout mUserInfoContainer;
    private TextView mTvInfo;
    private TextView mTvUseInfo;
    private LinearLayout mSubLayout;

    private TextView mTvSpec;
    private TextView mTvRentalCount;
    private TextView mTvSitePrice;
    private TextView mTvTotalPrice;

    private LinearLayout mLayoutSpecification;
    private LinearLayout mLayoutRentalCount;
    private LinearLayout mLayoutSitePrice;

    private SubmitTextView mTvPay;
    private TextView mTvHint;

    private NoScrollListView mRentalItemsListView; //物品list

    /**
     * Pay mode code from the intent. It picks the pay button's text and which branch handles a
     * submit reply.
     */
    private Byte mPayMode;
    /**
     * Passed unchanged into every addRentalItemBill call.
     */
    private Byte mRentalType;
    /**
     * Bill deserialized from the intent. When it is null, initData skips all bill-dependent setup
     * and back press closes without a delete request.
     */
    private RentalBillDTO mRentalBillDTO;
    /**
     * Built only when the site-items reply arrives, so it stays null until then; most uses check
     * for null first.
     */
    private ResourceReservationEditorOrderConfirm mEditor;

    /**
     * Running price shown in the pay bar: the bill's total, plus every delta passed to onChange.
     * Exactly zero sends an online-pay submit down the free-booking dialog path instead of
     * payment.
     */
    private double mTotal = 0;
    private SiteItemAdapter mSiteItemAdapter;
    /**
     * Read with a default of 0 when the extra is absent or null.
     */
    private Long mRentalSiteId;
    /**
     * Order number (or commit token in the V2 reply) of the last paid submit. onPaymentNotifyEvent
     * ignores events whose number differs, and every event while this is still null.
     */
    private String mOrderNo;
    /**
     * Prints at most two decimals and drops trailing zeros: 12.0 becomes "12", 12.5 stays "12.5",
     * 3.456 becomes "3.46".
     */
    private static final DecimalFormat sDecimalFormat = new DecimalFormat("#.##");
    /**
     * Set by onRequest and used once by onActivityResult for any request code other than 10, then
     * cleared.
     */
    private OnRequestListener mOnRequestListener;
    /**
     * Guards confirmOrder against a second submit. Cleared in onResume, onPause and when either
     * submit request fails.
     */
    private volatile boolean mIsPosting;

    /**
     * Starts empty and is replaced only when the intent carries a non-empty JSON string.
     */
    private List<Long> mRentalSiteRuleIds = new ArrayList<>();
    /**
     * Filled from the result for request code 10 and sent as the single entry of a RECOMMEND_USER
     * attachment.
     */
    private Long mRecommendUserId;
    /**
     * Id of the first organization address. It stays null, and is sent as null, if the address
     * list is empty or never loaded.
     */
    private Long mAddressId;
    /**
     * Name sent with the submit: the cached nickname first, replaced by the first organization
     * contact's name if that reply has one.
     */
    private String username;



    /**
     * A null bill or rule id list is stored as an empty string. The boxed Long and Byte go in as
     * Serializable extras, and a null one reads back as the default in parseArguments.
     */
    public static void actionActivity(Context context,
                                          RentalBillDTO rentalBillDTO,
                                          ArrayList<Long> rentalSiteRuleIds,
                                          Long rentalSiteId, Byte payMode,
                                          Byte rentalType) {
        Intent intent = new Intent(context, OrderConfirmActivity.class);

        String rentalBillJson = rentalBillDTO == null ? "" : GsonHelper.toJson(rentalBillDTO);
        intent.putExtra("key_rental_bill_json", rentalBillJson);

        String rentalRuleIds = rentalSiteRuleIds == null ? "" : GsonHelper.toJson(rentalSiteRuleIds);
        intent.putExtra("key_rental_site_rule_ids", rentalRuleIds);

        intent.putExtra("key_rental_site_id", rentalSiteId);
        intent.putExtra("key_pay_mode", payMode);

        intent.putExtra("key_rental_type", rentalType);

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_PAN shifts the window so the focused input stays visible, instead of resizing the
        // layout around the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_order_confirm);
        // Order matters: initData reads the parsed extras and the views bound here, and
        // initListener needs mTvPay bound first.
        parseArguments();
        initView();
        initListener();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lets the user submit again after coming back from a payment or flow screen that left
        // mIsPosting set.
        mIsPosting = false;
    }

    private void parseArguments() {
        Intent intent = getIntent();
        mRentalBillDTO = GsonHelper.fromJson(intent.getStringExtra("key_rental_bill_json"), RentalBillDTO.class);
        // Missing extras fall back to online pay and hourly rental.
        mPayMode = intent.getByteExtra("key_pay_mode", PayMode.ONLINE_PAY.getCode());
        mRentalType = intent.getByteExtra("key_rental_type", RentalType.HOUR.getCode());
        String rentalRuleIds = intent.getStringExtra("key_rental_site_rule_ids");
        if (!Utils.isNullString(rentalRuleIds)) {
            Gson gson = new Gson();
            // The TypeToken keeps the ids as Long. A raw Gson list would hold Double values.
            mRentalSiteRuleIds = gson.fromJson(rentalRuleIds, new TypeToken<List<Long>>(){}.getType());
        }
        mRentalSiteId = intent.getLongExtra("key_rental_site_id", 0L);
    }

    private void initView() {

        mLayoutSpecification = (LinearLayout) findViewById(R.id.layout_specification);
        mLayoutRentalCount = (LinearLayout) findViewById(R.id.layout_rental_count);
        mLayoutSitePrice = (LinearLayout) findViewById(R.id.layout_site_price);

        mTvUserName = (TextView) findViewById(R.id.tv_user_name);
        mTvMobile = (TextView) findViewById(R.id.tv_mobile);
        mTvCompanyName = (TextView) findViewById(R.id.tv_company_name);
        mTvApartment = (TextView) findViewById(R.id.tv_apartment);
        // Without RentalUtils.isAuth the company and apartment rows are hidden, and initData does
        // not request contacts or addresses.
        if (!RentalUtils.isAuth(this)) {
            findViewById(R.id.layout_company_name).setVisibility(View.GONE);
            findViewById(R.id.layout_apartment).setVisibility(View.GONE);
        }

        mTvSiteName = (TextView) findViewById(R.id.tv_site_name);
        mTvSpec = (TextView) findViewById(R.id.tv_specification);
        mUserInfoContainer = (LinearLayout) findViewById(R.id.layout_user_info);
        mTvInfo = (TextView) findViewById(R.id.tv_info);
        mTvUseInfo = (TextView) findViewById(R.id.tv_use_info);
        mTvRentalCount = (TextView) findViewById(R.id.tv_rental_count);
        mTvSitePrice = (TextView) findViewById(R.id.tv_site_price);
        mTvTotalPrice = (TextView) findViewById(R.id.tv_total_price);
        mTvPay = (SubmitTextView) findViewById(R.id.tv_pay);
        mRentalItemsListView = (NoScrollListView) findViewById(R.id.rental_items);
        mSubLayout = (LinearLayout) findViewById(R.id.subLayout);
        mTvHint = (TextView) findViewById(R.id.tv_hint);
    }

    private void initListener() {
        // One shared listener handles every click, so further buttons only need a new case in its
        // switch.
        mTvPay.setOnClickListener(mMildClickListener);
    }

    /**
     * Each call replaces mEditor with one built from the bill and these configs, then inflates its
     * fields into mSubLayout. It runs on every site-items reply.
     */
    private void inflateSubLayout(List<AttachmentConfigDTO> configDTOs) {
        mEditor = ResourceReservationEditorOrderConfirm.getEditor(this, mRentalBillDTO, configDTOs);
        mEditor.inflateSubLayout(this, getLayoutInflater(), mSubLayout);
    }

    private void initData() {

        // Nickname is only a first value. The contact-list reply (id 2003) can overwrite it before
        // submit.
        if (UserCacheSupport.get(this) != null && !Utils.isNullString(UserCacheSupport.get(this).getNickName())) {
            username = UserCacheSupport.get(this).getNickName();
            mTvUserName.setText(username);
        }
        if (!Utils.isNullString(LocalPreferences.getAccount(this))) {
            mTvMobile.setText(LocalPreferences.getAccount(this));
        }

        // A fixed placeholder text is shown when there is no entity display name.
        if (!Utils.isNullString(EntityHelper.getEntityContextDisplay())) {
            mTvCompanyName.setText(EntityHelper.getEntityContextDisplay());
        } else {
            mTvCompanyName.setText("无");
        }

        if (RentalUtils.isAuth(this)) {
            // Both replies come back through mParkHandler into onRequestComplete, as ids 2003 and
            // 1012.
            mParkHandler.listOrganizationContact();
            mParkHandler.listOrganizationAddresses();
        } else {
            mTvApartment.setText("无");
        }




        // Everything below depends on the bill. Without one, the item adapter is never created,
        // which is why confirmOrder tolerates a null mSiteItemAdapter.
        if (mRentalBillDTO != null) {
            mTvSiteName.setText(Utils.isNullString(mRentalBillDTO.getSiteName()) ? "" : mRentalBillDTO.getSiteName());
            if (!Utils.isNullString(mRentalBillDTO.getSpec())) {
                mLayoutSpecification.setVisibility(View.VISIBLE);
                mTvSpec.setText(mRentalBillDTO.getSpec());
            } else {
                mLayoutSpecification.setVisibility(View.GONE);
            }

            if (!Utils.isNullString(mRentalBillDTO.getUseDetail())) {
                // Removes a trailing newline before display, so "2 hours\n" shows as "2 hours".
                mTvUseInfo.setText(mRentalBillDTO.getUseDetail().replaceAll("\\n$", ""));

                // The rental count row appears only when use details exist and the count is not
                // null.
                if (mRentalBillDTO.getRentalCount() != null) {
                    mLayoutRentalCount.setVisibility(View.VISIBLE);
                    mTvRentalCount.setText(sDecimalFormat.format(mRentalBillDTO.getRentalCount()));
                }
            } else {
                mUserInfoContainer.setVisibility(View.GONE);
            }

            // Zero counts as a price and shows as "0". A null or negative total leaves the row at
            // its layout visibility.
            if (mRentalBillDTO.getTotalPrice() != null &&
                    mRentalBillDTO.getTotalPrice().compareTo(BigDecimal.ZERO) >= 0) {
                mLayoutSitePrice.setVisibility(View.VISIBLE);
                mTvSitePrice.setText(getString(R.string.price, sDecimalFormat.format(mRentalBillDTO.getTotalPrice())));
            }

            if (!Utils.isNullString(mRentalBillDTO.getConfirmationPrompt())) {
                mTvHint.setText(mRentalBillDTO.getConfirmationPrompt());
                mTvHint.setVisibility(View.VISIBLE);
            } else {
                mTvHint.setVisibility(View.GONE);
                // The spacer is hidden together with the hint so no empty gap stays above the
                // content.
                findViewById(R.id.space).setVisibility(View.GONE);
            }

            // Online pay gets one idle label and the two approval/offline modes share another. Any
            // other mode keeps the layout's text.
            switch (PayMode.fromCode(mPayMode)) {
                case ONLINE_PAY:
                    mTvPay.setIdleText("立即预订");
                    break;
                case OFFLINE_PAY:
                case APPROVE_ONLINE_PAY:
                    mTvPay.setIdleText("立即申请");
                    break;
            }

            // The adapter holds the same list object that the site-items reply later refills in
            // place, so only a notify is needed afterward.
            mSiteItemAdapter = new SiteItemAdapter(this, mSiteItemDTOs);
            mSiteItemAdapter.setListener(this);
            mRentalItemsListView.setAdapter(mSiteItemAdapter);
            // Tapping an item opens its detail sheet. Quantity changes reach onChange through
            // setListener.
            mRentalItemsListView.setOnItemClickListener(new OnMildItemClickListener() {
                @Override
                public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                    SiteItemDTO siteItemDTO = (SiteItemDTO) parent.getItemAtPosition(position);
                    showSiteItemDialog(siteItemDTO);
                }
            });

            // Seeds the running total from the bill; a null total starts it at 0.
            mTotal = mRentalBillDTO.getTotalPrice() == null ? 0 : mRentalBillDTO.getTotalPrice().doubleValue();
            refreshPayLayoutUI();
            // Its reply delivers the attachment configs, which build mEditor, and the item list.
            mHandler.findRentalSiteItemsAndAttachments(mRentalSiteId, mRentalSiteRuleIds);
        }
    }

    /**
     * Bottom sheet for one site item: image, stock, price, name and description, with the
     * description area capped once it is measured.
     */
    private void showSiteItemDialog(SiteItemDTO itemDTO) {
        final Dialog dlg = new Dialog(this, R.style.DataSheet_Transparent);
        final FrameLayout layout = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.dialog_site_item, null);
        final LinearLayout container = (LinearLayout) layout.findViewById(R.id.container);

        layout.setMinimumWidth(10000);
        RoundedNetworkImageView imageView = (RoundedNetworkImageView) layout.findViewById(R.id.img);
        RequestManager.applyPortrait(imageView, itemDTO.getImgUrl());

        TextView tv = (TextView) layout.findViewById(R.id.sold_count);
        // A null stock count shows as 0.
        tv.setText("库存" + (itemDTO.getCounts() == null ? 0 : itemDTO.getCounts()));

        TextView price = (TextView) layout.findViewById(R.id.price);
        // A null or zero price shows the free label instead of a price.
        if (itemDTO.getItemPrice() == null || itemDTO.getItemPrice().doubleValue() == 0) {
            price.setText(R.string.resource_reservation_free);
        } else {
            price.setText(getString(R.string.price, sDecimalFormat.format(itemDTO.getItemPrice())));
        }


        ImageView imageDelete = (ImageView) layout.findViewById(R.id.ic_delete);
        TextView name = (TextView) layout.findViewById(R.id.name);
        if (!Utils.isNullString(itemDTO.getItemName())) {
            name.setText(itemDTO.getItemName().trim());
        }
        final TextView desc = (TextView) layout.findViewById(R.id.desc);
        if (!Utils.isNullString(itemDTO.getDescription())) {
            desc.setText(itemDTO.getDescription().trim());
        } else {
            desc.setText("暂无");
        }

        // Example on a 1920px-high screen at density 3: half is 960, dp2px(25) is 75, so height is
        // 1035, and paddingBottom is 48.
        final int screenHeight = WidgetUtils.displayHeight(this);
        final int halfScreenHeight = screenHeight / 2;
        final int dp2px = WidgetUtils.dp2px(this, 16 + 9);
        final int paddingBottom = WidgetUtils.dp2px(this, 16);
        final int height = halfScreenHeight + dp2px;
        // Posted so it runs after layout, when height and screen position are known. With the
        // example above, a description at y=1500 and 400px tall meets 1920-1500-48=372, so the
        // container is capped at 960 and the sheet gets a 1035 minimum height.
        desc.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                desc.getLocationOnScreen(location);
                if (desc.getHeight() >= (screenHeight - location[1] - paddingBottom)) {
                    container.getLayoutParams().height = halfScreenHeight;
                    layout.setMinimumHeight(height);
                    // Line limit lifted so the full text can show inside the now height-capped
                    // container.
                    desc.setMaxLines(Integer.MAX_VALUE);
                }
            }
        });

        imageDelete.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                dlg.dismiss();
            }
        });

        Window window = dlg.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.x = 0;
        layoutParams.y = -1000;
        // Anchors the sheet to the bottom edge at x 0. The attributes are applied before content
        // is set and shown.
        layoutParams.gravity = Gravity.BOTTOM;
        dlg.onWindowAttributesChanged(layoutParams);
        // Touching outside dismisses the sheet, as the close icon does.
        dlg.setCanceledOnTouchOutside(true);
        dlg.setContentView(layout);
        dlg.show();

    }

    /**
     * Refreshes the list after mSiteItemDTOs was changed in place and hides it when the reply held
     * no items.
     */
    private void addSiteItemViews() {

        mSiteItemAdapter.notifyDataSetChanged();

        if (CollectionUtils.isEmpty(mSiteItemDTOs)) {
            mRentalItemsListView.setVisibility(View.GONE);
        } else {
            mRentalItemsListView.setVisibility(View.VISIBLE);
            // Focus is dropped so the list does not hold focus over the editor fields.
            mRentalItemsListView.clearFocus();
        }
    }



    /**
     * Rebuilds the total label from mTotal each call. The span sets the first character of the
     * formatted resource string to 14dip (true means the size is in dip).
     */
    private void refreshPayLayoutUI() {
        SpannableStringBuilder builder = new SpannableStringBuilder(getString(R.string.reserve_price, sDecimalFormat.format(mTotal)));
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(14, true);
        builder.setSpan(sizeSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvTotalPrice.setText(builder);
    }

    @Override
    protected void onPause() {
        // Stops in-progress editor work and resets the submit guard when the screen leaves the
        // foreground.
        mIsPosting = false;
        if (mEditor != null) {
            mEditor.interrupt();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mEditor != null) {
            // Lets the editor release its resources before the activity goes away.
            mEditor.destroy();
        }
        super.onDestroy();
    }

    /**
     * Validation comes first, then files. If any editor files exist, attachTransaction starts
     * their uploads and returns true, and onUploadComplete does the submit, so this call ends
     * there.
     */
    private synchronized void confirmOrder() {

        if (mIsPosting) {
            return;
        }
        if (mEditor != null && !mEditor.checkValid()) {
            return;
        }
        if (attachTransaction()) {//有附件
            return;
        }

        // Flag and button state are set before the request so a quick second tap returns early.
        // addRentalAttachments must run before the call, since the call reads mRentalAttachments.
        mIsPosting = true;
        mTvPay.updateState(2);
        addRentalAttachments();
        // With no adapter, null is sent for selected items.
        mHandler.addRentalItemBill(mRentalBillDTO.getRentalBillId(),
                mSiteItemAdapter != null ? mSiteItemAdapter.getUserSelectedSiteItems() : null, mRentalAttachments,
                mRentalType, username, mAddressId);
    }

    /**
     * Returns true once uploads have started, false when the editor has no files. Each upload gets
     * a random id from a UUID hash, mapped to its local attachment so completions can find its
     * content type. mAttachmentCount starts at the file count and is counted down per matching
     * completion.
     */
    private boolean attachTransaction() {

        List<com.taltevo.rest.forum.AttachmentDTO> attachments = mEditor == null ? null : mEditor.getAttachments();
        if (CollectionUtils.isEmpty(attachments)) {
            return false;
        }

        showProgress(getString(R.string.uploading));
        mTvPay.updateState(2);
        // Results and ids from an earlier batch are cleared so they do not mix into this one.
        mAttachments.clear();
        mAttachmentCount = attachments.size();
        mAttachMap.clear();
        for (com.taltevo.rest.forum.AttachmentDTO attachmentDTO : attachments) {
            int requestId = UUID.randomUUID().hashCode();
            mAttachMap.put(requestId, attachmentDTO);
            UploadRequest uploadRequest = new UploadRequest(this, attachmentDTO.getContentUri(), this);
            // Files are compressed before upload.
            uploadRequest.setNeedCompress(true);
            uploadRequest.setId(requestId);
            uploadRequest.call();
        }

        return true;
    }



    /**
     * Attachments for the submit request. Rebuilt on each submit and cleared by resetAll when a
     * submit fails.
     */
    private final List<AttachmentDTO> mRentalAttachments = new ArrayList<>();
    /**
     * Configs from the site-items reply. Only attachment types listed here are collected for the
     * submit.
     */
    private List<AttachmentConfigDTO> mConfigDTOs;

    /**
     * For each config, the matching editor value becomes one or more entries. Configs with an
     * unknown type, a null editor or an empty value add nothing. Example: configs TEXT_REMARK and
     * LICENSE_NUMBER, remark "late", plates "A1" and "B2" give three entries: one remark and two
     * license numbers. A repeated config type adds its entries again.
     */
    private void addRentalAttachments() {
        mRentalAttachments.clear();
        if (CollectionUtils.isNotEmpty(mConfigDTOs)) {
            for (AttachmentConfigDTO configDTO : mConfigDTOs) {
                AttachmentType type = AttachmentType.fromCode(configDTO.getAttachmentType());
                if (type == null) {
                    continue;
                }
                switch (type) {
                    case TEXT_REMARK:
                        if (mEditor != null && !Utils.isNullString(mEditor.getRemark())) {
                            AttachmentDTO remarkDTO = new AttachmentDTO();
                            remarkDTO.setAttachmentType(AttachmentType.TEXT_REMARK.getCode());
                            remarkDTO.setContent(mEditor.getRemark());
                            mRentalAttachments.add(remarkDTO);
                        }
                        break;
                    case LICENSE_NUMBER:
                        if (mEditor != null && CollectionUtils.isNotEmpty(mEditor.getLicenseNumber())) {
                            for (String str : mEditor.getLicenseNumber()) {
                                AttachmentDTO remarkDTO = new AttachmentDTO();
                                remarkDTO.setAttachmentType(AttachmentType.LICENSE_NUMBER.getCode());
                                remarkDTO.setContent(str);
                                mRentalAttachments.add(remarkDTO);
                            }
                        }
                        break;
                    case SHOW_CONTENT:
                        if (mEditor != null && !Utils.isNullString(mEditor.getShowContent())) {
                            AttachmentDTO remarkDTO = new AttachmentDTO();
                            remarkDTO.setAttachmentType(AttachmentType.SHOW_CONTENT.getCode());
                            remarkDTO.setContent(mEditor.getShowContent());
                            mRentalAttachments.add(remarkDTO);
                        }
                        break;
                    case ATTACHMENT:
                        // Uses the uploaded results in mAttachments, so each entry carries the
                        // server URI, not the local file.
                        if (mEditor != null && CollectionUtils.isNotEmpty(mAttachments)) {
                            for (com.taltevo.rest.forum.AttachmentDTO attachmentDTO : mAttachments) {
                                AttachmentDTO remarkDTO = new AttachmentDTO();
                                remarkDTO.setAttachmentType(AttachmentType.ATTACHMENT.getCode());
                                remarkDTO.setContent(attachmentDTO.getContentUri());
                                mRentalAttachments.add(remarkDTO);
                            }
                        }
                        break;
                    case GOOD_ITEM:
                        // All goods go into one entry, unlike license numbers, which get one entry
                        // each.
                        if (mEditor != null && CollectionUtils.isNotEmpty(mEditor.getGoods())) {
                            AttachmentDTO goodItemDTO = new AttachmentDTO();
                            goodItemDTO.setAttachmentType(AttachmentType.GOOD_ITEM.getCode());
                            goodItemDTO.setGoodItems(mEditor.getGoods());
                            mRentalAttachments.add(goodItemDTO);
                        }
                        break;

                    case RECOMMEND_USER:
                        // The single recommended user id is wrapped in a one-element list.
                        if (mEditor != null && mRecommendUserId != null) {
                            AttachmentDTO goodItemDTO = new AttachmentDTO();
                            goodItemDTO.setAttachmentType(AttachmentType.RECOMMEND_USER.getCode());
                            List<Long> recommendUsers = new ArrayList<>();
                            recommendUsers.add(mRecommendUserId);
                            goodItemDTO.setRecommendUsers(recommendUsers);
                            mRentalAttachments.add(goodItemDTO);
                        }
                        break;
                }
            }
        }

    }





    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        // The toolbar home button takes the same path as the back button, including the bill
        // delete.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    @Override
    public void onBackPressed() {

        // The keyboard is hidden first because the screen may stay open until the delete request
        // returns.
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        // Without a bill there is nothing to delete, so the screen closes at once.
        if (mRentalBillDTO == null) {
            super.onBackPressed();
            return;
        }
        // The screen closes only when this request completes or fails, since both paths call
        // super.onBackPressed.
        mHandler.deleteRentalBill(mRentalBillDTO.getRentalBillId());

    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            // Only tv_pay is handled; other ids do nothing.
            switch (v.getId()) {
                case R.id.tv_pay:
                    confirmOrder();
                    break;
            }
        }
    };



    /**
     * Both handlers deliver completions here, so every request id from either one needs a case.
     * Each case casts the response to the type its request returns.
     */
    private void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        FindRentalSiteItemsAndAttachmentsResponse findRentalSiteItemsAndAttachmentsResponse = null;
        AddRentalBillItemCommandResponse addRentalBillItemCommandResponse = null;
        AddRentalBillItemV2Response addRentalBillItemV2Response = null;
        switch (request.getId()) {
            case RentalConstant.REST_ADD_RENTAL_ITEMS_BILL_REQUEST_ID:

                switch (PayMode.fromCode(mPayMode)) {
                    case ONLINE_PAY:
                        // Free booking: both buttons open the order detail, send the finish
                        // broadcast and close. Cancelling with back only closes, with no detail
                        // and no broadcast.
                        if (mTotal == 0) {
                            AlertDialog dialog = new AlertDialog.Builder(this)
                                    .setTitle(R.string.dialog_title_hint)
                                    .setMessage(R.string.booking_success)
                                    .setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            OrderDetailActivity.actionActivity(OrderConfirmActivity.this
                                                    , mRentalBillDTO.getRentalBillId());

                                            finish();
                                            // Local broadcast telling other listening screens this
                                            // booking is done.
                                            Intent intent = new Intent("com.taltevo.android.shumiyuan.park.upload.finish");
                                            LocalBroadcastManager.getInstance(OrderConfirmActivity.this).sendBroadcast(intent);
                                            finish();
                                        }
                                    })
                                    .setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            OrderDetailActivity.actionActivity(OrderConfirmActivity.this
                                                    , mRentalBillDTO.getRentalBillId());

                                            finish();
                                            Intent intent = new Intent("com.taltevo.android.shumiyuan.park.upload.finish");
                                            LocalBroadcastManager.getInstance(OrderConfirmActivity.this).sendBroadcast(intent);
                                            finish();
                                        }
                                    }).create();
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialogInterface) {
                                    finish();
                                }
                            });
                            dialog.show();
                        } else {
                            // Paid booking: the reply's fields are copied into the payment
                            // request, and the order number is kept so the later payment event can
                            // be matched.
                            AddRentalItemBillRestResponse restResponse = (AddRentalItemBillRestResponse) response;

                            addRentalBillItemCommandResponse = restResponse.getResponse();
                            if (addRentalBillItemCommandResponse != null) {
                                mOrderNo = addRentalBillItemCommandResponse.getOrderNo();
                                ZlPayOrderInfoDTO payOrderInfoDTO = new ZlPayOrderInfoDTO();
                                payOrderInfoDTO.orderType = addRentalBillItemCommandResponse.getOrderType();
                                payOrderInfoDTO.subject = addRentalBillItemCommandResponse.getName();
                                payOrderInfoDTO.body = addRentalBillItemCommandResponse.getDescription();
                                payOrderInfoDTO.totalFee = addRentalBillItemCommandResponse.getAmount().toString();
                                payOrderInfoDTO.orderNo = addRentalBillItemCommandResponse.getOrderNo();
                                payOrderInfoDTO.signature = addRentalBillItemCommandResponse.getSignature();
                                payOrderInfoDTO.appKey = addRentalBillItemCommandResponse.getAppKey();
                                payOrderInfoDTO.timestamp = addRentalBillItemCommandResponse.getTimestamp();
                                payOrderInfoDTO.randomNum = addRentalBillItemCommandResponse.getRandomNum();
                                ZlPayManager.getInstance().pay(this, payOrderInfoDTO);
                            }
                        }
                        // The button returns to state 1 on both online paths once payment or the
                        // dialog has started.
                        mTvPay.updateState(1);
                        break;
                    case OFFLINE_PAY:
                    case APPROVE_ONLINE_PAY:

                        // Approval or offline submit: a success toast always shows. Only when a
                        // flow case URL is returned is the button reset, the broadcast sent, the
                        // route opened and the screen closed.
                        AddRentalItemBillRestResponse restResponse = (AddRentalItemBillRestResponse) response;

                        addRentalBillItemCommandResponse = restResponse.getResponse();
                        ToastManager.show(this,"提交成功！");

                        final String url = addRentalBillItemCommandResponse.getFlowCaseUrl();
                        if (!Utils.isNullString(url)) {

                            mTvPay.updateState(1);

                            Intent intent = new Intent("com.taltevo.android.shumiyuan.park.upload.finish");
                            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

                            Router.open(new Route.Builder(this).path(url).build());
                            finish();
                        }

                        break;
                }

                break;
            case RentalConstant.REST_ADD_RENTAL_ITEMS_BILL_V2_REQUEST_ID:
                // The V2 reply is cast once here, ahead of the pay-mode switch.
                AddRentalItemBillV2RestResponse restResponse = (AddRentalItemBillV2RestResponse) response;

                switch (PayMode.fromCode(mPayMode)) {
                    case ONLINE_PAY:
                        // Same free-booking dialog as the first submit branch.
                        if (mTotal == 0) {
                            AlertDialog dialog = new AlertDialog.Builder(this)
                                    .setTitle(R.string.dialog_title_hint)
                                    .setMessage(R.string.booking_success)
                                    .setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            OrderDetailActivity.actionActivity(OrderConfirmActivity.this
                                                    , mRentalBillDTO.getRentalBillId());

                                            Intent intent = new Intent("com.taltevo.android.shumiyuan.park.upload.finish");
                                            LocalBroadcastManager.getInstance(OrderConfirmActivity.this).sendBroadcast(intent);
                                            finish();
                                        }
                                    })
                                    .setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            OrderDetailActivity.actionActivity(OrderConfirmActivity.this
                                                    , mRentalBillDTO.getRentalBillId());

                                            Intent intent = new Intent("com.taltevo.android.shumiyuan.park.upload.finish");
                                            LocalBroadcastManager.getInstance(OrderConfirmActivity.this).sendBroadcast(intent);
                                            finish();
                                        }
                                    }).create();
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialogInterface) {
                                    finish();
                                }
                            });
                            dialog.show();
                        } else {

                            addRentalBillItemV2Response = restResponse.getResponse();
                            if (addRentalBillItemV2Response != null) {
                                PreOrderDTO preOrderDTO = addRentalBillItemV2Response.getPreOrderDTO();
                                if (preOrderDTO != null) {

                                    // V2 matches payment events on the order commit token, and the
                                    // whole pre-order object goes to the pay manager.
                                    mOrderNo = preOrderDTO.getOrderCommitToken();
                                    ZlPayManager.getInstance().pay(this, preOrderDTO);
                                }
                            }
                        }
                        mTvPay.updateState(1);
                        break;
                    case OFFLINE_PAY:
                    case APPROVE_ONLINE_PAY:
                        // Same approval flow as the first submit branch, reading the flow URL from
                        // the V2 reply.
                        addRentalBillItemV2Response = restResponse.getResponse();
                        ToastManager.show(this,"提交成功！");

                        final String url = addRentalBillItemV2Response.getFlowCaseUrl();
                        if (!Utils.isNullString(url)) {

                            mTvPay.updateState(1);

                            Intent intent = new Intent("com.taltevo.android.shumiyuan.park.upload.finish");
                            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

                            Router.open(new Route.Builder(this).path(url).build());
                            finish();
                        }
                        break;
                }

                break;
            case RentalConstant.REST_FIND_RENTAL_SITE_ITEMS_AND_ATTACHMENTS:
                FindRentalSiteItemsAndAttachmentsRestResponse siteItemsRestResponse = (FindRentalSiteItemsAndAttachmentsRestResponse) response;
                findRentalSiteItemsAndAttachmentsResponse = siteItemsRestResponse.getResponse();
                if (findRentalSiteItemsAndAttachmentsResponse != null) {
                    mConfigDTOs = findRentalSiteItemsAndAttachmentsResponse.getAttachments();
                    // The editor is built before the items are refreshed. Each reply rebuilds it,
                    // so any input typed into an earlier editor is lost.
                    inflateSubLayout(mConfigDTOs);
                    mSiteItemDTOs.clear();
                    // Items are replaced, not appended, and go through sortByOrder first.
                    mSiteItemDTOs.addAll(sortByOrder(findRentalSiteItemsAndAttachmentsResponse.getSiteItems()));
                    addSiteItemViews();
                }

                break;
            case RentalConstant.REST_DELETE_RENTAL_BILL_REQUEST_ID://DeleteRentalOrder

                // Deletion done, so the real back action runs and the screen closes.
                super.onBackPressed();
                break;
            case 2003:
                ListOrganizationContactsRestResponse contactsRestResponse = (ListOrganizationContactsRestResponse) response;
                ListOrganizationContactCommandResponse contactCommandResponse = contactsRestResponse.getResponse();
                if (contactCommandResponse != null && CollectionUtils.isNotEmpty(contactCommandResponse.getMembers())) {
                    List<OrganizationContactDTO> contactDTOS = contactCommandResponse.getMembers();
                    // Only the first contact counts, and only if its name is non-empty. The name
                    // is also what gets sent on submit.
                    if (!Utils.isNullString(contactDTOS.get(0).getContactName())) {
                        username = contactDTOS.get(0).getContactName();
                        mTvUserName.setText(username);
                    }
                }
                break;

            case 1012:
                ListOrganizationAddressesRestResponse listOrganizationAddressesRestResponse = (ListOrganizationAddressesRestResponse) response;
                List<OrgAddressDTO> orgAddressDTOS = listOrganizationAddressesRestResponse.getResponse();
                if (CollectionUtils.isNotEmpty(orgAddressDTOS)) {
                    mAddressId = orgAddressDTOS.get(0).getAddressId();
                    // Building and apartment names are joined with no separator, e.g. "Tower A"
                    // and "1203" show as "Tower A1203".
                    mTvApartment.setText(orgAddressDTOS.get(0).getBuildingName()+orgAddressDTOS.get(0).getApartmentName());
                } else {
                    // With no addresses, the placeholder shows and mAddressId keeps its earlier
                    // value.
                    mTvApartment.setText("无");
                }
                break;
        }
    }

    /**
     * Delivered on the main thread. Only events whose order number matches the last paid submit
     * are handled. Status 0 opens the detail at once, -2 opens it after its dialog is confirmed,
     * -1 only shows a message and keeps the screen open for another attempt.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaymentNotifyEvent(PaymentNotifyEvent event){
        if(!Utils.isNullString(mOrderNo) && mOrderNo.equals(event.getOrderNo())){
            if(event.getStatus() == 0){
                OrderDetailActivity.actionActivity(this, mRentalBillDTO.getRentalBillId());

                Intent intent = new Intent("com.taltevo.android.shumiyuan.park.upload.finish");
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                finish();
            }else if(event.getStatus() == -2){
                new AlertDialog.Builder(this)
                        .setMessage("您已取消支付")
                        .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                OrderDetailActivity.actionActivity(OrderConfirmActivity.this, mRentalBillDTO.getRentalBillId());

                                Intent intent = new Intent("com.taltevo.android.shumiyuan.park.upload.finish");
                                LocalBroadcastManager.getInstance(OrderConfirmActivity.this).sendBroadcast(intent);
                                finish();
                            }
                        })
                        .create().show();
            }else if(event.getStatus() == -1){
                new AlertDialog.Builder(this)
                        .setMessage("支付失败，请重试")
                        .setPositiveButton("我知道了", null)
                        .create().show();
            }
        }
    }

    @Override
    public void onRequest(OnRequestListener onRequestListener, Intent intent, int requestCode) {
        mOnRequestListener = onRequestListener;
        if (PermissionUtils.hasPermissionForStorage(this) || PermissionUtils.hasPermissionForCamera(this)) {
            startActivityForResult(intent, requestCode);
        } else {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                PermissionUtils.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA}, null, null, 1);
            } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                PermissionUtils.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA}, null, null, 1);
            }
        }
    }

    /**
     * 数量加减的回调
     * @param price
     * @param count
     * @param position
     */
    @Override
    public void onChange(double price, Integer count, int position) {
        // Adds the delta from the item adapter to the running total. For example, a total of 50
        // with price 12.5 becomes 62.5 and shows as "62.5". Count and position are not used here.
        mTotal = DoubleUtils.add(mTotal, price);
        refreshPayLayoutUI();
    }





    /**
     * Uploads still pending in the current batch. Decremented under the activity lock in
     * onUploadComplete.
     */
    private volatile int mAttachmentCount = 0;
    /**
     * Upload request id to local attachment, used to recognize this batch's completions and copy
     * their content type.
     */
    private final SparseArray<com.taltevo.rest.forum.AttachmentDTO> mAttachMap = new SparseArray<>();
    /**
     * Server-side results for uploaded files, read by the ATTACHMENT case of addRentalAttachments.
     */
    private final List<com.taltevo.rest.forum.AttachmentDTO> mAttachments = new ArrayList<>();

    /**
     * A null response hides progress and returns without counting down. Only ids in mAttachMap are
     * counted, and each one adds its server URI and URL. With three files the count goes 3, 2, 1,
     * 0, and the third completion builds the attachments and submits.
     */
    @Override
    public void onUploadComplete(UploadRequest uploadRequest, UploadRestResponse uploadRestResponse) {
        if(uploadRestResponse == null){
            hideProgress();
            return;
        }

        if (mAttachMap != null && mAttachMap.size() != 0
                && mAttachMap.indexOfKey(uploadRequest.getId()) >= 0) {
            synchronized (this) {
                mAttachmentCount--;
            }

            com.taltevo.rest.forum.AttachmentDTO attachmentDTO = new com.taltevo.rest.forum.AttachmentDTO();
            attachmentDTO.setContentType(mAttachMap.get(uploadRequest.getId()).getContentType());
            attachmentDTO.setContentUri(uploadRestResponse.getResponse().getUri());
            attachmentDTO.setContentUrl(uploadRestResponse.getResponse().getUrl());
            mAttachments.add(attachmentDTO);

            if (mAttachmentCount == 0) {
                // 附件全部上传之后，提交

                addRentalAttachments();
                mHandler.addRentalItemBill(mRentalBillDTO.getRentalBillId(),
                        mSiteItemAdapter != null ? mSiteItemAdapter.getUserSelectedSiteItems() : null, mRentalAttachments,
                        mRentalType, username, mAddressId);
            }
        }

    }


    @Override
    public void onUploadFailed(UploadRequest uploadRequest, String json) {
        // Clears the whole batch, so later completions from the same batch no longer match
        // mAttachMap and are ignored.
        hideProgress();
        mAttachMap.clear();
        mAttachments.clear();
        mAttachmentCount = 0;
        ToastManager.showToastShort(this, getString(R.string.upload_failed));
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 10 returns the recommended user's id and name. The name goes to the editor and the
        // id is kept for the RECOMMEND_USER attachment.
        if (requestCode == 10) {
            if (resultCode == RESULT_OK) {
                mRecommendUserId = (Long) data.getSerializableExtra("id");
                String userName = data.getStringExtra("user_name");
                if (!Utils.isNullString(userName)) {
                    mEditor.setRecommendUser(userName);
                }
            }
        } else if (mOnRequestListener != null) {

            // Any other code goes once to the pending listener, which is then cleared, and the
            // return skips the super call.
            mOnRequestListener.onActivityResult(requestCode, resultCode, data);
            mOnRequestListener = null;
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Drops all upload and attachment state after a failed submit, so the next try starts from
     * nothing.
     */
    private void resetAll() {
        mAttachMap.clear();
        mAttachments.clear();
        mRentalAttachments.clear();
    }

    /**
     * Handles rental requests. QUIT and DONE hide progress, and completions go to
     * onRequestComplete. A failed submit resets the button, guard and attachments so the user can
     * retry. A failed delete still closes the screen. Returning false from onError leaves default
     * error handling to the caller.
     */
    private ResourceReserveHandler mHandler = new ResourceReserveHandler(this) {
        @Override
        public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            switch (state) {
                case QUIT:
                case DONE:
                    hideProgress();
                    request.getId();
                    break;
            }
        }

        @Override
        public void call(Request request) {
            // Runs the request through the activity's request queue.
            OrderConfirmActivity.this.executeRequest(request);
        }

        @Override
        public void cancel(Request request) {
            request.cancel();
        }

        @Override
        public void progressShow() {
        }

        @Override
        public void progressHide() {
        }

        @Override
        public void onComplete(RestRequestBase request, RestResponseBase response) {

            OrderConfirmActivity.this.onRequestComplete(request, response);
        }

        @Override
        public boolean onError(RestRequestBase request, int errorCode, String msg) {

            switch (request.getId()) {
                case RentalConstant.REST_ADD_RENTAL_ITEMS_BILL_REQUEST_ID:
                case RentalConstant.REST_ADD_RENTAL_ITEMS_BILL_V2_REQUEST_ID:
                    mTvPay.updateState(1);
                    mIsPosting = false;
                    resetAll();
                    break;
                case RentalConstant.REST_DELETE_RENTAL_BILL_REQUEST_ID://DeleteRentalOrder
                    OrderConfirmActivity.super.onBackPressed();
                    break;
            }
            return false;
        }

        @Override
        public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {
        }
    };

    /**
     * Handles the contact and address requests. It shares onRequestComplete, so its request ids
     * must not clash with the rental ids in that switch. Its errors are ignored, leaving
     * placeholder texts as they are.
     */
    private ParkHandler mParkHandler = new ParkHandler(this){
        @Override
        public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

        }

        @Override
        public void call(Request request) {
            OrderConfirmActivity.this.executeRequest(request);
        }

        @Override
        public void cancel(Request request) {
            request.cancel();
        }

        @Override
        public boolean onError(RestRequestBase request, int errorCode, String msg) {
            return false;
        }

        @Override
        public void progressShow() {
        }

        @Override
        public void progressHide() {
        }

        @Override
        public void onComplete(RestRequestBase request, RestResponseBase response) {
            OrderConfirmActivity.this.onRequestComplete(request, response);
        }

        @Override
        public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {
        }
    };

    /**
     * Backing list of the item adapter. It is refilled in place, never replaced, so the adapter
     * keeps seeing it.
     */
    private final List<SiteItemDTO> mSiteItemDTOs = new ArrayList<>();

    /**
     * Wraps the items in SiteItemComparable and converts them back. The ordering rule lives in
     * that class's conversions.
     */
    private List<SiteItemDTO> sortByOrder(List<SiteItemDTO> list) {
        return SiteItemComparable.toSiteItemDTOs(SiteItemComparable.toSiteItemsComparable(list));
    }

}
