/*
 * Builds an AlertDialog around a ColorPickerView whose public color field is set to the initial
 * colour and read back when OK is pressed. The constructor wires all three outcomes to one
 * listener and creates the dialog without showing it, so show() must be called to put it on
 * screen.
 */
package colorpicker;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import sticker.ColorPickerView;

/**
 * A dialog with a swatch palette. OK reports the chosen colour (made opaque unless alpha is
 * supported), Cancel or back reports a cancel.
 */
public class ColorPickerDialog {

    /**
     * The Cancel button and a dialog cancel such as back are separate paths that both end in
     * onCancel.
     */
    public interface ColorPickedListener {
        void onColorPicked(int color);

        void onCancel();
    }

    public final Dialog dialog;
    public final ColorPickerView pickerView;

    public ColorPickerDialog(Context context, int initialColor, final boolean supportsAlpha, final ColorPickedListener listener) {
        pickerView = new ColorPickerView(context);
        pickerView.color = initialColor;
        // 240 dp in pixels: at density 2.0 the view is 480 px tall, at 3.0 it is 720 px.
        int height = (int) (240 * context.getResources().getDisplayMetrics().density);
        pickerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        LinearLayout content = new LinearLayout(context);
        content.addView(pickerView);
        dialog = new AlertDialog.Builder(context)
                .setTitle("Pick a Colour")
                .setView(content)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // OR-ing 0xFF000000 sets the top (alpha) byte to 255 and keeps RGB, so
                        // 0x80FF0000 becomes 0xFFFF0000.
                        listener.onColorPicked(supportsAlpha ? pickerView.color : pickerView.color | 0xFF000000);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onCancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        listener.onCancel();
                    }
                })
                .create();
    }

    public void show() {
        dialog.show();
    }
}
