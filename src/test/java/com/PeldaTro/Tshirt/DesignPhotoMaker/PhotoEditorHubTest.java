/*
 * Robolectric tests for the photo editor hub. A gallery pick, crop, background or tile photo
 * reaches the hub through static AppState fields. The hub shows that photo, and its buttons pass
 * the bitmap on to the design editor, the crop screen or the share screen through the same fields.
 * Because the screens share statics rather than intent extras, each test starts from the state
 * cleared in reset, and assertSame checks that the same bitmap instance is handed on. The final
 * test drives CropImageView's touch handling directly on a laid-out view.
 */
package com.PeldaTro.Tshirt.DesignPhotoMaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.PeldaTro.Tshirt.DesignPhotoMaker.activities.PhotoEditorActivity;
import com.isseiaoki.simplecropview.CropImageView;
import common.AppState;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Native graphics mode makes Robolectric really draw into bitmaps, so the colours that getPixel
 * reads after drawRect, turning, flipping or cropping reflect actual rendering.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditorHubTest {
    /**
     * Statics outlive each test, so a bitmap left over from one test would change which photo the
     * next hub opens on.
     */
    @Before
    public void reset() {
        AppState.cropBitmap = null;
        AppState.backgroundBitmap = null;
        AppState.editorBitmap = null;
        AppState.selectedBitmap = null;
        AppState.previewBitmap = null;
        AppState.pickMode = 0;
        AppState.effectMode = 0;
        // The editor package has its own AppState class, and its design hand-over is cleared too.
        editor.AppState.designBitmap = null;
    }

    /**
     * The casts assume photo_view holds a BitmapDrawable, so a test fails with ClassCastException
     * if the hub shows anything else.
     */
    private static Bitmap shown(Activity hub) {
        return ((BitmapDrawable) ((ImageView) hub.findViewById(R.id.photo_view)).getDrawable()).getBitmap();
    }

    /** A w x h white bitmap with its top-left quarter red. */
    private static Bitmap marked(int w, int h) {
        // The red quarter lets the turn and flip checks find the image's original top-left corner
        // by colour; for example, marked(200, 100) is red over x 0..99 and y 0..49.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        new Canvas(bitmap).drawRect(0, 0, w / 2f, h / 2f, paint);
        return bitmap;
    }

    /**
     * All three events share one down time and are 10 ms apart, so the view sees a single gesture
     * that jumps straight from the start point to the end point.
     */
    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    @Test
    public void hubShowsGalleryPickThenDesignAndShares() {
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        gallery.findViewById(R.id.img).performClick();
        Intent open = shadowOf(gallery).getNextStartedActivity();
        assertEquals(PhotoEditorActivity.class.getName(), open.getComponent().getClassName());
        Bitmap picked = AppState.pickedBitmap;

        // The hub is built from the exact intent the gallery started, so it opens the way the
        // gallery click would open it.
        PhotoEditorActivity hub = Robolectric.buildActivity(PhotoEditorActivity.class, open).setup().get();
        assertSame(picked, shown(hub));
        assertSame(picked, AppState.selectedBitmap);
        assertSame(picked, AppState.editorBitmap);
        assertNull(AppState.backgroundBitmap);

        hub.findViewById(R.id.button_design).performClick();
        // Design is started for a result, and by the time ColorsView starts, the hub has already
        // published its photo as editor.AppState.designBitmap.
        ShadowActivity.IntentForResult design = shadowOf(hub).getNextStartedActivityForResult();
        assertEquals(ColorsView.class.getName(), design.intent.getComponent().getClassName());
        assertSame(picked, editor.AppState.designBitmap);

        // Leaving the editor without saving keeps the photo; saving shows the returned design.
        Bitmap trimmed = marked(20, 30);
        // The new design is placed in designBitmap before both results, so the cancelled result
        // shows that the hub ignores designBitmap unless the code is RESULT_OK.
        editor.AppState.designBitmap = trimmed;
        shadowOf(hub).receiveResult(design.intent, Activity.RESULT_CANCELED, null);
        assertSame(picked, shown(hub));
        shadowOf(hub).receiveResult(design.intent, Activity.RESULT_OK, new Intent().putExtra("MESSAGE", "done"));
        assertSame(trimmed, shown(hub));
        assertSame(trimmed, AppState.selectedBitmap);

        // Share copies the selected photo into previewBitmap, the field that PhotoShareActivity
        // displays.
        hub.findViewById(R.id.button_share).performClick();
        Intent share = shadowOf(hub).getNextStartedActivity();
        assertEquals(PhotoShareActivity.class.getName(), share.getComponent().getClassName());
        assertSame(trimmed, AppState.previewBitmap);
    }

    @Test
    public void hubTakesCropThenGalleryThenTilePhotoAndClearsHandOvers() {
        // The three sources are read in the order crop, background, tile. Each hub nulls the field
        // it used, so the next hub falls through to the next source; the third hub still shows
        // picked, not the tile.
        Bitmap crop = marked(4, 4), picked = marked(6, 6), tile = marked(8, 8);
        AppState.cropBitmap = crop;
        AppState.backgroundBitmap = picked;
        AppState.editorBitmap = tile;
        assertSame(crop, shown(Robolectric.buildActivity(PhotoEditorActivity.class).setup().get()));
        assertNull(AppState.cropBitmap);
        assertSame(picked, shown(Robolectric.buildActivity(PhotoEditorActivity.class).setup().get()));
        assertNull(AppState.backgroundBitmap);
        // A tile opens the hub on the recorded photo.
        assertSame(picked, shown(Robolectric.buildActivity(PhotoEditorActivity.class).setup().get()));
    }

    @Test
    public void cropScreenPicksRatioTurnsFlipsAndSavesIntoANewHub() {
        // The photo is 200x100 so that ratio changes show up: the free frame starts at full width
        // 200, and 1:1 shrinks it to a 100x100 square limited by the height.
        AppState.editorBitmap = marked(200, 100);
        PhotoEditorActivity hub = Robolectric.buildActivity(PhotoEditorActivity.class).setup().get();
        hub.findViewById(R.id.button_crop).performClick();
        Intent open = shadowOf(hub).getNextStartedActivity();
        // Crop hands over the hub's current photo by reference in cropBitmap, the same field a
        // later hub reads first.
        assertSame(AppState.editorBitmap, AppState.cropBitmap);

        CropActivity2 crop = Robolectric.buildActivity(CropActivity2.class, open).setup().get();
        // Idling runs the crop screen's queued main-thread setup before cropImageView is read.
        shadowOf(Looper.getMainLooper()).idle();
        CropImageView view = crop.cropImageView;
        assertEquals(200, view.getCroppedBitmap().getWidth());
        RecyclerView ratios = crop.findViewById(R.id.recycler_view_ratio);
        ratios.findViewHolderForAdapterPosition(1).itemView.performClick(); // 1:1
        assertEquals(100, view.getCroppedBitmap().getWidth());
        assertEquals(100, view.getCroppedBitmap().getHeight());

        // Turning 200x100 clockwise gives 100x200 and maps (x, y) to (99 - y, x), so the red
        // quarter moves to x 50..99, y 0..99, and (99, 0) is red.
        crop.findViewById(R.id.relativeLayouRotate90).performClick();
        assertEquals(100, view.getImageBitmap().getWidth());
        assertEquals(Color.RED, view.getImageBitmap().getPixel(99, 0));
        // This button turns the image back the other way, restoring 200x100 with red at x 0..99, y
        // 0..49. The vertical flip then moves red to y 50..99, and the horizontal flip moves it to
        // x 100..199.
        crop.findViewById(R.id.relativeLayoutRotate).performClick();
        assertEquals(Color.RED, view.getImageBitmap().getPixel(0, 0));
        crop.findViewById(R.id.relativeLayoutVFlip).performClick();
        assertEquals(Color.RED, view.getImageBitmap().getPixel(0, 99));
        crop.findViewById(R.id.relativeLayoutHFlip).performClick();
        assertEquals(Color.RED, view.getImageBitmap().getPixel(199, 99));

        // The crop runs on the task's executor behind the loading overlay.
        List<Runnable> background = new ArrayList<>();
        // The executor only queues the crop task. While it is pending, the test can check the
        // overlay and that no activity has started, and then it runs the task by hand.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        crop.findViewById(R.id.imageViewSaveCrop).performClick();
        assertEquals(View.VISIBLE, crop.findViewById(R.id.relative_layout_loading).getVisibility());
        assertNull(shadowOf(crop).getNextStartedActivity());
        // Running the task does the crop; idling delivers its result on the main thread, which
        // hides the overlay, stores cropBitmap, starts a new hub and finishes.
        background.remove(0).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, crop.findViewById(R.id.relative_layout_loading).getVisibility());
        assertTrue(crop.isFinishing());
        Intent back = shadowOf(crop).getNextStartedActivity();
        assertEquals(PhotoEditorActivity.class.getName(), back.getComponent().getClassName());
        Bitmap cropped = AppState.cropBitmap;
        // The red pixel at (99, 99) shows that the save cropped the turned and flipped image, not
        // the original, whose red quarter is at the top-left.
        assertEquals(100, cropped.getWidth());
        assertEquals(Color.RED, cropped.getPixel(99, 99));

        PhotoEditorActivity next = Robolectric.buildActivity(PhotoEditorActivity.class, back).setup().get();
        assertSame(cropped, shown(next));
        assertSame(cropped, AppState.selectedBitmap);
    }

    @Test
    public void cropScreenCloseLeaves() {
        // The crop screen needs a photo to load even though only the close button is tested.
        AppState.cropBitmap = marked(10, 10);
        CropActivity2 crop = Robolectric.buildActivity(CropActivity2.class).setup().get();
        crop.findViewById(R.id.imageViewCloseCrop).performClick();
        assertTrue(crop.isFinishing());
    }

    @Test
    public void frameDragsResizesAndKeepsItsRatio() {
        // A 100x100 bitmap laid out in a 200x200 view is scaled by 2, so view coordinates halve
        // into bitmap pixels.
        CropImageView view = new CropImageView(RuntimeEnvironment.getApplication(), null);
        view.setImageBitmap(marked(100, 100));
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 200);

        // View pixels are twice the bitmap's: the top-left handle dragged to the middle.
        drag(view, 0, 0, 100, 100);
        // Moving the top-left handle from (0, 0) to view (100, 100), which is bitmap (50, 50),
        // leaves a 50x50 frame over the white bottom-right quarter.
        Bitmap quarter = view.getCroppedBitmap();
        assertEquals(50, quarter.getWidth());
        assertEquals(50, quarter.getHeight());
        assertEquals(Color.WHITE, quarter.getPixel(0, 0));

        // Dragged from inside, the frame moves and stops at the image edge.
        drag(view, 150, 150, 0, 100);
        // The drag asks for a move of (-150, -50) view pixels, or (-75, -25) in bitmap pixels. The
        // frame at (50, 50) stops at x 0 and reaches y 25, so it covers y 25..74: row 0 is red,
        // and row 49, which is bitmap y 74, is white.
        Bitmap moved = view.getCroppedBitmap();
        assertEquals(50, moved.getWidth());
        assertEquals(Color.RED, moved.getPixel(0, 0));
        assertEquals(Color.WHITE, moved.getPixel(0, 49));

        // The widest 16:9 box in the 100x100 image is 100 wide and 100 * 9 / 16 = 56.25 high,
        // which is cropped as 56.
        view.setCropMode(CropImageView.CropMode.RATIO_16_9);
        Bitmap wide = view.getCroppedBitmap();
        assertEquals(100, wide.getWidth());
        assertEquals(56, wide.getHeight());
        // The bottom-right handle pulled in and up: the frame stays 16:9.
        drag(view, 200, 156, 100, 40);
        // Centred vertically, the frame spans view y 44..156, so (200, 156) grabs its bottom-right
        // handle. The result of 36x20 keeps 16:9 to rounding, since 20 * 16 / 9 is about 35.6.
        Bitmap small = view.getCroppedBitmap();
        assertEquals(36, small.getWidth());
        assertEquals(20, small.getHeight());
    }
}
