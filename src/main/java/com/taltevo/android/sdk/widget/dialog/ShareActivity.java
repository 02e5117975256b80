/*
 * Runs a share action chosen elsewhere, mostly in ShareDialog, and then closes itself. A static
 * action entry point packs the request into intent extras. onCreate registers a local receiver for
 * the WeChat reply, and parseArgument reads the extras. The first onResume then takes either the
 * web item path (isWeb set) or the post JSON path. WeChat targets go through share, which builds a
 * webpage, image or text request; contacts go to ShareToContactsActivity, and any other key goes
 * to the system ACTION_SEND chooser. Outcomes are reported by shareNotifier as an EventBus
 * ShareEvent plus a local broadcast carrying id, channel and status.
 */
package com.taltevo.android.sdk.widget.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import com.taltevo.android.annotation.Router;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.forum.Post;
import com.taltevo.android.volley.vendor.tools.ToastManager;
import com.taltevo.android.sdk.thirdparty.WXApi;
import com.taltevo.android.sdk.widget.dialog.model.ShareEvent;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.forum.AttachmentDTO;
import com.taltevo.rest.forum.PostDTO;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * Has no title bar and closes on any touch of its content. Its fields are filled once by
 * parseArgument and read later by onResume, the WeChat receiver and shareNotifier.
 */
public class ShareActivity extends BaseFragmentActivity {

    private static final String TAG = "ShareActivity";
    /**
     * Extra holding a Post serialized by GsonHelper; when isWeb is false, getItem turns it into an
     * Item.
     */
    private static final String KEY_POST_JSON = "key_post_item";
    private static final String KEY_ACTION_TYPE = "key_action_type";

    /**
     * When true, the share data comes from the separate title, subContent, URL and image extras
     * instead of the post JSON.
     */
    private static final String KEY_IS_WEB = "key_is_web";
    /**
     * Public because ShareDialog reuses KEY_ID, KEY_CHANNEL and KEY_STATUS as extra names on its
     * own cancel broadcast.
     */
    public static final String KEY_ID = "share_id_key";
    public static final String KEY_CHANNEL = "key_channel";
    private static final String KEY_TITLE = "key_title";
    private static final String KEY_SUBCONTENT = "key_subcontent";
    private static final String KEY_CONTENT_URL = "key_content_url";
    private static final String KEY_IMG_URL = "key_img_url";
    public static final String KEY_STATUS = "share_status_key";
    /**
     * Values sent as KEY_STATUS by shareNotifier; the WeChat receiver maps every error code other
     * than OK and user cancel to STATUS_CODE_ERROR.
     */
    public static final int STATUS_CODE_ERROR = -1; //发生错误
    public static final int STATUS_CODE_CANCEL = -3; //取消操作
    public static final int STATUS_CODE_SUCCESS = 0;

    /**
     * Used for both the contacts screen and the ACTION_SEND chooser; any result with this code
     * closes the activity.
     */
    private final int REQUEST_CODE_FINISH = 1;

    private int mActionType;
    private String postJson;

    /**
     * 支持分享h5链接
     */
    private boolean isRun = false;
    private boolean isWeb = false;
    /**
     * id and channel are read from extras only on the web path; on the post path they stay 0 and
     * null, and those values go into every notification.
     */
    private int id;
    private String channel;
    /**
     * Share data for the web path only; the post path builds a fresh Item from postJson each time
     * it is needed.
     */
    private Item mItem;

    /**
     * Holds the four values a share needs; share picks the WeChat message type from which of these
     * fields are non-empty.
     */
    class Item {
        public String title;
        public String subContent;
        public String contentUrl;
        public String imgUrl;

        @Override
        public String toString() {
            return "Item{" +
                    "title='" + title + '\'' +
                    ", subContent='" + subContent + '\'' +
                    ", contentUrl='" + contentUrl + '\'' +
                    ", imgUrl='" + imgUrl + '\'' +
                    '}';
        }
    }

