/*
 * Each pick creates a StickerView on the ColorsView and wires it to its own
 * StickerOperationListener. It then records the sticker in ColorsView.stickerViews and stretches
 * it over the canvas container.
 */
package com.PeldaTro.Tshirt.DesignPhotoMaker;

import android.widget.RelativeLayout;

import editor.StickerItem;
import editor.StickerOperationListener;
import sticker.StickerView;

/** Adds the picked sticker as a selected layer and closes the stickers dialog. */
public final class StickerSelectListener {
    public final ColorsView colorsView;

    public StickerSelectListener(ColorsView colorsView) {
        this.colorsView = colorsView;
    }

    public void onSelect(StickerItem item) {
        StickerView sticker = new StickerView(colorsView);
        sticker.setImageResource(item.drawableRes);
        StickerOperationListener operations = new StickerOperationListener(colorsView, sticker);
        sticker.setOperationListener(operations);
        ColorsView.stickerViews.add(sticker);
        colorsView.canvasContainer.addView(sticker, new RelativeLayout.LayoutParams(-1, -1));
        // Selection runs only after the sticker is in both the container and the list.
        operations.onSelect();
        colorsView.stickerDialog.dismiss();
    }
}
