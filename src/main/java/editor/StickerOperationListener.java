/*
 * Each sticker layer gets its own listener that holds that sticker. Delete takes it off the
 * editor's canvas and out of the static stickerViews list, and select moves the editing focus to
 * it.
 */
package editor;

import com.PeldaTro.Tshirt.DesignPhotoMaker.ColorsView;

import sticker.LayerView;
import sticker.StickerView;

/** Deletes or selects one sticker layer of the design editor. */
public final class StickerOperationListener implements LayerView.OperationListener {
    public final ColorsView colorsView;
    public final StickerView sticker;

    public StickerOperationListener(ColorsView colorsView, StickerView sticker) {
        this.colorsView = colorsView;
        this.sticker = sticker;
    }

    @Override
    public void onDeleteClick() {
        colorsView.canvasContainer.removeView(sticker);
        ColorsView.stickerViews.remove(sticker);
    }

    @Override
    public void onSelect() {
        // Clears edit mode on the current photo and sticker first, so only this sticker shows as
        // being edited.
        if (ColorsView.currentPhoto != null) {
            ColorsView.currentPhoto.setInEdit(false);
        }
        if (ColorsView.currentSticker != null) {
            ColorsView.currentSticker.setInEdit(false);
        }
        ColorsView.currentSticker = sticker;
        sticker.setInEdit(true);
    }
}
