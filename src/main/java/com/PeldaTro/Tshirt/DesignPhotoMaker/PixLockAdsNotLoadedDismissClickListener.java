/*
 * Close-button handler for the reward prompt opened by PixLockClickListener: it logs an info line
 * and cancels the dialog, leaving the lock in place.
 */
package com.PeldaTro.Tshirt.DesignPhotoMaker;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

public final class PixLockAdsNotLoadedDismissClickListener implements View.OnClickListener {

    public final Dialog dialog;

    public PixLockAdsNotLoadedDismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        Log.i("Ads not loaded", "Ads not loaded");
        dialog.cancel();
    }
}
