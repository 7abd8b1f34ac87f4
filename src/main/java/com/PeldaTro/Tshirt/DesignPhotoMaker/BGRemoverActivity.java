package com.PeldaTro.Tshirt.DesignPhotoMaker;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import editor.AppState;
import editor.EraseView;

/**
 * Background remover: the editor photo in an EraseView. Erase makes pixels transparent, repair
 * paints the photo back, magic clears the area of like colour around a tap; undo steps back
 * through the view's history. Done hands the cut-out to the editor.
 */
public class BGRemoverActivity extends AppCompatActivity {

    public EraseView eraseView;
    public RelativeLayout mainLayout;
    public SeekBar eraseSizeBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bgremover);
        mainLayout = findViewById(R.id.mainLayout);
        final Bitmap bitmap = editBitmap();
        eraseView = new EraseView(this, bitmap);
        mainLayout.addView(eraseView, new RelativeLayout.LayoutParams(-1, -1));
        // Once the screen is laid out, mainLayout takes the photo's shape within its space, so
        // the EraseView (which stretches its bitmap over itself) shows it undistorted.
        mainLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mainLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                View space = (View) mainLayout.getParent();
                float scale = Math.min((float) space.getWidth() / bitmap.getWidth(),
                        (float) space.getHeight() / bitmap.getHeight());
                ViewGroup.LayoutParams params = mainLayout.getLayoutParams();
                params.width = Math.max(1, Math.round(bitmap.getWidth() * scale));
                params.height = Math.max(1, Math.round(bitmap.getHeight() * scale));
                mainLayout.setLayoutParams(params);
            }
        });
        setModeButton(R.id.erase, 0);
        setModeButton(R.id.repair, 1);
        setModeButton(R.id.magic, 2);
        eraseSizeBar = findViewById(R.id.sbEraseSize);
        eraseSizeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                eraseView.setEraseSize(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        findViewById(R.id.undo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EraseView.prepareEdit();
                if (eraseView.historyIndex > 0) {
                    eraseView.historyIndex--;
                    eraseView.workBitmap.setPixels(eraseView.history.get(eraseView.historyIndex), 0,
                            eraseView.bitmapWidth, 0, 0, eraseView.bitmapWidth, eraseView.bitmapHeight);
                    eraseView.invalidate();
                }
            }
        });
        findViewById(R.id.imgback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
                finish();
            }
        });
    }

    private void setModeButton(int id, final int mode) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eraseView.setMode(mode);
            }
        });
    }

    /** The bitmap the EraseView edits. */
    public Bitmap editBitmap() {
        return AppState.photoBitmap;
    }

    /** Hands the cut-out to the editor when ColorsView asked for it (launchFlag 1). */
    public void done() {
        if (AppState.launchFlag == 1) {
            AppState.launchFlag = 0;
            ToolResult.toEditor(eraseView.snapshot());
        }
    }
}
