/*
 * Keeps the caller's sticker list by reference and creates square ImageViews in code. Each bound
 * item's click forwards that StickerItem to selectListener, which may stay null. On the home
 * screen strip, Getphoto sets none, so taps there do nothing.
 */
package com.PeldaTro.Tshirt.DesignPhotoMaker;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import editor.StickerItem;

/** Shows each sticker's drawable; a tap hands the sticker to {@link #selectListener}, if any. */
public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.Holder> {

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public Holder(ImageView image) {
            super(image);
            this.image = image;
        }
    }

    public final ArrayList<StickerItem> items;
    public StickerSelectListener selectListener;

    public StickerAdapter(ArrayList<StickerItem> items) {
        this.items = items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A 90 dp square with 10% padding on each side: at density 3.0 that is 270 px with 27 px
        // padding, leaving 216 px for the drawable.
        int size = (int) (90 * parent.getResources().getDisplayMetrics().density);
        ImageView image = new ImageView(parent.getContext());
        image.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        image.setPadding(size / 10, size / 10, size / 10, size / 10);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new Holder(image);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        // The item is captured at each bind, so a recycled holder's listener is replaced with one
        // for its new item.
        final StickerItem item = items.get(position);
        holder.image.setImageResource(item.drawableRes);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener != null) {
                    selectListener.onSelect(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
