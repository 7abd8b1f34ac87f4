package com.PeldaTro.Tshirt.DesignPhotoMaker;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import dialogs.ColorPickerDialog2;

/**
 * Effect layer of a design screen: shows the effect photo GalleryActivity picked.
 */
public class touchHelper extends ImageView {
    public Bitmap bitmap;

    public touchHelper(Context context) {
        super(context);
    }

    /** Shows the photo in bitmap. */
    public void refresh() {
        setImageBitmap(bitmap);
    }

    /** Shows the photo ColorPickerDialog2 holds. */
    public void reload() {
        bitmap = ColorPickerDialog2.selectedBitmap;
        refresh();
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }
}
