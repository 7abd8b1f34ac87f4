/*
 * Handles the yes button of the proflock prompt. With a rewarded ad loaded, it shows it with
 * ProfLockRewardEarnedCallback for the grant and ProfLockRewardAdCallback for closing. When none
 * is loaded, it shows a No Internet toast and asks the activity to load one.
 */
package com.PeldaTro.Tshirt.DesignPhotoMaker;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

public final class ProfLockWatchAdClickListener implements View.OnClickListener {

    public final Dialog dialog;
    public final ProfLockClickListener lockListener;

    public ProfLockWatchAdClickListener(ProfLockClickListener lockListener, Dialog dialog) {
        this.lockListener = lockListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Cancelling the prompt first, on both paths, keeps it from staying open behind the ad or
        // the toast.
        dialog.cancel();
        if (lockListener.activity.rewardedAd != null) {
            lockListener.activity.rewardedAd.show(lockListener.activity, new ProfLockRewardEarnedCallback());
            lockListener.activity.rewardedAd.setCloseCallback(new ProfLockRewardAdCallback(this));
        } else {
            Toast.makeText(lockListener.activity, "No Internet", Toast.LENGTH_SHORT).show();
            lockListener.activity.loadRewardedAd();
        }
    }
}
