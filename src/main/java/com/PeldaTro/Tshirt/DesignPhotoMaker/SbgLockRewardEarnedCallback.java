/*
 * Grant handler for the sbglock ad: it adds key 25 to AppState.unlockedFeatures, which
 * SbgLockRewardAdCallback checks on dismissal.
 */
package com.PeldaTro.Tshirt.DesignPhotoMaker;

import common.AppState;
import ads.RewardGrantListener;

public final class SbgLockRewardEarnedCallback implements RewardGrantListener {

    public SbgLockRewardEarnedCallback() {
        super();
    }

    @Override
    public final void onRewardGranted() {
        AppState.unlockedFeatures.add(25);
    }
}
