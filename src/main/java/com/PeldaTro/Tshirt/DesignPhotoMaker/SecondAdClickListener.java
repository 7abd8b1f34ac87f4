/*
 * Handles a tap that leads to the photo editor and puts an interstitial in front of some taps.
 * Each tap sets AppState.selectedFeature and increments the shared AppState.clickCount. On the
 * counts chosen below, the tap shows a loading dialog and starts a SecondAdTimer on the Getphoto
 * activity. That timer and SecondAdCallback finish the navigation. On all other counts the tap
 * opens PhotoEditorActivity or GalleryActivity at once.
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

public final class SecondAdClickListener implements View.OnClickListener {
    public final Getphoto getphoto;

    public SecondAdClickListener(Getphoto activity) {
        super();
        this.getphoto = activity;
    }

    @Override
    public void onClick(View view) {
        AppState.selectedFeature = 29;
        // The First, Third and Fourth listeners use this same clickCount, so taps on any of them
        // advance one shared sequence. For example, counts 2, 4, 8 and 12 take the timer path,
        // while 1, 3, 5, 6 and 7 launch at once.
        int count = AppState.clickCount + 1;
        AppState.clickCount = count;
        // the second click and every fourth one wait for the ad timer first
        if((count == 2) || (count % 4 == 0)) {
            Dialog loadingDialog = new Dialog(this.getphoto);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.setContentView(R.layout.adsloading);
            DialogViews.prepareWindow(Color.TRANSPARENT, loadingDialog.getWindow(), loadingDialog, false);
            // getphoto.adTimer holds only one timer, so the older one is cancelled first to stop
            // its onFinish from also firing.
            if(this.getphoto.adTimer != null) {
                this.getphoto.adTimer.cancel();
            }

            this.getphoto.adTimer = new SecondAdTimer(this, this.getphoto.adDurationMillis, loadingDialog);
            this.getphoto.adTimer.start();
            loadingDialog.show();
        }
        else {
            Intent intent;
            Bitmap pending = AppState.selectedBitmap;
            // A chosen photo is handed to the editor through AppState.editorBitmap, and with no
            // photo the user goes to the gallery to pick one.
            if(pending != null) {
                AppState.editorBitmap = pending;
                // The application context only supplies the package for the explicit intent, and
                // the activity itself still starts it below.
                intent = new Intent(this.getphoto.getApplicationContext(), PhotoEditorActivity.class);
            }
            else {
                intent = new Intent(this.getphoto, GalleryActivity.class);
            }

            this.getphoto.startActivity(intent);
        }
    }
}
