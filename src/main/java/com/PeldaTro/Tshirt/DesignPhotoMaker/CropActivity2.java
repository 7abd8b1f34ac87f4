/*
 * Lets the user crop, rotate and flip the bitmap held in AppState.cropBitmap, then hands the
 * result to the photo editor. onCreate loads that bitmap into a CropImageView and wires the
 * toolbar buttons and a horizontal ratio list, whose selections come back through onRatioSelected
 * as crop modes. Saving runs CropTask, which shows the blocking loading overlay and crops off the
 * main thread. It then writes the cropped bitmap back to AppState.cropBitmap, opens
 * PhotoEditorActivity and finishes this screen. Closing or pressing back finishes without touching
 * the shared bitmap.
 */
package com.PeldaTro.Tshirt.DesignPhotoMaker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import com.PeldaTro.Tshirt.DesignPhotoMaker.activities.PhotoEditorActivity;
import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.Style;
import com.isseiaoki.simplecropview.CropImageView;
import common.AppState;
import drawables.DrawableFactory;
import imaging.ImageFlipper;

public class CropActivity2 extends AppCompatActivity implements RatioAdapter.RatioSelectionListener {
    public CropImageView cropImageView;
    public RelativeLayout mRelativeLayoutLoading;
    /**
     * Reference taken from AppState.cropBitmap at creation and shown in the crop view; the crop
     * task later replaces the shared field, not this one.
     */
    public Bitmap sourceBitmap;

    /** Shows the loading overlay and blocks touches while it is visible. */
    public final void showLoading(boolean isLoading) {
        if (isLoading) {
            // FLAG_NOT_TOUCHABLE makes the whole window ignore touches, so no button can start a
            // second crop while one is running.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            this.mRelativeLayoutLoading.setVisibility(View.VISIBLE);
        } else {
            // Touch comes back by clearing the same flag; CropTask pairs the show in onPreExecute
            // with this hide in onPostExecute.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            this.mRelativeLayoutLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop1);
        this.sourceBitmap = AppState.cropBitmap;
        this.cropImageView = (CropImageView) findViewById(R.id.crop_image_view);
        this.cropImageView.setImageBitmap(this.sourceBitmap);
        ((SpinKitView) findViewById(R.id.loading)).setIndeterminateDrawable(DrawableFactory.create(Style.MULTIPLE_PULSE_RING));
        final RatioAdapter ratioAdapter = new RatioAdapter();
        // The adapter reports ratio taps to this activity, which switches the crop frame's mode in
        // onRatioSelected.
        ratioAdapter.listener = this;
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view_ratio);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(ratioAdapter);
        this.cropImageView = (CropImageView) findViewById(R.id.crop_image_view);
        // The crop frame starts unconstrained until a ratio is picked.
        this.cropImageView.setCropMode(CropImageView.CropMode.FREE);
        findViewById(R.id.relativeLayoutRotate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CropActivity2.this.cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
            }
        });
        findViewById(R.id.relativeLayouRotate90).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CropActivity2.this.cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
            }
        });
        findViewById(R.id.relativeLayoutVFlip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The two flip buttons differ only in the mode number passed to ImageFlipper.
                ImageFlipper.flip(CropActivity2.this.cropImageView, 1);
            }
        });
        findViewById(R.id.relativeLayoutHFlip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageFlipper.flip(CropActivity2.this.cropImageView, 2);
            }
        });
        findViewById(R.id.imageViewSaveCrop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new task is built on each tap, because an AsyncTask instance can be executed
                // only once.
                new CropTask().execute();
            }
        });
        this.mRelativeLayoutLoading = (RelativeLayout) findViewById(R.id.relative_layout_loading);
        // The overlay starts hidden; only CropTask shows it.
        this.mRelativeLayoutLoading.setVisibility(View.GONE);
        findViewById(R.id.imageViewCloseCrop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CropActivity2.this.finish();
            }
        });
    }

    @Override
    public final void onRatioSelected(CropImageView.CropMode cropMode) {
        this.cropImageView.setCropMode(cropMode);
    }

    @Override
    public final void onBackPressed() {
        finish();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Emptying the bundle after the superclass has written to it means nothing, view state
        // included, is kept for recreation.
        outState.clear();
    }

    public final class CropTask extends AsyncTask<Void, Void, Bitmap> {
        @Override
        public final void onPreExecute() {
            CropActivity2.this.showLoading(true);
        }

        @Override
        public final void onPostExecute(Bitmap result) {
            CropActivity2.this.showLoading(false);
            AppState.cropBitmap = result;
            CropActivity2.this.startActivity(new Intent(CropActivity2.this.getApplicationContext(), PhotoEditorActivity.class));
            CropActivity2.this.finish();
        }

        @Override
        public final Bitmap doInBackground(Void... params) {
            // Runs on a worker thread; the cropped bitmap is used only in onPostExecute, back on
            // the main thread.
            return CropActivity2.this.cropImageView.getCroppedBitmap();
        }
    }
}
