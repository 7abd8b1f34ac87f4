/*
 * Closes the change-photo prompt built by PhotoChangeClickListener when its cancel button is
 * tapped, and does nothing else.
 */
package com.PeldaTro.Tshirt.DesignPhotoMaker;

import android.app.Dialog;
import android.view.View;

public final class PhotoChangeCancelListener implements View.OnClickListener {
    public final Dialog dialog;

    public PhotoChangeCancelListener(Dialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.cancel();
    }
}
