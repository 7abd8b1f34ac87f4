/*
 * Cancels the dialog given at construction when tapped, after logging a fixed message.
 * LockedFeatureClickListener attaches it to the reward dialog's close icon.
 */
package com.PeldaTro.Tshirt.DesignPhotoMaker;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

public final class CloseAdClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public CloseAdClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Log.i("Ads not loaded", "Ads not loaded");
        dialog.cancel();
    }
}
