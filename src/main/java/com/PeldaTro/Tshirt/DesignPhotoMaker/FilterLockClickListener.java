/*
 * Opens the editor or the gallery from an entry point that can be locked. While the filterlock
 * view is visible, a click shows a dialog offering a rewarded video instead. Its watch button goes
 * to RewardAdClickListener and its close button to RewardDialogCloseListener. After a granted
 * reward, RewardAdCloseCallback hides filterlock, so later clicks navigate directly.
 */
package com.PeldaTro.Tshirt.DesignPhotoMaker;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.PeldaTro.Tshirt.DesignPhotoMaker.activities.PhotoEditorActivity;
import common.AppState;
import ui.DialogViews;

public final class FilterLockClickListener implements View.OnClickListener {

    public final Getphoto owner;

    public FilterLockClickListener(final Getphoto owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        AppState.selectedFeature = 21;
        Getphoto getphoto = this.owner;
        // The visibility of filterlock is the only unlock state checked here;
        // AppState.unlockedFeatures is not read.
        if (getphoto.findViewById(R.id.filterlock).getVisibility() == View.VISIBLE) {
            Dialog dialog = new Dialog(getphoto);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.rewardads);
            // The nested DialogViews calls take the dialog, its window, its textView, the prompt
            // with Gravity.CENTER and the R.id.yes id, and return the view used as the watch
            // button.
            RelativeLayout watchButton = (RelativeLayout) DialogViews.applyTextAndFind(
                    (TextView) DialogViews.prepareWindowAndFind(Color.TRANSPARENT, dialog.getWindow(), dialog, R.id.textView),
                    "Watch Video Ad to unlock feature.", Gravity.CENTER, dialog, R.id.yes);
            ImageView closeButton = (ImageView) dialog.findViewById(R.id.close);
            // Both listeners get the dialog so either can cancel it; RewardAdClickListener also
            // gets this listener so it can reach the owner activity.
            watchButton.setOnClickListener(new RewardAdClickListener(this, dialog));
            closeButton.setOnClickListener(new RewardDialogCloseListener(dialog));
            dialog.show();
            return;
        }
        // The unlocked path navigates like the other listeners but does no click counting and
        // shows no interstitial.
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
