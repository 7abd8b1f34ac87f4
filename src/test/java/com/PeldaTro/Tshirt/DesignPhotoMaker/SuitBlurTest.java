/*
 * Robolectric tests for the blur-and-erase screen SuitBlur, opened through the design editor's
 * blur button, and for EraseView, the touch view it places over a blurred copy. The photo and
 * results travel through editor.AppState statics and the static SuitBlur.eraseView, so setUp
 * resets them and calls EraseView.prepareEdit before every test. The screen tests stroke the view
 * in view pixels and read alpha from workBitmap after scaling to bitmap pixels. They cover
 * erasing, repair, magic selection, the undo and redo history, reset, smoothing, import, saving
 * and the back prompt. The last two tests drive EraseView directly at a 1:1 scale.
 */
package com.PeldaTro.Tshirt.DesignPhotoMaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import editor.AppState;
import editor.EraseView;

/** The blur-and-erase screen as the design editor's blur button opens it, and EraseView's rules. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SuitBlurTest {
    /**
     * This is the left half's exact colour, which repair must restore bit for bit.
     */
    private static final int RED = Color.rgb(200, 0, 0);
    private Bitmap photo;

    @Before
    public void setUp() {
        // Left half red, right half a red 40 steps greener: magic tells them apart by portion.
        photo = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        photo.eraseColor(RED);
        for (int y = 0; y < 60; y++) {
            for (int x = 20; x < 40; x++) {
                photo.setPixel(x, y, Color.rgb(200, 40, 0));
            }
        }
        AppState.designBitmap = photo;
        AppState.photoBitmap = photo;
        AppState.resultBitmap = null;
        AppState.targetSlot = 0;
        SuitBlur.eraseView = null;
        // prepareEdit resets EraseView's shared edit state; the magic test calls it again partway
        // through to start a fresh edit.
        EraseView.prepareEdit();
    }

    private SuitBlur open() {
        ColorsView editor = Robolectric.buildActivity(ColorsView.class).setup().get();
        // photoBitmap is set again after the editor is built, so the blur button sees this test's
        // photo whatever the editor's setup left in the field.
        AppState.photoBitmap = photo;
        editor.findViewById(R.id.b2).performClick();
        // The blur button marks target slot 1 before starting SuitBlur; import later sets it back
        // to 0.
        assertEquals(1, AppState.targetSlot);
        Intent intent = shadowOf(editor).getNextStartedActivity();
        assertEquals(SuitBlur.class.getName(), intent.getComponent().getClassName());
        // visible() attaches the window so that layout runs and the EraseView gets the real width
        // and height used for scaling.
        SuitBlur blur = Robolectric.buildActivity(SuitBlur.class, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return blur;
    }

    private static void touch(View v, int action, float x, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** A stroke across the view at height y, from x0 to x1 (view pixels). */
    private static void stroke(View v, float x0, float x1, float y) {
        touch(v, MotionEvent.ACTION_DOWN, x0, y);
        touch(v, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, y);
        touch(v, MotionEvent.ACTION_UP, x1, y);
    }

    /**
     * A view coordinate becomes a bitmap pixel by scaling with bitmapWidth/width and
     * bitmapHeight/height and then truncating; for example, a 400-wide view over the 40-wide photo
     * maps x = 100 to column 10.
     */
    private static int alphaAt(EraseView v, float vx, float vy) {
        return Color.alpha(v.workBitmap.getPixel((int) (vx * v.bitmapWidth / v.getWidth()),
                (int) (vy * v.bitmapHeight / v.getHeight())));
    }

    /**
     * Laying the view out at the bitmap's size makes view and bitmap pixels match one to one, so
     * touches address pixels directly.
     */
    private static EraseView laidOut(Bitmap b) {
        EraseView v = new EraseView(RuntimeEnvironment.getApplication(), b);
        v.layout(0, 0, b.getWidth(), b.getHeight());
        return v;
    }

    @Test
    public void openingPutsTheSharpPhotoOverTheBlurredCopy() {
        SuitBlur blur = open();
        EraseView view = SuitBlur.eraseView;
        // The view fills the layout's width and keeps the photo's 40:60 shape, allowing 1.5 pixels
        // for rounding.
        assertSame(blur.mainLayout, view.getParent());
        assertEquals(photo.getWidth(), view.bitmapWidth);
        assertEquals(blur.mainLayout.getWidth(), view.getWidth());
        assertEquals(view.getWidth() * 60f / 40f, view.getHeight(), 1.5f);
        assertTrue(((ImageView) blur.findViewById(R.id.imageblur)).getDrawable() instanceof BitmapDrawable);
        assertFalse(blur.undoButton.isEnabled());
        assertFalse(blur.redoButton.isEnabled());
    }

    @Test
    public void eraseRepairAndMagicEditThePhotoByTouch() {
        SuitBlur blur = open();
        EraseView view = SuitBlur.eraseView;
        float w = view.getWidth(), h = view.getHeight();
        // The stroke clears alpha only along the middle row; h * 0.1 lies outside the brush.
        stroke(view, w * 0.1f, w * 0.4f, h / 2);
        assertEquals(0, alphaAt(view, w * 0.25f, h / 2));
        assertEquals(255, alphaAt(view, w * 0.25f, h * 0.1f));
        assertTrue(blur.undoButton.isEnabled());
        // The offset bar moves the brush above the finger.
        blur.offsetBar.setProgress(40);
        stroke(view, w * 0.6f, w * 0.9f, h * 0.9f);
        // With offset 40, the cleared row sits 40 view pixels above the finger, and the finger's
        // own row stays opaque.
        assertEquals(255, alphaAt(view, w * 0.75f, h * 0.9f));
        assertEquals(0, alphaAt(view, w * 0.75f, h * 0.9f - 40));

        blur.findViewById(R.id.repair).performClick();
        blur.offsetBar.setProgress(0);
        // Repair along the first stroke paints bitmap (10, 30), that is 40 * 0.25 and 60 / 2, back
        // to the exact photo colour.
        stroke(view, w * 0.1f, w * 0.4f, h / 2);
        assertEquals(RED, view.workBitmap.getPixel(10, 30));

        blur.findViewById(R.id.magic).performClick();
        assertEquals(View.VISIBLE, blur.findViewById(R.id.main2).getVisibility());
        assertFalse(blur.undoButton.isEnabled());
        // The tap lands in the red half at bitmap (10, 6). It clears the red pixel (5, 5), while
        // (30, 5) in the greener half stays opaque.
        touch(view, MotionEvent.ACTION_DOWN, w * 0.25f, h * 0.1f);
        assertEquals(0, Color.alpha(view.workBitmap.getPixel(5, 5)));
        assertEquals(255, Color.alpha(view.workBitmap.getPixel(30, 5)));
        // The start state plus two erase strokes, one repair stroke and the magic tap make 5
        // history entries, and mirrorHistory grows in step with them.
        assertEquals(5, view.history.size());
        assertEquals(view.history.size(), view.mirrorHistory.size());
    }

    @Test
    public void undoRedoAndResetWalkTheHistory() {
        SuitBlur blur = open();
        EraseView view = SuitBlur.eraseView;
        float w = view.getWidth(), h = view.getHeight();
        stroke(view, w * 0.1f, w * 0.4f, h * 0.2f);
        stroke(view, w * 0.1f, w * 0.4f, h * 0.8f);
        // Index 0 is the untouched start state, so two strokes bring the index to 2.
        assertEquals(2, view.historyIndex);

        blur.undoButton.performClick();
        assertEquals(1, view.historyIndex);
        assertEquals(255, alphaAt(view, w * 0.25f, h * 0.8f));
        assertTrue(blur.redoButton.isEnabled());
        blur.undoButton.performClick();
        blur.undoButton.performClick();
        assertEquals(0, view.historyIndex);
        assertFalse(blur.undoButton.isEnabled());
        // A disabled undo button is also dimmed to half alpha.
        assertEquals(0.5f, blur.undoButton.getAlpha(), 0f);

        blur.redoButton.performClick();
        blur.redoButton.performClick();
        assertEquals(2, view.historyIndex);
        assertEquals(0, alphaAt(view, w * 0.25f, h * 0.8f));
        assertFalse(blur.redoButton.isEnabled());

        // Reset returns to index 0 and shows originalBitmap again, but it keeps the history: there
        // are still 3 entries, the start state and both strokes.
        blur.findViewById(R.id.reset).performClick();
        assertEquals(0, view.historyIndex);
        assertSame(view.originalBitmap, view.workBitmap);
        assertEquals(255, alphaAt(view, w * 0.25f, h * 0.2f));
        assertFalse(blur.undoButton.isEnabled());
        assertEquals(3, view.history.size());

        ImageView blurred = blur.findViewById(R.id.imageblur);
        Bitmap before = ((BitmapDrawable) blurred.getDrawable()).getBitmap();
        // Moving smoothBar regenerates the blurred background, so the image view gets a new bitmap
        // instance.
        blur.smoothBar.setProgress(20);
        assertNotSame(before, ((BitmapDrawable) blurred.getDrawable()).getBitmap());
    }

    @Test
    public void importPutsTheCaptureIntoTheEditor() {
        SuitBlur blur = open();
        // Import captures mainLayout at the layout's width into photoBitmap and shows it as
        // ColorsView's static backImage. It then resets targetSlot to 0 and finishes.
        blur.findViewById(R.id.imprt).performClick();
        Bitmap capture = AppState.photoBitmap;
        assertEquals(blur.mainLayout.getWidth(), capture.getWidth());
        assertSame(capture, ((BitmapDrawable) ColorsView.backImage.getDrawable()).getBitmap());
        assertEquals(0, AppState.targetSlot);
        assertTrue(blur.isFinishing());
    }

    @Test
    public void doneSavesPngIntoBrightwellAndStays() {
        SuitBlur blur = open();
        // Done inserts a PNG through MediaStore under the tested DCIM path, keeps the capture in
        // resultBitmap at the layout's height, shows a toast and stays open.
        blur.findViewById(R.id.done).performClick();
        assertEquals("Saved Successfully..", ShadowToast.getTextOfLatestToast());
        ContentValues values = shadowOf(blur.getContentResolver()).getInsertStatements().get(0)
                .getContentValues();
        assertEquals("DCIM/Brightwell", values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        assertEquals("image/png", values.getAsString(MediaStore.MediaColumns.MIME_TYPE));
        assertEquals(blur.mainLayout.getHeight(), AppState.resultBitmap.getHeight());
        assertFalse(blur.isFinishing());
    }

    @Test
    public void backAsksSaveDiscardOrStay() {
        SuitBlur blur = open();
        blur.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Save this image?", ((TextView) dialog.findViewById(R.id.textView)).getText().toString());
        // button2 is the prompt's stay choice and only dismisses; R.id.button saves and finishes.
        dialog.findViewById(R.id.button2).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(blur.isFinishing());
        blur.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.button).performClick();
        assertEquals("Saved Successfully..", ShadowToast.getTextOfLatestToast());
        assertTrue(blur.isFinishing());

        // Recreated with no source image, as after the process was restarted: it opens, and back
        // leaves at once.
        AppState.photoBitmap = null;
        SuitBlur empty = Robolectric.buildActivity(SuitBlur.class).setup().get();
        empty.onBackPressed();
        assertTrue(empty.isFinishing());
    }

    @Test
    public void repairPaintsTheGivenPhotoBackAndANewStrokeDropsUndoneSteps() {
        // At 1:1, the tap erases pixel (10, 30); history entry 0 holds the pixels before the edit,
        // indexed row by row as y * 40 + x = 1210.
        EraseView v = laidOut(photo);
        touch(v, MotionEvent.ACTION_DOWN, 10, 30);
        touch(v, MotionEvent.ACTION_UP, 10, 30);
        assertEquals(Color.TRANSPARENT, v.workBitmap.getPixel(10, 30));
        assertEquals(RED, v.history.get(0)[30 * 40 + 10]);
        // Mode 1 repairs by painting the photo given to the view back in.
        v.setMode(1);
        touch(v, MotionEvent.ACTION_DOWN, 10, 30);
        touch(v, MotionEvent.ACTION_UP, 10, 30);
        assertEquals(RED, v.workBitmap.getPixel(10, 30));
        assertEquals(2, v.historyIndex);
        // Setting the index back to 0 stands for undoing both steps. The next erase discards the
        // undone entries, leaving only the start state and the new stroke.
        v.historyIndex = 0;
        v.setMode(0);
        touch(v, MotionEvent.ACTION_DOWN, 30, 30);
        touch(v, MotionEvent.ACTION_UP, 30, 30);
        assertEquals(2, v.history.size());
        assertEquals(1, v.historyIndex);
        // Mode 4 edits nothing.
        v.setMode(4);
        // A false return means that in mode 4 the view does not consume the touch at all.
        assertFalse(v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0)));
    }

    @Test
    public void magicPortionSetsTheColourThresholdUntilAnotherEdit() {
        EraseView v = laidOut(photo);
        // In mode 2, a tap selects by colour, and automatically sets the portion that counts as
        // the same colour.
        v.setMode(2);
        v.automatically(0.1f);
        // At portion 0.1, the tap on red clears the whole left half down to (19, 59) but not the
        // greener (20, 0), so the 40-step green difference lies outside that portion.
        touch(v, MotionEvent.ACTION_DOWN, 5, 5);
        assertEquals(0, Color.alpha(v.workBitmap.getPixel(19, 59)));
        assertEquals(255, Color.alpha(v.workBitmap.getPixel(20, 0)));
        // A wider portion redoes the same tap in place of its step.
        v.automatically(0.2f);
        // At 0.2, the greener half is cleared too, yet history holds only 2 entries: the start
        // state and the one retaken tap.
        assertEquals(0, Color.alpha(v.workBitmap.getPixel(39, 59)));
        assertEquals(2, v.history.size());
        EraseView.prepareEdit();
        // After prepareEdit, the start pixels are copied back from history entry 0, and
        // automatically(0.05) then leaves the right half opaque.
        v.workBitmap.setPixels(v.history.get(0), 0, 40, 0, 0, 40, 60);
        v.automatically(0.05f);
        assertEquals(255, Color.alpha(v.workBitmap.getPixel(39, 59)));
    }
}
