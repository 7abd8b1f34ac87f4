/*
 * Handles a tap on the feature with code 3. Each tap raises the shared AppState click counter. Ad
 * taps show a non-cancelable loading dialog and start a FifthAdTimer. Other taps go straight to
 * PhotoEditorActivity or GalleryActivity. The timer is kept in the Getphoto activity's adTimer
 * field, so a later tap can cancel it before replacing it.
 */
package com.PeldaTro.Tshirt.DesignPhotoMaker;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import com.PeldaTro.Tshirt.DesignPhotoMaker.activities.PhotoEditorActivity;

import common.AppState;

public final class AdCounterClickListener implements View.OnClickListener {

    public final Getphoto activity;

    public AdCounterClickListener(Getphoto activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // Set before the branch so both the ad path and the direct path leave the same feature
        // code in AppState.
        AppState.selectedFeature = 3;
        // The counter rises before the test below, so taps 2, 4, 8 and 12 take the ad path. Taps
        // 1, 3, 5, 6 and 7 go straight on, since 6 % 4 is 2.
        AppState.clickCount++;

        // An interstitial is shown on the 2nd click and on every 4th click
        if (AppState.clickCount == 2 || AppState.clickCount % 4 == 0) {
            Dialog loadingDialog = new Dialog(activity);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.setContentView(R.layout.adsloading);
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            loadingDialog.setCancelable(false);
            // Cancelling the earlier countdown keeps it from finishing on top of the one started
            // here.
            if (activity.adTimer != null) {
                activity.adTimer.cancel();
            }
            activity.adTimer = new FifthAdTimer(this, activity.adDurationMillis, loadingDialog);
            activity.adTimer.start();
            loadingDialog.show();
        } else {
            Intent intent;
            // A selected bitmap is handed to the editor through AppState.editorBitmap; with none,
            // the gallery opens instead.
            if (AppState.selectedBitmap != null) {
                AppState.editorBitmap = AppState.selectedBitmap;
                intent = new Intent(activity.getApplicationContext(), PhotoEditorActivity.class);
            } else {
                intent = new Intent(activity, GalleryActivity.class);
            }
            activity.startActivity(intent);
        }
    }
}
