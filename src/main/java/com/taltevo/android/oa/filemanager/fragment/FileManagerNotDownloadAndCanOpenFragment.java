package com.taltevo.android.oa.filemanager.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.core.threadpool.Future;
import com.taltevo.android.core.threadpool.FutureListener;
import com.taltevo.android.core.threadpool.ThreadPool;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.nirvana.base.Progress;
import com.taltevo.android.oa.filemanager.DownloadJob;
import com.taltevo.android.oa.filemanager.FileManagerConstants;
import com.taltevo.android.oa.filemanager.utils.FileManagerUtil;
import com.taltevo.android.oa.filemanager.utils.XorCryptUtli;
import com.taltevo.android.vendor.modual.attachment.utils.DownLoadThread;
import com.android.volley.toolbox.NetworkImageView;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;

import java.io.File;

/**
 * 无下载权限、可以打开的文件
 */
public class FileManagerNotDownloadAndCanOpenFragment extends BaseFragment implements Progress.Callback, DownLoadThread.FileDownloadListener {

    private FrameLayout mFlFileManagerContainer;
    private FrameLayout mFllFileManagerContent;
    private LinearLayout mLlFileManagerPreview;
    private NetworkImageView mIvFileManagerIcon;
    private TextView mTvFileManagerHint;
    private ProgressBar mPbFileManagerProgress;
    private FrameLayout mFlFileManagerPreview;

    private Progress mProgress;

    private boolean mDownloadPermission;//下载权限
    private long mFileId;
    private long mCatalogId;
    private String mFileName;
    private String mFileIconUrl;
    private String mFileUrl;
    private String mFileUri;
    private long mFileSize;
    private long mFileCreateTime;

