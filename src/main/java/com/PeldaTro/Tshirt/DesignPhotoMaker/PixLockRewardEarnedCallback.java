/*
 * Grant handler for the pixlock ad: it adds key 14 to AppState.unlockedFeatures, which
 * PixLockRewardAdCallback checks on dismissal.
 */
package com.PeldaTro.Tshirt.DesignPhotoMaker;

import common.AppState;
import ads.RewardGrantListener;

public final class PixLockRewardEarnedCallback implements RewardGrantListener {

    public PixLockRewardEarnedCallback() {
        super();
    }

    @Override
    public final void onRewardGranted() {
        AppState.unlockedFeatures.add(14);
    }
}
