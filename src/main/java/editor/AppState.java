package editor;

import android.graphics.Bitmap;

/**
 * State of the design editor (ColorsView) and the tools it opens.
 */
public final class AppState {
    /** The working photo of the design editor. */
    public static Bitmap photoBitmap;
    /** The editor's background layer. */
    public static Bitmap backgroundBitmap;
    /** The design photo handed between PhotoEditorActivity and ColorsView. */
    public static Bitmap designBitmap;
    /** The trimmed design that save hands back to the hub. */
    public static Bitmap croppedBitmap;
    /** SuitBlur's capture that done saves. */
    public static Bitmap resultBitmap;
    /** Which screen receives a tool's result: 1 is ColorsView. */
    public static int targetSlot;
    public static int launchFlag;
    public static int adjustFlag;
    public static int splashFlag;
    public static int mode;
    public static int photoLock;
    public static int stickerLock;
    public static boolean backgroundLocked;
}
