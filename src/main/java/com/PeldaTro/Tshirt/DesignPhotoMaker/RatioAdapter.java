/*
 * Serves the fixed MODES and LABELS arrays as TextView items built in code. Each bound item's
 * click reads its current adapter position and passes the matching CropMode to the public listener
 * field, which must be set before any tap.
 */
package com.PeldaTro.Tshirt.DesignPhotoMaker;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.isseiaoki.simplecropview.CropImageView;

/** The crop ratios of the crop screen, one labelled item each; a tap hands the ratio to the listener. */
public class RatioAdapter extends RecyclerView.Adapter<RatioAdapter.RatioHolder> {
    public interface RatioSelectionListener {
        void onRatioSelected(CropImageView.CropMode cropMode);
    }

    /**
     * MODES and LABELS are parallel, with index i of one naming index i of the other, so both must
     * keep the same order and length; getItemCount counts MODES.
     */
    private static final CropImageView.CropMode[] MODES = {CropImageView.CropMode.FREE, CropImageView.CropMode.SQUARE,
            CropImageView.CropMode.RATIO_4_3, CropImageView.CropMode.RATIO_3_4, CropImageView.CropMode.RATIO_16_9,
            CropImageView.CropMode.RATIO_9_16};
    private static final String[] LABELS = {"Free", "1:1", "4:3", "3:4", "16:9", "9:16"};

    public RatioSelectionListener listener;

    public static final class RatioHolder extends RecyclerView.ViewHolder {
        public RatioHolder(TextView itemView) {
            super(itemView);
        }
    }

    @Override
    public RatioHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        // 16 dp of horizontal padding and half that vertically: at density 2.0 that is 32 px and
        // 16 px.
        int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding / 2, padding, padding / 2);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(0xFFFFFFFF);
        return new RatioHolder(textView);
    }

    @Override
    public void onBindViewHolder(final RatioHolder holder, int position) {
        ((TextView) holder.itemView).setText(LABELS[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time rather than at bind time, so a recycled
                // holder picks the ratio it currently shows.
                RatioAdapter.this.listener.onRatioSelected(MODES[holder.getAdapterPosition()]);
            }
        });
    }

    @Override
    public int getItemCount() {
        return MODES.length;
    }
}
