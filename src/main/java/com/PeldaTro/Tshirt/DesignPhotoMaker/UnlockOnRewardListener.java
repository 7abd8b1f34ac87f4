package com.PeldaTro.Tshirt.DesignPhotoMaker;

import n2.AppState;

public final class UnlockOnRewardListener implements p5.m_2 {
    @Override
    public final void h() {
        // Adds unlock key 9, the same key the filter lock checks.
        AppState.unlockedFeatures.add(9);
    }
}
