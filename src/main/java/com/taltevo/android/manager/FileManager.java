/*
 * Defines the app's folder layout as paths relative to one root under external storage, and turns
 * each path into a File through FileUtils.getDir, which all directory getters share.
 * createRootFile makes the root and files folders up front, and createImagePath builds a fresh
 * camera image path. ClearCache wipes every folder, the app's own cache folders and two stored
 * preference values. Getters that take a file name only join it onto the resolved folder and do
 * not create the file.
 */
package com.taltevo.android.manager;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.taltevo.android.browser.BrowserPerferences;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.tools.FileUtils;

import java.io.File;

public class FileManager {

    private static final String TAG = FileManager.class.getSimpleName();

    //根目录
    public static final String PATH_ROOT = "taltevo/Android_ShuMiYuanPark/";
    private static final String PATH_AVATAR = PATH_ROOT+"avatar/";            //用户头像目录
    private static final String PATH_TEMP_FILE = PATH_ROOT+"temp/";    //临时文件目录
    private static final String PATH_CACHE_PICTURE = PATH_ROOT+"cache_pictures/";    //图片缓存目录
    public static final String PATH_CRASH_FILE = PATH_ROOT+"crash/";   //抓取crash文件目录
    private static final String PATH_VOICE_FILE = PATH_ROOT+"voice/";   //语音文件缓存
    private static final String PATH_DEVELOPER_FILE = PATH_ROOT+"developer/";     //开发者模式相关文件
    private static final String PATH_RESOURCES = PATH_ROOT+"resources/";                      //应用内用到的静态资源
    /**
     * No trailing slash, unlike the other folders; FileDownloadManager uses it as a public
     * directory name for downloads.
     */
    public static final String PATH_FILES = PATH_ROOT+"files";     //文件
    private static final String PATH_WEB_FILE = PATH_ROOT+"web/";

    /**存放log日志文件*/
    private static final String PATH_LOG = PATH_ROOT+"log/";

    /**
     * Does nothing when external storage is not mounted; otherwise creates the root and files
     * folders under the storage root.
     */
    public static void createRootFile(){
        String sdState = Environment.getExternalStorageState();
        if (sdState.equals(Environment.MEDIA_MOUNTED)) {
            File sdDir = Environment.getExternalStorageDirectory();
            FileUtils.mkdirs(sdDir, PATH_ROOT);
            FileUtils.mkdirs(sdDir, PATH_FILES);
        }
    }

    public static File getAvatarFile(Context context, String url){
        File rootfile = FileUtils.getDir(context, PATH_AVATAR);
        return new File(rootfile, url);
    }
    
    public static File getCachePicFile(Context context, String url) {
        // The file name is the URL's hash code in decimal and can be negative; two URLs with the
        // same hash share one file.
        String fileName = url.hashCode() + "";
        File rootfile = FileUtils.getDir(context, PATH_CACHE_PICTURE);
        return new File(rootfile, fileName);
    }

    public static File getTempFile(Context context, String fileName){
        File rootfile = getTempFileDir(context);
        return new File(rootfile, fileName);
    }

    public static File getTempFileDir(Context context){
        return FileUtils.getDir(context, PATH_TEMP_FILE);
    }

    public static File getCrashFileDir(Context context){
        return FileUtils.getDir(context, PATH_CRASH_FILE);
    }

    public static File getVoiceFileDir(Context context){
        return FileUtils.getDir(context, PATH_VOICE_FILE);
    }

    public static File getFilesDir(Context context){
        return FileUtils.getDir(context, PATH_FILES);
    }

    /**存放开发者模式的相关文件的路径*/
    public static File getDeveloperFileDir(Context context){
        return FileUtils.getDir(context, PATH_DEVELOPER_FILE);
    }

    /**存放webView 的缓存文件*/
    public static File getWebFileDir(Context context){
        return FileUtils.getDir(context, PATH_WEB_FILE);
    }

