/*
 * Asks the user to confirm before the photo being edited is replaced. A tap does nothing while
 * AppState.editorBitmap is null. Otherwise it builds a titleless dialog from the appclose layout
 * and replaces that layout's text. It then wires one button to PhotoChangeConfirmListener, which
 * opens GalleryActivity, and the other to PhotoChangeCancelListener, and shows the dialog.
 */
package com.PeldaTro.Tshirt.DesignPhotoMaker;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import common.AppState;

public final class PhotoChangeClickListener implements View.OnClickListener {
    public final Getphoto getphoto;

    public PhotoChangeClickListener(Getphoto activity) {
        super();
        this.getphoto = activity;
    }

    @Override
    public void onClick(View view) {
        if(AppState.editorBitmap != null) {
            Dialog dialog = new Dialog(this.getphoto);
            // FEATURE_NO_TITLE has to be requested before setContentView.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A transparent window background means no default dialog background is drawn behind
            // the layout.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.appclose);
            TextView message = dialog.findViewById(R.id.textView);
            // The appclose layout is reused here, so its message is overwritten with the
            // change-photo question.
            message.setText("Do you want to change this Photo?");
            message.setGravity(Gravity.CENTER);
            // The back key also closes the prompt, just as the cancel button does.
            dialog.setCancelable(true);
            TextView confirmButton = dialog.findViewById(R.id.button);
            TextView cancelButton = dialog.findViewById(R.id.button1);
            confirmButton.setOnClickListener(new PhotoChangeConfirmListener(this, dialog));
            cancelButton.setOnClickListener(new PhotoChangeCancelListener(dialog));
            dialog.show();
        }
    }
}
