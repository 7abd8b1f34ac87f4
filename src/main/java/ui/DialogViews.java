package ui;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

/**
 * Compiler-made helpers of the reward dialogs: the steps ProfLockClickListener writes by hand,
 * each ending with the next view looked up in the dialog.
 */
public final class DialogViews {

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
