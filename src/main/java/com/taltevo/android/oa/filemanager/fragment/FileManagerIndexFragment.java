/*
 * Loads the organization's file catalogs from the server, shows them in a vertical list, and falls
 * back to a locally cached copy when the request fails or quits. A host drives it through load,
 * reload and clear, and receives item clicks and a status code through the two registered
 * listeners. A successful response replaces the adapter data, rewrites the database cache on a
 * background task and stores the response as JSON in preferences. The fallback path reads that
 * cache and feeds it back through the same parsing step.
 */
package com.taltevo.android.oa.filemanager.fragment;

import android.os.Bundle;
import android.os.Handler;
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
import com.taltevo.android.oa.filemanager.adapter.FileManagerIndexAdapter;
import com.taltevo.android.oa.filemanager.rest.ListAvailableFileContentsRequest;
import com.taltevo.android.oa.filemanager.utils.FileManagerCacheUtil;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.filemanagement.FileCatalogDTO;
import com.taltevo.rest.filemanagement.ListFileCatalogResponse;
import com.taltevo.rest.filemanagement.ListFileCatalogsCommand;
import com.taltevo.rest.filemanagement.ListFileCatalogsRestResponse;

import java.util.List;

public class FileManagerIndexFragment extends BaseFragment implements
        FileManagerIndexAdapter.OnFileManagerIndexItemClickListener,
        IFileManagerListFragment, RestCallback {

    private static final String TAG = FileManagerIndexFragment.class.getSimpleName();

    //界面部分
    private RecyclerView mRvFileManagerCatalogs;
    /**
     * Kept across view recreation because initViews only creates it when null, so a rebuilt view
     * shows the catalogs already loaded.
     */
    private FileManagerIndexAdapter mFileManagerIndexAdapter;

    /**
     * Receives the catalog an item click delivers; it is null until the host registers one, and
     * null again after onDestroyView.
     */
    private OnItemClickListener<FileCatalogDTO> mItemClickListener;
    /**
     * Receives the load status: 1 when catalogs are shown, 2 for an empty or null server response,
     * 0 when the request errors with no cached catalogs, and -1 when it quits with none.
     */
    private OnRequestCompeleteListener mOnRequstCompeleteListener;
    /**
     * Carries the cached-catalog fallback back from the background task. A Handler built with no
     * arguments uses the looper of the thread that creates it, which is why initData creates it
     * during view setup.
     */
    private Handler mHandler;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        parseArgument();
        return inflater.inflate(R.layout.fragment_filemanager_idnex, null);
    }

    private void parseArgument() {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initListener needs the adapter that initViews creates, and initData
        // prepares the handler that the error paths use.
        initViews();
        initListener();
        initData();
    }

    @Override
    public void onDestroyView() {
        // Cancels requests tagged with this fragment's toString, the same tag
        // listAvailableFileContents registers under, then drops both listeners so a callback
        // arriving later reaches neither.
        RestRequestManager.cancelAll(toString());
        super.onDestroyView();
        mOnRequstCompeleteListener = null;
        mItemClickListener = null;
    }

    private void initViews() {
        mRvFileManagerCatalogs = (RecyclerView) findViewById(R.id.rv_filemanager_catalogs);
        mRvFileManagerCatalogs.setLayoutManager(new LinearLayoutManager(getContext()));
        if (mFileManagerIndexAdapter == null) {
            mFileManagerIndexAdapter = new FileManagerIndexAdapter();
        }
        mRvFileManagerCatalogs.setAdapter(mFileManagerIndexAdapter);
    }

    private void initListener() {
        mFileManagerIndexAdapter.setOnFileManagerIndexItemClickListener(this);
    }

    private void initData() {
        if (mHandler == null) {
            mHandler = new Handler();
        }
    }

    /**
     * 获取文件目录可用的内容
     */
    private void listAvailableFileContents() {
        // Asks for the catalogs owned by the current entity context as an organization; the result
        // arrives in onRestComplete, onRestError or onRestStateChanged.
        ListFileCatalogsCommand cmd = new ListFileCatalogsCommand();
        cmd.setOwnerId(EntityHelper.getEntityContextId());
        cmd.setOwnerType("EhOrganizations");
        ListAvailableFileContentsRequest sendRequest = new ListAvailableFileContentsRequest(TaltevoApp.getContext(), cmd);
        sendRequest.setRestCallback(this);
        RestRequestManager.addRequest(sendRequest.call(), this.toString());
    }

    @Override
    public void setParameters(Bundle bundle) {

    }

    @Override
    public void load() {
        listAvailableFileContents();
    }

    @Override
    public void reload() {
        // Only redraws the current adapter data and sends no new request, so call load to refresh
        // from the server.
        mFileManagerIndexAdapter.notifyDataSetChanged();
    }

    @Override
    public void addOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public void addOnRequestCompeleteListener(OnRequestCompeleteListener mOnRequstCompeleteListener) {
        this.mOnRequstCompeleteListener = mOnRequstCompeleteListener;
    }

    @Override
    public void clear() {
        // Null data empties the list without touching the database cache or the stored preference.
        mFileManagerIndexAdapter.setDataList(null);
        mFileManagerIndexAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onRestComplete(RestRequestBase restRequestBase, RestResponseBase restResponseBase) {
        // Detaching the callback leaves the finished request no reference to this fragment.
        restRequestBase.setRestCallback(null);
        ListFileCatalogsRestResponse restResponse = (ListFileCatalogsRestResponse) restResponseBase;
        ListFileCatalogResponse response = restResponse.getResponse();
        parseResponse(response);
        return true;
    }

    /**
     * Shared by the success path and the cache fallback, so data from either source is displayed,
     * cached again and reported the same way.
     */
    private void parseResponse(ListFileCatalogResponse response) {
        if (response != null) {
            // The list is final so the background task can capture it; a null list still runs the
            // task, which clears the cache and passes null to insertCatalogList.
            final List<FileCatalogDTO> catalogs = response.getCatalogs();
            // Creates the adapter here if no view setup has built one yet.
            if (mFileManagerIndexAdapter == null) {
                mFileManagerIndexAdapter = new FileManagerIndexAdapter();
            }
            mFileManagerIndexAdapter.setDataList(catalogs);
            mFileManagerIndexAdapter.notifyDataSetChanged();
            //将数据存入数据库
            ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, Object, Object>(toString()) {
                @Override
                protected Object doInBackground(Object activity, Object... objects) {
                    // Deletes before inserting so the cache mirrors this response instead of
                    // growing with each load.
                    FileManagerCacheUtil.deleteCatalog();
                    FileManagerCacheUtil.insertCatalogList(catalogs);
                    return null;
                }
            });
        }

        if (mOnRequstCompeleteListener != null) {
            // Example: a response with three catalogs reports 1, while a null response, a null
            // list or an empty list reports 2.
            if (response != null && response.getCatalogs() != null && response.getCatalogs().size() > 0) {
                mOnRequstCompeleteListener.onRequestCompelete(1);
            } else {
                mOnRequstCompeleteListener.onRequestCompelete(2);
            }
        }
        //存入SharedPreference中
        LocalPreferences.saveString(
                TaltevoApp.getContext(),
                "list_file_catalog_response",
                response == null ? "" : GsonHelper.toJson(response));
    }

    @Override
    public boolean onRestError(RestRequestBase restRequestBase, int errorCode, String errorDescription) {
        restRequestBase.setRestCallback(null);
        // Recreated here if the view was never set up; the new handler then binds to the looper of
        // the thread delivering this callback.
        if (mHandler == null) {
            mHandler = new Handler();
        }
        //从数据库来获取数据
        ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, Object, Object>(toString()) {
            @Override
            protected Object doInBackground(Object activity, Object... objects) {
                // Reads the cache on the background thread, then hands the result to mHandler
                // after 500 ms so the list and the listener are updated on the handler's thread.
                final List<FileCatalogDTO> fileCatalogDTOs = FileManagerCacheUtil.queryCatalog();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (fileCatalogDTOs != null && fileCatalogDTOs.size() > 0) {
                            if (mOnRequstCompeleteListener != null) {
                                // parseResponse reports 1 again for the same non-empty list, so
                                // the listener hears 1 twice on this path.
                                mOnRequstCompeleteListener.onRequestCompelete(1);
                            }
                            //从数据库获取数据之后, 显示在界面上
                            ListFileCatalogResponse response = new ListFileCatalogResponse();
                            response.setCatalogs(fileCatalogDTOs);
                            // Wrapping the cached list in a response reuses parseResponse, which
                            // also rewrites the database cache and the preference with this same
                            // data.
                            parseResponse(response);
                        } else {
                            if (mOnRequstCompeleteListener != null) {
                                // 0 marks a failed request with nothing cached, as opposed to the
                                // -1 the QUIT path sends.
                                mOnRequstCompeleteListener.onRequestCompelete(0);
                            }
                        }
                    }
                }, 500);
                return null;
            }
        });

        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase restRequestBase, RestRequestBase.RestState restState) {
        switch (restState) {
            case QUIT:
                // QUIT takes the same cache fallback as onRestError; the only difference is the -1
                // sent when nothing is cached. Other states are ignored.
                restRequestBase.setRestCallback(null);
                if (mHandler == null) {
                    mHandler = new Handler();
                }
                //从数据库来获取数据
                ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, Object, Object>(toString()){
                    @Override
                    protected Object doInBackground(Object activity, Object... objects) {
                        final List<FileCatalogDTO> fileCatalogDTOs = FileManagerCacheUtil.queryCatalog();
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (fileCatalogDTOs != null && fileCatalogDTOs.size() > 0) {
                                    if (mOnRequstCompeleteListener != null) {
                                        mOnRequstCompeleteListener.onRequestCompelete(1);
                                    }
                                    //从数据库获取数据之后, 显示在界面上
                                    ListFileCatalogResponse response = new ListFileCatalogResponse();
                                    response.setCatalogs(fileCatalogDTOs);
                                    parseResponse(response);
                                } else {
                                    if (mOnRequstCompeleteListener != null) {
                                        mOnRequstCompeleteListener.onRequestCompelete(-1);
                                    }
                                }
                            }
                        }, 500);
                        return null;
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void onFileManagerIndexItemClick(FileCatalogDTO fileCatalogDTO) {
        // Clicks are dropped while no listener is registered, including after onDestroyView.
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick(fileCatalogDTO);
        }
    }
}
