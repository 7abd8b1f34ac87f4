package com.PeldaTro.Tshirt.DesignPhotoMaker;

import android.content.Intent;
import android.graphics.Bitmap;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.t_2;

import com.PeldaTro.Tshirt.DesignPhotoMaker.activities.PhotoEditorActivity;

import common.AppState;
import ads.AdError;

/**
 * Handles the end of the interstitial shown by CounterAdCountDownTimer.
 */
public final class CounterAdCloseCallback extends t_2 {

    public final CounterAdCountDownTimer counterAdCountDownTimer;

    public CounterAdCloseCallback(CounterAdCountDownTimer counterAdCountDownTimer) {
        this.counterAdCountDownTimer = counterAdCountDownTimer;
    }

    /**
     * Opens the editor with the selected bitmap, or the gallery when none is set.
     */
    @Override
    public final void g() {
        Intent intent;
        Bitmap bitmap = AppState.selectedBitmap;
        if (bitmap != null) {
            AppState.editorBitmap = bitmap;
            intent = new Intent(counterAdCountDownTimer.listener.owner.getApplicationContext(), PhotoEditorActivity.class);
        } else {
            intent = new Intent(counterAdCountDownTimer.listener.owner, GalleryActivity.class);
        }
        counterAdCountDownTimer.listener.owner.startActivity(intent);
    }

    /**
     * Errors are ignored: no navigation and no cleanup happen here.
     */
    @Override
    public final void h(AdError adError) {
    }

    /**
     * Ends the ad flow in the owning activity.
     */
    @Override
    public final void j() {
        Getphoto getphoto = counterAdCountDownTimer.listener.owner;
        CardView cardView = Getphoto.adCardView;
        getphoto.loadInterstitialAd();
    }
}
