/*
 * Answers intercepted web requests whose URL carries an injection token, serving JavaScript files
 * from external storage. webResourceIntercept treats everything after the token as a file name.
 * getJsFilePath places that name under a fixed base directory and rejects names whose canonical
 * path leaves it. loadJsInputStream then opens the file for the response. When the path is
 * rejected or the file does not exist, no response is built and null is returned.
 */
package com.taltevo.android.browser.wrscheme.impl;

import android.app.Activity;
import android.os.Environment;
import android.webkit.WebResourceResponse;

import com.taltevo.android.browser.wrscheme.IWebResourceSchemeStrategy;
import com.taltevo.android.browser.wrscheme.WebResourceSchemeStrategyBase;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.tools.FileUtils;
import com.taltevo.android.tools.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

@SuppressWarnings("NullableProblems, deprecation")
public class OfflineWRSchemeCompat extends WebResourceSchemeStrategyBase implements IWebResourceSchemeStrategy {

    private static final String TAG = OfflineWRSchemeCompat.class.getSimpleName();


    private static final String INJECTION_TOKEN = "**taltevo_injection**";

    public OfflineWRSchemeCompat(Activity activity, WebResourceResponse response, String url) {
        super(activity, response, url);
    }


    @Override
    public WebResourceResponse webResourceIntercept() {
        // 离线缓存的url样式：http://**taltevo_injection**/XXXXXXXXX.js
        // "**taltevo_injection**" 是拦截的标识，"/XXXXXXXXX.js"是js文件的名称(即文件名)
        String fileName = url.substring(url.indexOf(INJECTION_TOKEN) + INJECTION_TOKEN.length(), url.length());
        String filePath = getJsFilePath(fileName);
        if (filePath == null || !new File(filePath).exists()) {
            return null;
        }
        // The MIME type comes from the file name's extension lookup, and the encoding is fixed at
        // utf-8. The response is also stored in the inherited field before being returned.
        response = new WebResourceResponse(FileUtils.getMimeType(fileName), "utf-8", loadJsInputStream(url, filePath));
        return response;
    }

    private String getJsFilePath(String fileName) {
        String baseDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/taltevo/Android_ShuMiYuanPark/";
        File baseDir = new File(baseDirPath);
        try {
            // Both paths are canonicalized, so .. segments and symbolic links are resolved before
            // the prefix test. The trailing separator stops a sibling directory whose name merely
            // starts with the base name from passing.
            String canonicalBase = baseDir.getCanonicalPath() + File.separator;
            String canonicalFile = new File(baseDir, fileName).getCanonicalPath();
            if (!canonicalFile.startsWith(canonicalBase)) {
                return null;
            }
        } catch (IOException e) {
            // If either path cannot be resolved, the name is treated like one that leaves the base
            // directory.
            return null;
        }
        return baseDirPath + fileName;
    }

    private InputStream loadJsInputStream(String url, String filePath) {
        InputStream inputStream = null;
        if (!Utils.isNullString(filePath)) {
            FileInputStream fis = null;
            File file = new File(filePath);
            // Only a regular file is opened; a directory or a missing path leaves the stream null
            // and logs an error. The open stream is returned unclosed, so its reader owns closing
            // it.
            if (file.exists() && file.isFile()) {
                // 从SD卡上读文件
                try {
                    fis = new FileInputStream(file);
                    inputStream = fis;
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        if (inputStream == null) {
            ELog.e(TAG, "loadJsInputStream null");
        }
        return inputStream;
    }

}
