/*
 * Robolectric test that resolves the package's launcher intent, checks it names Getphoto and that
 * AppEditor is the application, then drives the home activity through setup and visible. It counts
 * clickable visible views with text somewhere inside, checks the permission request the home
 * screen makes, grants it and creates GalleryActivity, and finally measures, lays out and draws
 * the decor view into a 1080x1920 PNG. Native graphics mode gives the drawn bitmap real pixels to
 * write.
 */
package com.PeldaTro.Tshirt.DesignPhotoMaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Starts the app as a tap on its launcher icon does and writes the home screen to
 * target/home-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void launcherIconOpensHomeScreenWithItsTiles() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof AppEditor);
        // The launch intent comes from the manifest's launcher entry; its class is loaded by name
        // and narrowed to Activity to build it.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        assertEquals(Getphoto.class, launcher);

        // visible attaches the window so the decor view can be walked and drawn.
        Activity home = Robolectric.buildActivity(launcher, launch).setup().visible().get();
        View root = home.getWindow().getDecorView();
        ArrayList<View> tiles = new ArrayList<>();
        // The walk counts views, not tiles, so the check is a lower bound rather than an exact
        // count.
        collectLabelledTiles(root, tiles);
        // Fourteen ad-paced tiles and four locked ones, each with its own label.
        assertTrue("tiles: " + tiles.size(), tiles.size() >= 18);

        // The launcher asks for the list the gallery checks on this API level (35), and once
        // that list is granted the gallery shows its device grid.
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        // The request code must match the one the home screen uses when it asks.
        assertEquals(112, asked.requestCode);
        assertArrayEquals(new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO",
                "android.permission.READ_MEDIA_AUDIO", "android.permission.CAMERA"}, asked.requestedPermissions);
        // Granting exactly the list asked for lets the gallery's permission check pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // create alone is enough to check that the gallery's main view is visible.
        Activity gallery = Robolectric.buildActivity(GalleryActivity.class).create().get();
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.main).getVisibility());

        // Exact measure specs force a 1080x1920 layout whatever screen the test runs with.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap shot = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File out = new File("target/home-screen.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        // A non-empty file shows that compress wrote the PNG.
        assertTrue(out.length() > 0);
    }

    /**
     * Depth-first walk that adds a matching view and still descends into it, so nested clickable
     * labelled views are each counted.
     */
    private static void collectLabelledTiles(View view, ArrayList<View> tiles) {
        if (view.hasOnClickListeners() && view.getVisibility() == View.VISIBLE && hasText(view)) {
            tiles.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectLabelledTiles(group.getChildAt(i), tiles);
            }
        }
    }

    /**
     * True when the view or any descendant TextView, buttons included, has non-empty text; images
     * alone do not count.
     */
    private static boolean hasText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().length() > 0;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
