package com.PeldaTro.Tshirt.DesignPhotoMaker;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

/**
 * Confirm button of the change-photo prompt: opens GalleryActivity from the same Getphoto, then closes
 * the prompt.
 */
public final class PhotoChangeConfirmListener implements View.OnClickListener {
    public final PhotoChangeClickListener clkListener;
    public final Dialog dl;

    public PhotoChangeConfirmListener(PhotoChangeClickListener listener, Dialog dialog) {
        super();
        this.clkListener = listener;
        this.dl = dialog;
    }

    @Override
    public void onClick(View view) {
        PhotoChangeClickListener listener = this.clkListener;
        listener.getphoto.startActivity(new Intent(listener.getphoto, GalleryActivity.class));
        this.dl.cancel();
    }
}
