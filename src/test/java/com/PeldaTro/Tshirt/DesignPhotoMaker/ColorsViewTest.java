/*
 * Robolectric tests of the design editor ColorsView, reached the way a user reaches it: open puts
 * a photo in common.AppState.editorBitmap, starts the PhotoEditorActivity hub, clicks its Design
 * button and builds ColorsView from the intent the hub started. ColorsView keeps much of its state
 * in static fields and in editor.AppState and common.AppState, so reset clears them before each
 * test and the tests read layers and views back through those statics. Touches are built with
 * event and drag, a down, one move and an up, and idle runs the main looper after each click so
 * posted work and dialogs settle.
 */
package com.PeldaTro.Tshirt.DesignPhotoMaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.PeldaTro.Tshirt.DesignPhotoMaker.activities.PhotoEditorActivity;

import editor.AppState;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import sticker.ColorPickerView;
import sticker.EditablePhotoView;
import sticker.LayerView;
import sticker.StickerView;

/**
 * Native graphics mode gives bitmaps real pixels, which the flip and blur checks read back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColorsViewTest {
    /**
     * Kept so the editor's result can be fed back to the hub at the end of the save test.
     */
    private PhotoEditorActivity hub;
    /**
     * The intent the hub started for the editor, reused to build it and to deliver its result.
     */
    private Intent design;
    private ColorsView cv;

    /**
     * Clears static editor state a previous test or open may have left, so each test starts with
     * no photo layer, no stickers, no background and nothing locked.
     */
    @Before
    public void reset() {
        AppState.photoBitmap = null;
        AppState.backgroundBitmap = null;
        AppState.photoLock = 0;
        AppState.stickerLock = 0;
        AppState.backgroundLocked = false;
        EditablePhotoView.locked = false;
        ColorsView.bgColorApplied = false;
        ColorsView.currentPhoto = null;
        ColorsView.currentSticker = null;
        common.AppState.cropBitmap = null;
        common.AppState.backgroundBitmap = null;
        AppState.designBitmap = null;
    }

    /** Opens the design editor with the hub's Design button, on an opaque 300x400 photo. */
    private void open() {
        // The hub reads this bitmap; being fully opaque, every photo pixel counts when the
        // finished design is trimmed.
        common.AppState.editorBitmap = solid(300, 400, Color.rgb(70, 130, 180));
        // Granted before the hub is built so its permission checks pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        hub = Robolectric.buildActivity(PhotoEditorActivity.class).setup().get();
        hub.findViewById(R.id.button_design).performClick();
        // The intent the Design click started; building ColorsView from it gives the editor the
        // same extras the hub sent.
        design = shadowOf(hub).getNextStartedActivity();
        cv = Robolectric.buildActivity(ColorsView.class, design).setup().get();
        idle();
    }

    private static Bitmap solid(int w, int h, int color) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    private static void idle() {
        // Advances the main looper's clock 100 ms, running posted tasks and delayed ones due in
        // that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private void click(int id) {
        cv.findViewById(id).performClick();
        idle();
    }

    /**
     * Pairs the coordinates into pointers with ids 0 to n - 1, e.g. event(DOWN, 100, 100, 150,
     * 100) gives two pointers 50 px apart; every other field is zero or one.
     */
    private static MotionEvent event(int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /**
     * The move jumps straight to the target, so a LayerView sees the whole delta in one step,
     * measured from the down point it recorded.
     */
    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, fromX, fromY));
        view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, toX, toY));
        view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, toX, toY));
    }

    /**
     * Depth-first search, trying the root first; returns the first view of the type, or null when
     * there is none.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Length of the bitmap's top edge on screen, from the top left to the top right corner.
     */
    private static double edge(float[] p) {
        return Math.hypot(p[2] - p[0], p[3] - p[1]);
    }

    @Test
    public void addsPhotoTextAndStickerLayers() {
        open();
        // b1 adds a photo layer, which becomes currentPhoto, sits in the canvas container in edit,
        // and switches the lock label to sticker mode.
        click(R.id.b1);
        EditablePhotoView photo = ColorsView.currentPhoto;
        assertSame(cv.canvasContainer, photo.getParent());
        assertTrue(photo.inEdit);
        assertEquals("Stick Lock", ColorsView.lockLabel.getText().toString());

        // b8 adds a text sticker and asks for its text; the new layer takes the photo layer out of
        // edit.
        click(R.id.b8);
        StickerView text = ColorsView.currentSticker;
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        find(ask.getWindow().getDecorView(), EditText.class).setText("Hello Tee");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // "Hello Tee" drawn in 96 px bold plus padding gives a bitmap wider than 200 px.
        assertTrue(text.bitmap.getWidth() > 200);
        assertFalse(photo.inEdit);

        click(R.id.stickers);
        RecyclerView grid = cv.stickerDialog.findViewById(R.id.recyclerView1);
        // The sticker picker lists 51 stickers in three staggered columns.
        assertEquals(51, grid.getAdapter().getItemCount());
        assertEquals(3, ((StaggeredGridLayoutManager) grid.getLayoutManager()).getSpanCount());
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertFalse(cv.stickerDialog.isShowing());
        // Three layers, the photo, the text and the picked sticker, so stickerViews holds photo
        // layers too.
        assertEquals(3, ColorsView.stickerViews.size());
        assertTrue(ColorsView.currentSticker.inEdit);

        click(R.id.stickers);
        // The back arrow closes the picker without adding a sticker.
        cv.stickerDialog.findViewById(R.id.imgBack).performClick();
        assertFalse(cv.stickerDialog.isShowing());
    }

    @Test
    public void selectedLayerDragsTurnsAndDeletesWithItsHandles() {
        open();
        click(R.id.b1);
        LayerView layer = ColorsView.currentPhoto;
        float[] p = layer.corners();
        // Starting on the centre hits the bitmap body, so the layer drags and its top left corner
        // moves by the same (20, 10).
        drag(layer, p[8], p[9], p[8] + 20, p[9] + 10);
        float[] q = layer.corners();
        assertEquals(p[0] + 20, q[0], 0.01);
        assertEquals(p[1] + 10, q[1], 0.01);

        // The turn handle moved a quarter turn round the centre at twice the distance.
        float dx = q[4] - q[8], dy = q[5] - q[9];
        // The target is the handle's offset from the centre turned a quarter turn and doubled, so
        // the layer should scale by 2 and rotate 90 degrees.
        drag(layer, q[4], q[5], q[8] - 2 * dy, q[9] + 2 * dx);
        float[] r = layer.corners();
        // Doubling the scale doubles the top edge's length.
        assertEquals(2 * edge(q), edge(r), 0.5);
        // The top edge was horizontal, so q[3] - q[1] is 0 and the check says the turned top edge
        // is now vertical.
        assertEquals(-2 * (q[3] - q[1]), r[2] - r[0], 0.5);

        // Clicking the background takes the layer out of edit.
        cv.findViewById(R.id.iv_effect_img).performClick();
        assertFalse(layer.inEdit);
        // A tap on the centre selects the layer again and puts it back in edit.
        drag(layer, r[8], r[9], r[8], r[9]);
        assertTrue(layer.inEdit);
        // Down and up on the red handle deletes the layer, removing it from its parent and from
        // stickerViews.
        drag(layer, r[0], r[1], r[0], r[1]);
        assertNull(layer.getParent());
        assertTrue(ColorsView.stickerViews.isEmpty());
    }

    @Test
    public void photoAndBackgroundMoveUntilLocked() {
        open();
        // backImage is the editor's photo view, which moves and scales with the finger.
        ImageView photo = ColorsView.backImage;
        drag(photo, 100, 100, 130, 120);
        assertEquals(30, photo.getTranslationX(), 0.01);
        // Two pointers 50 px apart spread to 100 px, so the photo scales by 2.
        photo.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 100, 100));
        // The second pointer's index goes in the action's pointer-index bits, which start at bit
        // 8.
        photo.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | (1 << 8), 100, 100, 150, 100));
        photo.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 100, 100, 200, 100));
        assertEquals(2, photo.getScaleX(), 0.01);

        // With no layer added, photo lock locks the photo: photoLock becomes 1 and a drag leaves
        // it where it was.
        click(R.id.photolock);
        assertEquals(1, AppState.photoLock);
        drag(photo, 100, 100, 160, 100);
        assertEquals(30, photo.getTranslationX(), 0.01);
        click(R.id.photolock);
        drag(photo, 100, 100, 110, 100);
        // After unlocking, a 10 px drag moves it 10 px even at scale 2, so translation follows the
        // raw finger delta.
        assertEquals(40, photo.getTranslationX(), 0.01);

        ImageView background = ColorsView.effectImage;
        drag(background, 10, 10, 40, 10);
        // The background does not follow a drag at first.
        assertEquals(0, background.getTranslationX(), 0.01);
        click(R.id.block);
        click(R.id.block);
        assertFalse(AppState.backgroundLocked);
        drag(background, 10, 10, 40, 10);
        // After block is clicked twice backgroundLocked is false and the same drag moves it 30 px.
        assertEquals(30, background.getTranslationX(), 0.01);
    }

    @Test
    public void lockAndOpacityTabsFollowTheirLabels() {
        open();
        // With no layer, the opacity tab shows the photo's opacity bar.
        click(R.id.photoop);
        assertEquals(View.VISIBLE, ColorsView.photoOpacityScroll.getVisibility());
        click(R.id.b1);
        LayerView layer = ColorsView.currentPhoto;
        // Once a layer is added, photo lock locks layers instead: EditablePhotoView.locked is set
        // and stickerLock becomes 1.
        click(R.id.photolock);
        assertTrue(EditablePhotoView.locked);
        assertEquals(1, AppState.stickerLock);
        float[] p = layer.corners();
        // A locked layer refuses even a down on its centre.
        assertFalse(layer.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, p[8], p[9])));
        click(R.id.photolock);
        assertFalse(EditablePhotoView.locked);
        click(R.id.photoop);
        // With a layer present the opacity tab shows the layer's bar.
        assertEquals(View.VISIBLE, ColorsView.opacityScroll.getVisibility());

        // Deleting the last layer with its red handle leaves the lock label in sticker mode, so
        // both tabs answer with a toast.
        drag(layer, p[0], p[1], p[0], p[1]);
        click(R.id.photolock);
        assertEquals("Add Stickers First.", ShadowToast.getTextOfLatestToast());
        click(R.id.photoop);
        assertEquals("Add Sticker First.", ShadowToast.getTextOfLatestToast());
        // Clicking the photo returns the label to photo mode.
        ColorsView.backImage.performClick();
        assertEquals("Photo Lock", ColorsView.lockLabel.getText().toString());
    }

    @Test
    public void opacityBarsColourFlipAndBlurBackground() {
        Bitmap halves = solid(40, 20, Color.RED);
        // Zeros the right 20x20 half, leaving the left half red and the right half transparent.
        halves.setPixels(new int[400], 0, 20, 20, 0, 20, 20);
        AppState.backgroundBitmap = halves;
        open();
        click(R.id.b1);
        ((SeekBar) cv.findViewById(R.id.opacity)).setProgress(25);
        // Opacity is one minus the progress share: 25 gives 0.75, and 40 below gives 0.6.
        assertEquals(0.75f, ColorsView.currentPhoto.getAlpha(), 0.001);
        ((SeekBar) cv.findViewById(R.id.imgopacity)).setProgress(40);
        assertEquals(0.6f, ColorsView.backImage.getAlpha(), 0.001);

        // b3 mirrors the background, so the transparent half is now on the left and the red half
        // on the right.
        click(R.id.b3);
        Bitmap flipped = ((BitmapDrawable) ColorsView.effectImage.getDrawable()).getBitmap();
        assertEquals(0, flipped.getPixel(0, 0));
        assertEquals(Color.RED, flipped.getPixel(39, 0));
        // Blur replaces the shown bitmap with a new one of the same width.
        ColorsView.blurSeekBar.setProgress(10);
        Bitmap blurred = ((BitmapDrawable) ColorsView.effectImage.getDrawable()).getBitmap();
        assertNotSame(flipped, blurred);
        assertEquals(40, blurred.getWidth());

        click(R.id.b4);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // A touch at (1, 1) falls in the top left swatch, which is white.
        find(picker.getWindow().getDecorView(), ColorPickerView.class).dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 1, 1));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Picking a colour gives the background that solid colour, disables flip and dims the blur
        // layout to half.
        assertEquals(Color.WHITE, ((ColorDrawable) ColorsView.effectImage.getBackground()).getColor());
        assertFalse(ColorsView.flipButton.isEnabled());
        assertEquals(0.5f, ColorsView.blurLayout.getAlpha(), 0.001);
        click(R.id.bgblur);
        // On a colour background the blur tool keeps its seek bar panel hidden.
        assertEquals(View.INVISIBLE, ColorsView.seekBarPanel.getVisibility());

        // The editor opened again starts on an image background, which blur works on.
        open();
        click(R.id.bgblur);
        assertEquals(View.VISIBLE, ColorsView.seekBarPanel.getVisibility());
    }

    /** Robolectric's own wallpaper shadow names a class SDK 35 lacks; this one keeps the bitmap. */
    @Implements(WallpaperManager.class)
    public static class WallpaperShadow {
        /**
         * Static so the test can read the bitmap after the activity has set it.
         */
        static Bitmap wallpaper;

        @Implementation
        protected int setBitmap(Bitmap bitmap, Rect visibleCropHint, boolean allowBackup, int which) {
            wallpaper = bitmap;
            return 1;
        }
    }

    @Test
    @Config(shadows = WallpaperShadow.class)
    public void wallpaperSaveAndDoneHandTheDesignOn() {
        open();
        // b6 asks before setting the wallpaper; the button confirms.
        click(R.id.b6);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("Do You Want to set Wallpaper?", ((TextView) ask.findViewById(R.id.textView)).getText().toString());
        ask.findViewById(R.id.button).performClick();
        assertEquals("Setwall Done.", ShadowToast.getTextOfLatestToast());
        // The wallpaper is the whole canvas, as wide as canvasLayout.
        assertEquals(cv.canvasLayout.getWidth(), WallpaperShadow.wallpaper.getWidth());

        click(R.id.save1);
        // save1 saves the design and reports it with a toast.
        assertEquals("Saved Successfully..", ShadowToast.getTextOfLatestToast());

        // Without a background only the photo is opaque, so the design is trimmed to it.
        ColorsView.effectImage.setImageDrawable(null);
        // save finishes the editor with the design in AppState.designBitmap.
        click(R.id.save);
        Bitmap result = AppState.designBitmap;
        assertEquals(ColorsView.backImage.getWidth(), result.getWidth());
        assertEquals(ColorsView.backImage.getHeight(), result.getHeight());
        assertTrue(cv.isFinishing());
        // Delivering the editor's result to the hub makes the design the hub's editor bitmap.
        shadowOf(hub).receiveResult(design, shadowOf(cv).getResultCode(), shadowOf(cv).getResultIntent());
        assertSame(result, common.AppState.editorBitmap);
    }

    @Test
    public void closeAsksBeforeLeaving() {
        open();
        // Close asks first; button1 declines and the editor stays open.
        click(R.id.close);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to exit this page?", ((TextView) ask.findViewById(R.id.textView)).getText().toString());
        ask.findViewById(R.id.button1).performClick();
        assertFalse(cv.isFinishing());
        cv.onBackPressed();
        // Back asks the same question; button confirms, and leaving clears the background bitmap.
        ShadowDialog.getLatestDialog().findViewById(R.id.button).performClick();
        assertTrue(cv.isFinishing());
        assertNull(AppState.backgroundBitmap);
    }

    @Test
    public void withoutPhotoEveryToolBlinksThePromptAndPlusTogglesTheMenu() {
        open();
        // b5 opens the tool menu, showing b1.
        click(R.id.b5);
        assertEquals(View.VISIBLE, cv.findViewById(R.id.b1).getVisibility());
        // Clearing the photo after opening puts every tool into its no-photo branch.
        AppState.photoBitmap = null;
        View prompt = cv.findViewById(R.id.camphoto);
        int[] tools = {R.id.b1, R.id.b2, R.id.b4, R.id.b6, R.id.b7, R.id.b8, R.id.b9, R.id.erase, R.id.adjust,
                R.id.stickers, R.id.backgrounds, R.id.save, R.id.save1, R.id.photolock, R.id.bgblur, R.id.photoop};
        for (int id : tools) {
            // Clearing the animation first makes each check see the animation this click started.
            prompt.clearAnimation();
            cv.findViewById(id).performClick();
            assertNotNull(cv.getResources().getResourceEntryName(id), prompt.getAnimation());
        }
        // No tool starts an activity or finishes the editor while there is no photo.
        assertNull(shadowOf(cv).getNextStartedActivity());
        assertFalse(cv.isFinishing());
        click(R.id.b5);
        // b5 again hides the menu.
        assertEquals(View.GONE, cv.findViewById(R.id.b1).getVisibility());
        // With no photo there is nothing to lose, so close leaves at once.
        click(R.id.close);
        assertTrue(cv.isFinishing());
    }
}
