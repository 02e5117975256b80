/*
 * Shows a bottom sheet with a grid of share targets and forwards the chosen one to ShareActivity.
 * The constructors store the share data, pick the items array and call initDialog. initDialog
 * styles the window, inflates the layout, and wires up the grid and the cancel button. A tap
 * either passes the item key with the post JSON, or sets channel from the key and passes every
 * separate field. The cancel button sends a cancel status on the same local broadcast action
 * ShareActivity uses for results.
 */
package com.taltevo.android.sdk.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.tools.StringUtils;

public class ShareDialog extends Dialog{

    /**
     * Action types carried by Item.key and read by ShareActivity. ShareActivity handles WeChat,
     * Moments and contacts itself and sends every other value, POST_OTHER included, to the
     * plain-text chooser.
     */
    public static final int POST_OTHER = -1;
    public static final int POST_TRANSPOND = 0;
    public static final int POST_SHARE_TO_MOMENTS = 1;
    public static final int POST_SHARE_TO_WECHAT = 2;
    public static final int POST_SHARE_TO_WEIBO = 3;
    public static final int POST_SHARE_TO_QQ = 4;
    public static final int POST_SHARE_TO_CONTACTS = 5;


    private GridView mGridView;


    private MyImageTextGridAdapter mAdapter;

    /**
     * Non-null only through the String constructor; when set, taps take the post path and ignore
     * the separate fields.
     */
    private String postJson;

    private boolean isWeb = false;
    private int id;
    private String channel;
    private String title;
    private String subContent;
    private String contentUrl;
    private String imgUrl;

    public ShareDialog(Context context, int id, String channel, String title, String subContent, String contentUrl, String imgUrl, boolean isWeb) {
        this(context, id, null, title, subContent, contentUrl, imgUrl, isWeb, false, false);
    }

    /**
     * Delegates with isWeb false and isClub true, which reaches the ten-argument constructor with
     * isOther true.
     */
    public ShareDialog(Context context, int id, String channel, String title, String subContent, String contentUrl, String imgUrl) {
        this(context, id, channel, title, subContent, contentUrl, imgUrl, false,true);
    }

    public ShareDialog(Context context, int id, String title, String subContent, String contentUrl, String imgUrl) {
        this(context, id, null, title, subContent, contentUrl, imgUrl, false,true);
    }

    /**
     * isWeb true表示分享网页
     */
    public ShareDialog(Context context, int id, String channel, String title, String subContent, String contentUrl, String imgUrl, boolean isWeb,boolean isClub) {
        this(context,id,null, title, subContent, contentUrl,imgUrl, isWeb, isClub, true);
    }

    /**
     * isWeb true表示分享网页
     */
    public ShareDialog(Context context, int id, String channel, String title, String subContent, String contentUrl, String imgUrl, boolean isWeb,boolean isClub, boolean isOther) {
        super(context);
        this.id = id;
        this.channel = channel;
        this.title = title;

        // subContent is trimmed, passed through StringUtils.stripTags and trimmed again. The
        // result is kept only when non-empty; otherwise the field stays null.
        if(!TextUtils.isEmpty(subContent)
                && !TextUtils.isEmpty(StringUtils.stripTags(subContent.trim()).trim())) {
            this.subContent = StringUtils.stripTags(subContent.trim()).trim();
        }

        this.contentUrl = contentUrl;
        this.imgUrl = imgUrl;

        this.isWeb = isWeb;

        // Each branch yields the same two entries, WeChat then Moments, so the grid shows those
        // two in that order.
        if (isWeb) {
            if (isClub) {
                items = new Item[]{
                        new Item(R.drawable.selector_logo_wechat, R.string.dialog_share_to_wechat, ShareDialog.POST_SHARE_TO_WECHAT),
                        new Item(R.drawable.selector_logo_wechatmoments, R.string.dialog_share_to_moments, ShareDialog.POST_SHARE_TO_MOMENTS),
                 };
            } else if (isOther) {
                items = new Item[]{
                        new Item(R.drawable.selector_logo_wechat, R.string.dialog_share_to_wechat, ShareDialog.POST_SHARE_TO_WECHAT),
                        new Item(R.drawable.selector_logo_wechatmoments, R.string.dialog_share_to_moments, ShareDialog.POST_SHARE_TO_MOMENTS),
                };
            } else {
                items = new Item[]{
                        new Item(R.drawable.selector_logo_wechat, R.string.dialog_share_to_wechat, ShareDialog.POST_SHARE_TO_WECHAT),
                        new Item(R.drawable.selector_logo_wechatmoments, R.string.dialog_share_to_moments, ShareDialog.POST_SHARE_TO_MOMENTS),
                };
            }
        }else {
            if (isOther) {
                items = new Item[]{
                        new Item(R.drawable.selector_logo_wechat, R.string.dialog_share_to_wechat, ShareDialog.POST_SHARE_TO_WECHAT),
                        new Item(R.drawable.selector_logo_wechatmoments, R.string.dialog_share_to_moments, ShareDialog.POST_SHARE_TO_MOMENTS),
                };
            } else {
                items = new Item[]{
                        new Item(R.drawable.selector_logo_wechat, R.string.dialog_share_to_wechat, ShareDialog.POST_SHARE_TO_WECHAT),
                        new Item(R.drawable.selector_logo_wechatmoments, R.string.dialog_share_to_moments, ShareDialog.POST_SHARE_TO_MOMENTS),
                };
            }
        }
        initDialog(context);
    }

