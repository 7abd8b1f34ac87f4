/*
 * Tests GalleryActivity against real JPEG files on disk and a fake media store. DeviceImages is
 * registered under MediaStore.AUTHORITY; it lists the files in its static list and opens them by
 * id. start() builds the activity and polls the main looper until loadingDialog becomes null,
 * meaning the background image load has answered. jpeg() writes red and blue halves with an
 * optional EXIF orientation, so size and turn can be read from pixel colours. clickCamera and
 * capture play the camera app by writing the file the gallery asked for and returning a result.
 * Outcomes are read from common.AppState and editor.AppState, which setUp clears before each test.
 */
package com.PeldaTro.Tshirt.DesignPhotoMaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.PeldaTro.Tshirt.DesignPhotoMaker.activities.PhotoEditorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;

import common.AppState;

/** The gallery's jobs: device grid, camera, sample image, leaving; real JPEG files throughout. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryActivityTest {
    /** The device's media store: lists the files it holds, newest first, and opens them. */
    public static class DeviceImages extends ContentProvider {
        /**
         * Static so the provider instance Robolectric creates and the tests share one list; the
         * file at index i answers to id i + 1.
         */
        static final ArrayList<File> files = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID});
            // Ids run from the list size down to 1, so the file added last is the first row; with
            // two files the rows are 2 then 1.
            for (int id = files.size(); id > 0; id--) cursor.addRow(new Object[]{id});
            return cursor;
        }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // parseId reads the id at the end of the URI; id 1 opens files.get(0), and an id past
            // the list throws IndexOutOfBoundsException.
            return ParcelFileDescriptor.open(files.get((int) ContentUris.parseId(uri) - 1), ParcelFileDescriptor.MODE_READ_ONLY);
        }
        /**
         * Every entry is reported as JPEG; the write methods below change nothing.
         */
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private Application app;
    private ActivityController<GalleryActivity> controller;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppState.pickMode = 0;
        AppState.effectMode = 0;
        AppState.pickedBitmap = null;
        AppState.backgroundBitmap = null;
        editor.AppState.photoBitmap = null;
        editor.AppState.designBitmap = null;
        // Cleared before registering, since the static list would otherwise keep files from the
        // previous test.
        DeviceImages.files.clear();
        // Queries and file opens for media URIs now reach DeviceImages.
        Robolectric.setupContentProvider(DeviceImages.class, MediaStore.AUTHORITY);
        // As on a device, the public Pictures folder lies inside external storage.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
    }

    private void grantPermissions() {
        // Tests that skip this call take the gallery's no-permission path and see the empty
        // layout.
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO",
                "android.permission.READ_MEDIA_AUDIO", "android.permission.CAMERA");
    }

    /** Opens the gallery as a home tile does and waits until its image load has answered. */
    private GalleryActivity start() throws InterruptedException {
        return start(new Intent(app, GalleryActivity.class));
    }

    private GalleryActivity start(Intent intent) throws InterruptedException {
        controller = Robolectric.buildActivity(GalleryActivity.class, intent).setup().visible();
        GalleryActivity activity = controller.get();
        // Up to 500 rounds of 10 ms, about five seconds: the sleep lets the load thread run, and
        // idle() runs whatever it posted to the main thread.
        for (int i = 0; i < 500 && activity.loadingDialog != null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the load never answered in that time.
        assertNull(activity.loadingDialog);
        return activity;
    }

    /** Writes a JPEG whose left half is red and right half blue, with the given EXIF orientation. */
    private static File jpeg(File file, int width, int height, int orientation) throws Exception {
        // Creates folders such as Pictures/IMG_FOLDER for the camera file.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.RED);
        // The clip limits the second fill to the right half: for width 2000 that is x from 1000 to
        // 1999.
        canvas.clipRect(width / 2, 0, width, height);
        canvas.drawColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 90 is lossy, so colours come back only near pure red and blue, which is why
            // the orientation test checks with thresholds.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Orientation 0 writes no EXIF tag at all.
        if (orientation != 0) {
            ExifInterface exif = new ExifInterface(file.getPath());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
            // saveAttributes rewrites the file with the new tag.
            exif.saveAttributes();
        }
        return file;
    }

    /** Taps the camera button; the returned request is the capture the camera app receives. */
    private static Intent clickCamera(GalleryActivity activity) {
        activity.findViewById(R.id.camera).performClick();
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.getAction());
        // The capture must target the gallery's own photoUri, which capture() then fills.
        assertEquals(activity.photoUri, request.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        return request;
    }

    /** The camera app writes its photo to the requested file and answers OK. */
    private static void capture(GalleryActivity activity, Intent request, int width, int height, int orientation) throws Exception {
        // The fixed Pictures/IMG_FOLDER/profile_img.jpg path is where the test expects photoUri to
        // point; setUp placed Pictures under external storage.
        File target = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "IMG_FOLDER/profile_img.jpg");
        jpeg(target, width, height, orientation);
        // The result carries no data intent, so the gallery must read the photo from the file.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
    }

    private static void assertEditorSessionStarted(GalleryActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // An editor session means PhotoEditorActivity starts and the gallery finishes.
        assertEquals(PhotoEditorActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deviceGridShowsSmallThumbnailsAndATapStartsAnEditorSession() throws Exception {
        // a.jpg gets id 1 and b.jpg id 2, so b.jpg is row 0 and a.jpg row 1.
        DeviceImages.files.add(jpeg(new File(app.getFilesDir(), "a.jpg"), 600, 400, 0));
        DeviceImages.files.add(jpeg(new File(app.getFilesDir(), "b.jpg"), 900, 500, 0));
        grantPermissions();
        GalleryActivity activity = start();
        assertEquals(View.VISIBLE, GalleryActivity.mainLayout.getVisibility());
        assertEquals(View.GONE, GalleryActivity.emptyLayout.getVisibility());
        assertSame(activity.adapter, activity.gridView.getAdapter());
        assertEquals(2, activity.gridView.getCount());
        // Newest first; a third of the 320-pixel screen is covered by half the 600 x 400 image.
        View cell = activity.gridView.getChildAt(1);
        Bitmap thumbnail = ((BitmapDrawable) ((ImageView) cell).getDrawable()).getBitmap();
        assertEquals(300, thumbnail.getWidth());
        assertEquals(200, thumbnail.getHeight());

        // Pausing and stopping the screen empties the adapter's thumbnail cache.
        controller.pause().stop();
        assertEquals(0, activity.adapter.thumbnails.size());

        // The tap after stop still decodes the full 600 x 400 file into backgroundBitmap, not the
        // 300 x 200 thumbnail.
        cell.performClick();
        assertEquals(600, AppState.backgroundBitmap.getWidth());
        assertEquals(400, AppState.backgroundBitmap.getHeight());
        assertEditorSessionStarted(activity);
    }

    @Test
    public void withoutPermissionsOrWithoutImagesTheEmptyLayoutShows() throws Exception {
        DeviceImages.files.add(jpeg(new File(app.getFilesDir(), "a.jpg"), 600, 400, 0));
        // No permissions are granted yet, so the empty layout shows even though a file exists.
        start();
        assertEquals(View.VISIBLE, GalleryActivity.emptyLayout.getVisibility());
        assertEquals(View.GONE, GalleryActivity.mainLayout.getVisibility());

        grantPermissions();
        DeviceImages.files.clear();
        // A second gallery, now with permissions but no files; the layouts are static fields, so
        // they belong to this newest screen.
        GalleryActivity activity = start();
        assertEquals(View.VISIBLE, GalleryActivity.emptyLayout.getVisibility());
        assertEquals(View.GONE, GalleryActivity.mainLayout.getVisibility());
        // With no images the grid gets no adapter at all.
        assertNull(activity.gridView.getAdapter());
    }

    @Test
    public void cameraPhotoGoesIntoTheDesignEditorThatAskedForIt() throws Exception {
        grantPermissions();
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        editor.AppState.designBitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        ColorsView design = Robolectric.buildActivity(ColorsView.class).setup().get();
        // b9 is the editor button that opens the gallery and sets pickMode to 1, the mode in which
        // the photo comes back to this editor.
        design.findViewById(R.id.b9).performClick();
        Intent pick = shadowOf(design).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(1, AppState.pickMode);
        GalleryActivity activity = start(pick);
        Intent request = clickCamera(activity);

        // A cancelled capture leaves nothing picked and keeps the gallery open for another try.
        shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertNull(AppState.pickedBitmap);
        assertFalse(activity.isFinishing());

        // Within the two-million-pixel budget the photo is read at full size.
        capture(activity, request, 640, 480, 0);
        Bitmap photo = editor.AppState.photoBitmap;
        assertEquals(640, photo.getWidth());
        assertEquals(480, photo.getHeight());
        assertSame(photo, ((BitmapDrawable) ColorsView.backImage.getDrawable()).getBitmap());
        assertEquals(View.GONE, ColorsView.cameraPhotoLayout.getVisibility());
        // Delivering the photo resets pickMode to 0.
        assertEquals(0, AppState.pickMode);
        // No new screen starts: in pick mode the photo goes into the waiting editor instead of a
        // new session.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sampleImageStartsAnEditorSession() throws Exception {
        // No permissions are granted, yet the sample image still works.
        GalleryActivity activity = start();
        activity.findViewById(R.id.img).performClick();
        // The sample is compared pixel by pixel with a fresh decode of R.drawable.dummy.
        Bitmap dummy = BitmapFactory.decodeResource(app.getResources(), R.drawable.dummy);
        assertTrue(dummy.sameAs(AppState.backgroundBitmap));
        assertEditorSessionStarted(activity);
    }

    @Test
    public void backButtonsLeaveTheScreen() throws Exception {
        assertTrue(clickAndFinishes(R.id.back));
        // back1 is checked on a second gallery, since the first has already finished.
        assertTrue(clickAndFinishes(R.id.back1));
    }

    private boolean clickAndFinishes(int id) throws Exception {
        // Each call opens a fresh gallery.
        GalleryActivity activity = start();
        activity.findViewById(id).performClick();
        return activity.isFinishing();
    }

    @Test
    public void exifOrientationsThreeSixAndEightTurnThePhoto() throws Exception {
        grantPermissions();
        // The left half is red: 180 degrees puts it on the right, 90 on top, 270 at the bottom.
        int[][] cases = {{3, 2000, 1100, 1900, 550}, {6, 1100, 2000, 550, 100}, {8, 1100, 2000, 550, 1900}};
        // Each row holds the orientation, the expected width and height, then the x and y of a
        // pixel that must be red; for 6, the 2000 x 1100 photo turns to 1100 x 2000 and (550, 100)
        // lies near the top.
        for (int[] c : cases) {
            GalleryActivity activity = start();
            capture(activity, clickCamera(activity), 2000, 1100, c[0]);
            Bitmap photo = AppState.backgroundBitmap;
            assertEquals(c[1], photo.getWidth());
            assertEquals(c[2], photo.getHeight());
            int pixel = photo.getPixel(c[3], c[4]);
            // The thresholds allow for JPEG loss around pure red.
            assertTrue("orientation " + c[0], Color.red(pixel) > 200 && Color.blue(pixel) < 60);
            assertEditorSessionStarted(activity);
        }
        // A photo within the budget turns by the same rule.
        GalleryActivity activity = start();
        capture(activity, clickCamera(activity), 640, 480, 6);
        // Orientation 6 swaps the sides: 640 x 480 becomes 480 x 640.
        assertEquals(480, AppState.backgroundBitmap.getWidth());
        assertEquals(640, AppState.backgroundBitmap.getHeight());
    }

    @Test
    public void photosOverTheBudgetAreDecodedSmaller() throws Exception {
        grantPermissions();
        GalleryActivity activity = start();
        // 8.2 million pixels: the loop stops at 3, and the decoder reads every second pixel.
        capture(activity, clickCamera(activity), 8200, 1000, 0);
        // Both sides halve: 8200 / 2 = 4100 and 1000 / 2 = 500.
        assertEquals(4100, AppState.backgroundBitmap.getWidth());
        assertEquals(500, AppState.backgroundBitmap.getHeight());
    }
}
