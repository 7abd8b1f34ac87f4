package com.PeldaTro.Tshirt.DesignPhotoMaker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.widget.ImageView;

import editor.AppState;

/**
 * Colour splash: the background remover's screen with a grey copy of the editor photo in the
 * EraseView over the colour photo, so erasing the grey shows the colour beneath.
 */
public class SplashLayout extends BGRemoverActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView colourImage = findViewById(R.id.underImage);
        colourImage.setImageBitmap(AppState.photoBitmap);
    }

    @Override
    public Bitmap editBitmap() {
        Bitmap photo = AppState.photoBitmap;
        Bitmap grey = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(grey).drawBitmap(photo, 0, 0, paint);
        return grey;
    }

    /** Hands the colour photo with the remaining grey over it to the editor (splashFlag 1). */
    @Override
    public void done() {
        if (AppState.splashFlag == 1) {
            AppState.splashFlag = 0;
            Bitmap result = AppState.photoBitmap.copy(Bitmap.Config.ARGB_8888, true);
            new Canvas(result).drawBitmap(eraseView.snapshot(), 0, 0, null);
            ToolResult.toEditor(result);
        }
    }
}
