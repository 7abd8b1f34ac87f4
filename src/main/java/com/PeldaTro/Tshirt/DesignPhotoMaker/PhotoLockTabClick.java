/*
 * Switches the shared lock and opacity controls to the base photo when the photo is clicked: the
 * labels stop reading the "Stick" texts that ColorsView's handlers test for, so those handlers act
 * on the photo, and the lock icon follows AppState.photoLock.
 */
package com.PeldaTro.Tshirt.DesignPhotoMaker;

import android.view.View;
import android.widget.ScrollView;

import editor.AppState;

public final class PhotoLockTabClick implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        ColorsView.lockLabel.setText("Photo Lock");
        ColorsView.opacityLabel.setText("Foto Opacity");
        ColorsView.photoOpacityScroll.setVisibility(ScrollView.VISIBLE);
        ColorsView.opacityScroll.setVisibility(ScrollView.GONE);
        ColorsView.stickerScroll.setVisibility(ScrollView.GONE);
        if(AppState.photoLock==1) {
            ColorsView.lockIcon.setImageResource(R.drawable.ic_lock_white_24dp);
        } else {
            ColorsView.lockIcon.setImageResource(R.drawable.ic_lock_open_white_24dp);
        }
    }
}
