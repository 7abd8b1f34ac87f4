/*
 * Reacts to the rewarded ad from the sbglock prompt ending. The activity's rewardedAd is cleared
 * on dismissal and on failure. On dismissal, key 25 in AppState.unlockedFeatures decides whether
 * the overlay is hidden and the editor or gallery opens. SbgLockRewardEarnedCallback adds that key
 * on a granted reward. A new rewarded ad is then requested.
 */
package com.PeldaTro.Tshirt.DesignPhotoMaker;

import android.content.Intent;
import android.view.View;

import com.PeldaTro.Tshirt.DesignPhotoMaker.activities.PhotoEditorActivity;

import ads.AdError;
import ads.FullScreenContentCallback;
import common.AppState;

public final class SbgLockRewardAdCallback extends FullScreenContentCallback {

    public final SbgLockWatchAdClickListener watchAdListener;

    public SbgLockRewardAdCallback(SbgLockWatchAdClickListener watchAdListener) {
        super();
        this.watchAdListener = watchAdListener;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        watchAdListener.lockListener.activity.rewardedAd = null;
        // If no reward was granted, 25 is absent, so the overlay stays and no screen opens; this
        // key must match the one SbgLockRewardEarnedCallback adds.
        if (AppState.unlockedFeatures.contains(25)) {
            watchAdListener.lockListener.activity.findViewById(R.id.sbglock).setVisibility(View.GONE);
            Intent intent;
            if (AppState.selectedBitmap != null) {
                AppState.editorBitmap = AppState.selectedBitmap;
                intent = new Intent(watchAdListener.lockListener.activity.getApplicationContext(), PhotoEditorActivity.class);
            } else {
                intent = new Intent(watchAdListener.lockListener.activity, GalleryActivity.class);
            }
            watchAdListener.lockListener.activity.startActivity(intent);
        }
        // Runs whether or not the reward was earned; the failure path below clears the ad without
        // requesting another.
        watchAdListener.lockListener.activity.loadRewardedAd();
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        watchAdListener.lockListener.activity.rewardedAd = null;
    }

    @Override
    public final void onAdShowedFullScreenContent() {

    }
}
