/*
 * Close-button handler for the reward prompt opened by ProfLockClickListener: it logs an info line
 * and cancels the dialog without showing any ad.
 */
package com.PeldaTro.Tshirt.DesignPhotoMaker;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

public final class AdsNotLoadedDismissClickListener implements View.OnClickListener {

    public final Dialog dialog;

    public AdsNotLoadedDismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        Log.i("Ads not loaded", "Ads not loaded");
        dialog.cancel();
    }
}
