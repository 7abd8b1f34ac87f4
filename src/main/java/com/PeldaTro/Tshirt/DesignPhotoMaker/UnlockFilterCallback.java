/*
 * Records a granted reward by adding 9 to AppState.unlockedFeatures, which RewardAdCloseCallback
 * checks when the ad is dismissed.
 */
package com.PeldaTro.Tshirt.DesignPhotoMaker;

import common.AppState;
import ads.RewardGrantListener;

public final class UnlockFilterCallback implements RewardGrantListener {

    @Override
    public final void onRewardGranted() {
        AppState.unlockedFeatures.add(9);
    }
}
