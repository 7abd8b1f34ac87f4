/*
 * Runs the delayed part of the ad flow that ThirdAdClickListener starts, reaching Getphoto through
 * clickListener.getphoto. When the countdown ends and an adController is present, it shows the ad,
 * closes the loading dialog and installs a ThirdAdCallback that navigates once the ad closes or
 * fails. Without an adController it chooses PhotoEditorActivity or GalleryActivity from
 * AppState.selectedBitmap, closes the dialog and requests the next interstitial.
 */
package com.PeldaTro.Tshirt.DesignPhotoMaker;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.CountDownTimer;

import com.PeldaTro.Tshirt.DesignPhotoMaker.activities.PhotoEditorActivity;

import common.AppState;

/**
 * Waits out the given millis behind the loading dialog, then shows an ad or launches directly.
 * onTick is empty, so only onFinish has any effect.
 */
public final class ThirdAdTimer extends CountDownTimer {
    public final ThirdAdClickListener clickListener;
    public final Dialog dialog;

    public ThirdAdTimer(ThirdAdClickListener listener, long millis, Dialog loadingDialog) {
        // The length of the wait comes from millis alone, and the 50 ms interval only sets how
        // often the empty onTick runs.
        super(millis, 50);
        this.clickListener = listener;
        this.dialog = loadingDialog;
    }

    @Override
    public final void onFinish() {
        // If there is no adController, the method skips the ad and uses the direct launch further
        // down.
        if(this.clickListener.getphoto.adController != null) {
            this.clickListener.getphoto.adController.show(this.clickListener.getphoto);
            this.dialog.cancel();
            // The callback keeps a reference to this timer so it can later reach the same Getphoto
            // and navigate from it.
            this.clickListener.getphoto.adController.setContentCallback(new ThirdAdCallback(this));
            return;
        }

        Intent intent;
        Bitmap pending = AppState.selectedBitmap;
        if(pending != null) {
            AppState.editorBitmap = pending;
            intent = new Intent(this.clickListener.getphoto.getApplicationContext(), PhotoEditorActivity.class);
        }
        else {
            intent = new Intent(this.clickListener.getphoto, GalleryActivity.class);
        }

        this.clickListener.getphoto.startActivity(intent);
        this.dialog.cancel();
        this.clickListener.getphoto.loadInterstitialAd();
    }

    @Override
    public final void onTick(long millisLeft) {
    }
}
