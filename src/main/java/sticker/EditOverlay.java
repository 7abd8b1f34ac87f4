package sticker;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

/**
 * Asks for the text of a text sticker and draws that text as the sticker's image.
 */
public class EditOverlay {

    /** Declares no members; the screen installs one after creating the overlay. */
    public interface Listener {
    }

    public final Activity activity;
    public StickerView sticker;
    public Listener overlayListener;

    public EditOverlay(Activity activity) {
        this.activity = activity;
    }

    public void attachSticker(StickerView sticker) {
        this.sticker = sticker;
    }

    public void show() {
        final StickerView target = sticker;
        final EditText input = new EditText(activity);
        input.setHint("Your text");
        new AlertDialog.Builder(activity)
                .setTitle("Add Text")
                .setView(input)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        target.setBitmap(drawText(input.getText().toString()));
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    /** The text in bold black on a transparent bitmap just big enough for it. */
    public Bitmap drawText(String text) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(96);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        int pad = 16;
        Bitmap bitmap = Bitmap.createBitmap((int) paint.measureText(text) + 2 * pad,
                (int) (metrics.bottom - metrics.top) + 2 * pad, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawText(text, pad, pad - metrics.top, paint);
        return bitmap;
    }
}
