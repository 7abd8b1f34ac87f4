/*
 * Closes the filter-unlock dialog from its close button and logs a fixed message, without showing
 * an ad or touching AppState.
 */
package com.PeldaTro.Tshirt.DesignPhotoMaker;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

public final class RewardDialogCloseListener implements View.OnClickListener {

    public final Dialog dialog;

    public RewardDialogCloseListener(final Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Log.i("Ads not loaded", "Ads not loaded");
        this.dialog.cancel();
    }
}
