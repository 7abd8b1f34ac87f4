package com.PeldaTro.Tshirt.DesignPhotoMaker;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.CountDownTimer;

import interstitial.AdController;
import com.PeldaTro.Tshirt.DesignPhotoMaker.activities.PhotoEditorActivity;
import common.AppState;

/**
 * Waits adDurationMillis behind the loading dialog, then shows the interstitial. Without an ad
 * controller it opens the next screen straight away.
 */
public final class AdCountDownTimer extends CountDownTimer {

    public final InterstitialClickListener listener;
    public final Dialog dialog;

    public AdCountDownTimer(final InterstitialClickListener listener, final long millisInFuture, final Dialog dialog) {
        // Ticks every 50 ms, but onTick is empty, so only the end of the countdown matters.
        super(millisInFuture, 50);
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }

    @Override
    public final void onFinish() {
        InterstitialClickListener c = this.listener;
        AdController adController = c.owner.adController;
        Dialog p = this.dialog;
        // With a controller, PhotoAdCallbackE is registered after showAd and handles what follows.
        // The dialog is cancelled on both paths.
        if (adController != null) {
            c.owner.adController.show(c.owner);
            p.cancel();
            c.owner.adController.setContentCallback(new PhotoAdCallbackE(this));
        } else {
            Intent intent;
            Bitmap bitmap = AppState.selectedBitmap;
            if (bitmap != null) {
                AppState.editorBitmap = bitmap;
                intent = new Intent(c.owner.getApplicationContext(), PhotoEditorActivity.class);
            } else {
                intent = new Intent(c.owner, GalleryActivity.class);
            }
            c.owner.startActivity(intent);
            p.cancel();
            c.owner.loadInterstitialAd();
        }
    }
}