    /**
     * Both paths are built in initData: mCachePath holds the encrypted copy that persists, and
     * mFilePath holds the plain download, which onDownloadFinish deletes after encrypting it.
     */
    private String mCachePath;
    private String mFilePath;
    /**
     * Created in initData on the thread that runs onViewCreated, so posts from pool threads run
     * openFile there.
     */
    private Handler mHandler;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's XML layout parameters are not applied against
        // the container.
        return inflater.inflate(R.layout.fragment_filemanager_not_download_and_can_open, null);
    }

    @Override
    public void onDestroyView() {
        // Cancels any REST requests registered with this fragment's toString() as their tag.
        RestRequestManager.cancelAll(toString());
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initData builds its paths from mFileUri and mFileName and writes to the
        // bound views, so parsing and binding must come first.
        parseArgument();
        initViews();
        initListener();
        initData();
    }

    private void parseArgument(){
        Bundle bundle = getArguments();
        if(null != bundle){
            // Keys must match the caller's spelling exactly. A missing key leaves false, 0 or
            // null, and a null bundle leaves every field at its default.
            mDownloadPermission = bundle.getBoolean("download_permision");
            mFileId = bundle.getLong("file_id");
            mCatalogId = bundle.getLong("catalog_id");
            mFileName = bundle.getString("file_name");
            mFileIconUrl = bundle.getString("file_icon_url");
            mFileUrl = bundle.getString("file_url");
            mFileUri = bundle.getString("file_uri");
            mFileSize = bundle.getLong("file_size");
            mFileCreateTime = bundle.getLong("file_create_time");
        }
    }

    private void initViews(){
        mFlFileManagerContainer = (FrameLayout) findViewById(R.id.frame_filemanager_container);
        mFllFileManagerContent = (FrameLayout) findViewById(R.id.frame_filemanager_content);
        mLlFileManagerPreview = (LinearLayout) findViewById(R.id.linear_filemanager_preview);
        mIvFileManagerIcon = (NetworkImageView) findViewById(R.id.iv_filemanager_icon);
        mTvFileManagerHint = (TextView) findViewById(R.id.tv_filemanager_hint);
        mPbFileManagerProgress = (ProgressBar) findViewById(R.id.pb_filemanager_progress);
        mFlFileManagerPreview = (FrameLayout) findViewById(R.id.frame_filemanager_to_open);

        // Progress wraps the container and the content. It is put in its success state here and
        // after a download, and in its error state in onDownloadError.
        mProgress = new Progress(getContext(), this);
        mProgress.attach(mFlFileManagerContainer, mFllFileManagerContent);
        mProgress.loadingSuccess();
    }

    private void initListener(){

    }

    private void initData(){
        RequestManager.applyPortrait(mIvFileManagerIcon, R.drawable.filemanagement_preview_default, mFileIconUrl);
        // Starts at 1 of 100 so the bar is not empty before the first size callback, which then
        // replaces the maximum with the real total.
        mTvFileManagerHint.setText("正在加载 1%");
        mPbFileManagerProgress.setMax(100);
        mPbFileManagerProgress.setProgress(1);

        mHandler = new Handler();
        // The cache name is derived from the URI, so the same URI reuses the same encrypted copy.
        // The plain path depends only on the display name.
        mCachePath = FileManagerConstants.FILE_MANAGER_EXTERNAL_STORAGE_DIRECTORY_CACHE_PATH + "/" + FileManagerUtil.getKeyByUri(mFileUri);
        mFilePath = FileManagerConstants.FILE_MANAGER_EXTERNAL_CACHE_PATH + "/" + toLocalFileName(mFileName);
        File f = new File(mCachePath);
        // Only existence is checked: a cached copy is opened without any new download and without
        // checking its content.
        if(f.exists()){//本地直接解密后打开
            openFile();
        }else{//不存在跳转去下载
            downloads();
        }
    }

    /**
     * Keeps only the last path segment, so the result is a single name inside the cache directory.
     * String.valueOf turns null into "null", and empty, "." or ".." get a "_" prefix. For example,
     * "../a/b.pdf" gives "b.pdf", ".." gives "_..", and "" gives "_".
     */
    private static String toLocalFileName(String fileName){
        String name = new File(String.valueOf(fileName)).getName();
        if(name.isEmpty() || ".".equals(name) || "..".equals(name)){
            return "_" + name;
        }
        return name;
    }

    private void downloads(){
        // Each call submits a new job that downloads mFileUrl to mFilePath, with this fragment as
        // the listener and mHandler passed along.
        FileManagerConstants.FILE_MANAGER_THREAD_POOL.submit(new DownloadJob(mHandler, mFileUrl, mFilePath, this));
    }

    @Override
    public void todoAfterEmpty() {

    }

    @Override
    public void todoAfterError() {
        // Retry hook from Progress.Callback: it starts the download again from the beginning.
        downloads();
    }

    @Override
    public void todoAfterNetworkBlocked() {

    }

    @Override
    public void onDownloadStart() {

    }

    @Override
    public void onDownloadFinish() {
        // Returns Progress to its success state in case an earlier failure left it showing the
        // error page.
        mProgress.loadingSuccess();
        // Encryption and deletion run on the shared pool so the file I/O stays off the handler's
        // thread; the returned path goes unused.
        FileManagerConstants.FILE_MANAGER_THREAD_POOL.submit(new ThreadPool.Job<String>() {
            @Override
            public String run(ThreadPool.JobContext jobContext) {
                File srcFile = new File(mFilePath);
                File dstFile = new File(mCachePath);
                XorCryptUtli.encrypt(srcFile, dstFile);
                // The plain download is removed after the encryption call, so only the
                // XOR-transformed copy stays in the cache.
                srcFile.delete();
                return mCachePath;
            }
        }, new FutureListener<String>() {
            @Override
            public void onFutureDone(Future<String> future) {
                // openFile changes views and runs a fragment transaction, so the listener posts it
                // to mHandler instead of calling it directly.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        openFile();
                    }
                });
            }
        });
    }

    private void openFile(){
        // isFinishing comes from BaseFragment; when it returns true, no child fragment is added.
        if(!isFinishing()) {
            FileManagerOpenFileFragment mFragment = new FileManagerOpenFileFragment();
            // Passes the same argument bundle on, so the child computes the same mCachePath from
            // "file_uri" and the same mFilePath from "file_name".
            mFragment.setArguments(getArguments());
            mLlFileManagerPreview.setVisibility(View.GONE);
            mFlFileManagerPreview.setVisibility(View.VISIBLE);
            // commitAllowingStateLoss lets the commit go ahead even after the state has been
            // saved, though the addition may then be lost on restore.
            getFragmentManager().beginTransaction().add(R.id.frame_filemanager_to_open, mFragment).show(mFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onDownloadError() {
        mProgress.error(R.drawable.uikit_blankpage_error_interface_icon, "加载失败", "重新加载");
    }

    @Override
    public void onDownloadSize(int value, int total) {
        // The bar uses raw byte counts. The percentage is computed in long, so value 30,000,000 of
        // total 60,000,000 gives 3,000,000,000 / 60,000,000 = 50 without overflowing int.
        mPbFileManagerProgress.setMax(total);
        mPbFileManagerProgress.setProgress(value);
        mTvFileManagerHint.setText("正在加载 " + String.format("%d", value * 100L / total) + "%");
    }
}
