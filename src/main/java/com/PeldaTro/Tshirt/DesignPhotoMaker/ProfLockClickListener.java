/*
 * Handles a tap on the feature guarded by the proflock overlay, which counts as locked while that
 * view is visible. When locked, a prompt dialog offers a video ad. Its yes button goes to
 * ProfLockWatchAdClickListener and its close button to AdsNotLoadedDismissClickListener, both
 * holding the same dialog. After ProfLockRewardAdCallback hides the overlay following a reward,
 * taps open the editor or gallery directly.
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

public final class ProfLockClickListener implements View.OnClickListener {

    public final Getphoto activity;

    public ProfLockClickListener(Getphoto activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // Stored before the branch, so feature code 4 is set whether the prompt appears or
        // navigation happens.
        AppState.selectedFeature = 4;

        if (activity.findViewById(R.id.proflock).getVisibility() == View.VISIBLE) {
            Dialog loadingDialog = new Dialog(activity);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The prompt keeps Dialog's default cancelable setting, unlike the ad-loading dialog,
            // so the back key can close it too.
            loadingDialog.setContentView(R.layout.rewardads);
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            TextView text = loadingDialog.findViewById(R.id.textView);
            text.setText("Watch Video Ad to unlock feature.");
            text.setGravity(Gravity.CENTER);

            ((RelativeLayout) loadingDialog.findViewById(R.id.yes)).setOnClickListener(new ProfLockWatchAdClickListener(this, loadingDialog));
            ((ImageView) loadingDialog.findViewById(R.id.close)).setOnClickListener(new AdsNotLoadedDismissClickListener(loadingDialog));
            loadingDialog.show();

        } else {
            Intent intent;
            // With a selected bitmap, it is passed on through AppState.editorBitmap and the editor
            // opens; otherwise the gallery opens.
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
