/*
 * Handles the rewarded ad closing or failing to show, for the PhotoShareActivity reached through
 * WatchAdClickListener and its LockedFeatureClickListener. In both cases it clears the activity's
 * rewardedAd, so the next tap finds no ad until a new one loads. After a dismissal it checks
 * AppState.unlockedFeatures for 9. If 9 is present, it hides the lock and restarts Getphoto. It
 * then requests a fresh ad.
 */
package com.PeldaTro.Tshirt.DesignPhotoMaker;

import android.content.Intent;
import android.view.View;

import ads.AdError;
import ads.FullScreenContentCallback;
import common.AppState;

public final class AdDismissCallback extends FullScreenContentCallback {
    public final WatchAdClickListener watchAdClickListener;

    public AdDismissCallback(WatchAdClickListener watchAdClickListener) {
        this.watchAdClickListener = watchAdClickListener;
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        this.watchAdClickListener.listener.activity.rewardedAd = null;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        this.watchAdClickListener.listener.activity.rewardedAd = null;
        // UnlockOnRewardListener adds 9 when the ad grants its reward. If the user closes the ad
        // without a reward, the lock stays visible and the screen stays put.
        if (AppState.unlockedFeatures.contains(9)) {
            this.watchAdClickListener.listener.activity.findViewById(R.id.filterlock).setVisibility(View.GONE);
            Intent intent = new Intent(this.watchAdClickListener.listener.activity.getApplicationContext(), Getphoto.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            this.watchAdClickListener.listener.activity.startActivity(intent);
        }
        // Runs on every dismissal, unlocked or not, so a new ad can replace the one just cleared.
        this.watchAdClickListener.listener.activity.loadRewardedAd();
    }

    @Override
    public final void onAdShowedFullScreenContent() {
    }
}
