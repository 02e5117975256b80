/*
 * Decides by file extension whether and how the app can display a file. canOpen and
 * newInstanceOpenFragment share three fixed lists, so both give the same verdict for the same
 * name. It also derives the stored-copy name from a SHA-256 digest of the uri.
 */
package com.taltevo.android.oa.filemanager.utils;

import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.oa.filemanager.fragment.FileManagerMusicPlayerFragment;
import com.taltevo.android.oa.filemanager.fragment.FileManagerSuperFileFragment;
import com.taltevo.android.oa.filemanager.fragment.FileManagerVideoFragment;
import com.taltevo.android.tools.EncryptUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Which screen shows a file of the file manager, by its extension, and the name its encrypted copy
 * is kept under.
 */
public class FileManagerUtil {

    private static final List<String> VIDEO = Arrays.asList("mp4", "3gp", "mkv", "webm");
    private static final List<String> AUDIO = Arrays.asList("mp3", "wav", "aac", "m4a", "amr", "ogg", "flac");
    /**
     * Pictures share this list with text files, so they also open in FileManagerSuperFileFragment.
     */
    private static final List<String> DOCUMENT = Arrays.asList("txt", "log", "csv", "xml", "json", "html", "htm",
            "jpg", "jpeg", "png", "gif", "bmp", "webp");

    private FileManagerUtil() {
    }

    /**
     * The name of the stored copy of the file at uri: the same uri always gives the same name.
     */
    public static String getKeyByUri(String uri) {
        // String.valueOf turns a null uri into the text null, so a null uri still yields a key.
        return EncryptUtils.digestSHA256(String.valueOf(uri));
    }

    private static String getExtension(String fileName) {
        // Takes the text after the last dot, lower-cased with an English locale. For example,
        // Report.PDF gives pdf and a.tar.gz gives gz. A name with no dot, or a null name, gives an
        // empty string, which no list contains.
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot + 1).toLowerCase(Locale.ENGLISH);
    }

    public static boolean canOpen(String fileName) {
        String extension = getExtension(fileName);
        return VIDEO.contains(extension) || AUDIO.contains(extension) || DOCUMENT.contains(extension);
    }

    /**
     * The screen that shows the file at path, or null (and unsupport) for a kind the app cannot
     * show.
     */
    public static BaseFragment newInstanceOpenFragment(String path, FileManagerOpenListener listener) {
        String extension = getExtension(path);
        BaseFragment fragment;
        // The lists share no extension, so the order of these checks does not change the result.
        if (VIDEO.contains(extension)) {
            fragment = FileManagerVideoFragment.newInstance(path);
        } else if (AUDIO.contains(extension)) {
            fragment = FileManagerMusicPlayerFragment.newInstance(path);
        } else if (DOCUMENT.contains(extension)) {
            fragment = FileManagerSuperFileFragment.newInstance(path);
        } else {
            if (listener != null) {
                listener.unsupport();
            }
            return null;
        }
        // success is reported as soon as a screen is created, before the caller shows it.
        if (listener != null) {
            listener.success();
        }
        return fragment;
    }
}
