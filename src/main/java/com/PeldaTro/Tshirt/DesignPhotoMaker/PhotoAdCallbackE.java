/*
 * Handles the full-screen ad that an AdCountDownTimer shows, and reaches the owner screen through
 * the timer's listener. When the ad is dismissed, it opens the editor or the gallery. When the ad
 * is shown, it asks the owner to load the next interstitial.
 */
package com.PeldaTro.Tshirt.DesignPhotoMaker;

import android.content.Intent;

import com.PeldaTro.Tshirt.DesignPhotoMaker.activities.PhotoEditorActivity;

import ads.AdError;
import ads.FullScreenContentCallback;
import common.AppState;

public final class PhotoAdCallbackE extends FullScreenContentCallback {
    public final AdCountDownTimer timer;

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // A failed show still navigates onward and then requests a new ad, in that order.
        onAdDismissedFullScreenContent();
        onAdShowedFullScreenContent();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        timer.listener.owner.loadInterstitialAd();
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        Intent intent;
        // If a bitmap was picked, it is handed to the editor through shared state; otherwise the
        // gallery opens.
        if (AppState.selectedBitmap != null) {
            AppState.editorBitmap = AppState.selectedBitmap;
            intent = new Intent(timer.listener.owner.getApplicationContext(), PhotoEditorActivity.class);
        } else {
            intent = new Intent(timer.listener.owner, GalleryActivity.class);
        }
        timer.listener.owner.startActivity(intent);
    }

    public PhotoAdCallbackE(AdCountDownTimer adCountDownTimer) {
        timer = adCountDownTimer;
    }
}
