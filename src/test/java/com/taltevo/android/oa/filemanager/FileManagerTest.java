/*
 * Exercises the file manager: catalogs and their folders, search by name, and the viewer each kind
 * of file opens in, with downloads counted from the stub's call list. setUp empties the local
 * download cache, so the first opening of a file in each test has to download it. openFile taps a
 * file and returns the FragmentLaunch viewer. shown then searches that viewer's fragments at any
 * depth to tell which preview it chose. A file kept from an earlier opening must show again
 * without a new download call.
 */
package com.taltevo.android.oa.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.taltevo.android.AppTestRunner;
import com.taltevo.android.R;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.oa.OfficeScreens;
import com.taltevo.android.oa.filemanager.activity.FileManagerMainActivity;
import com.taltevo.android.oa.filemanager.fragment.FileManagerMusicPlayerFragment;
import com.taltevo.android.oa.filemanager.fragment.FileManagerNotDownloadAndCanOpenFragment;
import com.taltevo.android.oa.filemanager.fragment.FileManagerNotDownloadAndNotOpenFragment;
import com.taltevo.android.oa.filemanager.fragment.FileManagerSuperFileFragment;
import com.taltevo.android.oa.filemanager.fragment.FileManagerVideoFragment;
import com.taltevo.stub.StartApp;
import com.taltevo.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

@RunWith(AppTestRunner.class)
public class FileManagerTest {

    private StubServer stub;
    private StartApp.Screens screens;

    @Before
    public void setUp() throws Exception {
        stub = StubServer.start();
        stub.reset();
        screens = OfficeScreens.inEnterprise(stub);
        // nothing downloaded yet, whatever a test before kept
        File[] kept = new File(FileManagerConstants.FILE_MANAGER_EXTERNAL_STORAGE_DIRECTORY_CACHE_PATH).listFiles();
        for (File file : kept == null ? new File[0] : kept) {
            file.delete();
        }
    }

