/*
 * Shows a fixed layout for files that can be neither downloaded nor opened; its only behaviour is
 * cancelling REST requests tagged with its toString() when the view is torn down.
 */
package com.taltevo.android.oa.filemanager.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;

/**
 * 无下载权限、不可以打开的文件
 */
public class FileManagerNotDownloadAndNotOpenFragment extends BaseFragment {

    /**
     * A public no-argument constructor lets the fragment framework recreate the fragment after a
     * configuration change or a process restart.
     */
    public FileManagerNotDownloadAndNotOpenFragment(){

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_filemanager_not_download_and_not_open, null);
    }

    @Override
    public void onDestroyView() {
        RestRequestManager.cancelAll(toString());
        super.onDestroyView();
    }
}
