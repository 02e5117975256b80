/*
 * Updates one realm's bundle in three static steps run in order. download fetches the zip into a
 * directory, deleteCache removes the old folder only when the new zip exists, and unZip unpacks
 * the zip into the target directory. download and unZip log failures and return false rather than
 * throwing, so the caller decides whether to continue.
 */
package com.taltevo.android.browser.cache;

import com.taltevo.android.developer.ELog;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The offline web bundles: a realm's zip is downloaded, its old folder deleted and the zip
 * unpacked in its place.
 */
public class WebOfflineCache {

    private static final String TAG = WebOfflineCache.class.getSimpleName();

    /**
     * Downloads url into dir under the URL's file name; true when the whole file arrived.
     */
    public static boolean download(String dir, String url) {
        File file = new File(dir, url.substring(url.lastIndexOf("/") + 1));
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Any final status other than 200 fails before a file is created.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                ELog.w(TAG, "download, http " + connection.getResponseCode() + " for " + url);
                return false;
            }
            FileUtils.copyInputStreamToFile(connection.getInputStream(), file);
            return true;
        } catch (IOException e) {
            ELog.e(TAG, "download failed: " + url, e);
            // Removes the partial file, so a broken transfer leaves no half-written zip behind.
            FileUtils.deleteQuietly(file);
            return false;
        } finally {
            if (connection != null) {
                // Runs on every path, success included.
                connection.disconnect();
            }
        }
    }

    /**
     * Deletes a realm's old folder once its new bundle is there to replace it.
     */
    public static void deleteCache(File bundle, String cacheDir) {
        // A null or missing bundle keeps the old folder, so a failed download does not leave the
        // realm with nothing.
        if (bundle != null && bundle.exists()) {
            FileUtils.deleteQuietly(new File(cacheDir));
        }
    }

    /**
     * Unpacks the zip into targetDir; false when it cannot be read or an entry would land outside
     * targetDir.
     */
    public static boolean unZip(File zip, String targetDir) {
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(zip);
            File target = new File(targetDir);
            // The trailing separator stops a sibling such as "/data/web2" from passing the prefix
            // test for "/data/web".
            String targetPath = target.getCanonicalPath() + File.separator;
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File file = new File(target, entry.getName());
                // Canonical paths resolve "..", so an entry named "../x" lands outside and the
                // unzip stops with false. Entries already written are left in place.
                if (!file.getCanonicalPath().startsWith(targetPath)) {
                    return false;
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // An entry may arrive without its directory entries, so its parent folders are
                // created first.
                file.getParentFile().mkdirs();
                InputStream in = zipFile.getInputStream(entry);
                OutputStream out = new FileOutputStream(file);
                try {
                    IOUtils.copy(in, out);
                } finally {
                    // Both streams close even when the copy throws; the IOException then fails the
                    // whole unzip.
                    IOUtils.closeQuietly(out);
                    IOUtils.closeQuietly(in);
                }
            }
            return true;
        } catch (IOException e) {
            ELog.e(TAG, "unZip failed: " + zip, e);
            return false;
        } finally {
            IOUtils.closeQuietly(zipFile);
        }
    }
}
