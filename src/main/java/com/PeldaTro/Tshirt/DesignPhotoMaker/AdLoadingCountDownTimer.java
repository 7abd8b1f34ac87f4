/*
 * Waits out the ad delay behind the loading dialog, then shows the activity's interstitial if one
 * is held. With none, it navigates at once. Ticks do nothing, so only onFinish matters. After an
 * ad is shown, an AdLoadingInterstitialCallback takes over navigation and reloading.
 */
package com.PeldaTro.Tshirt.DesignPhotoMaker;

import android.app.Dialog;
import android.content.Intent;
import android.os.CountDownTimer;

import com.PeldaTro.Tshirt.DesignPhotoMaker.activities.PhotoEditorActivity;

import common.AppState;

public final class AdLoadingCountDownTimer extends CountDownTimer {

    public final Dialog dialog;
    public final AdCounterTimerClickListener clickListener;

    public AdLoadingCountDownTimer(AdCounterTimerClickListener clickListener, long millisInFuture, Dialog dialog) {
        // The 50 ms interval only drives the empty onTick, so millisInFuture alone sets how long
        // the dialog stays up.
        super(millisInFuture, 50);
        this.clickListener = clickListener;
        this.dialog = dialog;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }

    @Override
    public final void onFinish() {
        Getphoto activity = clickListener.activity;
        if (activity.adController != null) {
            // This branch starts no activity itself; the content callback attached just after
            // opens the next screen when the ad ends.
            activity.adController.show(activity);
            dialog.cancel();
            activity.adController.setContentCallback(new AdLoadingInterstitialCallback(this));
        } else {
            Intent intent;
            if (AppState.selectedBitmap != null) {
                AppState.editorBitmap = AppState.selectedBitmap;
                intent = new Intent(activity.getApplicationContext(), PhotoEditorActivity.class);
            } else {
                intent = new Intent(activity, GalleryActivity.class);
            }
            activity.startActivity(intent);
            dialog.cancel();
            // With no ad to show, the user moves on first and a new interstitial is requested
            // afterwards.
            activity.loadInterstitialAd();
        }
    }
}
