/*
 * Countdown started by PhotoAdClickListenerD while the loading dialog is visible. When it ends, it
 * either shows Getphoto's interstitial or, with no ad controller, navigates straight on. Both
 * paths close the loading dialog.
 */
package com.PeldaTro.Tshirt.DesignPhotoMaker;

import android.app.Dialog;
import android.content.Intent;
import android.os.CountDownTimer;

import com.PeldaTro.Tshirt.DesignPhotoMaker.activities.PhotoEditorActivity;

import common.AppState;

public final class PhotoAdTimerD extends CountDownTimer {
    public final PhotoAdClickListenerD listener;
    public final Dialog dialog;

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        Intent intent;
        // With a controller, navigation is left to the dismissal handler of the PhotoAdCallbackC
        // attached below.
        if (listener.getphoto.adController != null) {
            listener.getphoto.adController.show(listener.getphoto);
            dialog.cancel();
            listener.getphoto.adController.setContentCallback(new PhotoAdCallbackC(this));
        } else {
            if (AppState.selectedBitmap != null) {
                AppState.editorBitmap = AppState.selectedBitmap;
                intent = new Intent(listener.getphoto.getApplicationContext(), PhotoEditorActivity.class);
            } else {
                intent = new Intent(listener.getphoto, GalleryActivity.class);
            }
            listener.getphoto.startActivity(intent);
            dialog.cancel();
            // If no ad was shown, a new interstitial load is requested right after navigating.
            listener.getphoto.loadInterstitialAd();
        }
    }

    public PhotoAdTimerD(PhotoAdClickListenerD photoAdClickListenerD, long millisInFuture, Dialog dialog) {
        // Ticks every 50 ms, but onTick is empty; only onFinish, after millisInFuture, does any
        // work.
        super(millisInFuture, 50);
        this.listener = photoAdClickListenerD;
        this.dialog = dialog;
    }
}
