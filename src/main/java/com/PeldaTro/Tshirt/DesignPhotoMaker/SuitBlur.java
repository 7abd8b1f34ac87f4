/*
 * Runs a screen where the photo in AppState.photoBitmap is shown behind a RenderScript
 * Gaussian-blur preview and edited through a shared EraseView switched between modes 0, 1 and 2 by
 * three tool buttons. The tool buttons set the EraseView mode and choose which control panel
 * shows. The seek bars feed erase size, offset, blur radius and an automatic portion into it.
 * Undo, redo and reset move through the EraseView's history list of pixel arrays and its matching
 * mirror flags. Finishing renders mainLayout with captureLayoutToPng, then either hands the result
 * to an earlier screen through AppState.targetSlot or stores it in AppState.resultBitmap and
 * writes it to the gallery.
 */
package com.PeldaTro.Tshirt.DesignPhotoMaker;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import editor.AppState;
import editor.BlurLayoutTask;
import editor.EraseView;
import editor.LayoutReadyListener;

public class SuitBlur extends AppCompatActivity {

    /**
     * Static, so every handler here reads the same view. Undo and redo dereference it
     * unconditionally, and the other handlers do so once AppState.photoBitmap is non-null, so it
     * must be assigned before those controls can be used.
     */
    public static EraseView eraseView;
    /**
     * Holds AppState.photoBitmap as it was when onCreate ran; a later import replaces
     * AppState.photoBitmap but not this field.
     */
    public Bitmap bitmap;
    /**
     * Filled from AppState.resultBitmap by saveImageToGallery immediately before it is compressed.
     */
    public Bitmap savedBitmap;
    /**
     * primaryPanel is shown for EraseView modes 0 and 1 and secondaryPanel for mode 2, while
     * barsPanel is made visible in all three.
     */
    public LinearLayout importButton, eraseButton, magicButton,
            repairButton, undoButton, redoButton, resetButton, barsPanel,
            primaryPanel, secondaryPanel;
    public ImageView blurImageView;
    public int pendingMode = 0;
    public int currentMode = 0;
    /**
     * eraseSizeBar feeds setEraseSize, offsetBar feeds setEraseOffset, smoothBar sets the blur
     * radius and autoErasePortionBar drives automatically with a fraction.
     */
    public SeekBar eraseSizeBar, smoothBar, offsetBar, autoErasePortionBar;
    public int height, width;
    public RelativeLayout mainLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_blur1);

        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();

        // Deletes the app cache directory itself, depth first; any exception is swallowed so
        // startup carries on.
        try {
            deleteRecursively(getCacheDir());
        } catch (Exception e) {
        }

        importButton = findViewById(R.id.imprt);

        eraseButton = findViewById(R.id.erase);
        // The erase tool starts highlighted as the selected one.
        eraseButton.setBackgroundResource(R.drawable.blurstickerslc);
        blurImageView = findViewById(R.id.imageblur);

        eraseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The highlight moves even when no photo is loaded; the return below skips only
                // the EraseView and panel changes.
                eraseButton
                        .setBackgroundResource(R.drawable.blurstickerslc);
                magicButton.setBackgroundResource(0);
                repairButton.setBackgroundResource(0);
                importButton.setBackgroundResource(0);
                if (AppState.photoBitmap == null) {
                    return;
                }
                eraseView.setOnTouchListener(null);

                // Mode 0 is paired with primaryPanel here, mode 2 with secondaryPanel and mode 1
                // with primaryPanel again.
                eraseView.setMode(0);
                primaryPanel.setVisibility(LinearLayout.VISIBLE);
                barsPanel.setVisibility(LinearLayout.VISIBLE);

                secondaryPanel.setVisibility(LinearLayout.GONE);
            }
        });

        magicButton = findViewById(R.id.magic);

        magicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                magicButton.setBackgroundResource(R.drawable.blurstickers);
                eraseButton.setBackgroundResource(0);
                repairButton.setBackgroundResource(0);
                importButton.setBackgroundResource(0);
                if (AppState.photoBitmap == null) {
                    return;
                }
                eraseView.setOnTouchListener(null);

                eraseView.setMode(2);

                secondaryPanel.setVisibility(LinearLayout.VISIBLE);
                barsPanel.setVisibility(LinearLayout.VISIBLE);
                primaryPanel.setVisibility(LinearLayout.GONE);
                // In mode 2 undo and redo are greyed out whatever the history holds; they come
                // back only through updateUndoButton and updateRedoButton, for example when the
                // auto-erase bar moves.
                undoButton.setEnabled(false);
                undoButton.setAlpha(0.5f);
                redoButton.setEnabled(false);
                redoButton.setAlpha(0.5f);
            }
        });

        repairButton = findViewById(R.id.repair);
        repairButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repairButton.setBackgroundResource(R.drawable.blurstickers);
                eraseButton.setBackgroundResource(0);
                magicButton.setBackgroundResource(0);
                importButton.setBackgroundResource(0);
                if (AppState.photoBitmap == null) {
                    return;
                }
                eraseView.setOnTouchListener(null);

                eraseView.setMode(1);
                primaryPanel.setVisibility(LinearLayout.VISIBLE);
                barsPanel.setVisibility(LinearLayout.VISIBLE);
                secondaryPanel.setVisibility(LinearLayout.GONE);
            }
        });

        mainLayout = findViewById(R.id.mainLayout);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        redoButton = findViewById(R.id.redo);
        undoButton = findViewById(R.id.undo);
        resetButton = findViewById(R.id.reset);
        // Both start disabled; only updateUndoButton, updateRedoButton and the undo handler turn
        // them on again.
        undoButton.setEnabled(false);
        undoButton.setAlpha(0.5f);
        redoButton.setEnabled(false);
        redoButton.setAlpha(0.5f);
        eraseSizeBar = findViewById(R.id.sbEraseSize);
        smoothBar = findViewById(R.id.sb_Smooth);
        offsetBar = findViewById(R.id.sb_Offset);
        autoErasePortionBar = findViewById(R.id.sb_AutoErasePortion);

        barsPanel = findViewById(R.id.bars);
        // Giving barsPanel a click listener makes it clickable, so taps on the panel are consumed
        // there instead of reaching the views behind it.
        barsPanel.setOnClickListener(new NoOpClickListener());

        // The initial preview uses radius 10, and only when there is a source image, since
        // blurBitmap needs a non-null bitmap.
        if (AppState.photoBitmap != null) {
            Bitmap bitmap = blurBitmap(this, AppState.photoBitmap, 10);
            blurImageView.setImageBitmap(bitmap);
        }
        redoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("TAG", "onClickRedo");
                Log.d(eraseView.logTag, "Redo: " + eraseView.pixels);
                EraseView.prepareEdit();
                // Redo acts only when a later entry exists: with 3 entries and historyIndex 1, the
                // index moves to 2 and entry 2 is written into workBitmap; at index 2 the test 2 <
                // 2 fails and nothing changes.
                if (eraseView.history != null && eraseView.history.size() > 0
                        && eraseView.historyIndex < eraseView.history.size() - 1) {
                    eraseView.historyIndex++;
                    // Re-apply a horizontal flip recorded for this history step
                    if (eraseView.mirrorHistory.get(eraseView.historyIndex)) {
                        Matrix matrix = new Matrix();
                        matrix.preScale(-1, 1);
                        // The flip rebuilds mirrorBitmap mirrored about its vertical axis and
                        // copies it into pixels, so pixels must hold at least width × height ints.
                        eraseView.mirrorBitmap = Bitmap.createBitmap(eraseView.mirrorBitmap, 0, 0,
                                eraseView.mirrorBitmap.getWidth(), eraseView.mirrorBitmap.getHeight(), matrix, true);
                        eraseView.mirrorBitmap.getPixels(eraseView.pixels, 0, eraseView.mirrorBitmap.getWidth(), 0, 0,
                                eraseView.mirrorBitmap.getWidth(), eraseView.mirrorBitmap.getHeight());
                    }
                    // Entries are written with stride bitmapWidth, so every history array must
                    // hold bitmapWidth × bitmapHeight pixels, matching workBitmap.
                    eraseView.workBitmap.setPixels(eraseView.history.get(eraseView.historyIndex), 0,
                            eraseView.bitmapWidth, 0, 0, eraseView.bitmapWidth, eraseView.bitmapHeight);
                    eraseView.invalidate();
                }
                updateUndoButton();
                updateRedoButton();
            }
        });
        undoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("TAG", "onClickUndo");
                Log.d(eraseView.logTag, "Undo: " + eraseView.pixels);
                EraseView.prepareEdit();
                if (eraseView.history != null && eraseView.history.size() > 0) {
                    // With historyIndex 2, undo moves to 1 and restores entry 1; the mirror flag
                    // checked is the one at index 2, the step being left.
                    if (eraseView.historyIndex > 0) {
                        eraseView.historyIndex--;
                        // Revert a horizontal flip recorded for the step being undone
                        if (eraseView.mirrorHistory.get(eraseView.historyIndex + 1)) {
                            Matrix matrix = new Matrix();
                            matrix.preScale(-1, 1);
                            eraseView.mirrorBitmap = Bitmap.createBitmap(eraseView.mirrorBitmap, 0, 0,
                                    eraseView.mirrorBitmap.getWidth(), eraseView.mirrorBitmap.getHeight(), matrix,
                                    true);
                            eraseView.mirrorBitmap.getPixels(eraseView.pixels, 0, eraseView.mirrorBitmap.getWidth(),
                                    0, 0, eraseView.mirrorBitmap.getWidth(), eraseView.mirrorBitmap.getHeight());
                        }
                        eraseView.workBitmap.setPixels(eraseView.history.get(eraseView.historyIndex), 0,
                                eraseView.bitmapWidth, 0, 0, eraseView.bitmapWidth, eraseView.bitmapHeight);
                        eraseView.invalidate();
                    }
                }
                // updateUndoButton only ever enables the button, so this block is what disables it
                // once the index reaches 0.
                if (eraseView.history != null && eraseView.history.size() > 0 && eraseView.historyIndex > 0) {
                    Log.e("TAG", "if");
                    undoButton.setEnabled(true);
                    undoButton.setAlpha(1f);
                } else {
                    Log.e("TAG", "else");
                    undoButton.setEnabled(false);
                    undoButton.setAlpha(0.5f);
                }

                updateUndoButton();
                updateRedoButton();
            }
        });
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("TAG", "onClickRedo");
                if (AppState.photoBitmap != null) {

                    // These log calls read history at historyIndex, so history must be non-empty
                    // whenever a photo is present.
                    Log.d(eraseView.logTag, "reset: " + eraseView.history.get(eraseView.historyIndex));
                    Log.d(eraseView.logTag, "reset: " + eraseView.history.size());
                    EraseView.prepareEdit();
                    eraseView.historyIndex = 0;
                    // workBitmap becomes the same object as originalBitmap, and history entry 0 is
                    // copied into it, returning the image to its first recorded state.
                    eraseView.workBitmap = eraseView.originalBitmap;
                    eraseView.workBitmap.setPixels(eraseView.history.get(0), 0, eraseView.bitmapWidth, 0, 0,
                            eraseView.bitmapWidth, eraseView.bitmapHeight);
                    eraseView.invalidate();

                    undoButton.setEnabled(false);
                    undoButton.setAlpha(0.5f);
                    redoButton.setEnabled(false);
                    redoButton.setAlpha(0.5f);
                    // SeekBar calls its listener only when the value changes. Moving smoothBar
                    // from 7 to 0, for example, re-blurs at radius 1, while a bar already at its
                    // start value triggers nothing.
                    autoErasePortionBar.setProgress(5);
                    eraseSizeBar.setProgress(30);
                    eraseView.setEraseOffset(30);
                    smoothBar.setProgress(0);
                    offsetBar.setProgress(0);
                }
            }
        });
        // Setup that needs measured sizes is deferred to a global layout listener that fires after
        // mainLayout is laid out; without a photo none is registered.
        if (AppState.photoBitmap != null) {
            ViewTreeObserver observer = mainLayout.getViewTreeObserver();
            if (observer.isAlive()) {
                observer.addOnGlobalLayoutListener(new LayoutReadyListener(this));
            }
        }
        this.bitmap = AppState.photoBitmap;

        findViewById(R.id.imgback)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                });

        importButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode 4 is set before the layout is rendered and mode 0 is restored after,
                // bracketing the capture.
                eraseView.setMode(4);
                if (AppState.photoBitmap == null) {
                    return;
                }


                Bitmap s = eraseView.snapshot();
                Bitmap b = Bitmap.createBitmap(s, 0, 0, s.getWidth(), s.getHeight());
                mainLayout.setDrawingCacheEnabled(true);
                mainLayout.buildDrawingCache();
                blurImageView.setDrawingCacheEnabled(true);
                blurImageView.buildDrawingCache();

                Bitmap bitmap = mainLayout.getDrawingCache();
                Bitmap bitmap1 = blurImageView.getDrawingCache();

                // captureLayoutToPng draws mainLayout at its current size into a new bitmap; that
                // rendering, not the EraseView snapshot, becomes the new AppState.photoBitmap.
                Bitmap screenShot = captureLayoutToPng(mainLayout);

                Bitmap combinedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());

                blurImageView.destroyDrawingCache();
                AppState.photoBitmap = screenShot;

                Log.i("Ads not loaded", "Ads not loaded");
                eraseView.setMode(0);

                // Values 1 to 4 pick which earlier screen's static backImage receives the result,
                // and the slot is reset to 0 afterwards. Any other value updates no screen, yet
                // the activity still finishes.
                if (AppState.targetSlot == 1) {
                    AppState.targetSlot = 0;
                    ColorsView.backImage.setImageBitmap(AppState.photoBitmap);
                } else if (AppState.targetSlot == 2) {
                    AppState.targetSlot = 0;
                    ColorsView1.backImage.setImageBitmap(AppState.photoBitmap);
                } else if (AppState.targetSlot == 3) {
                    AppState.targetSlot = 0;
                    landView.backImage.setImageBitmap(AppState.photoBitmap);
                } else if (AppState.targetSlot == 4) {
                    AppState.targetSlot = 0;
                    landframes.backImage.setImageBitmap(AppState.photoBitmap);
                }

                finish();
            }
        });

        findViewById(R.id.done)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Same capture as the import button, but the result goes to
                        // AppState.resultBitmap and the gallery, and the activity stays open.
                        eraseView.setMode(4);
                        if (AppState.photoBitmap == null) {
                            return;
                        }


                        Bitmap s = eraseView.snapshot();
                        Bitmap b = Bitmap.createBitmap(s, 0, 0, s.getWidth(), s.getHeight());
                        mainLayout.setDrawingCacheEnabled(true);
                        mainLayout.buildDrawingCache();
                        blurImageView.setDrawingCacheEnabled(true);
                        blurImageView.buildDrawingCache();

                        Bitmap bitmap = mainLayout.getDrawingCache();
                        Bitmap bitmap1 = blurImageView.getDrawingCache();

                        Bitmap screenShot = captureLayoutToPng(mainLayout);

                        Bitmap combinedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());

                        blurImageView.destroyDrawingCache();

                        AppState.resultBitmap = screenShot;

                        saveImageToGallery();

                        Log.i("Ads not loaded", "Ads not loaded");

                        eraseView.setMode(0);
                    }
                });

        primaryPanel = findViewById(R.id.main1);
        secondaryPanel = findViewById(R.id.main2);

        eraseSizeBar
                .setOnSeekBarChangeListener(new EraseSizeListener());

        offsetBar
                .setOnSeekBarChangeListener(new OffsetListener());

        smoothBar
                .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Progress 0 maps to radius 1, keeping the radius above 0 as blurBitmap
                        // requires, so the bar's maximum must stay at 24 or less to remain within
                        // 25. Each change blurs AppState.photoBitmap afresh rather than the
                        // previous result.
                        int radius = progress + 1;
                        Bitmap blurred = blurBitmap(getBaseContext(), AppState.photoBitmap, radius);
                        blurImageView.setImageBitmap(blurred);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });

        autoErasePortionBar.setOnSeekBarChangeListener(new AutoEraseListener());
    }

    /**
     * Applies RenderScript's intrinsic Gaussian blur to a copy of sourceBitmap and returns the
     * blurred bitmap. sourceBitmap must be non-null, and because the script uses U8_4 elements its
     * pixels must be 4 bytes each, as in ARGB_8888. Each call creates and destroys its own
     * RenderScript context, so every seek-bar change pays that setup cost again.
     */
    public static Bitmap blurBitmap(Context context, Bitmap sourceBitmap,
                                    int radius) {

        Bitmap copyBitmap = Bitmap.createBitmap(sourceBitmap);

        Bitmap blurredBitmap = Bitmap.createBitmap(copyBitmap);

        RenderScript renderScript = RenderScript.create(context);

        // Load IN and OUT bitmaps into allocation type
        // Use ScriptIntrinsicBlur for gaussian blur filter
        Allocation input = Allocation.createFromBitmap(renderScript, copyBitmap);
        Allocation output = Allocation.createFromBitmap(renderScript,
                blurredBitmap);
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(
                renderScript, Element.U8_4(renderScript));
        blurScript.setRadius(radius); // radius must be 0 < r <= 25
        blurScript.setInput(input); // set input for blur filter
        blurScript.forEach(output); // apply blur filter
        output.copyTo(blurredBitmap); // copy to OUT bitmap
        renderScript.destroy(); // releases the context with its allocations and script
        return blurredBitmap;
    }

    /**
     * Renders mainLayout at its current width and height into an ARGB_8888 bitmap and returns it.
     * The layout must already be laid out, since a zero width or height makes createBitmap throw.
     * A PNG copy is also written to a fixed file on external storage; if that file cannot be
     * opened or written, the error is only printed and the bitmap is still returned.
     */
    public static Bitmap captureLayoutToPng(RelativeLayout mainLayout) {
        Bitmap bitmap = Bitmap.createBitmap(mainLayout.getWidth(), mainLayout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        mainLayout.draw(canvas);

        String path = "/sdcard/screen_test.png";
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(path);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (fos != null) {
            try {
                // PNG is lossless, so the quality value 100 does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
            } catch (IOException e) {
            }
        }
        return bitmap;
    }

    /**
     * Deletes depth first: for a directory holding a/b.txt, b.txt goes, then a, then the directory
     * itself. It returns false at the first child that fails, leaving the rest in place. It also
     * returns false for null or for a path that is neither a file nor a directory.
     */
    public boolean deleteRecursively(File file) {
        if (file != null && file.isDirectory()) {
            for (String child : file.list()) {
                if (!deleteRecursively(new File(file, child)))
                    return false;
            }
            return file.delete();
        } else if (file != null && file.isFile()) {
            return file.delete();
        } else {
            return false;
        }
    }


    /**
     * Writes AppState.resultBitmap as a PNG named IMG_ plus a yyyyMMdd_HHmmss timestamp into an
     * app folder on shared storage. On API 29 and above it goes through MediaStore into a DCIM
     * subfolder; below that it writes the file directly and asks the media scanner to index it.
     * Only the direct-file branch returns a path; the MediaStore branch and a failed folder
     * creation both reach the final return of null.
     */
    public String saveImageToGallery() {
        OutputStream out;
        FileOutputStream fos = null;
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = File.separator + "IMG_" + timeStamp;
        if (Build.VERSION.SDK_INT >= 29) {
            savedBitmap = AppState.resultBitmap;
            ContentResolver resolver = getContentResolver();
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, imageFileName);
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + File.separator + "Brightwell");

            try {
                // insert creates the gallery entry first and openOutputStream then receives the
                // PNG bytes; a failure here is only printed and no toast is shown.
                Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                out = resolver.openOutputStream(imageUri);

                savedBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                out.close();

                Toast toast = Toast.makeText(SuitBlur.this, "Saved Successfully..", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            File myDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "Brightwell");

            // The folder is reused if it exists and created otherwise; if both fail, the method
            // falls to the final log and returns null.
            if (myDir.exists() || myDir.mkdirs()) {
                File file = new File(myDir.getPath() + File.separator + "IMG_" + timeStamp + ".png");
                Log.e("PATH", file.getAbsolutePath());
                savedBitmap = AppState.resultBitmap;
                //Write file
                try {
                    fos = new FileOutputStream(file);
                    savedBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    // The toast appears as soon as compress returns, before the stream is flushed
                    // and closed.
                    Toast toast = Toast.makeText(SuitBlur.this, "Saved Successfully..", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();

                    fos.flush();
                    fos.close();
                } catch (FileNotFoundException e) {
                    Log.e("GREC", e.getMessage(), e);
                } catch (IOException e) {
                    Log.e("GREC", e.getMessage(), e);
                }

                // Scanning the new path lets gallery apps list the file; both callbacks are empty,
                // so nothing waits for the scan.
                MediaScannerConnection.scanFile(this, new String[]{file.getAbsolutePath()}, null, new MediaScannerConnection.MediaScannerConnectionClient() {
                    public void onMediaScannerConnected() {

                    }

                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
                return file.getAbsolutePath();
            }
        }
        Log.d("MyCameraApp", "failed to create directory");
        return null;
    }

    /**
     * Passes offset progress straight to setEraseOffset; reset also calls setEraseOffset(30)
     * directly.
     */
    private class OffsetListener
            implements SeekBar.OnSeekBarChangeListener {
        private OffsetListener() {
        }

        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            eraseView.setEraseOffset(progress);
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Turns progress into a fraction, so 5 becomes 0.05, then re-evaluates undo and redo from the
     * EraseView history.
     */
    private class AutoEraseListener
            implements SeekBar.OnSeekBarChangeListener {
        private AutoEraseListener() {
        }

        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            eraseView.automatically(progress / 100.0F);
            updateUndoButton();
            updateRedoButton();
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Progress goes to setEraseSize unscaled, so the bar's range is the erase-size range; reset
     * puts it back at 30.
     */
    private class EraseSizeListener
            implements SeekBar.OnSeekBarChangeListener {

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
    }


    /**
     * Used by the exit dialog's stay choice: it cancels the dialog and leaves the activity
     * running.
     */
    private class DismissListener implements View.OnClickListener {
        private final Dialog dialog;

        DismissListener(Dialog dialog) {
            this.dialog = dialog;
        }

        public void onClick(View view) {
            dialog.cancel();
        }
    }

    /**
     * Does nothing on click, so barsPanel swallows taps.
     */
    private class NoOpClickListener
            implements View.OnClickListener {
        private NoOpClickListener() {
        }

        public void onClick(View view) {
        }
    }

    /**
     * With a photo loaded, back opens a dialog offering save, discard or stay; without one the
     * activity just finishes.
     */
    @Override
    public void onBackPressed() {
        if (AppState.photoBitmap != null) {

            final Dialog exitDialog = new Dialog(this);
            exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            exitDialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(android.graphics.Color.TRANSPARENT));
            exitDialog.setContentView(R.layout.exit);
            TextView textView = exitDialog.findViewById(R.id.textView);
            textView.setText("Save this image?");
            textView.setGravity(Gravity.CENTER);
            exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Cancelable, so the back key or a touch outside the dialog acts like stay.
            exitDialog.setCancelable(true);
            TextView saveButton =
                    exitDialog.findViewById(R.id.button);
            TextView discardButton =
                    exitDialog.findViewById(R.id.button1);
            TextView stayButton =
                    exitDialog.findViewById(R.id.button2);
            // Save captures the layout as the done button does, stores it in
            // AppState.resultBitmap, writes it to the gallery and then finishes.
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    eraseView.setMode(4);


                    Bitmap s = eraseView.snapshot();
                    Bitmap b = Bitmap.createBitmap(s, 0, 0, s.getWidth(), s.getHeight());
                    mainLayout.setDrawingCacheEnabled(true);
                    mainLayout.buildDrawingCache();
                    blurImageView.setDrawingCacheEnabled(true);
                    blurImageView.buildDrawingCache();

                    Bitmap bitmap = mainLayout.getDrawingCache();
                    Bitmap bitmap1 = blurImageView.getDrawingCache();

                    Bitmap screenShot = captureLayoutToPng(mainLayout);

                    Bitmap combinedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());

                    blurImageView.destroyDrawingCache();

                    AppState.resultBitmap = screenShot;

                    saveImageToGallery();

                    eraseView.setMode(0);

                    finish();
                }
            });
            discardButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    exitDialog.cancel();
                    finish();
                }
            });
            stayButton.setOnClickListener(new DismissListener(exitDialog));

            exitDialog.show();
        } else {
            finish();
        }
    }

    /**
     * Posts BlurLayoutTask to mainLayout's queue, so it runs on the UI thread after work already
     * queued there.
     */
    public static void refreshLayout(SuitBlur blur) {

        blur.mainLayout.post(new BlurLayoutTask(blur));
    }

    /**
     * Redo is possible only while historyIndex is before the last entry: with 4 entries, indices 0
     * to 2 enable it and index 3 disables it.
     */
    public void updateRedoButton() {
        boolean canRedo = eraseView.history != null && eraseView.history.size() > 0 && eraseView.historyIndex < eraseView.history.size() - 1;
        if (canRedo) {
            Log.e("TAG", "updateRedoButton if");
            redoButton.setEnabled(true);
            redoButton.setAlpha(1f);
        } else {
            Log.e("TAG", "updateRedoButton else");
            redoButton.setEnabled(false);
            redoButton.setAlpha(0.5f);
        }
    }

    /**
     * Undo needs historyIndex above 0. When that test fails this method only logs, so callers that
     * must grey the button out do it themselves, as the undo handler and mode 2 do.
     */
    public void updateUndoButton() {
        boolean canUndo = eraseView.history != null && eraseView.history.size() > 0 && eraseView.historyIndex > 0;
        if (canUndo) {
            Log.e("TAG", "updateUndoButton if");
            undoButton.setEnabled(true);
            undoButton.setAlpha(1f);
        } else {
            Log.e("TAG", "updateUndoButton else");
        }
    }


    /**
     * Clearing outState after the superclass has filled it drops all saved state, view state
     * included, so a recreated activity rebuilds from AppState alone.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.clear();
    }

}
