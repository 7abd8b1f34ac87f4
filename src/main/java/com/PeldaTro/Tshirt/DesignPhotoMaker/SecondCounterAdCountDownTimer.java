/*
 * Holds SecondCounterInterstitialClickListener's loading dialog for adDurationMillis. It then
 * either shows the owner's interstitial through adController, or, with no controller, opens the
 * editor or the gallery and asks for a new interstitial. The owner's adTimer field keeps it, so a
 * newer counted click can cancel it first.
 */
package com.PeldaTro.Tshirt.DesignPhotoMaker;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.CountDownTimer;

import com.PeldaTro.Tshirt.DesignPhotoMaker.activities.PhotoEditorActivity;
import common.AppState;

public final class SecondCounterAdCountDownTimer extends CountDownTimer {

    public final SecondCounterInterstitialClickListener listener;
    public final Dialog dialog;

    public SecondCounterAdCountDownTimer(final SecondCounterInterstitialClickListener listener, final long millisInFuture, final Dialog dialog) {
        // onTick does nothing, so the 50 ms interval is unused and the timer acts only as a delay.
        super(millisInFuture, 50);
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }

    @Override
    public final void onFinish() {
        // The owner comes through the listener, so the activity that started the timer shows the
        // ad and the next screen.
        Getphoto owner = this.listener.owner;
        // With a controller, SecondCounterAdCloseCallback is registered after show and handles
        // navigation. The dialog is cancelled on both paths.
        if (owner.adController != null) {
            owner.adController.show(owner);
            this.dialog.cancel();
            owner.adController.setContentCallback(new SecondCounterAdCloseCallback(this));
        } else {
            Intent intent;
            Bitmap bitmap = AppState.selectedBitmap;
            // A chosen bitmap is handed over through AppState.editorBitmap; with none, the gallery
            // opens.
            if (bitmap != null) {
                AppState.editorBitmap = bitmap;
                intent = new Intent(owner.getApplicationContext(), PhotoEditorActivity.class);
            } else {
                intent = new Intent(owner, GalleryActivity.class);
            }
            owner.startActivity(intent);
            this.dialog.cancel();
            // Without a controller, a new interstitial is requested after the screen change so a
            // later counted click may have one.
            owner.loadInterstitialAd();
        }
    }
}
