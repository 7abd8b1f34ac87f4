/*
 * Ends the ad flow that CounterAdCountDownTimer starts. When the interstitial closes, it opens the
 * photo editor if AppState holds a selected bitmap, or the gallery if not. As soon as the ad
 * appears, it asks the owner to load the next interstitial.
 */
package com.PeldaTro.Tshirt.DesignPhotoMaker;

import android.content.Intent;
import android.graphics.Bitmap;

import com.PeldaTro.Tshirt.DesignPhotoMaker.activities.PhotoEditorActivity;

import ads.AdError;
import ads.FullScreenContentCallback;
import common.AppState;

public final class CounterAdCloseCallback extends FullScreenContentCallback {

    public final CounterAdCountDownTimer counterAdCountDownTimer;

    public CounterAdCloseCallback(CounterAdCountDownTimer counterAdCountDownTimer) {
        this.counterAdCountDownTimer = counterAdCountDownTimer;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        Intent intent;
        Bitmap bitmap = AppState.selectedBitmap;
        // The selection is copied to AppState.editorBitmap before the editor starts; a null
        // selection sends the user to GalleryActivity.
        if (bitmap != null) {
            AppState.editorBitmap = bitmap;
            intent = new Intent(counterAdCountDownTimer.listener.owner.getApplicationContext(), PhotoEditorActivity.class);
        } else {
            intent = new Intent(counterAdCountDownTimer.listener.owner, GalleryActivity.class);
        }
        counterAdCountDownTimer.listener.owner.startActivity(intent);
    }

    /**
     * The ad did not show: opens the screen and ends the ad flow, as the no-ad path does.
     */
    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        onAdDismissedFullScreenContent();
        onAdShowedFullScreenContent();
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        // This runs when the ad appears, so the next interstitial is requested while the current
        // one is still on screen.
        counterAdCountDownTimer.listener.owner.loadInterstitialAd();
    }
}
