/*
 * Handles the yes button of the sbglock prompt. With a rewarded ad loaded, it shows it with
 * SbgLockRewardEarnedCallback for the grant and SbgLockRewardAdCallback for closing. When none is
 * loaded, it shows a No Internet toast and asks for a new rewarded ad.
 */
package com.PeldaTro.Tshirt.DesignPhotoMaker;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

public final class SbgLockWatchAdClickListener implements View.OnClickListener {

    public final Dialog dialog;
    public final SbgLockClickListener lockListener;

    public SbgLockWatchAdClickListener(SbgLockClickListener lockListener, Dialog dialog) {
        this.lockListener = lockListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The prompt is cancelled first, on both paths, so it does not stay open behind the ad or
        // the toast.
        dialog.cancel();
        if (lockListener.activity.rewardedAd != null) {
            lockListener.activity.rewardedAd.show(lockListener.activity, new SbgLockRewardEarnedCallback());
            lockListener.activity.rewardedAd.setCloseCallback(new SbgLockRewardAdCallback(this));
        } else {
            Toast.makeText(lockListener.activity, "No Internet", Toast.LENGTH_SHORT).show();
            lockListener.activity.loadRewardedAd();
        }
    }
}
