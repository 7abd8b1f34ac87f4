package dialogs;

import android.graphics.Bitmap;

/**
 * Holds the effect photo picked for the second design screen.
 */
public class ColorPickerDialog2 {
    public static Bitmap selectedBitmap;
}
