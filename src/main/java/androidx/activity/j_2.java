package androidx.activity;

import android.graphics.Bitmap;

/** Hands the design photo between PhotoEditorActivity and ColorsView. */
public final class j_2 {
    public static Bitmap c;
}
