package com.PeldaTro.Tshirt.DesignPhotoMaker;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

/**
 * Confirm button of the change-photo prompt: opens GalleryActivity from the same Getphoto, then closes
 * the prompt.
 */
public final class PhotoChangeConfirmListener implements View.OnClickListener {
    public final PhotoChangeClickListener clickListener;
    public final Dialog dialog;

    public PhotoChangeConfirmListener(PhotoChangeClickListener listener, Dialog dialog) {
        super();
        this.clickListener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.clickListener.getphoto.startActivity(new Intent(this.clickListener.getphoto, GalleryActivity.class));
        this.dialog.cancel();
    }
}
