/*
 * Handles taps on PhotoShareActivity's filter card. A tap records feature 21, then checks whether
 * the filterlock view is visible. If it is, a reward dialog appears; otherwise Getphoto starts at
 * once. The dialog's yes area hands off to WatchAdClickListener, which reaches the activity back
 * through this object's activity field. The close icon uses CloseAdClickListener.
 */
package com.PeldaTro.Tshirt.DesignPhotoMaker;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import common.AppState;

public final class LockedFeatureClickListener implements View.OnClickListener {
    public final PhotoShareActivity activity;

    public LockedFeatureClickListener(PhotoShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Stored before the branch, so the value is already set whether Getphoto opens now or
        // after a rewarded ad.
        AppState.selectedFeature = 21;
        // INVISIBLE or GONE both count as unlocked and go straight to Getphoto.
        if (this.activity.findViewById(R.id.filterlock).getVisibility() == View.VISIBLE) {
            final Dialog dialog = new Dialog(this.activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.rewardads);
            // The transparent window background lets the rewardads layout supply its own
            // appearance instead of the default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            TextView message = (TextView) dialog.findViewById(R.id.textView);
            message.setText(Html.fromHtml("Watch Video Ad to unlock feature."));
            message.setGravity(Gravity.CENTER | Gravity.CENTER_HORIZONTAL);
            ((RelativeLayout) dialog.findViewById(R.id.yes)).setOnClickListener(new WatchAdClickListener(LockedFeatureClickListener.this, dialog));
            ((ImageView) dialog.findViewById(R.id.close)).setOnClickListener(new CloseAdClickListener(dialog));
            dialog.show();
        } else {
            // Uses the same task-clearing launch as the activity's other feature cards, so
            // Getphoto replaces the whole current task.
            Intent intent = new Intent(this.activity.getApplicationContext(), Getphoto.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            this.activity.startActivity(intent);
        }
    }
}
