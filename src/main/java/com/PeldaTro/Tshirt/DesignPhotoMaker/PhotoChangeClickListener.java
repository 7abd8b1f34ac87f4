package com.PeldaTro.Tshirt.DesignPhotoMaker;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import common.AppState;

/**
 * Asks before replacing the current photo. While AppState.editorBitmap is null, a click does
 * nothing and no prompt appears.
 */
public final class PhotoChangeClickListener implements View.OnClickListener {
    public final Getphoto getphoto;

    public PhotoChangeClickListener(Getphoto activity) {
        super();
        this.getphoto = activity;
    }

    @Override
    public void onClick(View view) {
        if(AppState.editorBitmap != null) {
            Dialog dl = new Dialog(this.getphoto);
            // 1 is FEATURE_NO_TITLE. It has to be requested before setContentView.
            dl.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A transparent window background, so only the layout's own shape is drawn.
            dl.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dl.setContentView(R.layout.appclose);
            TextView txtVw = dl.findViewById(R.id.textView);
            txtVw.setText("Do you want to change this Photo?");
            // 17 is Gravity.CENTER.
            txtVw.setGravity(17);
            dl.setCancelable(true);
            TextView tv = dl.findViewById(R.id.button);
            TextView tvone = dl.findViewById(R.id.button1);
            tv.setOnClickListener(new PhotoChangeConfirmListener(this, dl));
            tvone.setOnClickListener(new PhotoChangeCancelListener(dl));
            dl.show();
        }
    }
}
