package com.PeldaTro.Tshirt.DesignPhotoMaker;

import android.graphics.Bitmap;

import editor.AppState;

/**
 * Hands the result of an editor tool (Adjust, BGRemoverActivity, SplashLayout) back to the design
 * editor: it becomes the working photo and is shown in ColorsView's photo view.
 */
public final class ToolResult {

    public static void toEditor(Bitmap result) {
        AppState.photoBitmap = result;
        ColorsView.backImage.setImageBitmap(result);
    }
}
