/*
 * Runs a keyword search over files and folders within a set of catalogs and shows the matching
 * catalogs, folders and files together in one list. The host must call setParameters with the
 * keyword and a catalog response in JSON before load, which sends the search. onRestComplete fills
 * the adapter's three lists and reports a status code through the registered listener. Unlike the
 * index fragment, it has no cached fallback: an error or a quit only reports a status.
 */
package com.taltevo.android.oa.filemanager.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.oa.filemanager.adapter.FileManagerListAdapter;
import com.taltevo.android.oa.filemanager.rest.SearchFilesRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.filemanagement.FileCatalogDTO;
import com.taltevo.rest.filemanagement.FileContentDTO;
import com.taltevo.rest.filemanagement.ListFileCatalogResponse;
import com.taltevo.rest.filemanagement.SearchFileCommand;
import com.taltevo.rest.filemanagement.SearchFileResponse;
import com.taltevo.rest.filemanagement.SearchFilesRestResponse;

import java.util.ArrayList;
import java.util.List;

public class FileManagerIndexSearchFragment extends BaseFragment implements
        FileManagerListAdapter.OnFileManagerListItemClickListener,
        IFileManagerListFragment, RestCallback {

    private static final String TAG = FileManagerIndexSearchFragment.class.getSimpleName();

    /**
     * Both fields are filled by setParameters and read by searchFiles when the request is built.
     */
    private String mKeyword;
    private List<Long> mCatalogIdList = new ArrayList<>();

    private RecyclerView mRvFileManagerList;
    private FileManagerListAdapter mFileManagerListAdapter;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Receives 1 when any of the three result lists has entries, 2 when all are empty or the
     * response is null, 0 on a request error, and -1 when the request quits.
     */
    private OnRequestCompeleteListener mOnRequestCompeleteListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_filemanager_index_search, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRvFileManagerList = (RecyclerView) findViewById(R.id.rv_filemanager_list);
        mRvFileManagerList.setLayoutManager(new LinearLayoutManager(getContext()));
        // A new adapter is created on every view creation, so results from an earlier view are not
        // kept and load must run again to repopulate them.
        mFileManagerListAdapter = new FileManagerListAdapter();
        mRvFileManagerList.setAdapter(mFileManagerListAdapter);

        mFileManagerListAdapter.setOnFileManagerListItemClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mFileManagerListAdapter != null) {
            mFileManagerListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels requests tagged with this fragment's toString, the tag searchFiles registers
        // under, then drops both listeners.
        RestRequestManager.cancelAll(toString());
        super.onDestroyView();
        mOnItemClickListener = null;
        mOnRequestCompeleteListener = null;
    }

    @Override
    public void setParameters(Bundle bundle) {
        // Reads the keys keyword and list_file_catalog_response; a null bundle throws here.
        mKeyword = bundle.getString("keyword");
        ListFileCatalogResponse response = GsonHelper.fromJson(
                bundle.getString("list_file_catalog_response"), ListFileCatalogResponse.class);
        // Clearing first makes each call replace the catalog ids rather than append to the
        // previous search's ids. Example: a response holding catalogs with ids 3 and 7 leaves [3,
        // 7], while a null response or a null catalog list leaves the list empty.
        mCatalogIdList.clear();
        if (response != null) {
            List<FileCatalogDTO> catalogs = response.getCatalogs();
            if (catalogs != null) {
                for (FileCatalogDTO catalogDTO : catalogs) {
                    mCatalogIdList.add(catalogDTO.getId());
                }
            }
        }
    }

    @Override
    public void load() {
        searchFiles();
    }

    @Override
    public void reload() {
        // Only redraws the current data; use load to search again.
        mFileManagerListAdapter.notifyDataSetChanged();
    }

    /**
     * 根据输入框输入的关键词筛选出匹配的内容
     */
    private void searchFiles() {
        SearchFileCommand cmd = new SearchFileCommand();
        cmd.setKeywords(mKeyword);
        cmd.setCatalogIds(mCatalogIdList);

        // Scopes the search to the current entity context as an organization owner, the same scope
        // the catalog listing request uses.
        cmd.setOwnerType("EhOrganizations");
        cmd.setOwnerId(EntityHelper.getEntityContextId());
        SearchFilesRequest sendRequest = new SearchFilesRequest(TaltevoApp.getContext(), cmd);
        sendRequest.setRestCallback(this);
        RestRequestManager.addRequest(sendRequest.call(), this.toString());
    }

    @Override
    public void addOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void addOnRequestCompeleteListener(OnRequestCompeleteListener onRequstCompeleteListener) {
        this.mOnRequestCompeleteListener = onRequstCompeleteListener;
    }

    @Override
    public void clear() {
        // Empties all three lists before a single redraw; mKeyword and the catalog ids stay in
        // place for the next load.
        mFileManagerListAdapter.setFileCatalogList(null);
        mFileManagerListAdapter.setFileDirectoryList(null);
        mFileManagerListAdapter.setFileFileList(null);
        mFileManagerListAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onRestComplete(RestRequestBase restRequestBase, RestResponseBase restResponseBase) {
        SearchFilesRestResponse restResponse = (SearchFilesRestResponse) restResponseBase;
        SearchFileResponse response = restResponse.getResponse();
        if (response != null) {
            List<FileCatalogDTO> catalogs = response.getCatalogs();
            List<FileContentDTO> folders = response.getFolders();
            List<FileContentDTO> files = response.getFiles();

            // Null lists from the response are passed straight to the adapter.
            mFileManagerListAdapter.setFileCatalogList(catalogs);
            mFileManagerListAdapter.setFileDirectoryList(folders);
            mFileManagerListAdapter.setFileFileList(files);

            if (mOnRequestCompeleteListener != null) {
                // && binds tighter than ||, so each list is checked on its own. Example: no
                // catalogs, one folder and no files still report 1.
                if (catalogs != null && catalogs.size() > 0 ||
                        folders != null && folders.size() > 0 ||
                        files != null && files.size() > 0) {
                    mOnRequestCompeleteListener.onRequestCompelete(1);
                } else {
                    mOnRequestCompeleteListener.onRequestCompelete(2);
                }
            }
        } else {
            // A null response leaves the adapter's previous lists in place but still reports 2 and
            // redraws.
            if (mOnRequestCompeleteListener != null) {
                mOnRequestCompeleteListener.onRequestCompelete(2);
            }
        }
        mFileManagerListAdapter.notifyDataSetChanged();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase restRequestBase, int errorCode, String errorDescription) {
        // Reports 0 without changing the results already shown.
        if (mOnRequestCompeleteListener != null) {
            mOnRequestCompeleteListener.onRequestCompelete(0);
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase restRequestBase, RestRequestBase.RestState restState) {
        switch (restState) {
            // Quitting reports -1; other states are ignored.
            case QUIT:
                if (mOnRequestCompeleteListener != null) {
                    mOnRequestCompeleteListener.onRequestCompelete(-1);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFileManagerListItemClick(View view, int position, Object o) {
        // Forwards the clicked object unchanged; clicks are dropped while no listener is set.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(o);
        }
    }
}
