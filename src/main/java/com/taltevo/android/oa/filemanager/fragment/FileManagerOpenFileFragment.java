/*
 * Decrypts the cached copy of a file into a plain temporary file and then embeds a viewer fragment
 * chosen for it. initData builds the same two paths as the download fragment and submits this
 * object to the shared pool as both Job and FutureListener. run decrypts on a pool thread, and
 * onFutureDone posts a step delayed by 1000 ms that asks FileManagerUtil for a viewer and adds it
 * to frame_filemanager_preview. mViewDestroyed is guarded by the lock on this, so either
 * onDestroyView deletes the plain file or run deletes what it just wrote and returns null.
 */
package com.taltevo.android.oa.filemanager.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.core.threadpool.Future;
import com.taltevo.android.core.threadpool.FutureListener;
import com.taltevo.android.core.threadpool.ThreadPool;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.oa.filemanager.FileManagerConstants;
import com.taltevo.android.oa.filemanager.utils.FileManagerOpenListener;
import com.taltevo.android.oa.filemanager.utils.FileManagerUtil;
import com.taltevo.android.oa.filemanager.utils.XorCryptUtli;
import com.taltevo.android.tools.Utils;
import com.android.volley.toolbox.NetworkImageView;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;

import java.io.File;

/**
 * 解密缓存文件后打开
 */
public class FileManagerOpenFileFragment extends BaseFragment implements FutureListener<String>, ThreadPool.Job<String>, FileManagerOpenListener {

    private LinearLayout mLlFileManagerLoading;
    private NetworkImageView mIvFileManagerIcon;
    private ImageView mIvFileManagerLoading;
    private TextView mTvFileManagerHint;
    private ProgressBar mPbFileManagerProgress;
    private FrameLayout mFlFileManagerPreview;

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
     * mCachePath is the encrypted source that run reads. mFilePath is the decrypted copy, which
     * onDestroyView deletes.
     */
    private String mCachePath;
    private String mFilePath;
    private Handler mHandler;
    /**
     * Set under the lock in onDestroyView and read under the lock in run; the posted runnable
     * reads it on the handler's thread, the same thread that sets it.
     */
    private boolean mViewDestroyed;

    /**
     * A no-argument constructor is needed because the download fragment creates this class with
     * new and setArguments.
     */
    public FileManagerOpenFileFragment(){

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_filemanager_open_file, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        parseArgument();
        initViews();
        initListener();
        initData();
    }

    @Override
    public void onDestroyView() {
        RestRequestManager.cancelAll(toString());
        super.onDestroyView();
        // Drops a pending delayed runnable so no viewer is added after teardown. A runnable posted
        // later still bails out on mViewDestroyed.
        mHandler.removeCallbacksAndMessages(null);
        File file = new File(mFilePath);
        // Setting the flag and deleting inside the lock means that a run finishing afterwards sees
        // the flag and deletes its own output, so no decrypted file outlives the view.
        synchronized (this) {
            mViewDestroyed = true;
            if(file.exists()){
                file.delete();
            }
        }
    }

    private void parseArgument(){
        Bundle bundle = getArguments();
        if(null != bundle){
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
        mLlFileManagerLoading = (LinearLayout) findViewById(R.id.linear_filemanger_loading);
        mIvFileManagerIcon = (NetworkImageView) findViewById(R.id.iv_filemanager_icon);
        mIvFileManagerLoading = (ImageView) findViewById(R.id.iv_filemanager_loading);
        mTvFileManagerHint = (TextView) findViewById(R.id.tv_filemanger_hint);
        mPbFileManagerProgress = (ProgressBar) findViewById(R.id.pb_filemanager_progress);
        mFlFileManagerPreview = (FrameLayout) findViewById(R.id.frame_filemanager_preview);

        //加载一个旋转的动画
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anim);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        // The loading image spins at constant speed because of the linear interpolator.
        mIvFileManagerLoading.startAnimation(animation);
    }

    private void initListener(){

    }

    private void initData(){
        mHandler = new Handler();
        // Reset on each new view, since the same instance keeps its fields after a previous
        // onDestroyView.
        mViewDestroyed = false;
        RequestManager.applyPortrait(mIvFileManagerIcon, R.drawable.filemanagement_preview_default, mFileIconUrl);
        mCachePath = FileManagerConstants.FILE_MANAGER_EXTERNAL_STORAGE_DIRECTORY_CACHE_PATH + "/" + FileManagerUtil.getKeyByUri(mFileUri);
        mFilePath = FileManagerConstants.FILE_MANAGER_EXTERNAL_CACHE_PATH + "/" + toLocalFileName(mFileName);
        // This object is both the job and its listener: run produces the path and onFutureDone
        // consumes it.
        FileManagerConstants.FILE_MANAGER_THREAD_POOL.submit(this, this);
    }

    private static String toLocalFileName(String fileName){
        String name = new File(String.valueOf(fileName)).getName();
        if(name.isEmpty() || ".".equals(name) || "..".equals(name)){
            return "_" + name;
        }
        return name;
    }

    @Override
    public void onFutureDone(final Future<String> future) {
        // The viewer is added 1000 ms after decryption completes, so the loading animation stays
        // visible at least that long.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(mViewDestroyed){
                    return;
                }
                // A null path means the decryption failed or the view was destroyed; in both cases
                // nothing is shown.
                String path = future.get();
                if(!Utils.isNullString(path)){
                    // FileManagerUtil picks the viewer from the path and gets this fragment as its
                    // FileManagerOpenListener. It may return null, which is checked below.
                    BaseFragment mFragment = FileManagerUtil.newInstanceOpenFragment(path, FileManagerOpenFileFragment.this);
                    FragmentManager transaction = getFragmentManager();
                    if(null != mFragment && null != transaction) {
                        // Merges this fragment's arguments into the viewer's own arguments. The
                        // viewer keeps keys such as its "path", but on a clash the value from this
                        // fragment wins, because putAll overwrites.
                        Bundle oldBundle = mFragment.getArguments();
                        if (null == oldBundle) {
                            oldBundle = new Bundle();
                        }
                        oldBundle.putAll(getArguments());
                        mFragment.setArguments(oldBundle);
                        transaction.beginTransaction().add(R.id.frame_filemanager_preview, mFragment).show(mFragment).commitAllowingStateLoss();
                        mFlFileManagerPreview.setVisibility(View.VISIBLE);
                    }
                }
            }
        }, 1000);
    }

    @Override
    public String run(ThreadPool.JobContext jobContext) {
        File srcFile = new File(mCachePath);
        File dstFile = new File(mFilePath);
        boolean result = XorCryptUtli.decrypt(srcFile, dstFile);
        // Checked under the same lock onDestroyView uses: if teardown already happened, the
        // freshly written plain file is removed here, because the delete in onDestroyView may have
        // run too early.
        synchronized (this) {
            if(mViewDestroyed){
                dstFile.delete();
                return null;
            }
        }
        if(result){
            return mFilePath;
        }
        return null;
    }

    /**
     * The viewer's success, failure and unsupported callbacks currently have no effect in this
     * fragment.
     */
    @Override
    public void success() {
        //成功回调
    }

    @Override
    public void failure() {
        //失败回调
    }

    @Override
    public void unsupport() {

    }
}
