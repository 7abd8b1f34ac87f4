/*
 * Ends the rewarded-ad flow that RewardAdClickListener starts. On dismissal it clears the owner's
 * used ad. If UnlockFilterCallback has added 9 to AppState.unlockedFeatures, it hides the filter
 * lock and opens the editor or the gallery, and it always requests a new rewarded ad.
 */
package com.PeldaTro.Tshirt.DesignPhotoMaker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;


import com.PeldaTro.Tshirt.DesignPhotoMaker.activities.PhotoEditorActivity;

import ads.AdError;
import ads.FullScreenContentCallback;
import common.AppState;

public final class RewardAdCloseCallback extends FullScreenContentCallback {

    public final RewardAdClickListener clickListener;

    public RewardAdCloseCallback(RewardAdClickListener rewardAdClickListener) {
        this.clickListener = rewardAdClickListener;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        RewardAdClickListener rewardAdClickListener = this.clickListener;
        // With the used ad dropped, later clicks take the "No Internet" path until owner.rewardedAd
        // is set again.
        rewardAdClickListener.listener.owner.rewardedAd = null;
        // Only a granted reward hides the lock and opens the editor or gallery. loadRewardedAd
        // runs in both cases.
        if (AppState.unlockedFeatures.contains(9)) {
            // Hiding filterlock makes FilterLockClickListener skip the reward dialog on later
            // clicks.
            rewardAdClickListener.listener.owner.findViewById(R.id.filterlock).setVisibility(View.GONE);
            // A selected bitmap is passed to the editor through AppState.editorBitmap; with no
            // selection the gallery opens.
            Bitmap bitmap = AppState.selectedBitmap;
            Intent intent;
            if (bitmap != null) {
                AppState.editorBitmap = bitmap;
                intent = new Intent(rewardAdClickListener.listener.owner.getApplicationContext(), PhotoEditorActivity.class);
            } else {
                intent = new Intent(rewardAdClickListener.listener.owner, GalleryActivity.class);
            }
            rewardAdClickListener.listener.owner.startActivity(intent);
        }
        rewardAdClickListener.listener.owner.loadRewardedAd();
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        // Only the reference is cleared here, with no reload and no navigation. The next tap on
        // the watch button therefore shows the No Internet toast and requests a load.
        this.clickListener.listener.owner.rewardedAd = null;
    }

    /**
     * Nothing is needed when the ad appears; UnlockFilterCallback records the reward.
     */
    @Override
    public final void onAdShowedFullScreenContent() {
    }
}
