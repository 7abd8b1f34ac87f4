package com.PeldaTro.Tshirt.DesignPhotoMaker;

import android.content.Intent;

import com.PeldaTro.Tshirt.DesignPhotoMaker.activities.PhotoEditorActivity;

import state.AppState;

/**
 * Holds an AdCountDownTimer and reaches the activity through that timer's listener, like the other
 * callbacks.
 */
public final class PhotoAdCallbackE extends androidx.fragment.app.t_2 {
    public final AdCountDownTimer timer;

    @Override
    public void h(p5.b_2 adError) {
    }

    @Override
    public void j() {
        timer.listener.getphoto.finishAdFlow();
    }

    @Override
    public void g() {
        // Same choice as a plain click: the editor when a saved bitmap exists, else the gallery.
        Intent intent;
        if (AppState.savedBitmap != null) {
            AppState.editorBitmap = AppState.savedBitmap;
            intent = new Intent(timer.listener.getphoto.getApplicationContext(), PhotoEditorActivity.class);
        } else {
            intent = new Intent(timer.listener.getphoto, GalleryActivity.class);
        }
        timer.listener.getphoto.startActivity(intent);
    }

    public PhotoAdCallbackE(AdCountDownTimer adCountDownTimer) {
        timer = adCountDownTimer;
    }
}
