/*
 * Handles a click that leads to the photo editor or the gallery, counting it in AppState. On
 * counted clicks it shows a loading dialog and starts a SecondCounterAdCountDownTimer, which shows
 * an interstitial when it ends. Other clicks go straight to the editor if a bitmap is selected, or
 * to the gallery if not.
 */
package com.PeldaTro.Tshirt.DesignPhotoMaker;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

import com.PeldaTro.Tshirt.DesignPhotoMaker.activities.PhotoEditorActivity;
import common.AppState;
import ui.DialogViews;

public final class SecondCounterInterstitialClickListener implements View.OnClickListener {

    public final Getphoto owner;

    public SecondCounterInterstitialClickListener(final Getphoto owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Tags this entry point as 23; the other listeners use 20, 21 and 22.
        AppState.selectedFeature = 23;
        // AppState.clickCount is shared with InterstitialClickListener and
        // CounterInterstitialClickListener, so one counter covers all three. For example, counts
        // 2, 4 and 16 show the dialog, while 1, 3, 9 and 14 navigate directly.
        int count = AppState.clickCount + 1;
        AppState.clickCount = count;
        Getphoto getphoto = this.owner;
        // An interstitial is shown on the second click and on every fourth click
        if (count == 2 || count % 4 == 0) {
            Dialog dialog = new Dialog(getphoto);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.adsloading);
            DialogViews.prepareWindow(Color.TRANSPARENT, dialog.getWindow(), dialog, false);
            // Cancels any earlier timer, whichever listener started it, so its onFinish cannot
            // show an ad or cancel its own dialog later.
            if (getphoto.adTimer != null) {
                getphoto.adTimer.cancel();
            }
            getphoto.adTimer = new SecondCounterAdCountDownTimer(this, getphoto.adDurationMillis, dialog);
            getphoto.adTimer.start();
            // The dialog stays on screen until the timer's onFinish cancels it.
            dialog.show();
            return;
        }
        Intent intent;
        Bitmap bitmap = AppState.selectedBitmap;
        if (bitmap != null) {
            AppState.editorBitmap = bitmap;
            intent = new Intent(getphoto.getApplicationContext(), PhotoEditorActivity.class);
        } else {
            intent = new Intent(getphoto, GalleryActivity.class);
        }
        getphoto.startActivity(intent);
    }
}
