/*
 * Waits a fixed time behind a loading dialog, then either hands off to an interstitial or
 * navigates at once. When the activity's adController exists, onFinish shows it, closes the dialog
 * and installs a FifthAdCallback that does the navigation later. Otherwise onFinish picks
 * PhotoEditorActivity or GalleryActivity from AppState.selectedBitmap, closes the dialog and
 * starts a new ad load. onTick is empty, so the 50 ms interval has no visible effect.
 */
package com.PeldaTro.Tshirt.DesignPhotoMaker;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.CountDownTimer;

import com.PeldaTro.Tshirt.DesignPhotoMaker.activities.PhotoEditorActivity;

import common.AppState;

public final class FifthAdTimer extends CountDownTimer {
    public final AdCounterClickListener clickListener;
    public final Dialog dialog;

    public FifthAdTimer(AdCounterClickListener listener, long millis, Dialog loadingDialog) {
        super(millis, 50);
        this.clickListener = listener;
        this.dialog = loadingDialog;
    }

    @Override
    public final void onFinish() {
        // If there is no adController, the method skips the ad and uses the direct launch further
        // down.
        if(this.clickListener.activity.adController != null) {
            this.clickListener.activity.adController.show(this.clickListener.activity);
            this.dialog.cancel();
            this.clickListener.activity.adController.setContentCallback(new FifthAdCallback(this));
            return;
        }

        Intent intent;
        Bitmap pending = AppState.selectedBitmap;
        if(pending != null) {
            AppState.editorBitmap = pending;
            intent = new Intent(this.clickListener.activity.getApplicationContext(), PhotoEditorActivity.class);
        }
        else {
            intent = new Intent(this.clickListener.activity, GalleryActivity.class);
        }

        this.clickListener.activity.startActivity(intent);
        // The dialog is closed only after startActivity, so it stays up until the next screen is
        // requested.
        this.dialog.cancel();
        this.clickListener.activity.loadInterstitialAd();
    }

    @Override
    public final void onTick(long millisLeft) {
    }
}
