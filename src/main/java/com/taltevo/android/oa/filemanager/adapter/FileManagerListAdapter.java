/*
 * Shows one flat list built from three separate lists: catalogs first, then folders, then files,
 * with a null list counting as empty. getItem maps a row position onto the right list by
 * subtracting the sizes of the lists before it. onBindViewHolder tells the holder whether the row
 * comes before the files. The holder picks the icon and description by kind, keeps the bound item,
 * and passes it to the listener on a tap.
 */
package com.taltevo.android.oa.filemanager.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.rest.filemanagement.FileCatalogDTO;
import com.taltevo.rest.filemanagement.FileContentDTO;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Catalogs, then folders, then files, one row each; a tap reports the row's view, its position and
 * its catalog or content.
 */
public class FileManagerListAdapter extends RecyclerView.Adapter<FileManagerListAdapter.ItemHolder> {

    private List<FileCatalogDTO> mCatalogList;
    private List<FileContentDTO> mDirectoryList;
    private List<FileContentDTO> mFileList;
    private OnFileManagerListItemClickListener mListener;

    /**
     * None of the setters copies the list or refreshes the rows, so after changing any of them the
     * caller must notify the adapter.
     */
    public void setFileCatalogList(List<FileCatalogDTO> list) {
        mCatalogList = list;
    }

    public void setFileDirectoryList(List<FileContentDTO> list) {
        mDirectoryList = list;
    }

    public void setFileFileList(List<FileContentDTO> list) {
        mFileList = list;
    }

    public void setOnFileManagerListItemClickListener(OnFileManagerListItemClickListener listener) {
        mListener = listener;
    }

    private static int size(List<?> list) {
        return list == null ? 0 : list.size();
    }

    /**
     * Valid only for 0 <= position < getItemCount(). Example with 2 catalogs, 3 folders and 4
     * files: position 6 is not a catalog and becomes 4 after subtracting the catalogs. 4 is not a
     * folder, so the row is file 4 - 3 = 1.
     */
    private Object getItem(int position) {
        if (position < size(mCatalogList)) {
            return mCatalogList.get(position);
        }
        position -= size(mCatalogList);
        if (position < size(mDirectoryList)) {
            return mDirectoryList.get(position);
        }
        // mFileList is non-null here for any position below getItemCount, because the catalog and
        // folder sizes do not reach that position.
        return mFileList.get(position - size(mDirectoryList));
    }

    @Override
    public int getItemCount() {
        return size(mCatalogList) + size(mDirectoryList) + size(mFileList);
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filemanager_file, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // The flag is true for catalogs as well as folders, but bindData checks the catalog type
        // first, so the flag has no effect for catalogs.
        holder.bindData(getItem(position), position < size(mCatalogList) + size(mDirectoryList));
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        private NetworkImageView mIvIcon;
        private TextView mTvName;
        private TextView mTvDesc;
        private Object mItem;

        ItemHolder(View itemView) {
            super(itemView);
            mIvIcon = (NetworkImageView) itemView.findViewById(R.id.iv_icon);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvDesc = (TextView) itemView.findViewById(R.id.tv_desc);
            itemView.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    if (mListener != null && mItem != null) {
                        // getAdapterPosition gives the row's position at tap time, which can
                        // differ from the position it was bound at, or be RecyclerView.NO_POSITION
                        // while an update is pending.
                        mListener.onFileManagerListItemClick(v, getAdapterPosition(), mItem);
                    }
                }
            });
        }

        void bindData(Object item, boolean folder) {
            mItem = item;
            if (item instanceof FileCatalogDTO) {
                // Clearing the URL drops any icon request left from a file this recycled holder
                // showed before, so the default catalog icon is used.
                mIvIcon.setImageUrl(null, null);
                mIvIcon.setDefaultImageResId(R.drawable.filemanagement_catalog_icon);
                mTvName.setText(((FileCatalogDTO) item).getName());
                mTvDesc.setVisibility(View.GONE);
                return;
            }
            FileContentDTO content = (FileContentDTO) item;
            mTvName.setText(content.getContentName());
            if (folder) {
                mIvIcon.setImageUrl(null, null);
                mIvIcon.setDefaultImageResId(R.drawable.filemanagement_folder_icon);
                mTvDesc.setVisibility(View.GONE);
            } else {
                RequestManager.applyPortrait(mIvIcon, R.drawable.filemanagement_preview_default, content.getIconUrl());
                StringBuilder desc = new StringBuilder();
                // Size and creation time are each optional. The two spaces separate them, and trim
                // removes the spaces when there is no time. With neither, the description is empty
                // but still visible.
                if (content.getContentSize() != null) {
                    desc.append(Formatter.formatFileSize(itemView.getContext(), content.getContentSize())).append("  ");
                }
                if (content.getCreateTime() != null) {
                    // The creation time is read as epoch milliseconds and shown as year-month-day.
                    desc.append(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(content.getCreateTime())));
                }
                mTvDesc.setText(desc.toString().trim());
                mTvDesc.setVisibility(View.VISIBLE);
            }
        }
    }

    public interface OnFileManagerListItemClickListener {
        void onFileManagerListItemClick(View view, int position, Object o);
    }
}
