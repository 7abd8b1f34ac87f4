/*
 * Handles the full-screen ad that a PhotoAdTimerD shows, and reaches the Getphoto screen through
 * the timer's listener. When the ad is dismissed, it opens the editor or the gallery. When the ad
 * is shown, it starts loading the next interstitial.
 */
package com.PeldaTro.Tshirt.DesignPhotoMaker;

import android.content.Intent;

import com.PeldaTro.Tshirt.DesignPhotoMaker.activities.PhotoEditorActivity;

import ads.AdError;
import ads.FullScreenContentCallback;
import common.AppState;

public final class PhotoAdCallbackC extends FullScreenContentCallback {
    public final PhotoAdTimerD timer;

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // On failure, both handlers run in this order: first navigation, then a request for a
        // fresh interstitial.
        onAdDismissedFullScreenContent();
        onAdShowedFullScreenContent();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        timer.listener.getphoto.loadInterstitialAd();
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        Intent intent;
        // The editor reads its image from editorBitmap, so the selection is copied there first;
        // with no selection the gallery opens.
        if (AppState.selectedBitmap != null) {
            AppState.editorBitmap = AppState.selectedBitmap;
            intent = new Intent(timer.listener.getphoto.getApplicationContext(), PhotoEditorActivity.class);
        } else {
            intent = new Intent(timer.listener.getphoto, GalleryActivity.class);
        }
        timer.listener.getphoto.startActivity(intent);
    }

    public PhotoAdCallbackC(PhotoAdTimerD photoAdTimerD) {
        timer = photoAdTimerD;
    }
}
