/*
 * Displays file catalogs in a RecyclerView. Each row has a fixed catalog icon and the catalog
 * name, and the description line is hidden. The screen passes in the list and a listener through
 * the setters. Binding stores the row's catalog in its holder, and a tap passes that catalog to
 * the listener.
 */
package com.taltevo.android.oa.filemanager.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.rest.filemanagement.FileCatalogDTO;

import java.util.List;

/**
 * The catalogs of the file manager, one row each; a tap reports the catalog.
 */
public class FileManagerIndexAdapter extends RecyclerView.Adapter<FileManagerIndexAdapter.CatalogHolder> {

    private List<FileCatalogDTO> mDataList;
    private OnFileManagerIndexItemClickListener mListener;

    /**
     * Keeps the list as given and does not refresh the rows, so the caller must notify the adapter
     * afterwards; a null list shows no rows.
     */
    public void setDataList(List<FileCatalogDTO> dataList) {
        mDataList = dataList;
    }

    public void setOnFileManagerIndexItemClickListener(OnFileManagerIndexItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public CatalogHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CatalogHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filemanager_file, parent, false));
    }

    @Override
    public void onBindViewHolder(CatalogHolder holder, int position) {
        // mDataList is non-null here, because getItemCount reports zero rows while it is null.
        holder.bindData(mDataList.get(position));
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    class CatalogHolder extends RecyclerView.ViewHolder {
        private TextView mTvName;
        private FileCatalogDTO mCatalog;

        /**
         * The icon and the hidden description are set once here, not in bindData, because every
         * catalog row shows them the same way.
         */
        CatalogHolder(View itemView) {
            super(itemView);
            ((ImageView) itemView.findViewById(R.id.iv_icon)).setImageResource(R.drawable.filemanagement_catalog_icon);
            itemView.findViewById(R.id.tv_desc).setVisibility(View.GONE);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            itemView.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    // mCatalog stays null until the first bind, so a tap before then reports
                    // nothing.
                    if (mListener != null && mCatalog != null) {
                        mListener.onFileManagerIndexItemClick(mCatalog);
                    }
                }
            });
        }

        void bindData(FileCatalogDTO catalog) {
            mCatalog = catalog;
            mTvName.setText(catalog.getName());
        }
    }

    public interface OnFileManagerIndexItemClickListener {
        void onFileManagerIndexItemClick(FileCatalogDTO fileCatalogDTO);
    }
}
