/*
 * Drives the design editor ColorsView into each of its tools and checks what each tool hands back.
 * setUp puts a one-colour 40 x 30 photo into editor.AppState and zeroes the mode flags. openTool
 * builds ColorsView and clicks a button. It then checks that the started intent names the expected
 * tool and builds that tool from the same intent. Results come back through static state:
 * AppState.photoBitmap or backgroundBitmap, the flag fields, and the static ColorsView.backImage
 * and effectImage views. setUp must therefore reset that state, or one test's result would leak
 * into the next.
 */
package com.PeldaTro.Tshirt.DesignPhotoMaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import editor.AppState;

/** The design editor's tools, each opened from ColorsView by its own button. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorToolsTest {

    /**
     * The design photo, kept so tests can check by identity that a tool handed back this very
     * object.
     */
    private Bitmap photo;

    @Before
    public void setUp() {
        // Every pixel becomes rgb(200, 100, 40), so any pixel's expected value is known; (20, 15)
        // is the centre that the erase and splash tests check after a tap in the middle of the
        // view.
        photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(200, 100, 40));
        AppState.designBitmap = photo;
        // Both shared-state classes are static and outlive a test, so each field the tools read or
        // set is reset here; common.AppState is written out in full because the import names
        // editor.AppState.
        AppState.photoBitmap = null;
        AppState.backgroundBitmap = null;
        AppState.adjustFlag = 0;
        AppState.launchFlag = 0;
        AppState.splashFlag = 0;
        common.AppState.pickMode = 0;
        common.AppState.effectMode = 0;
    }

    /** Opens the design editor, taps the tool's button and starts the screen it asked for. */
    private <T extends Activity> T openTool(int buttonId, Class<T> tool) {
        ColorsView editor = Robolectric.buildActivity(ColorsView.class).setup().get();
        // The click is expected to start the tool; getNextStartedActivity takes that recorded
        // intent off the queue.
        editor.findViewById(buttonId).performClick();
        Intent intent = shadowOf(editor).getNextStartedActivity();
        assertEquals(tool.getName(), intent.getComponent().getClassName());
        // Building the tool from the same intent keeps any extras the editor put on it; visible()
        // attaches the window so views get a size, which tapMiddle and the grid's child lookup
        // need.
        T activity = Robolectric.buildActivity(tool, intent).setup().visible().get();
        // Runs work the tool posted to the main thread during start-up before the test acts on it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** A one-finger tap in the middle of the view. */
    private static void tapMiddle(View view) {
        // For a view that was never laid out both coordinates are 0, so the tap would land in the
        // top-left corner.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        // A down at time 0 and an up 10 ms later at the same point, with no move in between and
        // meta state 0.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static Bitmap shown(android.widget.ImageView view) {
        // Throws if the ImageView holds no drawable or one that is not a BitmapDrawable.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void galleryButtonPutsThePickedSampleIntoTheEditor() {
        GalleryActivity gallery = openTool(R.id.b9, GalleryActivity.class);
        // The b9 button sets pickMode to 1 before the gallery starts.
        assertEquals(1, common.AppState.pickMode);
        gallery.findViewById(R.id.img).performClick();
        // The gallery's sample is 300 x 400, and picking it also hides the camera-photo layout and
        // closes the gallery.
        Bitmap picked = shown(ColorsView.backImage);
        assertEquals(300, picked.getWidth());
        assertEquals(400, picked.getHeight());
        assertEquals(View.GONE, ColorsView.cameraPhotoLayout.getVisibility());
        assertEquals(true, gallery.isFinishing());
    }

    @Test
    public void adjustDonePutsTheAdjustedPhotoBack() {
        Adjust adjust = openTool(R.id.adjust, Adjust.class);
        assertEquals(1, AppState.adjustFlag);
        // Progress values 150 and 200 give the brightness +50 and contrast 2 named in the check
        // below.
        adjust.brightnessBar.setProgress(150);
        adjust.contrastBar.setProgress(200);
        adjust.findViewById(R.id.done).performClick();
        assertEquals(0, AppState.adjustFlag);
        // contrast 2 around grey 128, then brightness +50: 2 * c - 128 + 50, clamped
        assertEquals(Color.rgb(255, 122, 2), AppState.photoBitmap.getPixel(5, 5));
        // The editor shows the same bitmap object that Adjust stored, not a copy.
        assertSame(AppState.photoBitmap, shown(ColorsView.backImage));
        assertEquals(true, adjust.isFinishing());
    }

    @Test
    public void adjustBackKeepsThePhoto() {
        Adjust adjust = openTool(R.id.adjust, Adjust.class);
        adjust.contrastBar.setProgress(200);
        // After back, photoBitmap (null after setUp) holds the untouched design photo itself, so
        // the contrast set on the bar never reaches it.
        adjust.findViewById(R.id.imgback).performClick();
        assertSame(photo, AppState.photoBitmap);
        assertSame(photo, shown(ColorsView.backImage));
    }

    @Test
    public void backgroundTapBecomesTheEditorBackground() {
        inneroffbgActivity backgrounds = openTool(R.id.backgrounds, inneroffbgActivity.class);
        GridView grid = backgrounds.findViewById(R.id.gridView);
        // Four backgrounds are offered; position 1 is expected to be bg_portrait1.
        assertEquals(4, grid.getAdapter().getCount());
        // getChildAt needs the grid laid out by openTool's visible(); position and id are both 1.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Bitmap chosen = shown(ColorsView.effectImage);
        assertSame(AppState.backgroundBitmap, chosen);
        Bitmap expected = android.graphics.BitmapFactory.decodeResource(backgrounds.getResources(), R.drawable.bg_portrait1);
        // A fresh decode is a different object, so it is compared pixel by pixel with sameAs.
        assertEquals(true, expected.sameAs(chosen));
        assertEquals(true, backgrounds.isFinishing());
    }

    @Test
    public void eraserDonePutsTheCutOutBack() {
        BGRemoverActivity remover = openTool(R.id.erase, BGRemoverActivity.class);
        assertEquals(1, AppState.launchFlag);
        // R.id.erase names both the editor's tool button and the eraser mode button inside
        // BGRemoverActivity; this click hits the latter.
        remover.findViewById(R.id.erase).performClick();
        tapMiddle(remover.eraseView);
        remover.findViewById(R.id.done).performClick();
        assertEquals(0, AppState.launchFlag);
        // The centre pixel is cleared while the corner keeps the photo colour, so one tap erases
        // only around the touch point.
        assertEquals(Color.TRANSPARENT, AppState.photoBitmap.getPixel(20, 15));
        assertEquals(Color.rgb(200, 100, 40), AppState.photoBitmap.getPixel(0, 0));
        assertSame(AppState.photoBitmap, shown(ColorsView.backImage));
        assertEquals(true, remover.isFinishing());
    }

    @Test
    public void eraserUndoBringsBackWhatMagicCleared() {
        BGRemoverActivity remover = openTool(R.id.erase, BGRemoverActivity.class);
        remover.findViewById(R.id.magic).performClick();
        tapMiddle(remover.eraseView);
        // the photo is one colour, so the magic tap clears all of it
        assertEquals(Color.TRANSPARENT, remover.eraseView.workBitmap.getPixel(0, 0));
        remover.findViewById(R.id.undo).performClick();
        remover.findViewById(R.id.done).performClick();
        // After undo and done, the centre has its colour back.
        assertEquals(Color.rgb(200, 100, 40), AppState.photoBitmap.getPixel(20, 15));
    }

    @Test
    public void splashErasesGreyToShowColour() {
        // b7 opens the colour-splash tool and sets splashFlag to 1.
        SplashLayout splash = openTool(R.id.b7, SplashLayout.class);
        assertEquals(1, AppState.splashFlag);
        tapMiddle(splash.eraseView);
        splash.findViewById(R.id.done).performClick();
        assertEquals(0, AppState.splashFlag);
        assertEquals(Color.rgb(200, 100, 40), AppState.photoBitmap.getPixel(20, 15));
        // Where the tap did not reach, the corner stays grey: its red, green and blue are equal.
        int corner = AppState.photoBitmap.getPixel(0, 0);
        assertEquals(Color.red(corner), Color.green(corner));
        assertEquals(Color.green(corner), Color.blue(corner));
        assertSame(AppState.photoBitmap, shown(ColorsView.backImage));
    }
}