    /**
     * Delegates with all share fields null and isWeb false, then stores postJson after initDialog
     * has run. This still works because the click listener reads postJson only when an item is
     * tapped.
     */
    public ShareDialog(Context context, String postItem) {
        this(context,0,null,null,null,null, null, false);
        postJson = postItem;
    }

    private void initDialog(final Context context){

        // Gravity.BOTTOM anchors the sheet to the bottom edge, and the attributes are applied
        // before content is set.
        final WindowManager.LayoutParams params = getWindow().getAttributes();

        params.x = 0;
        params.y = -1000;
        params.gravity = Gravity.BOTTOM;

        onWindowAttributesChanged(params);

        setCanceledOnTouchOutside(true);

        Window mWindow = getWindow();
        // The platform requires requestFeature to come before setContentView and throws otherwise.
        mWindow.requestFeature(Window.FEATURE_NO_TITLE);
        mWindow.setBackgroundDrawableResource(android.R.color.transparent);
        mWindow.setWindowAnimations(R.style.bottom_dialog_anim);

        LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.dialog_post_share, null, false);
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A minimum width larger than any screen makes the inflated layout stretch to the full
        // window width.
        linearLayout.setMinimumWidth(10000);

        setContentView(linearLayout);

        mGridView = (GridView) findViewById(R.id.share_grid);
        mAdapter = new MyImageTextGridAdapter(context);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes only the key and postJson; ShareActivity builds the share item from the
                // JSON.
                if(postJson != null){//社区支持分享
                    ShareActivity.action(context, items[position].key, postJson);
                    ShareDialog.this.dismiss();
                }else {
                    // Only these three keys change channel; any other key leaves it as set by the
                    // constructor or an earlier tap. For example, tapping Moments sends
                    // "wechatTimeline".
                    switch (items[position].key) {
                        case ShareDialog.POST_SHARE_TO_MOMENTS:
                            channel = "wechatTimeline";
                            break;
                        case ShareDialog.POST_SHARE_TO_WECHAT:
                            channel = "wechatMessage";
                            break;
                        case ShareDialog.POST_SHARE_TO_CONTACTS:
                            channel = "contacts";
                            break;
                    }

                    // ShareDialog.this.id is needed because the listener's own id parameter
                    // shadows the field; the item key becomes the action type.
                    ShareActivity.action(context, isWeb, ShareDialog.this.id, items[position].key, channel, title, subContent, contentUrl, imgUrl);
                    ShareDialog.this.dismiss();
                }
            }
        });

        Button share_cancel = (Button) findViewById(R.id.btn_share_cancel);

        share_cancel.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                //站点，取消操作
                shareNotifier(id, channel, ShareActivity.STATUS_CODE_CANCEL);

                // Reports STATUS_CODE_CANCEL with the current id and channel over local broadcast
                // only; unlike ShareActivity, no EventBus event is posted.
                ShareDialog.this.dismiss();
            }
        });

    }

    /**
     * Uses the same action and extra keys as ShareActivity.shareNotifier, so one receiver sees
     * both dialog cancels and share results.
     */
    private void shareNotifier(int id, String channel, int status) {
        Intent intent = new Intent("com.taltevo.android.shumiyuan.park.localaction.wx_share");
        intent.putExtra(ShareActivity.KEY_ID, id);
        intent.putExtra(ShareActivity.KEY_CHANNEL, channel);
        intent.putExtra(ShareActivity.KEY_STATUS, status);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    /**
     * Filled by the ten-argument constructor before initDialog; the adapter and the click listener
     * both index it by grid position.
     */
    private Item[] items;

    /**
     * One grid entry: a drawable for the icon, a string resource for the label, and the action key
     * sent on tap.
     */
    private static class Item {
        int iconId;
        int textId;
        int key;

        public Item(int iconId,int texId, int key) {
            this.iconId = iconId;
            this.textId = texId;
            this.key = key;
        }
    }

    /**
     * 分享项网格Adapter
     */
    class MyImageTextGridAdapter extends BaseAdapter {
        /**
         * Reads items from the enclosing dialog, so a position is the array index and also serves
         * as the item id.
         */
        private LayoutInflater inflater;

        public MyImageTextGridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public Object getItem(int position) {
            return items[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses a recycled row and its ViewHolder from the tag, inflating and tagging a new row
         * only when convertView is null.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(com.taltevo.android.sdk.widget.R.layout.image_text_grid_item,parent,false);
                holder.img = (ImageView) convertView.findViewById(com.taltevo.android.sdk.R.id.icon);
                holder.text = (TextView) convertView.findViewById(com.taltevo.android.sdk.widget.R.id.text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Item item = items[position];
            holder.img.setImageResource(item.iconId);
            holder.text.setText(item.textId);

            return convertView;
        }
    }

    /**
     * 视图容器
     */
    private class ViewHolder {
        /**
         * Cached views of one grid row, kept in the row's tag so reuse skips findViewById.
         */
        ImageView img;
        TextView text;
    }
}