    public static File getResourceFile(Context context, String fileName){
        File rootFile = getResourceFileDir(context);
        return new File(rootFile, fileName);
    }

    public static File getResourceFileDir(Context context){
        return FileUtils.getDir(context, PATH_RESOURCES);
    }

    /**获取存储应用log日志文件的路径**/
    public static String getLogFolder(Context context){
        return FileUtils.getDir(context, PATH_LOG).getAbsolutePath();
    }

    
    /**
     * Passing the current time as the cutoff deletes every file modified before this call. It
     * covers the internal files and cache folders and, on API 8 and up, the external cache folder.
     */
    private static void clearAppCache(Context context) {
        clearCacheFolder(context.getFilesDir(), System.currentTimeMillis());
        clearCacheFolder(context.getCacheDir(), System.currentTimeMillis());
        if (isMethodsCompat(Build.VERSION_CODES.FROYO)) {
            clearCacheFolder(context.getExternalCacheDir(), System.currentTimeMillis());
        }
    }

    /**
     * 删除文件夹中修改时间早于指定时间的文件，返回删除的数量
     */
    private static int clearCacheFolder(File dir, long curTime) {
        // Recurses into subfolders first so they are empty when their own delete is tried, and a
        // delete counts only if it succeeds. If listFiles returns null, the exception is caught
        // and the count so far is returned.
        int deletedFiles = 0;
        if (dir != null && dir.isDirectory()) {
            try {
                for (File child : dir.listFiles()) {
                    if (child.isDirectory()) {
                        deletedFiles += clearCacheFolder(child, curTime);
                    }
                    if (child.lastModified() < curTime) {
                        if (child.delete()) {
                            deletedFiles++;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return deletedFiles;
    }

    /**
     * 判断当前版本是否兼容目标版本的方法
     */
    private static boolean isMethodsCompat(int VersionCode) {
        // True when the running API level is at or above VersionCode; for example, 8 on a level 21
        // device gives true.
        int currentVersion = Build.VERSION.SDK_INT;
        return currentVersion >= VersionCode;
    }

    /**
     * 生成StorageImagePath
     */
    public static String createImagePath(Context context){
        // The result looks like <external
        // root>/taltevo/Android_ShuMiYuanPark/cache_pictures/picture_<millis>.jpg. Only the
        // parent folders are created, not the file itself.
        String strImagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
                + PATH_CACHE_PICTURE + "picture_" + System.currentTimeMillis() + ".jpg";
        // The name holds the current milliseconds, so the file is normally new and its parent
        // folders get created here.
        File file = new File(strImagePath);
        if (!file.exists()) {
            file.getParentFile().mkdirs();
        }
        ELog.i(TAG, "createImagePath() -- picture path = " + strImagePath);
        return strImagePath;
    }

    /**
     * 清除用户所有的缓存数据
     */
    public static boolean ClearCache(Context context){
        // Steps run in order, and the first exception skips the rest and returns false, so true
        // means every step finished without throwing.
        try {
            FileUtils.clearChildFile(PATH_AVATAR);
            FileUtils.clearChildFile(PATH_TEMP_FILE);
            FileUtils.clearChildFile(PATH_CACHE_PICTURE);
            FileUtils.clearChildFile(PATH_CRASH_FILE);
            FileUtils.clearChildFile(PATH_VOICE_FILE);
            FileUtils.clearChildFile(PATH_DEVELOPER_FILE);
            FileUtils.clearChildFile(PATH_RESOURCES);
            FileUtils.clearChildFile(PATH_FILES);
            //清除js缓存版本号
            SharedPreferenceManager.saveJsCacheVersion(context, "");

            // 清除应用缓存目录
            clearAppCache(context);
            // Deletes what remains in the external cache folder after the time-based pass in
            // clearAppCache.
            FileUtils.delFiles(context.getExternalCacheDir());

            //清除免责声明状态
            LocalPreferences.saveString(context, BrowserPerferences.KEY_DISCLAIMER_ACCEPTED, "");
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
