/*
 * Reacts to the rewarded ad from the pixlock prompt ending. The activity's rewardedAd is cleared
 * on both dismissal and failure. On dismissal, key 14 in AppState.unlockedFeatures decides whether
 * the overlay is hidden and the editor or gallery opens. PixLockRewardEarnedCallback adds that key
 * when a reward is granted. A fresh rewarded ad is then requested.
 */
package com.PeldaTro.Tshirt.DesignPhotoMaker;

import android.content.Intent;
import android.view.View;

import com.PeldaTro.Tshirt.DesignPhotoMaker.activities.PhotoEditorActivity;

import ads.AdError;
import ads.FullScreenContentCallback;
import common.AppState;

public final class PixLockRewardAdCallback extends FullScreenContentCallback {

    public final PixLockWatchAdClickListener watchAdListener;

    public PixLockRewardAdCallback(PixLockWatchAdClickListener watchAdListener) {
        super();
        this.watchAdListener = watchAdListener;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        watchAdListener.lockListener.activity.rewardedAd = null;
        // If no reward was granted, 14 is absent, so the overlay stays and no screen opens; this
        // key must match the one PixLockRewardEarnedCallback adds.
        if (AppState.unlockedFeatures.contains(14)) {
            watchAdListener.lockListener.activity.findViewById(R.id.pixlock).setVisibility(View.GONE);
            Intent intent;
            if (AppState.selectedBitmap != null) {
                AppState.editorBitmap = AppState.selectedBitmap;
                intent = new Intent(watchAdListener.lockListener.activity.getApplicationContext(), PhotoEditorActivity.class);
            } else {
                intent = new Intent(watchAdListener.lockListener.activity, GalleryActivity.class);
            }
            watchAdListener.lockListener.activity.startActivity(intent);
        }
        // Runs whether or not the reward was earned; the failure path below clears the ad but
        // requests no new one.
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
