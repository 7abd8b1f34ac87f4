/*
 * Bound to one EditablePhotoView. Delete removes it from both the canvas container and the shared
 * ColorsView.stickerViews list, and select defers to ColorsView.selectPhotoLayer.
 */
package com.PeldaTro.Tshirt.DesignPhotoMaker;

import sticker.EditablePhotoView;
import sticker.LayerView;

/** Deletes or selects one photo layer of the design editor. */
public final class PhotoOperationListener implements LayerView.OperationListener {
    public final ColorsView colorsView;
    public final EditablePhotoView photo;

    public PhotoOperationListener(ColorsView colorsView, EditablePhotoView photo) {
        this.colorsView = colorsView;
        this.photo = photo;
    }

    @Override
    public void onDeleteClick() {
        colorsView.canvasContainer.removeView(photo);
        ColorsView.stickerViews.remove(photo);
    }

    @Override
    public void onSelect() {
        ColorsView.selectPhotoLayer(photo);
    }
}
