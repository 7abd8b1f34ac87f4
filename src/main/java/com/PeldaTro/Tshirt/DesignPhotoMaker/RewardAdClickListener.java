/*
 * Handles the watch button of the filter-unlock dialog. It closes the dialog, then shows the
 * owner's rewarded ad; UnlockFilterCallback records the reward and RewardAdCloseCallback handles
 * the close.
 */
package com.PeldaTro.Tshirt.DesignPhotoMaker;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import rewarded.RewardAd;

public final class RewardAdClickListener implements View.OnClickListener {

    public final FilterLockClickListener listener;
    public final Dialog dialog;

    public RewardAdClickListener(final FilterLockClickListener listener, final Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog is cancelled on both paths, before the ad is checked.
        this.dialog.cancel();
        RewardAd rewardAd = this.listener.owner.rewardedAd;
        if (rewardAd != null) {
            rewardAd.show(this.listener.owner, new UnlockFilterCallback());
            this.listener.owner.rewardedAd.setCloseCallback(new RewardAdCloseCallback(this));
        } else {
            // With no loaded ad the user sees a toast and a new load is requested, so a later tap
            // may find one.
            Toast.makeText(this.listener.owner, "No Internet", Toast.LENGTH_SHORT).show();
            this.listener.owner.loadRewardedAd();
        }
    }
}
