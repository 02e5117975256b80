/*
 * Opens an offline web app by realm, updating its local package first when needed. action() reads
 * realm and entry URL and asks the server for the realm's download URL, sending the stored version
 * or 0.0.0. On reply it compares the version parsed from the URL file name with the saved one and,
 * if they differ or the realm directory is missing, downloads and unzips the zip in a background
 * task. The entry URL opens right away on success or error, and on QUIT only if a cached copy
 * exists.
 */
package com.taltevo.android.dispatcher.actions;

import android.app.Activity;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.browser.cache.WebOfflineCache;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.volley.vendor.tools.ToastManager;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.version.GetVersionUrlsRequest;
import com.taltevo.android.tools.NetHelper;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.common.OfflineWebAppActionData;
import com.taltevo.rest.version.GetVersionUrlsRestResponse;
import com.taltevo.rest.version.VersionDTO;
import com.taltevo.rest.version.VersionRequestCommand;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * The instance is its own REST callback; realm and entry are set in action() before the request,
 * and every callback reads them.
 */
public class ActionOfflineWebApp extends ActionBase implements RestCallback {

    private static final String TAG = ActionOfflineWebApp.class.getSimpleName();

    private String entry;
    private String realm;

    public ActionOfflineWebApp(Activity context, byte actionType, String actionName, String actionData,
                               ArrayList<Access> accesses) {
        super(context, actionType, actionName, actionData, accesses);
    }

    @Override
    void action() {
        OfflineWebAppActionData data = GsonHelper.fromJson(actionData, OfflineWebAppActionData.class);
        if (data != null) {
            realm = data.getRealm();
            entry = data.getEntryUrl();
            versionCheck();
        }
    }

    private void versionCheck() {
        // The stored value is the JSON of the last installed VersionDTO, kept under the realm as
        // its preference key.
        String currentVersion = LocalPreferences.getString(context, realm, "");
        VersionDTO versionDTO = GsonHelper.fromJson(currentVersion, VersionDTO.class);
        // No stored version, e.g. on first use, is sent as 0.0.0.
        if (versionDTO == null) {
            versionDTO = new VersionDTO();
            versionDTO.setMajor(0);
            versionDTO.setMinor(0);
            versionDTO.setRevision(0);
        }

        VersionRequestCommand command = new VersionRequestCommand();
        command.setRealm(realm);
        command.setCurrentVersion(versionDTO);
        GetVersionUrlsRequest request = new GetVersionUrlsRequest(context, command);
        request.setRestCallback(this);
        RestRequestManager.addRequest(request.call(), TAG);
    }

    /**
     * UrlHandler.redirect decides how the entry URL is loaded.
     */
    private void open() {
        UrlHandler.redirect(context, entry);
    }

    private void download(final String downloadUrl, final String targetDir, final VersionDTO versionDTO) {
        ELog.d(TAG, "download, url = " + downloadUrl + ", targetDir = " + targetDir);
        // Nothing is downloaded when the URL is empty or no version could be parsed.
        if (Utils.isNullString(downloadUrl) || versionDTO == null) {
            return;
        }

        WeakAsyncTask asyncTask = new WeakAsyncTask<Object, Object, Object, Object>(context) {
            @Override
            protected Object doInBackground(Object weakContext, Object... params) {
                File tempFile = null;
                try {
                    // The temp name is the URL's last segment including its leading "/"; a URL
                    // without "/" gives substring(-1), whose IndexOutOfBoundsException is caught
                    // below.
                    tempFile = FileManager.getTempFile(ActionOfflineWebApp.this.context, downloadUrl.substring(downloadUrl.lastIndexOf("/")));
                    ELog.d(TAG, "tempFile = " + tempFile);
                    // Only a successful download leads to clearing the realm's cache and
                    // unzipping.
                    boolean download = WebOfflineCache.download(FileManager.getTempFileDir(ActionOfflineWebApp.this.context).getAbsolutePath(), downloadUrl);
                    if (download) {
                        WebOfflineCache.deleteCache(tempFile, targetDir + realm);
                        boolean unzip = WebOfflineCache.unZip(tempFile, targetDir);
                        if (unzip) {
                            // The new version is saved only after a successful unzip, so a failed
                            // attempt keeps the old version and the next check downloads again.
                            LocalPreferences.saveString(ActionOfflineWebApp.this.context, realm, GsonHelper.toJson(versionDTO));
                        }
                    }
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                } finally {
                    // The temp zip is removed whether download and unzip succeeded or not.
                    if (tempFile != null) {
                        tempFile.delete();
                        ELog.d(TAG, "delete tempFile = " + tempFile.getAbsolutePath());
                    }
                }
                return null;
            }
        };
        ThreadUtil.executeAsyncTask(asyncTask);
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        if (response != null) {
            GetVersionUrlsRestResponse restResponse = (GetVersionUrlsRestResponse) response;
            // The download URL both names the package and encodes its version in the file name.
            String url = restResponse.getResponse().getDownloadUrl();
            VersionDTO versionDTO = parseVersionDTO(url);
            String targetDir = getTargetDir();
            File cacheFile = new File(targetDir + realm);
            // Download when the realm directory is missing or the stored JSON differs from the
            // parsed version; a first run stores "", so it always downloads.
            if (!cacheFile.exists() || !LocalPreferences.getString(context, realm, "").equals(GsonHelper.toJson(versionDTO))) {
                download(url, targetDir, versionDTO);
            }
            // open() is called without waiting for the background download, so the entry opens
            // while the update runs.
            open();
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // On error the entry still opens, using whatever is already cached.
        open();
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            case QUIT:
                // On QUIT a cached realm directory is opened; without one, a toast appears only
                // when neither mobile data nor Wi-Fi is connected.
                if (new File(getTargetDir() + realm).exists()) {
                    open();
                } else if (!NetHelper.isMobileNetworkConnected(context) && !NetHelper.isWifiConnected(context)) {
                    ToastManager.toast(context, R.string.toast_net_un_connected);
                }
            default:
                break;
        }
    }

    /**
     * 从download_url解析对应的Version
     * 形式如 http://ww.baidu.com/test/aa-0-0-1.zip
     *
     * @return VersionDTO
     */
    private VersionDTO parseVersionDTO(String downloadUrl) {
        // A null or empty URL gives no version, which stops download().
        if (Utils.isNullString(downloadUrl)) {
            return null;
        }
        // For ".../aa-0-0-1.zip" the file name is "aa-0-0-1", giving major 0, minor 0 and revision
        // 1. A URL without "." after the last "/" uses the whole last segment as the file name.
        int slash = downloadUrl.lastIndexOf("/");
        int dot = downloadUrl.lastIndexOf(".");
        String fileName = dot > slash ? downloadUrl.substring(slash + 1, dot) : downloadUrl.substring(slash + 1);
        String[] arrays = Pattern.compile("-").split(fileName);
        VersionDTO versionDTO = new VersionDTO();
        // The last three dash parts are used, so "my-app-1-2-3" gives 1.2.3; fewer than four
        // parts, e.g. "app-1-2", leave the fields unset.
        if (arrays != null && arrays.length > 3) {
            versionDTO.setMajor(Integer.valueOf(arrays[arrays.length - 3]));
            versionDTO.setMinor(Integer.valueOf(arrays[arrays.length - 2]));
            versionDTO.setRevision(Integer.valueOf(arrays[arrays.length - 1]));
        }
        return versionDTO;
    }

    private String getTargetDir() {
        // The trailing "/" lets callers append realm or use it as the unzip target directly.
        return FileManager.getWebFileDir(context).getAbsolutePath() + "/";
    }
}
