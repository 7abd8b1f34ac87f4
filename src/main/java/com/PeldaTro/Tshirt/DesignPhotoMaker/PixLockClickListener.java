/*
 * Handles a tap on the feature guarded by the pixlock overlay, which counts as locked while that
 * view is visible. When locked, a prompt dialog offers a video ad. Its yes button goes to
 * PixLockWatchAdClickListener and its close button to PixLockAdsNotLoadedDismissClickListener.
 * Both get the same dialog so either can cancel it. Once PixLockRewardAdCallback hides the overlay
 * after a reward, taps open the editor or gallery directly.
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

public final class PixLockClickListener implements View.OnClickListener {

    public final Getphoto activity;

    public PixLockClickListener(Getphoto activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // Set on both paths, so feature code 8 is stored whether the user is sent to unlock or
        // straight on.
        AppState.selectedFeature = 8;

        if (activity.findViewById(R.id.pixlock).getVisibility() == View.VISIBLE) {
            Dialog loadingDialog = new Dialog(activity);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Unlike the ad-loading dialog, this prompt keeps Dialog's default cancelable setting,
            // so the back key can also close it.
            loadingDialog.setContentView(R.layout.rewardads);
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            TextView text = loadingDialog.findViewById(R.id.textView);
            text.setText("Watch Video Ad to unlock feature.");
            text.setGravity(Gravity.CENTER);

            ((RelativeLayout) loadingDialog.findViewById(R.id.yes)).setOnClickListener(new PixLockWatchAdClickListener(this, loadingDialog));
            ((ImageView) loadingDialog.findViewById(R.id.close)).setOnClickListener(new PixLockAdsNotLoadedDismissClickListener(loadingDialog));
            loadingDialog.show();

        } else {
            Intent intent;
            // A selected bitmap goes to the editor through AppState.editorBitmap; without one, the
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
