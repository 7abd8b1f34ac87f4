/*
 * Grant handler for the proflock ad: it adds key 1 to AppState.unlockedFeatures, which
 * ProfLockRewardAdCallback checks on dismissal.
 */
package com.PeldaTro.Tshirt.DesignPhotoMaker;

import common.AppState;
import ads.RewardGrantListener;

public final class ProfLockRewardEarnedCallback implements RewardGrantListener {

    public ProfLockRewardEarnedCallback() {
        super();
    }

    @Override
    public final void onRewardGranted() {
        AppState.unlockedFeatures.add(1);
    }
}
