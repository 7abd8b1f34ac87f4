package com.PeldaTro.Tshirt.DesignPhotoMaker;

import common.AppState;

/**
 * Marks feature 25 as unlocked; SbgLockRewardAdCallback checks this same number.
 */
public final class SbgLockRewardEarnedCallback implements p5.m_2 {

    public SbgLockRewardEarnedCallback() {
        super();
    }

    @Override
    public final void h() {
        AppState.unlockedFeatures.add(25);
    }
}