    /**
     * "requestCode" in the bundle is parsed as the action type, so a missing or non-numeric value
     * throws NumberFormatException. Only subject and content are copied into a new Post, which is
     * serialized as the post JSON. The caller's bundle is modified and forwarded with all its
     * other keys.
     */
    @Router("share/default")
    public static void action(Context context, Bundle bundle) {
        Intent intent = new Intent(context, ShareActivity.class);

        int action = Integer.valueOf(bundle.getString("requestCode")).intValue();
        bundle.putInt(KEY_ACTION_TYPE, action);

        Post post = new Post();
        PostDTO postDTO = new PostDTO();
        post.setPostDTO(postDTO);
        postDTO.setSubject(bundle.getString("title"));
        postDTO.setContent(bundle.getString("shareContent"));
        bundle.putString(KEY_POST_JSON, GsonHelper.toJson(post));

        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * postJson must be a Post in the form GsonHelper writes; when it is null, doPostShare finishes
     * without sharing.
     */
    public static void action(Context context, int actionType, String postJson){
        Intent intent = new Intent(context, ShareActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_ACTION_TYPE, actionType);
        bundle.putString(KEY_POST_JSON, postJson);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /*
    * isWeb true表示分享网页
    * */
    public static void action(Context context, boolean isWeb, int id, int actionType, String channel, String title, String subContent, String contentUrl, String imgUrl) {
        // KEY_IS_WEB decides which set of extras parseArgument reads back.
        Intent intent = new Intent(context, ShareActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_IS_WEB, isWeb);
        bundle.putInt(KEY_ID, id);
        bundle.putInt(KEY_ACTION_TYPE, actionType);
        bundle.putString(KEY_CHANNEL, channel);
        bundle.putString(KEY_TITLE, title);
        bundle.putString(KEY_SUBCONTENT, subContent);
        bundle.putString(KEY_CONTENT_URL, contentUrl);
        bundle.putString(KEY_IMG_URL, imgUrl);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static final int IMAGE_SIZE = 1024 * 32;

    /**
     * WeChat replies arrive as a local broadcast whose "_wxapi_baseresp_errcode" extra holds the
     * response code, and a missing extra is read as user cancel. Each case reports a status, shows
     * a toast and finishes. For example, ERR_OK gives STATUS_CODE_SUCCESS with the current id and
     * channel.
     */
    private BroadcastReceiver mWXShareReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && !TextUtils.isEmpty(intent.getAction()) && intent.getAction().equals("com.taltevo.android.shumiyuan.park.localaction.wx_share_callback")) {
                switch (intent.getIntExtra("_wxapi_baseresp_errcode", BaseResp.ErrCode.ERR_USER_CANCEL)) {
                    case BaseResp.ErrCode.ERR_AUTH_DENIED:
                        shareNotifier(id, channel, STATUS_CODE_ERROR);
                        ToastManager.show(ShareActivity.this, "\u5206\u4eab\u5931\u8d25");
                        break;
                    case BaseResp.ErrCode.ERR_COMM:
                        shareNotifier(id, channel, STATUS_CODE_ERROR);
                        ToastManager.show(ShareActivity.this, "\u5206\u4eab\u5931\u8d25");
                        break;
                    case BaseResp.ErrCode.ERR_OK:
                        shareNotifier(id, channel, STATUS_CODE_SUCCESS);
                        ToastManager.show(ShareActivity.this, "\u5206\u4eab\u6210\u529f");
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        shareNotifier(id, channel, STATUS_CODE_CANCEL);
                        ToastManager.show(ShareActivity.this, "\u5206\u4eab\u53d6\u6d88");
                        break;
                    default:
                        shareNotifier(id, channel, STATUS_CODE_ERROR);
                        ToastManager.show(ShareActivity.this, "\u5206\u4eab\u5931\u8d25");
                        break;
                }
                finish();
            }
        }
    };

