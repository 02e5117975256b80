/*
 * Opens a single file for preview. openFileByRoute packs the file's details into route parameters,
 * and the fragment reads them back from its arguments once shown. It sets the title, then places
 * one child fragment into R.id.frame_filemanager_viewer, chosen by FileManagerUtil.canOpen on the
 * file name. The child receives the details under new keys together with a download flag.
 */
package com.taltevo.android.oa.filemanager.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.oa.filemanager.utils.FileManagerUtil;
import com.taltevo.android.router.Route;
import com.taltevo.android.router.Router;
import com.taltevo.android.tools.Utils;

/**
 * The preview of one file (route "file-management/preview-details"): a file the app can show is
 * downloaded and shown, any other gets a note that it cannot be opened. operationType 1 allows
 * downloading the file.
 */
public class FileManagerViewerFragment extends BaseFragment {

    private static final String ROUTE = "zl://file-management/preview-details";
    private static final byte OPERATION_TYPE_DOWNLOAD = 1;

    /**
     * Starts the fragment directly by class name. The caller's bundle must use the same keys as
     * the route parameters, because those are the keys read in onViewCreated.
     */
    public static void launcherFragment(Context context, Bundle bundle) {
        FragmentLaunch.launch(context, FileManagerViewerFragment.class.getName(), bundle);
    }

    public static void openFileByRoute(Context context, String title, String fileName, String fileUrl, String fileUri,
                                       String iconUrl, long fileSize, byte operationType) {
        Router.open(new Route.Builder(context).path(ROUTE)
                .withParam("title", title)
                .withParam("fileName", fileName)
                .withParam("fileUrl", fileUrl)
                .withParam("fileUri", fileUri)
                .withParam("iconUrl", iconUrl)
                .withParam("fileSize", fileSize)
                .withParam("operationType", operationType)
                .build());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_filemanager_viewer, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments an empty bundle is used, so every value below falls back to null, 0 or
        // the given default.
        Bundle bundle = getArguments() == null ? new Bundle() : getArguments();
        String fileName = bundle.getString("fileName");
        String title = bundle.getString("title");
        // The file name becomes the title when Utils.isNullString reports the title empty.
        setTitle(Utils.isNullString(title) ? fileName : title);
        // After recreation the child fragment manager restores the child itself, so replacing it
        // again would discard the restored child.
        if (savedInstanceState != null) {
            return;
        }
        Bundle args = new Bundle();
        // Download is allowed only when operationType is exactly 1; a missing value reads as 0,
        // which means no download.
        args.putBoolean("download_permision", bundle.getByte("operationType", (byte) 0) == OPERATION_TYPE_DOWNLOAD);
        args.putString("file_name", fileName);
        args.putString("file_icon_url", bundle.getString("iconUrl"));
        args.putString("file_url", bundle.getString("fileUrl"));
        args.putString("file_uri", bundle.getString("fileUri"));
        args.putLong("file_size", bundle.getLong("fileSize"));
        Fragment fragment = FileManagerUtil.canOpen(fileName) ? new FileManagerNotDownloadAndCanOpenFragment() : new FileManagerNotDownloadAndNotOpenFragment();
        fragment.setArguments(args);
        getChildFragmentManager().beginTransaction().replace(R.id.frame_filemanager_viewer, fragment).commit();
    }
}
