/*
 * Ends the ad flow that SecondCounterAdCountDownTimer starts. Once the interstitial is dismissed,
 * it opens the photo editor if a bitmap is selected, or the gallery if not. When the ad appears,
 * it requests the owner's next interstitial.
 */
package com.PeldaTro.Tshirt.DesignPhotoMaker;

import android.content.Intent;
import android.graphics.Bitmap;

import com.PeldaTro.Tshirt.DesignPhotoMaker.activities.PhotoEditorActivity;

import ads.AdError;
import ads.FullScreenContentCallback;
import common.AppState;

public final class SecondCounterAdCloseCallback extends FullScreenContentCallback {

    public final SecondCounterAdCountDownTimer timer;

    public SecondCounterAdCloseCallback(SecondCounterAdCountDownTimer timer) {
        this.timer = timer;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        Intent intent;
        Bitmap bitmap = AppState.selectedBitmap;
        // The editor receives the selection through AppState.editorBitmap; with no selection the
        // user is sent to GalleryActivity.
        if (bitmap != null) {
            AppState.editorBitmap = bitmap;
            intent = new Intent(timer.listener.owner.getApplicationContext(), PhotoEditorActivity.class);
        } else {
            intent = new Intent(timer.listener.owner, GalleryActivity.class);
        }
        timer.listener.owner.startActivity(intent);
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
        // This runs while the ad is on screen, so the next interstitial is requested before the
        // current one closes.
        timer.listener.owner.loadInterstitialAd();
    }
}
