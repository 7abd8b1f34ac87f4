/*
 * Click handler that cancels the dialog given at construction; ColorsView uses it for the exit
 * dialog's No button.
 */
package com.PeldaTro.Tshirt.DesignPhotoMaker;

import android.app.Dialog;
import android.view.View;

public final class DialogCancelClick implements View.OnClickListener {
    public final Dialog dialog;

    public DialogCancelClick(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
