/*
 * List adapter that shows one row per notice attachment and hands a tapped attachment to a single
 * listener. The caller supplies the list and the listener through setters and can do so in either
 * order. Rows come from the shared file-manager item layout and are recycled. Every bind gives a
 * recycled row a fresh click handler tied to the attachment it now shows.
 */
package com.taltevo.android.oa.enterprisenotice.adapter;

import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.rest.notice.EnterpriseNoticeAttachmentDTO;

import java.util.List;

/**
 * The attachments of a notice: icon, name and size; a tap reports the attachment.
 */
public class EnterpriseNoticeAttachmentListAdapter extends BaseAdapter {

    /**
     * Held as given, not copied; setAttachmentList does not call notifyDataSetChanged, so the
     * caller must do that after changing it.
     */
    private List<EnterpriseNoticeAttachmentDTO> mAttachmentList;
    private OnEnterpriseNoticeAttachmentListItemClickListener mListener;

    public void setAttachmentList(List<EnterpriseNoticeAttachmentDTO> attachmentList) {
        mAttachmentList = attachmentList;
    }

    public void setOnEnterpriseNoticeAttachmentListItemClickListener(OnEnterpriseNoticeAttachmentListItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view never asks for rows before a list is set.
        return mAttachmentList == null ? 0 : mAttachmentList.size();
    }

    @Override
    public EnterpriseNoticeAttachmentDTO getItem(int position) {
        return mAttachmentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is refilled in place; only a missing one is inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filemanager_file, parent, false);
        }
        final EnterpriseNoticeAttachmentDTO attachment = getItem(position);
        // The default preview drawable stands in until the icon URL loads, or when it cannot load.
        RequestManager.applyPortrait((NetworkImageView) convertView.findViewById(R.id.iv_icon), R.drawable.filemanagement_preview_default, attachment.getIconUrl());
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(attachment.getName());
        TextView tvDesc = (TextView) convertView.findViewById(R.id.tv_desc);
        // A null size leaves the description blank; otherwise the byte count is shown in readable
        // units such as KB or MB.
        tvDesc.setText(attachment.getSize() == null ? "" : Formatter.formatFileSize(parent.getContext(), attachment.getSize()));
        // Each bind replaces the row's previous handler, so a recycled row reports the attachment
        // it currently shows.
        convertView.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // The listener is read at click time, so one set after the rows were bound still
                // receives taps.
                if (mListener != null) {
                    mListener.onItemClick(attachment);
                }
            }
        });
        return convertView;
    }

    public interface OnEnterpriseNoticeAttachmentListItemClickListener {
        void onItemClick(EnterpriseNoticeAttachmentDTO enterprisenoticeattachmentdto);
    }
}
