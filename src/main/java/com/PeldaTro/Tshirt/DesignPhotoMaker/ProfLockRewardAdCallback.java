/*
 * Reacts to the rewarded ad from the proflock prompt ending. The activity's rewardedAd is cleared
 * on dismissal and on failure. On dismissal, key 1 in AppState.unlockedFeatures decides whether
 * the overlay is hidden and the editor or gallery opens. ProfLockRewardEarnedCallback adds that
 * key on a granted reward. Another rewarded ad is then requested.
 */
package com.PeldaTro.Tshirt.DesignPhotoMaker;

import android.content.Intent;
import android.view.View;

import com.PeldaTro.Tshirt.DesignPhotoMaker.activities.PhotoEditorActivity;

import ads.AdError;
import ads.FullScreenContentCallback;
import common.AppState;

public final class ProfLockRewardAdCallback extends FullScreenContentCallback {

    public final ProfLockWatchAdClickListener watchAdListener;

    public ProfLockRewardAdCallback(ProfLockWatchAdClickListener watchAdListener) {
        super();
        this.watchAdListener = watchAdListener;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        watchAdListener.lockListener.activity.rewardedAd = null;
        // Without a granted reward, 1 is absent, so the overlay stays and no screen opens; the key
        // must match the one ProfLockRewardEarnedCallback adds.
        if (AppState.unlockedFeatures.contains(1)) {
            watchAdListener.lockListener.activity.findViewById(R.id.proflock).setVisibility(View.GONE);
            Intent intent;
            if (AppState.selectedBitmap != null) {
                AppState.editorBitmap = AppState.selectedBitmap;
                intent = new Intent(watchAdListener.lockListener.activity.getApplicationContext(), PhotoEditorActivity.class);
            } else {
                intent = new Intent(watchAdListener.lockListener.activity, GalleryActivity.class);
            }
            watchAdListener.lockListener.activity.startActivity(intent);
        }
        // Requested whether or not the reward was earned; the failure path below only clears the
        // ad.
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
