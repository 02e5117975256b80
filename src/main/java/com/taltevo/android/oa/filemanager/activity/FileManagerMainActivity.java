/*
 * Hosts one file-list fragment at a time in the list frame and shows its load state through a
 * Progress overlay. It starts on the catalog index. A keyboard search, or a tap on a catalog,
 * pushes a search fragment onto the back stack. Each list reports its load status to
 * onRequestCompelete, which sets the overlay, and every retry button reloads whichever list
 * mCurrentList points at. That field is set in show and set again in onBackPressed, so retries
 * always reach the list that is on screen.
 */
package com.taltevo.android.oa.filemanager.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.nirvana.base.Progress;
import com.taltevo.android.oa.filemanager.fragment.FileManagerIndexFragment;
import com.taltevo.android.oa.filemanager.fragment.FileManagerIndexSearchFragment;
import com.taltevo.android.oa.filemanager.fragment.FileManagerViewerFragment;
import com.taltevo.android.oa.filemanager.fragment.IFileManagerListFragment;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.filemanagement.FileCatalogDTO;
import com.taltevo.rest.filemanagement.FileContentDTO;
import com.taltevo.rest.filemanagement.ListFileCatalogResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The file manager (route "file-management/main"): the catalogs of the organization, the files of
 * a catalog and a search over all of them; a file opens in the preview.
 */
public class FileManagerMainActivity extends BaseFragmentActivity implements Progress.Callback,
        IFileManagerListFragment.OnItemClickListener<Object>, IFileManagerListFragment.OnRequestCompeleteListener {

    /**
     * Covers the list frame with loading, empty and error states; its retry callbacks come back to
     * this activity.
     */
    private Progress mProgress;
    private EditText mEtSearch;
    /**
     * The list that retries and status updates belong to; it must follow the fragment that is on
     * screen.
     */
    private IFileManagerListFragment mCurrentList;

    public static void actionActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, FileManagerMainActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filemanager_main);
        // Read from the extras passed to actionActivity; a missing or empty name falls back to the
        // built-in title.
        String displayName = getIntent().getStringExtra("displayName");
        setTitle(Utils.isNullString(displayName) ? "文件管理" : displayName);
        mEtSearch = (EditText) findViewById(R.id.et_filemanager_search);
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; a blank keyword is swallowed without
                // starting a search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = v.getText().toString().trim();
                    if (!Utils.isNullString(keyword)) {
                        // The search gets the catalog list stored under the
                        // "list_file_catalog_response" preference, or an empty string when none is
                        // stored.
                        search(keyword, LocalPreferences.getString(TaltevoApp.getContext(), "list_file_catalog_response", ""));
                    }
                    return true;
                }
                return false;
            }
        });
        mProgress = new Progress(this, this);
        // The overlay sits in the container and stands in for the list frame while that frame is
        // loading or failed.
        mProgress.attach((FrameLayout) findViewById(R.id.container), findViewById(R.id.frame_filemanager_list));
        // The index is not on the back stack, so pressing back on it leaves the activity.
        show(new FileManagerIndexFragment(), null, false);
    }

    /**
     * Shows a list in place of the one shown and loads it; a list put on top comes off again with
     * back.
     */
    private void show(Fragment fragment, Bundle parameters, boolean onTop) {
        IFileManagerListFragment list = (IFileManagerListFragment) fragment;
        // Listeners are added before load(), so the first status report already reaches this
        // activity.
        list.addOnItemClickListener(this);
        list.addOnRequestCompeleteListener(this);
        if (parameters != null) {
            // Parameters are handed over before the fragment is attached and loaded.
            list.setParameters(parameters);
        }
        mCurrentList = list;
        if (onTop) {
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_filemanager_list, fragment).addToBackStack(null).commit();
        } else {
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_filemanager_list, fragment).commit();
        }
        // Runs the replace right away, so the fragment is in place before load() is called on it.
        getSupportFragmentManager().executePendingTransactions();
        // Loading is shown before load(), so a status reported from load() replaces it and is not
        // covered by it.
        mProgress.loading();
        list.load();
    }

    private void search(String keyword, String catalogResponse) {
        Bundle bundle = new Bundle();
        bundle.putString("keyword", keyword);
        bundle.putString("list_file_catalog_response", catalogResponse);
        // Always pushed on top, so each new search stacks another list and back returns to the
        // previous one.
        show(new FileManagerIndexSearchFragment(), bundle, true);
    }

    @Override
    public void onBackPressed() {
        // The base class pops the top list, or finishes the activity when the back stack is empty.
        super.onBackPressed();
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frame_filemanager_list);
        // Does nothing when the same list stays, or when the frame no longer holds a list.
        if (fragment instanceof IFileManagerListFragment && fragment != mCurrentList) {
            // Back to the list below: it still holds what it showed, and listens again.
            mCurrentList = (IFileManagerListFragment) fragment;
            mCurrentList.addOnItemClickListener(this);
            mCurrentList.addOnRequestCompeleteListener(this);
            mCurrentList.reload();
            // Clears any loading or error state the popped list left on the overlay.
            mProgress.loadingSuccess();
        }
    }

    @Override
    public void onItemClick(Object item) {
        if (item instanceof FileCatalogDTO) {
            // The files of one catalog: a search limited to it.
            List<FileCatalogDTO> catalogs = new ArrayList<>();
            catalogs.add((FileCatalogDTO) item);
            ListFileCatalogResponse response = new ListFileCatalogResponse();
            response.setCatalogs(catalogs);
            // The keyword is null here; for example a tap on one catalog passes JSON whose
            // catalogs list holds that catalog alone.
            search(null, GsonHelper.toJson(response));
        } else if (item instanceof FileContentDTO) {
            FileContentDTO content = (FileContentDTO) item;
            // A file with no content URL cannot be opened, so the tap is ignored.
            if (!Utils.isNullString(content.getContentUrl())) {
                // The content name is passed twice, and a missing size becomes 0.
                FileManagerViewerFragment.openFileByRoute(this, content.getContentName(), content.getContentName(), content.getContentUrl(),
                        content.getContentUri(), content.getIconUrl(), content.getContentSize() == null ? 0L : content.getContentSize(), (byte) 0);
            }
        }
    }

    @Override
    public void onRequestCompelete(int status) {
        // 1 means loaded with items, 2 loaded but empty, -1 network blocked; any other value is
        // shown as a general error.
        switch (status) {
            case 1:
                mProgress.loadingSuccess();
                break;
            case 2:
                mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon, "暂无文件", null);
                break;
            case -1:
                mProgress.networkblocked(R.drawable.uikit_blankpage_no_wifi_icon, "网络连接异常", "重试");
                break;
            default:
                mProgress.error(R.drawable.uikit_blankpage_no_wifi_icon, "网络连接异常", "重试");
                break;
        }
    }

    @Override
    public void todoAfterEmpty() {
        // Every retry does the same: show loading, then load the current list again.
        mProgress.loading();
        mCurrentList.load();
    }

    @Override
    public void todoAfterError() {
        mProgress.loading();
        mCurrentList.load();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        mProgress.loading();
        mCurrentList.load();
    }
}