    @Test
    public void aCatalogOpensToItsFoldersAndFilesAndAFileIsDownloadedOnceAndShown() throws Exception {
        Activity main = openFileManager();
        List<String> texts = screens.texts();
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("规章制度", "宣传资料")));
        assertFalse("only the enterprise's catalogs", texts.contains("别家企业的目录"));

        // Opening the 规章制度 catalog must show its folder and files, while the video of the other
        // catalog stays out.
        tap(main, "规章制度");
        screens.settle(2);
        texts = screens.texts();
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("人事制度", "员工手册.txt", "考勤制度.docx")));
        assertFalse(texts.contains("园区宣传片.mp4"));

        // The txt file must be downloaded once and shown as text in FileManagerSuperFileFragment.
        Activity viewer = openFile(main, "员工手册.txt");
        assertNotNull(shown(viewer, FileManagerSuperFileFragment.class));
        assertTrue(screens.texts().toString(), screens.texts().contains("第一章 总则\n为规范公司管理，特制定本手册。"));
        assertEquals(1, downloads());

        // the progress of a file of 30 MB of 40 MB, as the download reports it
        FileManagerNotDownloadAndCanOpenFragment loader = shown(viewer, FileManagerNotDownloadAndCanOpenFragment.class);
        loader.onDownloadSize(30 * 1024 * 1024, 40 * 1024 * 1024);
        assertEquals("正在加载 75%", ((TextView) loader.getView().findViewById(R.id.tv_filemanager_hint)).getText().toString());

        // The viewer is finished and the same file opened again. The count must stay at 1, because
        // the kept copy is shown.
        viewer.finish();
        viewer = openFile(main, "员工手册.txt");
        assertTrue("kept encrypted, it opens again without a download", screens.texts().contains("第一章 总则\n为规范公司管理，特制定本手册。"));
        assertEquals(1, downloads());
    }

    @Test
    public void theSearchFindsFilesByNameAndEachKindOpensInItsViewer() throws Exception {
        FragmentActivity main = openFileManager();
        EditText search = (EditText) main.findViewById(R.id.et_filemanager_search);
        search.setText("园区");
        // The search is run through the editor's search action, as the keyboard's search key would
        // send it.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        screens.settle(2);
        List<String> texts = screens.texts();
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("园区宣传片.mp4", "园区之歌.mp3")));
        assertFalse(texts.contains("员工手册.txt"));

        Activity viewer = openFile(main, "园区宣传片.mp4");
        assertNotNull(shown(viewer, FileManagerVideoFragment.class));
        viewer.finish();

        // Robolectric's media player can only prepare a data source registered with media info.
        // The path is built from the cache constant the song is downloaded to, and given a 3000 ms
        // duration.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(FileManagerConstants.FILE_MANAGER_EXTERNAL_CACHE_PATH + "/园区之歌.mp3"),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        viewer = openFile(main, "园区之歌.mp3");
        assertNotNull(shown(viewer, FileManagerMusicPlayerFragment.class));
        // The video and the song are each downloaded once, making 2.
        assertEquals(2, downloads());
    }

    @Test
    public void aFileTheAppCannotShowIsNotDownloadedAndOneGoneFromTheServerFailsToLoad() throws Exception {
        Activity main = openFileManager();
        tap(main, "规章制度");
        screens.settle(2);
        // A docx gets the preview that cannot open it. It is never downloaded, so the count stays
        // 0.
        Activity viewer = openFile(main, "考勤制度.docx");
        assertNotNull(shown(viewer, FileManagerNotDownloadAndNotOpenFragment.class));
        assertTrue(screens.texts().contains("该文件暂不支持在线预览"));
        assertEquals(0, downloads());
        viewer.finish();

        // The txt's content record is removed from the stub through the JsonArray's iterator.
        // Since setUp cleared the cache, the next opening has to fetch it, and it must fail with a
        // reload button.
        for (Iterator<JsonElement> it = stub.records("fileContents").iterator(); it.hasNext(); ) {
            if ("员工手册.txt".equals(it.next().getAsJsonObject().get("contentName").getAsString())) {
                it.remove();
            }
        }
        openFile(main, "员工手册.txt");
        assertTrue(screens.texts().toString(), screens.texts().containsAll(Arrays.asList("加载失败", "重新加载")));
    }

    private FragmentActivity openFileManager() throws Exception {
        screens.open("file-management/main");
        screens.settle(2);
        assertEquals(FileManagerMainActivity.class, screens.front().getClass());
        return (FragmentActivity) screens.front();
    }

    /** Taps the file in the list: its preview opens, downloads it where it must and shows it. */
    private Activity openFile(Activity main, String name) throws Exception {
        tap(main, name);
        screens.settle(4);
        Activity viewer = screens.front();
        // The viewer is a FragmentLaunch whatever the kind of file; which preview it holds is told
        // apart by shown.
        assertEquals(FragmentLaunch.class, viewer.getClass());
        return viewer;
    }

    /**
     * Counts exact matches of the download path among all recorded calls, so each fetch counts
     * once whichever file it was for.
     */
    private int downloads() {
        int count = 0;
        for (String call : stub.calls()) {
            if (call.equals("/fileManagement/download")) {
                count++;
            }
        }
        return count;
    }

    /** The fragment of the type that the screen shows, at any depth. */
    private static <T extends Fragment> T shown(Activity screen, Class<T> type) {
        return find(((FragmentActivity) screen).getSupportFragmentManager(), type);
    }

    /**
     * Searches depth-first over each fragment and then its child manager. It returns the first
     * match in that order, or null if none.
     */
    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            T found = find(fragment.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void tap(Activity screen, String text) {
        // Taps the nearest clickable ancestor of the first shown label with exactly this text;
        // some ancestor must be clickable.
        View view = find(screen.getWindow().getDecorView(), text);
        assertNotNull("nothing shows " + text, view);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * Searches depth-first for a shown TextView whose text equals the given one exactly, and
     * returns null if there is none.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
