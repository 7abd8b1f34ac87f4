package ui;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

/**
 * Helpers of the home screen's loading and reward dialogs: the steps ProfLockClickListener and
 * AdCounterClickListener write by hand.
 */
public final class DialogViews {

    /** Gives the window a plain background of the given colour (0 is transparent) and sets
     * whether back may dismiss the dialog. */
    public static void prepareWindow(int color, Window window, Dialog dialog, boolean cancelable) {
        window.setBackgroundDrawable(new ColorDrawable(color));
        dialog.setCancelable(cancelable);
    }

    /** Gives the window a plain background of the given colour (0 is transparent), then finds a
     * view of the dialog. */
    public static View prepareWindowAndFind(int color, Window window, Dialog dialog, int id) {
        window.setBackgroundDrawable(new ColorDrawable(color));
        return dialog.findViewById(id);
    }

    /** Sets the text and gravity of a dialog text, then finds a view of the dialog. */
    public static View applyTextAndFind(TextView textView, CharSequence text, int gravity, Dialog dialog, int id) {
        textView.setText(text);
        textView.setGravity(gravity);
        return dialog.findViewById(id);
    }
}
