/*
 * Wraps the system DownloadManager for one context. The constructor registers a receiver for
 * download-complete broadcasts, and download enqueues a request and records its id. The receiver
 * polls every recorded id, toasting on success or failure and forgetting finished ones. The
 * downloadManager field is first set by download, and ids exist only after that, so the receiver
 * never queries before it is set. Static helpers check the system download provider and classify
 * file names as photo or video by extension.
 */
package com.taltevo.android.manager;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;

import com.taltevo.android.R;
import com.taltevo.android.volley.vendor.tools.ToastManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class FileDownloadManager {

    private Context context;
    private DownloadManager downloadManager;
    /**
     * Ids of enqueued downloads not yet seen in a final state; an id leaves this list once
     * checkStatus reports it successful or failed.
     */
    private List<Long> downloadIds = new ArrayList<>();

    /**
     * Registers immediately, so each instance must be paired with an onDestroy call on the same
     * context.
     */
    public FileDownloadManager(Context context){
        this.context = context;
        context.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any completion broadcast triggers a check of all tracked ids, not just the one in
            // the intent. Finished ids are collected first and removed after the loop, because
            // removing inside the for-each would throw ConcurrentModificationException.
            List<Long> removeIds = new ArrayList<>();
            for (Long downloadId : downloadIds) {
                if(downloadId != null) {
                    Long removeId = checkStatus(downloadId);
                    if(removeId != null){
                        removeIds.add(removeId);
                    }
                }
            }
            downloadIds.removeAll(removeIds);
        }
    };

    public void download(String url){

        String filename;
        Uri uri = Uri.parse(url);
        List<String> paths = uri.getPathSegments();
        if (!CollectionUtils.isEmpty(paths)) {
            filename = paths.get(paths.size() - 1);
        } else {
            filename = System.currentTimeMillis() + "";
        }

        Uri resource = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(resource);
        request.setAllowedOverRoaming(false);
        // 在通知栏中显示，默认就是显示的
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setTitle(context.getString(R.string.flavor_vi));
        request.setDescription("正在下载" + filename);
        request.setVisibleInDownloadsUi(true);
        /*扫描的意思是系统对文件的扫描，扫描之后，在android 手机上就能查看到当前下载的文件了
         * 这个必须调用，不然刚刚下载完的文件，需要重新启动手机，才能看到
         * */
        request.allowScanningByMediaScanner();

        // The destination is set only when external storage is mounted; otherwise the provider's
        // default location is used. Photos and videos go to DCIM, and everything else goes to the
        // app's files folder under the public external root.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            if(isPhotoFile(filename) || isVideoFile(filename)) {
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DCIM, filename);
            } else {
                request.setDestinationInExternalPublicDir(FileManager.PATH_FILES, filename);
            }
        }
        //执行下载
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // enqueue returns the id that later completion broadcasts are matched against through
        // checkStatus.
        long id = downloadManager.enqueue(request);
        downloadIds.add(id);
        ToastManager.show(context, "开始下载");
    }

    /**
     * 根据返回的下载 ID，查询下载状态
     */
    private Long checkStatus(long id) {
        // Returns the id when the download reached SUCCESSFUL or FAILED, so the caller can stop
        // tracking it. Returns null while the download is paused, pending or running, or when no
        // row matches.
        Long finishId = null;
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(id);
        Cursor c = downloadManager.query(query);
        String filepath;
        if (c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status) {
                case DownloadManager.STATUS_PAUSED:
                case DownloadManager.STATUS_PENDING:
                case DownloadManager.STATUS_RUNNING:
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    finishId = id;
                    // SDK_INT > M means API 24 and up, where the local URI column is parsed and
                    // its path taken; below that, the local filename column is read directly. A
                    // null URI leaves filepath null, which downloadComplete ignores.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {//版本在6.0以上
                        String uriStr = c.getString(
                                c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                        if(uriStr != null){
                            Uri uri = Uri.parse(uriStr);
                            File downloadedFile = new File(uri.getPath());
                            filepath = downloadedFile.getAbsolutePath();
                        } else {
                            filepath = null;
                        }
                    } else {//版本在6.0及以下
                        filepath = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                    }
                    //下载完成
                    downloadComplete(filepath);
                    break;
                case DownloadManager.STATUS_FAILED:
                    finishId = id;
                    ToastManager.show(context, "下载失败");

                    break;
            }
        }
        // The cursor is closed on every path that reaches here, including when no row matched.
        c.close();
        return finishId;
    }

    /**
     * Does nothing for a null or empty path. For videos the toast names the folder, so
     * '/storage/emulated/0/DCIM/clip.mp4' gives '/storage/emulated/0/DCIM'. A path with no
     * separator makes substring throw on index -1, and the catch falls back to the plain toast.
     */
    private void downloadComplete(String filepath){
        if(!TextUtils.isEmpty(filepath)){
            if(isVideoFile(filepath)){
                try {
                    int index = filepath.lastIndexOf(File.separator);
                    String dir = filepath.substring(0, index);
                    ToastManager.showToastLong(context, "视频下载完成，已保存至" + dir);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastManager.show(context, "下载完成");
                }
            } else {
                ToastManager.show(context, "下载完成");
            }
            // 通知系统相册刷新
            Uri localUri = Uri.parse("file://" + filepath);
            Intent scanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            scanIntent.setData(localUri);
            context.sendBroadcast(scanIntent);
        }

    }

    /**
     * Must be called once per instance; a second call would throw because the receiver is no
     * longer registered.
     */
    public void onDestroy(){
        context.unregisterReceiver(receiver);
    }


    /**
     * Returns false and shows a dialog when the download provider is in any of the three disabled
     * states. The positive button opens the provider's app details screen, falling back to the
     * full app list if that screen cannot be found. Any other state returns true. The context must
     * be able to show a dialog.
     */
    public static boolean isDownloadManagerAvailable(final Context context) {

        int state = context.getPackageManager()
                .getApplicationEnabledSetting("com.android.providers.downloads");

        if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED) {
            new AlertDialog.Builder(context).setTitle("温馨提示")
                    .setMessage("系统下载管理器被禁止，需手动打开")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            try {
                                Intent intent = new Intent(
                                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri
                                        .parse("package:com.android.providers.downloads"));
                                context.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                Intent intent = new Intent(
                                        Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                                context.startActivity(intent);
                            }
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    })
                    .create().show();

            return false;
        }
        return true;
    }

    // 判断是否有下载管理器
    public static boolean hasDownloadManager(final Context context) {


        // On API 9 and above, reports whether the download provider package is installed, and a
        // NameNotFoundException leaves the result false. Earlier versions always get false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            boolean hasDownloadManager = false;

            PackageInfo pi;
            try {
                pi = context.getPackageManager().getPackageInfo(
                        "com.android.providers.downloads", 0);
                hasDownloadManager = pi != null;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            return hasDownloadManager;

        } else {
            return false;
        }
    }

    /**
     * Matches the lowercased ending without a dot, so 'CLIP.MP4' counts; value must be non-null.
     */
    public static boolean isVideoFile(String value){
        value = value.toLowerCase();
        return value.endsWith("mp4") || value.endsWith("mpeg4") || value.endsWith("3gp");
    }

    /**
     * Same suffix rule as isVideoFile, so 'photo.JPEG' counts.
     */
    public static boolean isPhotoFile(String value){
        value = value.toLowerCase();
        return value.endsWith("jpg") || value.endsWith("jpeg") || value.endsWith("png") || value.endsWith("gif");
    }

}