    /**
     * requestWindowFeature must run before content is added, so it comes before super.onCreate.
     * The receiver is registered here, before onResume starts any share, so an early WeChat reply
     * is not missed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        LocalBroadcastManager.getInstance(this).registerReceiver(mWXShareReceiver, new IntentFilter("com.taltevo.android.shumiyuan.park.localaction.wx_share_callback"));
        parseArgument();
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate; a WeChat reply arriving after destroy is not
        // received.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mWXShareReceiver);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is ignored, so both a completed and a cancelled contacts screen or
        // chooser close this activity.
        switch (requestCode) {
            case REQUEST_CODE_FINISH:
                finish();
                break;
        }
    }

    /**
     * Relies on extras being present, which every action helper ensures. A missing action type
     * defaults to 0, which is POST_TRANSPOND.
     */
    private void parseArgument() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        mActionType = bundle.getInt(KEY_ACTION_TYPE, 0);

        postJson = bundle.getString(KEY_POST_JSON);
        isWeb = bundle.getBoolean(KEY_IS_WEB, false);
        if (isWeb) {
            mItem = new Item();
            id = bundle.getInt(KEY_ID, 0);
            mItem.title = bundle.getString(KEY_TITLE);
            mItem.subContent = bundle.getString(KEY_SUBCONTENT);
            mItem.contentUrl = bundle.getString(KEY_CONTENT_URL);
            mItem.imgUrl = bundle.getString(KEY_IMG_URL);
            channel = bundle.getString(KEY_CHANNEL);
        }
    }

    /**
     * A touch anywhere on the content view finishes the activity, and returning true consumes the
     * event.
     */
    private void initViews() {
        View decor = findViewById(android.R.id.content);
        if (null != decor) {
            decor.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    finish();
                    return true;
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isRun makes the dispatch happen once per instance. onResume fires again when the user
        // returns from WeChat or the chooser, and without the flag the share would be sent again.
        if (!isRun) {
            isRun = true;
            if (isWeb && mItem != null) {//站点分享
                switch (mActionType) {
                    case ShareDialog.POST_SHARE_TO_WECHAT:
                    case ShareDialog.POST_SHARE_TO_MOMENTS://微信好友，微信朋友圈
                        share(mItem, mActionType);
                        break;
                    case ShareDialog.POST_SHARE_TO_CONTACTS://私信联系人 id
                        ShareToContactsActivity.actionActivityForResult(this, REQUEST_CODE_FINISH, mItem);
                        break;
                    // Keys other than WeChat, Moments and contacts fall through to here, including
                    // POST_SHARE_TO_WEIBO, POST_SHARE_TO_QQ and POST_OTHER.
                    case ShareDialog.POST_TRANSPOND:
                    default:
                        String shareContent = getShareContent(mItem.title,mItem.contentUrl);

                        Intent sendIntent = new Intent()
                                .setAction(Intent.ACTION_SEND)
                                .setType("text/plain")
                                .putExtra(Intent.EXTRA_TEXT, shareContent);
                        // Started for a result so onActivityResult can finish this activity once
                        // the chooser returns.
                        startActivityForResult(sendIntent, REQUEST_CODE_FINISH);
                        break;
                }
            } else {
                doPostShare(mActionType);
            }
        }
    }

    private void doPostShare(int actionType) {
        // With no post JSON there is nothing to share, so the activity closes without any
        // notification.
        if (postJson == null) {
            finish();
            return;
        }

        switch (actionType) {
            case ShareDialog.POST_SHARE_TO_WECHAT:
            case ShareDialog.POST_SHARE_TO_MOMENTS://微信好友，微信朋友圈
                // The JSON is parsed again in each branch. If parsing yields no Post or no
                // PostDTO, the Item has all fields null.
                share(getItem(postJson), actionType);
                break;
            case ShareDialog.POST_SHARE_TO_CONTACTS://私信联系人 id
                ShareToContactsActivity.actionActivityForResult(this, REQUEST_CODE_FINISH, getItem(postJson));
                break;
            case ShareDialog.POST_TRANSPOND:
            default:
                Item item = getItem(postJson);
                String shareContent = getShareContent(item.title,item.contentUrl);

                Intent sendIntent = new Intent()
                        .setAction(Intent.ACTION_SEND)
                        .setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, shareContent);
                startActivityForResult(sendIntent, REQUEST_CODE_FINISH);
                break;
        }
    }

    /**
     * Shows a toast and finishes when WeChat is missing or its supported API is below
     * Build.MIN_SDK_INT. The scene is Timeline only for Moments, and Session for every other key.
     * The message type follows a precedence: a content URL gives a webpage message, otherwise an
     * image path gives an image message, otherwise a text message.
     */
    private void share(Item item, int actionType) {
        ELog.d(TAG, "share, item = " + item.toString());
        IWXAPI api = WXApi.getInstance(this);
        if (api == null || !api.isWXAppInstalled() || api.getWXAppSupportAPI() < Build.MIN_SDK_INT) {
            ToastManager.show(this, "\u60a8\u7684\u8bbe\u5907\u672a\u5b89\u88c5\u5fae\u4fe1");
            finish();
            return;
        }

        int weChatApi = actionType == ShareDialog.POST_SHARE_TO_MOMENTS ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

    /*
     * 开始分享
     */
        if (!Utils.isNullString(item.contentUrl)) {
            // The title and subContent become the card text. The activity stays open until the
            // WeChat callback or a touch finishes it.
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = item.contentUrl;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = item.title;
            msg.description = item.subContent;
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            req.scene = weChatApi;
            api.sendReq(req);
        } else if (!Utils.isNullString(item.imgUrl)) {
            // imgUrl is used as a local file path. If no such file exists, sendReq is skipped by
            // short-circuit and an error is reported at once, just as when sendReq returns false.
            WXImageObject imageObject = new WXImageObject();
            imageObject.imagePath = item.imgUrl;

            WXMediaMessage msg = new WXMediaMessage();
            msg.title = item.title;
            msg.description = item.subContent;
            msg.mediaObject = imageObject;

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("img");
            req.message = msg;
            req.scene = weChatApi;
            if (!new File(item.imgUrl).isFile() || !api.sendReq(req)) {
                shareNotifier(id, channel, STATUS_CODE_ERROR);
                ToastManager.show(this, "\u5206\u4eab\u5931\u8d25");
                finish();
            }
        } else {
            // The title becomes the message text and subContent the description; no message title
            // is set.
            WXTextObject textObject = new WXTextObject();
            textObject.text = item.title;

            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = textObject;
            msg.description = item.subContent;

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("Text");
            req.message = msg;
            req.scene = weChatApi;
            api.sendReq(req);
        }
    }

    /**
     * The transaction id is the type tag followed by the current epoch milliseconds: "img" at 1234
     * ms gives "img1234", and a null type gives the digits alone.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Maps subject to title, content to subContent and share URL to contentUrl. imgUrl comes from
     * the content URL of Post.getPoster's attachment when there is one.
     */
    private Item getItem(String postJson) {
        Item item = new Item();
        Post post = GsonHelper.fromJson(postJson, Post.class);
        if (post != null && post.getPostDTO() != null) {
            item.title = post.getPostDTO().getSubject();
            item.subContent = post.getPostDTO().getContent();
            item.contentUrl = post.getPostDTO().getShareUrl();
            AttachmentDTO attachmentDTO = Post.getPoster(post.getPostDTO());
            if (attachmentDTO != null) {
                item.imgUrl = attachmentDTO.getContentUrl();
            }
        }
        return item;
    }



    /**
     * Reports a status two ways: an EventBus ShareEvent carrying only the status, and a local
     * broadcast with id, channel and status. The broadcast's "wx_share" action differs from the
     * "wx_share_callback" action this activity listens to.
     */
    private void shareNotifier(int id, String channel, int status) {
        ShareEvent event = new ShareEvent(status);
        EventBus.getDefault().post(event);

        Intent intent = new Intent("com.taltevo.android.shumiyuan.park.localaction.wx_share");
        intent.putExtra(KEY_ID, id);
        intent.putExtra(KEY_CHANNEL, channel);
        intent.putExtra(KEY_STATUS, status);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Format arguments are passed in order: the flavor_vi string, the title, then the URL.
     */
    private String getShareContent(String title, String contentUrl) {
        return this.getString(com.taltevo.android.R.string.dialog_share_item_content, this.getString(com.taltevo.android.R.string.flavor_vi),title,contentUrl);
    }
}
