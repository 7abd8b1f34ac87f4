/*
 * Works on the shared AppState.photoBitmap, which onCreate shows in the preview. Both seek bars
 * feed one listener, and colorMatrix() is the single source of the filter for both preview and
 * output. The rendered result reaches the editor through ToolResult only while AppState.adjustFlag
 * is 1, and Done clears that flag as it hands the result over.
 */
package com.PeldaTro.Tshirt.DesignPhotoMaker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import editor.AppState;

/**
 * Brightness and contrast of the editor photo. Both bars start in the middle (no change); the
 * preview shows the colour matrix live, and Done draws the photo through it. Back leaves the
 * photo as it was.
 */
public class Adjust extends AppCompatActivity {

    public ImageView imageView;
    public SeekBar brightnessBar, contrastBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adjust);
        imageView = findViewById(R.id.adjustImage);
        imageView.setImageBitmap(AppState.photoBitmap);
        brightnessBar = findViewById(R.id.sbBrightness);
        contrastBar = findViewById(R.id.sbContrast);
        // One listener for both bars: whichever bar moves, the filter is rebuilt from the progress
        // of both bars.
        SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The filter sits on the ImageView only; AppState.photoBitmap itself is unchanged
                // until Done.
                imageView.setColorFilter(new ColorMatrixColorFilter(colorMatrix()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        brightnessBar.setOnSeekBarChangeListener(listener);
        contrastBar.setOnSeekBarChangeListener(listener);
        findViewById(R.id.imgback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap source = AppState.photoBitmap;
                // The filtered drawing goes into a new bitmap of the same size, so the source
                // bitmap keeps its pixels.
                Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
                Paint paint = new Paint();
                paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix()));
                new Canvas(result).drawBitmap(source, 0, 0, paint);
                // When adjustFlag isn't 1 the rendered bitmap is dropped and the activity just
                // closes.
                if (AppState.adjustFlag == 1) {
                    AppState.adjustFlag = 0;
                    ToolResult.toEditor(result);
                }
                finish();
            }
        });
    }

    /**
     * Brightness progress 0..200 adds -100..100 to each colour channel; contrast progress 0..200
     * scales the channels by 0..2 around the middle grey 128.
     */
    public ColorMatrix colorMatrix() {
        // Progress 150 gives brightness 50; contrast progress 50 gives a factor of 0.5.
        float brightness = brightnessBar.getProgress() - 100;
        float contrast = contrastBar.getProgress() / 100f;
        // The shift keeps grey 128 fixed under scaling and then adds brightness: with contrast 0.5
        // and brightness 50, shift = 0.5*128 + 50 = 114, so a channel of 200 maps to 214 and 128
        // maps to 178.
        float shift = (1 - contrast) * 128 + brightness;
        // The alpha row is the identity, so transparency passes through unchanged.
        return new ColorMatrix(new float[]{
                contrast, 0, 0, 0, shift,
                0, contrast, 0, 0, shift,
                0, 0, contrast, 0, shift,
                0, 0, 0, 1, 0});
    }
}
