/*
 * Supplies a picked image to whichever screen asked for it, taking it from a camera capture or
 * from the bundled R.drawable.dummy resource. Each onStart shows a progress dialog and starts
 * ImageLoadTask on a thread, and the handler's message 1 then shows either the grid or the empty
 * layout. A camera result is decoded within a pixel budget, turned by its EXIF orientation and
 * stored in AppState.pickedBitmap. It is then routed by AppState.pickMode and effectMode into the
 * static views of ColorsView, ColorsView1, landframes or landView, or into a new
 * PhotoEditorActivity. galleryMode 0 is a secondary mode that back and the cancel button leave by
 * rebuilding the plain gallery.
 */
package com.PeldaTro.Tshirt.DesignPhotoMaker;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.PeldaTro.Tshirt.DesignPhotoMaker.activities.PhotoEditorActivity;
import common.AppState;
import common.ImageLoadTask;
import consent.ConsentManager;
import consent.ConsentRequest;
import dialogs.ColorPickerDialog2;
import gallery.GalleryGridAdapter;
import gallery.GalleryImage;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class GalleryActivity extends AppCompatActivity {
    /**
     * The handler attaches this adapter to the grid, restoreGalleryView rebuilds it, and onStop
     * clears its cache.
     */
    public GalleryGridAdapter adapter;
    /**
     * Must be non-null when message 1 arrives, since the handler reads its size;
     * restoreGalleryView hands it to a new adapter.
     */
    public ArrayList<GalleryImage> images;
    /**
     * Set by the camera button just before the capture starts and read back in onActivityResult;
     * while it is null, a capture result is ignored.
     */
    public Uri photoUri = null;
    /**
     * The handler and onDestroy dismiss this dialog and clear the field.
     */
    public ProgressDialog loadingDialog;
    public LinearLayout buttonsLayout;
    public ImageView imageView;
    /**
     * These static views are reassigned in every onCreate, so they refer to the layout of the most
     * recently created GalleryActivity.
     */
    public static LinearLayout mainLayout;
    public static LinearLayout emptyLayout;
    /**
     * 1 is the plain gallery; 0 is the mode that onBackPressed and restoreGalleryView leave.
     */
    public int galleryMode = 1;
    public static TextView titleView;
    public GridView gridView;
    /**
     * Built with the no-argument constructor on the thread that creates the activity, the main
     * thread, so its messages run on the UI thread. Every message first dismisses the tracked
     * dialog.
     */
    public final Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            if (GalleryActivity.this.loadingDialog != null) {
                GalleryActivity.this.loadingDialog.dismiss();
                GalleryActivity.this.loadingDialog = null;
            }
            // Message 0 restarts loading the same way onStart does: a new dialog and a new
            // ImageLoadTask thread.
            if (msg.what == 0) {
                GalleryActivity.this.loadingDialog = ProgressDialog.show(GalleryActivity.this, "Loading Gallery", "Get Images ... ...");
                new Thread(new ImageLoadTask(GalleryActivity.this)).start();
                return;
            }
            if (msg.what == 1) {
                // An empty list hides the main layout in favour of the empty one; otherwise the
                // grid gets whatever adapter the field holds.
                if (GalleryActivity.this.images.size() == 0) {
                    GalleryActivity.emptyLayout.setVisibility(View.VISIBLE);
                    GalleryActivity.mainLayout.setVisibility(View.GONE);
                } else {
                    GalleryActivity.this.gridView.setAdapter(GalleryActivity.this.adapter);
                }
            }
        }
    };

    /**
     * Returns a new bitmap turned by rotate degrees, with filtering on, and recycles the source,
     * so callers keep only the returned bitmap. For 90 or 270, a 400x300 input comes back as
     * 300x400.
     */
    public static Bitmap rotateBitmap(int rotate, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotate);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        bitmap.recycle();
        return rotated;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1888 matches the request code the camera button starts with; a cancelled capture
        // changes nothing.
        if (requestCode == 1888 && resultCode == RESULT_OK) {
            Uri captureUri = this.photoUri;
            if (captureUri != null) {
                Bitmap bitmap = null;
                try {
                    InputStream inputStream = getContentResolver().openInputStream(captureUri);
                    // The InputStream constructor exists only from API 24, so older versions read
                    // EXIF from the Uri's file path instead.
                    ExifInterface exifInterface = Build.VERSION.SDK_INT > 23 ? new ExifInterface(inputStream) : new ExifInterface(captureUri.getPath());
                    // A missing tag defaults to the normal orientation.
                    int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // A bounds-only decode fills outWidth and outHeight without allocating any
                    // pixels.
                    options.inJustDecodeBounds = true;
                    // Reading EXIF consumed the first stream, so the bounds pass reads a fresh one.
                    inputStream.close();
                    inputStream = getContentResolver().openInputStream(captureUri);
                    BitmapFactory.decodeStream(inputStream, null, options);
                    inputStream.close();
                    // Grow the sample size until the image fits in about two million pixels
                    int sampleSize = 1;
                    // For a 4000x3000 photo (12,000,000 pixels), size 1 gives 12M, size 2 gives 3M
                    // and size 3 gives about 1.33M, so the loop stops at 3.
                    while (1.0d / Math.pow(sampleSize, 2.0d) * (options.outWidth * options.outHeight) > 2000000.0d) {
                        sampleSize++;
                    }
                    InputStream decodeInput = getContentResolver().openInputStream(captureUri);
                    if (sampleSize > 1) {
                        BitmapFactory.Options sampleOptions = new BitmapFactory.Options();
                        // The decoder is given one less than the loop result. In the 4000x3000
                        // case, sampleSize 3 becomes inSampleSize 2, which halves each side to
                        // 2000x1500.
                        sampleOptions.inSampleSize = sampleSize - 1;
                        Bitmap sampled = BitmapFactory.decodeStream(decodeInput, null, sampleOptions);
                        decodeInput.close();
                        int height = sampled.getHeight();
                        Math.sqrt(2000000.0d / ((double) sampled.getWidth() / height));
                        // EXIF 180, 90 and 270 turn the sampled bitmap by that many degrees; any
                        // other orientation, flips included, keeps it as decoded.
                        if (orientation != ExifInterface.ORIENTATION_ROTATE_180) {
                            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                                bitmap = rotateBitmap(90, sampled);
                            } else if (orientation != ExifInterface.ORIENTATION_ROTATE_270) {
                                System.gc();
                                bitmap = sampled;
                            } else {
                                bitmap = rotateBitmap(270, sampled);
                            }
                        } else {
                            bitmap = rotateBitmap(180, sampled);
                        }
                    } else {
                        // Images already within the budget decode at full size and turn by the
                        // same EXIF rule.
                        Bitmap bitmapDecoded = BitmapFactory.decodeStream(decodeInput);
                        decodeInput.close();
                        bitmap = orientation == ExifInterface.ORIENTATION_ROTATE_180 ? rotateBitmap(180, bitmapDecoded) : orientation == ExifInterface.ORIENTATION_ROTATE_90 ? rotateBitmap(90, bitmapDecoded) : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? rotateBitmap(270, bitmapDecoded) : bitmapDecoded;
                    }
                } catch (IOException ignored) {
                }
                // If reading failed, nothing is routed and the gallery stays open.
                if (bitmap == null) {
                    return;
                }
                AppState.pickedBitmap = bitmap;
                // pickMode names the requesting screen. When effectMode equals it, the image is
                // the effect layer, otherwise the screen's photo. pickMode is always reset to 0,
                // effectMode only in the effect case.
                if (AppState.pickMode == 1) {
                    if (AppState.effectMode != 1) {
                        AppState.pickMode = 0;
                        editor.AppState.photoBitmap = AppState.pickedBitmap;
                        ColorsView.backImage.setImageBitmap(editor.AppState.photoBitmap);
                        ColorsView.cameraPhotoLayout.setVisibility(View.GONE);
                    } else {
                        AppState.effectBitmap = AppState.pickedBitmap;
                        ColorsView.touchHelper.bitmap = AppState.effectBitmap;
                        ColorsView.touchHelper.refresh();
                        ColorsView.touchHelper.show();
                        AppState.effectMode = 0;
                        AppState.pickMode = 0;
                    }
                } else if (AppState.pickMode == 2) {
                    if (AppState.effectMode != 2) {
                        AppState.pickMode = 0;
                        AppState.backgroundBitmap = AppState.pickedBitmap;
                        ColorsView1.backImage.setImageBitmap(AppState.backgroundBitmap);
                        ColorsView1.cameraPhotoLayout.setVisibility(View.GONE);
                    } else {
                        AppState.effectBitmap = AppState.pickedBitmap;
                        ColorPickerDialog2.selectedBitmap = AppState.effectBitmap;
                        ColorsView1.touchHelper.reload();
                        ColorsView1.touchHelper.show();
                        AppState.effectMode = 0;
                        AppState.pickMode = 0;
                    }
                } else if (AppState.pickMode == 3) {
                    if (AppState.effectMode != 3) {
                        AppState.backgroundBitmap = AppState.pickedBitmap;
                        AppState.pickMode = 0;
                        landframes.cameraPhotoLayout.setVisibility(View.GONE);
                        landframes.backImage.setImageBitmap(AppState.backgroundBitmap);
                    } else {
                        Intent resultIntent = new Intent(this, landframes.class);
                        resultIntent.putExtra("MESSAGE", "done");
                        setResult(RESULT_OK, resultIntent);
                        AppState.effectMode = 0;
                        AppState.pickMode = 0;
                    }
                } else if (AppState.pickMode == 4) {
                    if (AppState.effectMode != 4) {
                        AppState.pickMode = 0;
                        AppState.backgroundBitmap = AppState.pickedBitmap;
                        landView.backImage.setImageBitmap(AppState.backgroundBitmap);
                        landView.cameraPhotoLayout.setVisibility(View.GONE);
                    } else {
                        Intent resultIntent = new Intent(this, landView.class);
                        resultIntent.putExtra("MESSAGE", "done");
                        setResult(RESULT_OK, resultIntent);
                        AppState.effectMode = 0;
                        AppState.pickMode = 0;
                    }
                } else {
                    AppState.backgroundBitmap = AppState.pickedBitmap;
                    startActivity(new Intent(getApplicationContext(), PhotoEditorActivity.class));
                    finish();
                    return;
                }
                // Every requester case above ends by closing the gallery.
                finish();
                finish();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        mainLayout = (LinearLayout) findViewById(R.id.main);
        emptyLayout = (LinearLayout) findViewById(R.id.main1);
        this.imageView = (ImageView) findViewById(R.id.img);
        // API 33 and later need the media permissions plus CAMERA, older versions storage
        // read/write plus CAMERA. Unless all are granted only the empty layout is shown.
        boolean permissionsGranted = Build.VERSION.SDK_INT >= 33 ? ContextCompat.checkSelfPermission(this, "android.permission.READ_MEDIA_IMAGES") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, "android.permission.READ_MEDIA_VIDEO") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, "android.permission.READ_MEDIA_AUDIO") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED : ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED;
        if (permissionsGranted) {
            mainLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            mainLayout.setVisibility(View.GONE);
        }
        // Tapping the image routes the R.drawable.dummy resource through the same pickMode and
        // effectMode cases as a camera result, with no pixel budget or rotation. The landframes
        // and landView photo cases finish early, with the same outcome.
        this.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GalleryActivity galleryActivity = GalleryActivity.this;
                AppState.pickedBitmap = BitmapFactory.decodeResource(galleryActivity.getResources(), R.drawable.dummy);
                if (AppState.pickMode == 1) {
                    if (AppState.effectMode != 1) {
                        AppState.pickMode = 0;
                        editor.AppState.photoBitmap = AppState.pickedBitmap;
                        ColorsView.backImage.setImageBitmap(editor.AppState.photoBitmap);
                        ColorsView.cameraPhotoLayout.setVisibility(View.GONE);
                    } else {
                        // One bitmap object is shared by effectBitmap and the touch helper.
                        Bitmap pickedBitmap = AppState.pickedBitmap;
                        AppState.effectBitmap = pickedBitmap;
                        ColorsView.touchHelper.bitmap = pickedBitmap;
                        ColorsView.touchHelper.refresh();
                        ColorsView.touchHelper.show();
                        AppState.effectMode = 0;
                        AppState.pickMode = 0;
                    }
                } else if (AppState.pickMode == 2) {
                    if (AppState.effectMode != 2) {
                        AppState.pickMode = 0;
                        AppState.backgroundBitmap = AppState.pickedBitmap;
                        ColorsView1.backImage.setImageBitmap(AppState.backgroundBitmap);
                        ColorsView1.cameraPhotoLayout.setVisibility(View.GONE);
                    } else {
                        Bitmap pickedBitmap = AppState.pickedBitmap;
                        AppState.effectBitmap = pickedBitmap;
                        ColorPickerDialog2.selectedBitmap = pickedBitmap;
                        ColorsView1.touchHelper.reload();
                        ColorsView1.touchHelper.show();
                        AppState.effectMode = 0;
                        AppState.pickMode = 0;
                    }
                } else if (AppState.pickMode == 3) {
                    if (AppState.effectMode != 3) {
                        AppState.backgroundBitmap = AppState.pickedBitmap;
                        AppState.pickMode = 0;
                        landframes.cameraPhotoLayout.setVisibility(View.GONE);
                        landframes.backImage.setImageBitmap(AppState.backgroundBitmap);
                        galleryActivity.finish();
                        galleryActivity.finish();
                        return;
                    }
                    Intent intent = new Intent(galleryActivity, landframes.class);
                    intent.putExtra("MESSAGE", "done");
                    galleryActivity.setResult(RESULT_OK, intent);
                    AppState.effectMode = 0;
                    AppState.pickMode = 0;
                } else if (AppState.pickMode == 4) {
                    if (AppState.effectMode != 4) {
                        AppState.pickMode = 0;
                        AppState.backgroundBitmap = AppState.pickedBitmap;
                        landView.backImage.setImageBitmap(AppState.backgroundBitmap);
                        landView.cameraPhotoLayout.setVisibility(View.GONE);
                        galleryActivity.finish();
                        galleryActivity.finish();
                        return;
                    }
                    Intent intent = new Intent(galleryActivity, landView.class);
                    intent.putExtra("MESSAGE", "done");
                    galleryActivity.setResult(RESULT_OK, intent);
                    AppState.effectMode = 0;
                    AppState.pickMode = 0;
                } else {
                    AppState.backgroundBitmap = AppState.pickedBitmap;
                    galleryActivity.startActivity(new Intent(galleryActivity.getApplicationContext(), PhotoEditorActivity.class));
                    galleryActivity.finish();
                    return;
                }
                galleryActivity.finish();
                galleryActivity.finish();
            }
        });
        this.buttonsLayout = (LinearLayout) findViewById(R.id.llShowButtons);
        this.buttonsLayout.setVisibility(View.VISIBLE);
        // Builds a consent request for this activity and passes it to the shared ConsentManager
        // instance.
        ConsentManager.getInstance().init(new ConsentRequest.ConsentRequestBuilder(this).build());
        titleView = (TextView) findViewById(R.id.gname);
        findViewById(R.id.camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The capture goes to the system camera, which writes its full-size image to the
                // output Uri set below.
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                // The target folder IMG_FOLDER sits in the public Pictures directory and is
                // created on first use.
                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "IMG_FOLDER");
                try {
                    if (!file.exists() && !file.mkdirs()) {
                        intent = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // No capture is started when the target folder cannot be created
                if (intent == null) {
                    return;
                }
                // The file name is fixed, so each capture overwrites the previous one.
                File photoFile = new File(file.getPath() + File.separator + "profile_img.jpg");
                GalleryActivity.this.photoUri = Uri.fromFile(photoFile);
                // "output" is the value of MediaStore.EXTRA_OUTPUT, which tells the camera where
                // to write.
                intent.putExtra("output", GalleryActivity.this.photoUri);
                GalleryActivity.this.startActivityForResult(intent, 1888);
            }
        });
        // Both back buttons go through onBackPressed, so in mode 0 they return to the plain
        // gallery instead of closing the screen.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GalleryActivity.this.onBackPressed();
            }
        });
        findViewById(R.id.back1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GalleryActivity.this.onBackPressed();
            }
        });
    }

    @Override
    public final void onStart() {
        // The grid is looked up once and kept across starts.
        if (this.gridView == null) {
            this.gridView = (GridView) findViewById(R.id.gridview);
        }
        // Each start, including the return from the camera, shows a new dialog and reloads images
        // on a background thread. The dialog stays until the handler or onDestroy dismisses it.
        this.loadingDialog = ProgressDialog.show(this, "Loading Gallery", "Get Images ... ...");
        new Thread(new ImageLoadTask(this)).start();
        super.onStart();
    }

    /**
     * Acts only in mode 0: it shows the buttons, resets the title and attaches a new adapter over
     * the current images list. In mode 1 it does nothing.
     */
    public final void restoreGalleryView() {
        if (this.galleryMode != 0) {
            return;
        }
        this.buttonsLayout.setVisibility(View.VISIBLE);
        this.galleryMode = 1;
        titleView.setText("Gallery");
        this.adapter = new GalleryGridAdapter(this, null, this.images);
        ((GridView) findViewById(R.id.gridview)).setAdapter(this.adapter);
    }

    /**
     * Takes a View so it fits the click-handler signature; the view is ignored.
     */
    public void btnCancelSelectedImages(View view) {
        restoreGalleryView();
    }

    @Override
    public final void onBackPressed() {
        // Back leaves mode 0 first; only a press in mode 1 closes the screen.
        if (this.galleryMode == 0) {
            restoreGalleryView();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onDestroy() {
        // Dismissing here keeps a dialog from outliving its window when the activity is destroyed
        // mid-load.
        ProgressDialog progressDialog = this.loadingDialog;
        if (progressDialog != null) {
            progressDialog.dismiss();
            this.loadingDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onStop() {
        // Clearing the cache is best effort: a failure is printed and super.onStop still runs.
        try {
            GalleryGridAdapter galleryGridAdapter = this.adapter;
            if (galleryGridAdapter != null) {
                galleryGridAdapter.clearCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }
}
