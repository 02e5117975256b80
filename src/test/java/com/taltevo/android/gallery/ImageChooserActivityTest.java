/*
 * Tests the picture chooser and the picture picker by running each activity in Robolectric and
 * passing results between them by hand. MediaStoreProvider answers media store queries with the
 * paths that take wrote, so the chooser sees exactly the pictures a test made. Each step takes the
 * intent an activity started, checks its target with open, builds that activity and acts on it. It
 * then hands the result back to the starter with receiveResult, innermost first. The static
 * picture list is shared by all tests, so each test clears it and registers the provider before
 * taking pictures.
 */
package com.taltevo.android.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.AppTestRunner;
import com.taltevo.android.R;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.gallery.picturepicker.PicturePicker;
import com.taltevo.android.gallery.picturepicker.PicturePickerWithoutCrop;
import com.taltevo.android.vendor.main.AboutUsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(AppTestRunner.class)
public class ImageChooserActivityTest {

    /** The device's media store: the pictures the test took, newest first. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Static so that the static take and the provider instance Robolectric creates see the
         * same list; it outlives a test, which is why each test clears it first.
         */
        static final List<String> pictures = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Only the DATA column is offered, and rows come back in list order whatever
            // projection, selection or sortOrder is asked for, so newest-first is the order take
            // builds.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String picture : pictures) {
                cursor.addRow(new Object[]{picture});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final Activity caller = Robolectric.setupActivity(AboutUsActivity.class);

