/*
 * Handles the end of an interstitial tied to a PhotoAdTimer, reaching the Getphoto activity
 * through the timer's listener field. On dismissal it copies AppState.selectedBitmap into
 * editorBitmap and opens PhotoEditorActivity, or opens GalleryActivity when no bitmap is selected.
 * Showing the ad, or failing to, triggers loadInterstitialAd.
 */
package com.PeldaTro.Tshirt.DesignPhotoMaker;

import android.content.Intent;

import com.PeldaTro.Tshirt.DesignPhotoMaker.activities.PhotoEditorActivity;

import ads.AdError;
import ads.FullScreenContentCallback;
import common.AppState;

public final class ClickInterstitialCallback extends FullScreenContentCallback {

    public final PhotoAdTimer timer;

    public ClickInterstitialCallback(PhotoAdTimer timer) {
        super();
        this.timer = timer;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        Intent intent;
        if (AppState.selectedBitmap != null) {
            AppState.editorBitmap = AppState.selectedBitmap;
            intent = new Intent(timer.listener.getphoto.getApplicationContext(), PhotoEditorActivity.class);
        } else {
            intent = new Intent(timer.listener.getphoto, GalleryActivity.class);
        }
        timer.listener.getphoto.startActivity(intent);
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        // Failure runs the dismissal path so navigation still happens, then the reload path.
        onAdDismissedFullScreenContent();
        onAdShowedFullScreenContent();
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        timer.listener.getphoto.loadInterstitialAd();
    }
}
