package editor;

import android.view.View;

import com.PeldaTro.Tshirt.DesignPhotoMaker.ColorsView;

/** The back row of the stickers dialog: closes the dialog. */
public final class CloseStickerSearchListener implements View.OnClickListener {
    public final ColorsView colorsView;

    public CloseStickerSearchListener(ColorsView colorsView) {
        this.colorsView = colorsView;
    }

    @Override
    public void onClick(View v) {
        colorsView.stickerDialog.dismiss();
    }
}
