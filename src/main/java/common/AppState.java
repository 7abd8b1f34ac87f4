package common;

import android.graphics.Bitmap;

import java.util.HashSet;

/**
 * Shared state of the home, gallery, crop, hub and share screens. Screens hand photos to each
 * other through these fields instead of intent extras.
 */
public final class AppState {
    /** The photo the user has chosen; the home tiles hand it on as editorBitmap. */
    public static Bitmap selectedBitmap;
    /** The photo a tile hands to PhotoEditorActivity. */
    public static Bitmap editorBitmap;
    /** The photo GalleryActivity picked, before it is routed. */
    public static Bitmap pickedBitmap;
    /** The picked photo that starts a new PhotoEditorActivity session. */
    public static Bitmap backgroundBitmap;
    public static Bitmap effectBitmap;
    /** In: the photo to crop. Out: the cropped photo for PhotoEditorActivity. */
    public static Bitmap cropBitmap;
    /** The photo PhotoShareActivity previews and shares. */
    public static Bitmap previewBitmap;
    public static boolean previewReady;
    /** The feature number the last tile or card recorded. */
    public static int selectedFeature;
    /** Taps on all counting tiles; the 2nd and every 4th wait for an ad. */
    public static int clickCount;
    /** Which screen asked GalleryActivity for a photo: 1 is ColorsView, 0 a new session. */
    public static int pickMode;
    public static int effectMode;
    public static int appMode;
    /** Keys of the locked features a rewarded ad has unlocked. */
    public static final HashSet<Integer> unlockedFeatures = new HashSet<>();
}
