/*
 * Handles the yes button of the pixlock prompt. With a rewarded ad loaded, it shows it with
 * PixLockRewardEarnedCallback for the grant and PixLockRewardAdCallback for closing. With none, it
 * shows a No Internet toast and asks the activity for a new rewarded ad.
 */
package com.PeldaTro.Tshirt.DesignPhotoMaker;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

public final class PixLockWatchAdClickListener implements View.OnClickListener {

    public final Dialog dialog;
    public final PixLockClickListener lockListener;

    public PixLockWatchAdClickListener(PixLockClickListener lockListener, Dialog dialog) {
        this.lockListener = lockListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The prompt is cancelled first, on both paths, so it does not stay open behind the ad or
        // the toast.
        dialog.cancel();
        if (lockListener.activity.rewardedAd != null) {
            lockListener.activity.rewardedAd.show(lockListener.activity, new PixLockRewardEarnedCallback());
            lockListener.activity.rewardedAd.setCloseCallback(new PixLockRewardAdCallback(this));
        } else {
            Toast.makeText(lockListener.activity, "No Internet", Toast.LENGTH_SHORT).show();
            lockListener.activity.loadRewardedAd();
        }
    }
}
