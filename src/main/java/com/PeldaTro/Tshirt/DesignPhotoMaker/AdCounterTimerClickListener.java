/*
 * Handles a tap on the feature with code 9. Each tap raises the shared AppState click counter. Ad
 * taps show a non-cancelable loading dialog and start an AdLoadingCountDownTimer, whose onFinish
 * shows the interstitial or navigates. Other taps open PhotoEditorActivity when AppState holds a
 * selected bitmap, or GalleryActivity otherwise. The timer lives in the Getphoto activity's
 * adTimer field, which AdCounterClickListener also writes.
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

public final class AdCounterTimerClickListener implements View.OnClickListener {

    public final Getphoto activity;

    public AdCounterTimerClickListener(Getphoto activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        AppState.selectedFeature=9;
        // Example: counts 1, 3 and 5 navigate, 2, 4 and 8 show the dialog, and 6 navigates because
        // 6 % 4 is 2.
        AppState.clickCount++;

        // An interstitial is shown on the 2nd click and on every 4th click
        if (AppState.clickCount == 2 || AppState.clickCount % 4 == 0) {
            Dialog loadingDialog = new Dialog(activity);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.setContentView(R.layout.adsloading);
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            loadingDialog.setCancelable(false);
            // A countdown left from an earlier tap is cancelled so its onFinish never runs
            // alongside this one.
            if (activity.adTimer != null) {
                activity.adTimer.cancel();
            }
            // The listener passes itself so the timer can reach the activity, its ad controller
            // and its navigation targets.
            activity.adTimer = new AdLoadingCountDownTimer(this, activity.adDurationMillis, loadingDialog);
            activity.adTimer.start();
            loadingDialog.show();
        } else {
            Intent intent;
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
