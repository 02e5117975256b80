/*
 * Backs the notice RecyclerView with a reversed copy of the provider's message packages, plus one
 * trailing footer row that shows a loading spinner. Each notice row binds its time, body and title
 * from either a GeneralMsg and its meta map or a DividerMsg. When the meta carries a router
 * object, tapping the row opens its URL. A long press offers delete, which removes the message
 * through the Console's conversation and drops it from the local list. setConsole must run before
 * any notice holder is created, because the NoticeViewHolder constructor reads the console's
 * config and conversation.
 */
package com.taltevo.android.message.notice.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.message.MessageUtils;
import com.taltevo.android.message.conversation.Console;
import com.taltevo.android.message.conversation.MessagePackage;
import com.taltevo.android.message.conversation.holder.DividerMsg;
import com.taltevo.android.message.conversation.holder.GeneralMsg;
import com.taltevo.android.router.Router;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.Utils;
import com.android.volley.toolbox.NetworkImageView;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.messaging.MessageDTO;
import com.taltevo.rest.messaging.MetaObjectType;
import com.taltevo.rest.messaging.RouterMetaObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

public class NoticeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the packages in reverse array order; the footer is not stored here but added by
     * getItemCount.
     */
    private ArrayList<MessagePackage> messagePackageList = new ArrayList<MessagePackage>();

    private LayoutInflater mInflater;

    private float mMinHeightWidthScale = 0;
    private float mMaxHeightWidthScale = 0;

    /**
     * The footer type goes only to the final position; every other position is a notice.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    private boolean isStopLoadingMore; // 是否停止加载更多

    public NoticeAdapter(Activity activity) {
        mActivity = activity;
        mInflater = LayoutInflater.from(activity);
    }

    private Console mConsole;

    public void setConsole(Console console) {
        mConsole = console;
    }

    /**
     * Copies the array and reverses it, so [a, b, c] becomes [c, b, a]. A null array just empties
     * the list, and the view is refreshed in every case.
     */
    public void setMessagePackageList(MessagePackage[] mps) {
        messagePackageList.clear();
        if (mps != null) {
            messagePackageList.addAll(Arrays.asList(mps));
            Collections.reverse(messagePackageList);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_ITEM:
                View notice = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_message_notice,
                        parent, false);
                holder = new NoticeViewHolder(notice);
                break;
            case TYPE_FOOTER:
                View footerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_load_more, parent, false);
                holder = new FooterViewHolder(footerView);
                break;
        }
        return holder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders are told apart by class. Notice rows bind the package at the same index; the
        // footer only toggles its spinner.
        if (holder instanceof NoticeViewHolder) {
            NoticeViewHolder holder1 = (NoticeViewHolder) holder;
            holder1.bindData(position, messagePackageList.get(position));
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder holder1 = (FooterViewHolder) holder;
            holder1.setVisibility(isStopLoadingMore ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 packages the count is 4, so position 3 is the footer and positions 0 to 2 are
        // notices. An empty list still yields one footer row.
        if ((position + 1) == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public int getItemCount() {
        return messagePackageList != null ? messagePackageList.size() + 1 : 0;
        // 多了一个加载更多布局
    }

    /**
     * Hides only the inner loading view; the footer row itself stays in the list.
     */
    static class FooterViewHolder extends RecyclerView.ViewHolder {
        private View loadingView;

        public FooterViewHolder(View itemView) {
            super(itemView);
            loadingView = itemView.findViewById(R.id.loading_view);
        }

        public void setVisibility(int visibility) {
            loadingView.setVisibility(visibility);
        }
    }

    /**
     * Rebinds everything so the footer picks up the new flag.
     */
    public void setStopLoadingMore(boolean isStopLoadingMore) {
        this.isStopLoadingMore = isStopLoadingMore;
        notifyDataSetChanged();
    }

    public boolean isStopLoadingMore() {
        return isStopLoadingMore;
    }

    /**
     * Non-static so it can read the adapter's console, activity and list.
     */
    private class NoticeViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener {
        private TextView mTvTitle;
        private TextView mTvTime;
        private NetworkImageView mImageView;
        private TextView mTvContent;
        private LinearLayout mLayoutGotoDetail;

        /**
         * Recorded on each bind and read by the tap and long-press handlers, so they always refer
         * to the package last bound here.
         */
        private GeneralMsg mGeneralMsg;
        private String mRoterUrl;
        private int mPosition;
        private String mDialogTitle;

        public NoticeViewHolder(View view) {
            super(view);
            mTvTitle = (TextView) view.findViewById(R.id.tv_title);
            mTvTime = (TextView) view.findViewById(R.id.tv_time);
            mImageView = (NetworkImageView) view.findViewById(R.id.iv_image);
            mTvContent = (TextView) view.findViewById(R.id.tv_content);
            mLayoutGotoDetail = (LinearLayout) view.findViewById(R.id.layout_goto_detail);

            view.setOnClickListener(mildClickListener);
            view.setOnLongClickListener(this);

            // Read once per holder at creation. It falls back to the conversation title when
            // Utils.isNullString reports the config title as empty.
            mDialogTitle = mConsole.getConfig().title;
            if (Utils.isNullString(mDialogTitle)) {
                mDialogTitle = mConsole.getConversation().getTitle();
            }
        }

        public void bindData(int position, MessagePackage mp) {
            // Every field is reset because holders are recycled; without this a row could keep the
            // previous row's link, message or time.
            mPosition = position;
            mGeneralMsg = null;
            mRoterUrl = "";
            mTvTitle.setText("");
            mTvTime.setVisibility(View.GONE);
            mImageView.setVisibility(View.GONE);
            mTvContent.setText("");
            mLayoutGotoDetail.setVisibility(View.GONE); // default

            // A missing package or payload leaves the row blank.
            if (null == mp || null == mp.getData()) {
                return;
            }

            if (mp.getData() instanceof GeneralMsg) {
                mGeneralMsg = (GeneralMsg) mp.getData();
                MessageDTO messageDTO = mGeneralMsg.messageDTO;
                if (messageDTO.getCreateTime() != null) {
                    mTvTime.setVisibility(View.VISIBLE);
                    mTvTime.setText(MessageUtils.getTime(mActivity, messageDTO.getCreateTime(), true));
                }
                mTvContent.setText(messageDTO.getBody());
                Map<String, String> meta = messageDTO.getMeta();
                // Without meta the title stays empty and no detail link is offered.
                if (meta == null) {
                    return;
                }

                String messageSubject = meta.get("message-subject");
                if (Utils.isNullString(messageSubject)) {
                    // Falls back to a fixed subject when the meta has none.
                    messageSubject = "系统消息";
                }
                mTvTitle.setText(messageSubject);

                String metaObjType = meta.get("meta-object-type");
                String metaObj = meta.get("meta-object");
                // The link is taken only when the meta type code matches MESSAGE_ROUTER and an
                // object string is present. That string is parsed as JSON into RouterMetaObject,
                // and the detail hint appears only for a non-empty URL.
                if (metaObjType != null && metaObjType.equals(MetaObjectType.MESSAGE_ROUTER.getCode())
                        && metaObj != null) {
                    RouterMetaObject routerObj = GsonHelper.fromJson(metaObj, RouterMetaObject.class);
                    mRoterUrl = routerObj.getUrl();
                    if (!Utils.isNullString(mRoterUrl)) {
                        mLayoutGotoDetail.setVisibility(View.VISIBLE);
                    }
                }
            } else if (mp.getData() instanceof DividerMsg) {
                DividerMsg dm = (DividerMsg) mp.getData();
                if (dm.getCreateTime() != null) {
                    mTvTime.setVisibility(View.VISIBLE);
                    mTvTime.setText(MessageUtils.getTime(mActivity, dm.getCreateTime(), true));
                }
                // A null divider text is shown as a single space.
                mTvContent.setText(dm.getText() == null ? " " : dm.getText());
                mTvTitle.setText("系统消息");
            }

        }

        // 点击跳转
        private MildClickListener mildClickListener = new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Rows without a router URL ignore taps.
                if (!Utils.isNullString(mRoterUrl)) {
                    Router.open(mActivity, mRoterUrl);
                }
            }
        };

        @Override
        public boolean onLongClick(final View v) {
            CharSequence[] items = new CharSequence[1];
            items[0] = mActivity.getString(R.string.button_delete);

            new AlertDialog.Builder(mActivity)
                    .setTitle(mDialogTitle)
                    .setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Divider rows leave mGeneralMsg null, so choosing delete on them does
                            // nothing.
                            if (null == mConsole || null == mGeneralMsg) {
                                return;
                            }

                            // Deletes from the conversation first, then removes the list entry at
                            // the position recorded during the last bind.
                            mConsole.getConversation().deleteMessage(mGeneralMsg.conversationMessageId);
                            messagePackageList.remove(mPosition);
                            notifyDataSetChanged();
                        }
                    }).create().show();
            // Returning true consumes the long press.
            return true;
        }
    }

    /**
     * Used for strings, time formatting, dialogs and routing.
     */
    private Activity mActivity;
}
