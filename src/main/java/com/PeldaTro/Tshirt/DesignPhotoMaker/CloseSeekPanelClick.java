/*
 * Closes the adjustment panel that the blur and opacity handlers in ColorsView open: both selected
 * layers leave edit mode, seekBarPanel is hidden and seekBarLayout shown again, and the three
 * scroll rows become invisible.
 */
package com.PeldaTro.Tshirt.DesignPhotoMaker;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

public final class CloseSeekPanelClick implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        if(ColorsView.currentSticker!=null){
            ColorsView.currentSticker.setInEdit(false);
        }
        if(ColorsView.currentPhoto!=null){
            ColorsView.currentPhoto.setInEdit(false);
        }
        ColorsView.seekBarPanel.setVisibility(RelativeLayout.GONE);
        ColorsView.seekBarLayout.setVisibility(RelativeLayout.VISIBLE);
        // All three rows are hidden whichever one was open, so this one handler can close the
        // panel for the blur, sticker-opacity and photo-opacity cases alike.
        ColorsView.stickerScroll.setVisibility(ScrollView.INVISIBLE);
        ColorsView.photoOpacityScroll.setVisibility(ScrollView.INVISIBLE);
        ColorsView.opacityScroll.setVisibility(ScrollView.INVISIBLE);
    }
}
