package androidx.fragment.app;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

/**
 * Compiler-made helper of the home screen's loading dialogs: the same two steps that
 * AdCounterClickListener writes by hand.
 */
public final class v0_2 {

    /** Gives the window a plain background of the given colour (0 is transparent) and sets
     * whether back may dismiss the dialog. */
    public static void d(int color, Window window, Dialog dialog, boolean cancelable) {
        window.setBackgroundDrawable(new ColorDrawable(color));
        dialog.setCancelable(cancelable);
    }
}
