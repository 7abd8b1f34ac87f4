/*
 * Records a granted reward by adding 9 to AppState.unlockedFeatures. AdDismissCallback and
 * PhotoShareActivity check for that value.
 */
package com.PeldaTro.Tshirt.DesignPhotoMaker;

import common.AppState;
import ads.RewardGrantListener;

public final class UnlockOnRewardListener implements RewardGrantListener {
    @Override
    public final void onRewardGranted() {
        AppState.unlockedFeatures.add(9);
    }
}
