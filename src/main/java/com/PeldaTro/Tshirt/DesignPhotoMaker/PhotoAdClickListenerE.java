/*
 * Click handler on the Getphoto screen that stores feature code 19 and counts the tap in shared
 * state. It either navigates at once or shows a loading dialog and starts a PhotoAdTimerE. That
 * timer, kept in Getphoto.adTimer, later decides whether an interstitial runs before the same
 * editor-or-gallery step.
 */
package com.PeldaTro.Tshirt.DesignPhotoMaker;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

import com.PeldaTro.Tshirt.DesignPhotoMaker.activities.PhotoEditorActivity;

import common.AppState;
import ui.DialogViews;

public final class PhotoAdClickListenerE implements View.OnClickListener {

    public final Getphoto getphoto;

    @Override
    public void onClick(View view) {
        AppState.selectedFeature = 19;
        // This shared counter is also incremented by the sibling listeners, so the ad schedule
        // spans taps on all of their buttons.
        AppState.clickCount++;
        // For example, counts 6 and 7 navigate directly, while count 8 opens the loading dialog
        // and starts the timer.
        int count = AppState.clickCount;
        // An ad is shown on the second click and on every fourth click
        if ((count == 2 || count % 4 == 0)) {
            final Dialog dialog = new Dialog(getphoto);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.adsloading);
            DialogViews.prepareWindow(Color.TRANSPARENT, dialog.getWindow(), dialog, false);
            // The old timer is cancelled before being replaced; otherwise its onFinish could still
            // run and open a second screen.
            if (getphoto.adTimer != null) {
                getphoto.adTimer.cancel();
            }
            getphoto.adTimer = new PhotoAdTimerE(this, getphoto.adDurationMillis, dialog);
            getphoto.adTimer.start();
            dialog.show();
        } else {
            Intent intent;
            // Without a selection there is nothing to edit, so the gallery opens instead of the
            // editor.
            if (AppState.selectedBitmap != null) {
                AppState.editorBitmap = AppState.selectedBitmap;
                intent = new Intent(getphoto.getApplicationContext(), PhotoEditorActivity.class);
            } else {
                intent = new Intent(getphoto, GalleryActivity.class);
            }
            getphoto.startActivity(intent);
        }
    }

    public PhotoAdClickListenerE(Getphoto getphoto) {
        this.getphoto = getphoto;
    }
}
