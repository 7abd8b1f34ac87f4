package com.PeldaTro.Tshirt.DesignPhotoMaker;

import android.view.View;
import android.widget.ImageView;

/**
 * Views of a design screen that GalleryActivity and SuitBlur write into when pickMode or
 * targetSlot names it.
 */
public class landView {
    public static ImageView backImage;
    public static View cameraPhotoLayout;
}
