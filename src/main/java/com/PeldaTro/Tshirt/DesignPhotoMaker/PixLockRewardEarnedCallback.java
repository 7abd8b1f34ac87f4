package com.PeldaTro.Tshirt.DesignPhotoMaker;

import common.AppState;

/**
 * Marks feature 14 as unlocked; PixLockRewardAdCallback checks this same number.
 */
public final class PixLockRewardEarnedCallback implements p5.m_2 {

    public PixLockRewardEarnedCallback() {
        super();
    }

    @Override
    public final void h() {
        AppState.unlockedFeatures.add(14);
    }
}
