/*
 * Handles a tap on the feature guarded by the sbglock overlay, which counts as locked while that
 * view is visible. When locked, a prompt dialog offers a video ad. Its yes button goes to
 * SbgLockWatchAdClickListener and its close button to SbgLockDismissClickListener, both sharing
 * the dialog. Once SbgLockRewardAdCallback hides the overlay after a reward, taps open the editor
 * or gallery directly.
 */
package com.PeldaTro.Tshirt.DesignPhotoMaker;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.PeldaTro.Tshirt.DesignPhotoMaker.activities.PhotoEditorActivity;

import common.AppState;

public final class SbgLockClickListener implements View.OnClickListener {

    public final Getphoto activity;

    public SbgLockClickListener(Getphoto activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // Written on both paths, so feature code 13 is stored whether the user must unlock or
        // moves straight on.
        AppState.selectedFeature = 13;

        if (activity.findViewById(R.id.sbglock).getVisibility() == View.VISIBLE) {
            Dialog loadingDialog = new Dialog(activity);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // This prompt keeps Dialog's default cancelable setting, unlike the ad-loading dialog,
            // so the back key closes it as well.
            loadingDialog.setContentView(R.layout.rewardads);
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            TextView text = loadingDialog.findViewById(R.id.textView);
            text.setText("Watch Video Ad to unlock feature.");
            text.setGravity(Gravity.CENTER);

            ((RelativeLayout) loadingDialog.findViewById(R.id.yes)).setOnClickListener(new SbgLockWatchAdClickListener(this, loadingDialog));
            ((ImageView) loadingDialog.findViewById(R.id.close)).setOnClickListener(new SbgLockDismissClickListener(loadingDialog));
            loadingDialog.show();

        } else {
            Intent intent;
            // A selected bitmap reaches the editor through AppState.editorBitmap; without one, the
            // gallery opens.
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
