/*
 * Carries the user on after an interstitial shown by FifthAdTimer is closed or fails to show, and
 * requests the next ad. Dismissal opens PhotoEditorActivity when AppState.selectedBitmap holds a
 * photo and GalleryActivity otherwise. A failure runs that same navigation and then the reload, so
 * the user always moves on. The host activity is reached through timer.clickListener.activity.
 */
package com.PeldaTro.Tshirt.DesignPhotoMaker;

import android.content.Intent;
import android.graphics.Bitmap;

import com.PeldaTro.Tshirt.DesignPhotoMaker.activities.PhotoEditorActivity;

import ads.AdError;
import ads.FullScreenContentCallback;
import common.AppState;

public final class FifthAdCallback extends FullScreenContentCallback {
    public final FifthAdTimer timer;

    public FifthAdCallback(FifthAdTimer adTimer) {
        super();
        this.timer = adTimer;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        Intent intent;
        // The field is read once so that the null check and the copy into editorBitmap see the
        // same bitmap.
        Bitmap pending = AppState.selectedBitmap;
        if(pending != null) {
            AppState.editorBitmap = pending;
            intent = new Intent(this.timer.clickListener.activity.getApplicationContext(), PhotoEditorActivity.class);
        }
        else {
            intent = new Intent(this.timer.clickListener.activity, GalleryActivity.class);
        }
        
        this.timer.clickListener.activity.startActivity(intent);
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError error) {
        // The dismissal code is reused so a failed ad still navigates, and then the showed handler
        // requests a fresh ad.
        onAdDismissedFullScreenContent();
        onAdShowedFullScreenContent();
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        this.timer.clickListener.activity.loadInterstitialAd();
    }
}
