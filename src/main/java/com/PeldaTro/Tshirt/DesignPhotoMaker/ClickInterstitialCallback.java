package com.PeldaTro.Tshirt.DesignPhotoMaker;

import android.content.Intent;

import androidx.cardview.widget.CardView;

import com.PeldaTro.Tshirt.DesignPhotoMaker.activities.PhotoEditorActivity;

import common.AppState;
import ads.AdError;

/**
 * Interstitial callback reached through PhotoAdTimer; it routes the same way as
 * AdLoadingInterstitialCallback.
 */
public final class ClickInterstitialCallback extends androidx.fragment.app.t_2 {

    public final PhotoAdTimer timer;

    public ClickInterstitialCallback(PhotoAdTimer timer) {
        super();
        this.timer = timer;
    }

    @Override
    public final void g() {
        Intent intent;
        // Navigation for the ad path happens here: the editor when a bitmap is selected, the
        // gallery otherwise.
        if (AppState.selectedBitmap != null) {
            AppState.editorBitmap = AppState.selectedBitmap;
            intent = new Intent(timer.listener.getphoto.getApplicationContext(), PhotoEditorActivity.class);
        } else {
            intent = new Intent(timer.listener.getphoto, GalleryActivity.class);
        }
        timer.listener.getphoto.startActivity(intent);
    }

    @Override
    public final void h(AdError adsError) {
        g();
        j();
    }

    @Override
    public final void j() {
        // Loads the next interstitial, so a later counted click has an ad ready.
        Getphoto activity = timer.listener.getphoto;
        CardView cardView = Getphoto.adCardView;
        activity.loadInterstitialAd();
    }
}
