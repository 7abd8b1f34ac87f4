package com.PeldaTro.Tshirt.DesignPhotoMaker;

import android.view.View;
import android.widget.ImageView;

/**
 * Views of a design screen that GalleryActivity and SuitBlur write into when pickMode or
 * targetSlot names it.
 */
public class ColorsView1 {
    public static ImageView backImage;
    public static View cameraPhotoLayout;
    public static ImageView effectImage;
    public static touchHelper touchHelper;
}