    /** Takes a picture of 800 x 600 into the folder, as the camera does, and the media store keeps it. */
    private static String take(String folder, String name) throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File file = new File(Environment.getExternalStorageDirectory(), folder + "/" + name);
        file.getParentFile().mkdirs();
        // A real 800 x 600 PNG rather than an empty file, so decoding it later gives true bounds;
        // the second test cuts it to 400 x 400.
        Bitmap picture = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        try (OutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Inserted at index 0, so after p1, s1, p2, p3 the list reads p3, p2, s1, p1.
        MediaStoreProvider.pictures.add(0, file.getPath());
        return file.getPath();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Checks that the intent really targets the expected class, since the builder would
        // construct type whatever the intent names.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup runs create, start, post-create, resume and visible, so the returned activity has
        // its views and its own first starts already made.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The intent that the activity started for a result, and hands the result back to it. */
    private static ShadowActivity.IntentForResult startedForResult(Activity activity) {
        // Each call removes the intent from the shadow's queue, so a second call returns the next
        // one, not the same one.
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private static void pick(ListView list, int position) {
        // Idling the main looper first lets posted work run, so the list is filled before it is
        // clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shadowOf(list).performItemClick(position);
    }

    private static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
    }

    @Test
    public void theChooserGivesItsCallerThePicturesPickedInAFolder() throws Exception {
        MediaStoreProvider.pictures.clear();
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // Three camera pictures and one screenshot give two folders, Camera holding 3 and
        // Screenshots holding 1. first is kept only to show later that choosing leaves it on disk.
        String first = take("DCIM/Camera", "p1.png");
        take("Pictures/Screenshots", "s1.png");
        String second = take("DCIM/Camera", "p2.png");
        String third = take("DCIM/Camera", "p3.png");

        // as a form asks for pictures: at most two
        caller.startActivityForResult(new Intent(caller, ImageChooserActivity.class).putExtra(ImageChooserActivity.IMG_REQUEST_NUM, 2), 7);
        // Takes the intent the caller just started, so the chooser receives IMG_REQUEST_NUM 2 as a
        // real start would.
        ImageChooserActivity chooser = open(ImageChooserActivity.class, shadowOf(caller).getNextStartedActivityForResult().intent);
        ListView folders = (ListView) chooser.findViewById(R.id.image_multi_chooser_list);
        assertEquals(2, folders.getAdapter().getCount());
        View camera = folders.getAdapter().getView(0, null, folders);
        assertTrue(shownTexts(camera).containsAll(Arrays.asList("Camera", "3张")));

        // Picking the folder starts the grid for a result; album is kept so the grid's result can
        // be handed to the chooser under that same intent.
        pick(folders, 0);
        ShadowActivity.IntentForResult album = startedForResult(chooser);
        ImageChooserGridActivity grid = open(ImageChooserGridActivity.class, album.intent);
        GridView pictures = (GridView) grid.findViewById(R.id.image_multi_chooser_grid);
        assertEquals(3, pictures.getAdapter().getCount());
        Button confirm = (Button) grid.findViewById(R.id.image_multi_chooser_bt_confirm);
        // The grid lists p3, p2, p1, so with a limit of 2 the check on p1 at index 2 is refused
        // with the limit toast, and the button reads 2 of 2.
        for (int i = 0; i < 3; i++) {
            pictures.getAdapter().getView(i, null, pictures).findViewById(R.id.img_check).performClick();
        }
        assertEquals(app.getString(R.string.toast_image_multi_chooser, 2), ShadowToast.getTextOfLatestToast());
        assertEquals("完成(2/2)", confirm.getText().toString());

        // a picture is looked at full size; so are the picked ones
        tap(pictures.getAdapter().getView(2, null, pictures).findViewById(R.id.img_thumb));
        // The viewer for one tapped picture titles itself 1/1, while the preview of the two picked
        // pictures gives 1/2.
        ImageViewerActivity viewer = open(ImageViewerActivity.class, shadowOf(grid).getNextStartedActivity());
        assertEquals("1/1", viewer.getSupportActionBar().getTitle());
        tap(grid.findViewById(R.id.image_multi_chooser_bt_preview));
        viewer = open(ImageViewerActivity.class, shadowOf(grid).getNextStartedActivity());
        assertEquals("1/2", viewer.getSupportActionBar().getTitle());

        tap(confirm);
        assertTrue(grid.isFinishing());
        // Separately built activities do not pass results to each other, so the grid's code and
        // intent are handed to the chooser under the album intent it started with.
        shadowOf(chooser).receiveResult(album.intent, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
        assertTrue(chooser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        ArrayList<Image> picked = shadowOf(chooser).getResultIntent().getParcelableArrayListExtra("files");
        // Only p3 and p2 come back, in grid order, and p1, whose check was refused, stays on disk.
        assertEquals(Arrays.asList(third, second), Arrays.asList(picked.get(0).urlPath, picked.get(1).urlPath));
        assertTrue(new File(first).exists());
    }

    @Test
    public void thePicturePickerCutsAPictureFromTheAlbumOrTheCameraToTheCallersSize() throws Exception {
        MediaStoreProvider.pictures.clear();
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        take("DCIM/Camera", "p1.png");
        File avatar = new File(app.getFilesDir(), "avatar.jpg");

        // as the profile asks for an avatar of 400 x 400 from the album
        PicturePicker.action(caller, 1, PicturePicker.TYPE.TYPE_ALBUM, 400, 400, avatar.getPath());
        // The picker is a chain: caller starts PicturePicker, which starts
        // PicturePickerWithoutCrop, which starts the chooser, and each link is taken off its
        // starter's queue and built in turn.
        ShadowActivity.IntentForResult toPicker = startedForResult(caller);
        PicturePicker picker = open(PicturePicker.class, toPicker.intent);
        ShadowActivity.IntentForResult toPick = startedForResult(picker);
        PicturePickerWithoutCrop pick = open(PicturePickerWithoutCrop.class, toPick.intent);
        ShadowActivity.IntentForResult toChooser = startedForResult(pick);
        assertEquals(1, toChooser.intent.getIntExtra(ImageChooserActivity.IMG_REQUEST_NUM, 0));
        ImageChooserActivity chooser = open(ImageChooserActivity.class, toChooser.intent);
        pick((ListView) chooser.findViewById(R.id.image_multi_chooser_list), 0);
        ShadowActivity.IntentForResult album = startedForResult(chooser);
        ImageChooserGridActivity grid = open(ImageChooserGridActivity.class, album.intent);
        GridView pictures = (GridView) grid.findViewById(R.id.image_multi_chooser_grid);
        pictures.getAdapter().getView(0, null, pictures).findViewById(R.id.img_check).performClick();
        tap(grid.findViewById(R.id.image_multi_chooser_bt_confirm));
        // Results go back up the chain innermost first: grid to chooser, chooser to
        // PicturePickerWithoutCrop, then that to PicturePicker.
        shadowOf(chooser).receiveResult(album.intent, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
        shadowOf(pick).receiveResult(toChooser.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        shadowOf(picker).receiveResult(toPick.intent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(avatar.getPath(), shadowOf(picker).getResultIntent().getStringExtra(PicturePickerWithoutCrop.KEY_RESULT_PATH));
        // inJustDecodeBounds reads only the size of the saved file, showing the 800 x 600 picture
        // was cut to the requested 400 x 400.
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(avatar.getPath(), size);
        assertEquals(400, size.outWidth);
        assertEquals(400, size.outHeight);

        // from the camera: the camera app writes where it is told, and the picture is copied as it is
        File licence = new File(app.getFilesDir(), "licence.jpg");
        // Width and height are 0 here, and the asserts below show the file is copied as it is
        // rather than cut.
        PicturePicker.action(caller, 2, PicturePicker.TYPE.TYPE_CAMERA, 0, 0, licence.getPath());
        picker = open(PicturePicker.class, startedForResult(caller).intent);
        toPick = startedForResult(picker);
        pick = open(PicturePickerWithoutCrop.class, toPick.intent);
        // The last link starts the camera with an EXTRA_OUTPUT uri; the test plays the camera by
        // writing three bytes into the cache folder under that uri's last path segment.
        ShadowActivity.IntentForResult toCamera = startedForResult(pick);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, toCamera.intent.getAction());
        Uri output = toCamera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File shot = new File(Environment.getExternalStorageDirectory(), "taltevo/Android_ShuMiYuanPark/cache_pictures/" + output.getLastPathSegment());
        try (OutputStream out = new FileOutputStream(shot)) {
            out.write(new byte[]{1, 2, 3});
        }
        // RESULT_OK with no data intent, so the picker has to find the picture by the output path
        // it chose.
        shadowOf(pick).receiveResult(toCamera.intent, Activity.RESULT_OK, null);
        shadowOf(picker).receiveResult(toPick.intent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // Three bytes, as written, so the file was copied byte for byte and never decoded or cut.
        assertEquals(3, licence.length());

        // a camera that is left without a picture gives nothing
        PicturePicker.action(caller, 2, PicturePicker.TYPE.TYPE_CAMERA, 0, 0, licence.getPath());
        picker = open(PicturePicker.class, startedForResult(caller).intent);
        toPick = startedForResult(picker);
        pick = open(PicturePickerWithoutCrop.class, toPick.intent);
        // The camera request is taken off pick's queue and answered RESULT_CANCELED at once; the
        // picker passes the cancel on to its caller.
        shadowOf(pick).receiveResult(startedForResult(pick).intent, Activity.RESULT_CANCELED, null);
        shadowOf(picker).receiveResult(toPick.intent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
    }

    /**
     * Collects the text of every TextView in the tree, depth first in child order; views of other
     * kinds add nothing but are still searched.
     */
    private static List<String> shownTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(shownTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
