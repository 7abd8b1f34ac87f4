/*
 * Handles the reward dialog's yes area by first cancelling the dialog. If an ad is loaded, it
 * shows the activity's rewardedAd with UnlockOnRewardListener and attaches an AdDismissCallback.
 * If no ad is loaded, it shows a toast and starts a new load.
 */
package com.PeldaTro.Tshirt.DesignPhotoMaker;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

public final class WatchAdClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final LockedFeatureClickListener listener;

    public WatchAdClickListener(LockedFeatureClickListener listener, Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
        // rewardedAd stays null until loadRewardedAd's callback succeeds, and AdDismissCallback
        // sets it back to null after each use.
        if (listener.activity.rewardedAd != null) {
            listener.activity.rewardedAd.show(listener.activity, new UnlockOnRewardListener());
            listener.activity.rewardedAd.setCloseCallback(new AdDismissCallback(WatchAdClickListener.this));
            return;
        }

        Toast.makeText(listener.activity, "No Internet", Toast.LENGTH_SHORT).show();
        listener.activity.loadRewardedAd();

    }
}
