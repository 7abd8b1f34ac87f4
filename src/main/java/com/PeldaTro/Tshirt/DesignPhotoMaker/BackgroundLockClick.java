/*
 * Toggles the background lock: AppState.backgroundLocked flips, the lock icon changes, and
 * effectImage loses its touch listener when locking or gets a fresh BackgroundTouchListener when
 * unlocking.
 */
package com.PeldaTro.Tshirt.DesignPhotoMaker;

import android.view.View;

import editor.AppState;

public final class BackgroundLockClick implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        if (!AppState.backgroundLocked) {
            AppState.backgroundLocked = true;

            ColorsView.bgLockIcon.setImageResource(R.drawable.ic_lock_white_24dp);
            ColorsView.effectImage.setOnTouchListener(null);
        } else {
            AppState.backgroundLocked = false;

            ColorsView.bgLockIcon.setImageResource(R.drawable.ic_lock_open_white_24dp);
            ColorsView.effectImage.setOnTouchListener(new BackgroundTouchListener());
        }
    }
}
