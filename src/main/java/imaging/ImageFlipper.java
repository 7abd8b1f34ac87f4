package imaging;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.isseiaoki.simplecropview.CropImageView;

/** Mirrors the image of a crop view in place. */
public final class ImageFlipper {
    /** 1 flips vertically (top to bottom), 2 horizontally (left to right). */
    public static void flip(CropImageView cropImageView, int direction) {
        Bitmap bitmap = cropImageView.getImageBitmap();
        Matrix matrix = new Matrix();
        if (direction == 1) {
            matrix.setScale(1f, -1f);
        } else {
            matrix.setScale(-1f, 1f);
        }
        cropImageView.setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false));
    }
}
