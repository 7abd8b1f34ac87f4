package com.PeldaTro.Tshirt.DesignPhotoMaker;

/** Moves and zooms the background image the way ImageTouchListener does the photo. */
public final class BackgroundTouchListener extends ImageTouchListener {
}
