/*
 * Takes the current sticker and the current photo layer out of edit mode; ColorsView attaches this
 * to clicks on the background image.
 */
package com.PeldaTro.Tshirt.DesignPhotoMaker;

import android.view.View;

public final class ClearEditClick implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        if(ColorsView.currentSticker!=null){
            ColorsView.currentSticker.setInEdit(false);
        }
        if(ColorsView.currentPhoto!=null){
            ColorsView.currentPhoto.setInEdit(false);
        }
    }
}
