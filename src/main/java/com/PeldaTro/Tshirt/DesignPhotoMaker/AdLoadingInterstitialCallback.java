/*
 * Continues the flow after the interstitial started by AdLoadingCountDownTimer closes or fails. It
 * opens PhotoEditorActivity when AppState holds a selected bitmap, otherwise GalleryActivity. The
 * Getphoto activity is reached through the timer and its click listener. Once the ad appears, or
 * fails, it asks the activity to load the next interstitial.
 */
package com.PeldaTro.Tshirt.DesignPhotoMaker;

import android.content.Intent;

import com.PeldaTro.Tshirt.DesignPhotoMaker.activities.PhotoEditorActivity;

import ads.AdError;
import ads.FullScreenContentCallback;
import common.AppState;

public final class AdLoadingInterstitialCallback extends FullScreenContentCallback {

    public final AdLoadingCountDownTimer timer;

    public AdLoadingInterstitialCallback(AdLoadingCountDownTimer timer) {
        super();
        this.timer = timer;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        Intent intent;
        if (AppState.selectedBitmap != null) {
            AppState.editorBitmap = AppState.selectedBitmap;
            intent = new Intent(timer.clickListener.activity.getApplicationContext(), PhotoEditorActivity.class);
        } else {
            intent = new Intent(timer.clickListener.activity, GalleryActivity.class);
        }
        timer.clickListener.activity.startActivity(intent);
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        // A failed show takes the dismissal path so the user still moves on, then the shown path
        // so a replacement ad is requested.
        onAdDismissedFullScreenContent();
        onAdShowedFullScreenContent();
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        timer.clickListener.activity.loadInterstitialAd();
    }
}
