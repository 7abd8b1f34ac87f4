package com.PeldaTro.Tshirt.DesignPhotoMaker;

import common.AppState;

/**
 * Marks feature 1 as unlocked; ProfLockRewardAdCallback checks this same number.
 */
public final class ProfLockRewardEarnedCallback implements p5.m_2 {

    public ProfLockRewardEarnedCallback() {
        super();
    }

    @Override
    public final void h() {
        AppState.unlockedFeatures.add(1);
    }
}
