/*
 * Runs the design editor screen, which stacks a background image (effectImage), the user's photo
 * (backImage) and added sticker or photo layers inside the photo's parent container. onCreate
 * binds the views and registers every handler, and most tool handlers first require
 * AppState.photoBitmap, blinking the camera-photo prompt when it is missing. The current selection
 * lives in the static currentSticker and currentPhoto fields, which the handlers take out of edit
 * mode before they select, snapshot or leave. The canvas is either cropped to its non-transparent
 * bounds and handed back through AppState and setResult, or written out as a PNG to the media
 * store or to external storage. The static view fields are only valid once onCreate has assigned
 * them.
 */
package com.PeldaTro.Tshirt.DesignPhotoMaker;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.transition.AutoTransition;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import com.PeldaTro.Tshirt.DesignPhotoMaker.activities.PhotoEditorActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import androidx.appcompat.app.AppCompatActivity;
import colorpicker.ColorPickerDialog;
import editor.AppState;
import editor.CloseStickerSearchListener;
import editor.ScanCompletedListener;
import editor.StickerItem;
import editor.StickerOperationListener;
import sticker.ColorPickerView;
import sticker.EditOverlay;
import sticker.EditablePhotoView;
import sticker.StickerView;

/**
 * Many view fields are static so that the separate listener classes (BackgroundLockClick,
 * ClearEditClick, CloseSeekPanelClick, PhotoLockTabClick) can reach them without holding the
 * activity; each onCreate overwrites them, so they point at the views of the most recently created
 * instance.
 */
public class ColorsView extends AppCompatActivity implements View.OnTouchListener, View.OnClickListener {
    public static ImageView backImage;
    public static ImageView seekCloseButton;
    /**
     * screenWidth and screenHeight are the default display's pixel size, read once in onCreate and
     * used only to place the focus point.
     */
    public static int screenWidth;
    public static int screenHeight;
    public static ImageView flipButton;

    public LinearLayout eraseLayout;
    public LinearLayout adjustLayout;
    /**
     * Background layer; the flip, colour, blur and lock handlers all change what it shows or
     * whether it takes touches.
     */
    public static ImageView effectImage;
    public static touchHelper touchHelper;
    public ImageView toolButton1;
    public ImageView toolButton2;
    public ImageView toolButton4;
    public ImageView toolButton5;
    public ImageView toolButton6;
    public ImageView toolButton7;
    public ImageView toolButton8;
    public ImageView toolButton9;
    /**
     * Intrinsic height of the photo drawable, read at the end of onCreate for the centring
     * translation.
     */
    public int imageHeight;
    public ArrayList tempList;
    public SeekBar opacitySeekBar;
    public static SeekBar blurSeekBar;
    public static RelativeLayout seekBarLayout;
    public SeekBar imgOpacitySeekBar;
    public static RelativeLayout cameraPhotoLayout;

    public static LinearLayout seekBarPanel;
    public LinearLayout saveLayout;
    public LinearLayout saveLayoutAlt;
    public LinearLayout closeLayout;
    public LinearLayout stickersLayout;
    public LinearLayout backgroundsLayout;
    /**
     * The default white is replaced by the colour picked in the toolButton4 dialog.
     */
    public int selectedColor = Color.WHITE;
    public static ImageView bgLockIcon;
    /**
     * Becomes true once a solid colour replaces the background image, and only onCreate sets it
     * back to false; while it is true the blur handler hides the panel instead of showing its
     * rows.
     */
    public static boolean bgColorApplied = false;
    public static ImageView lockIcon;
    public RelativeLayout fabMenu;
    public static TextView opacityLabel;
    public static TextView lockLabel;
    /**
     * currentSticker and currentPhoto hold the layer that is in edit mode; the handlers here clear
     * both before they mark a new one, so that only one layer shows as selected.
     */
    public static StickerView currentSticker;
    public static EditablePhotoView currentPhoto;
    /**
     * Every layer that toolButton8 and toolButton1 add to canvasContainer; the sticker lock and
     * sticker opacity handlers refuse to act while it is empty.
     */
    public static ArrayList<View> stickerViews;
    public static LinearLayout blurLayout;
    public static LinearLayout photoOpacityLayout;
    public static ScrollView photoOpacityScroll;
    public static ScrollView stickerScroll;
    public static ScrollView opacityScroll;
    public final int frameLock = 1;
    public final int bgLock = 1;
    /**
     * Last progress read by whichever opacity listener ran most recently; both listeners overwrite
     * it.
     */
    public int progress;
    public LinearLayout canvasLayout;
    public ViewGroup canvasContainer;
    public ScaleAnimation scaleAnimation;
    public LinearLayout blockLayout;
    public LinearLayout photoLockLayout;
    public static ColorPickerView colorPicker;
    /**
     * Built at the end of onCreate: scaled by baseScale, then translated so the photo's centre
     * lands on (focusX, focusY).
     */
    public final Matrix matrix = new Matrix();
    public final float baseScale = 1.0f;
    /**
     * focusX and focusY are set from the screen size in onCreate and recomputed in
     * onConfigurationChanged for landscape.
     */
    public float focusX = 0.0f;
    public float focusY = 0.0f;
    public Bitmap savedBitmap;
    public Dialog wallpaperDialog;
    public WallpaperManager wallpaperManager;
    public Bitmap wallpaperBitmap;

    public Dialog stickerDialog;
    public RecyclerView stickerRecycler;
    public StickerAdapter stickerAdapter;
    /**
     * Rebuilt each time the stickers panel opens; the adapter receives this same list.
     */
    public final ArrayList stickerItems = new ArrayList();

    public EditOverlay stickerOverlay;

    /**
     * 51 drawables, getpic followed by st01 to st50; the index of each entry becomes the id of its
     * StickerItem in the stickers handler.
     */
    public final int[] stickerIds = {
            R.drawable.getpic,
            R.drawable.st01,
            R.drawable.st02,
            R.drawable.st03,
            R.drawable.st04,
            R.drawable.st05,
            R.drawable.st06,
            R.drawable.st07,
            R.drawable.st08,
            R.drawable.st09,
            R.drawable.st10,
            R.drawable.st11,
            R.drawable.st12,
            R.drawable.st13,
            R.drawable.st14,
            R.drawable.st15,
            R.drawable.st16,
            R.drawable.st17,
            R.drawable.st18,
            R.drawable.st19,
            R.drawable.st20,
            R.drawable.st21,
            R.drawable.st22,
            R.drawable.st23,
            R.drawable.st24,
            R.drawable.st25,
            R.drawable.st26,
            R.drawable.st27,
            R.drawable.st28,
            R.drawable.st29,
            R.drawable.st30,
            R.drawable.st31,
            R.drawable.st32,
            R.drawable.st33,
            R.drawable.st34,
            R.drawable.st35,
            R.drawable.st36,
            R.drawable.st37,
            R.drawable.st38,
            R.drawable.st39,
            R.drawable.st40,
            R.drawable.st41,
            R.drawable.st42,
            R.drawable.st43,
            R.drawable.st44,
            R.drawable.st45,
            R.drawable.st46,
            R.drawable.st47,
            R.drawable.st48,
            R.drawable.st49,
            R.drawable.st50,
    };

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == 1888 || requestCode == 1) && resultCode == RESULT_OK) {
            // useCachedCapture is true when no data Uri came back, or when the action is
            // IMAGE_CAPTURE. In that case the image is looked up in the external cache rather than
            // taken from the intent.
            boolean useCachedCapture = (data == null || data.getData() == null) ? true : data.getAction() == null ? false : data.getAction().equals("android.media.action.IMAGE_CAPTURE");
            if (useCachedCapture) {
                File externalCacheDir = getExternalCacheDir();
                // getExternalCacheDir returns null when shared storage is unavailable, so the
                // FileProvider lookup runs only when a cache directory exists; the authority
                // string is the package name.
                if (externalCacheDir != null) {
                    FileProvider.getUriForFile(this, "com.PeldaTro.Tshirt.DesignPhotoMaker", new File(externalCacheDir.getPath(), " img.jpg"));
                }
            }
        }
    }

    @Override
    public final void onBackPressed() {
        if (AppState.photoBitmap != null) {
            final Dialog exitDialog = new Dialog(this);
            // The transparent window background lets the dialog layout's own background show.
            exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            exitDialog.setContentView(R.layout.exit1);
            TextView textview = exitDialog.findViewById(R.id.textView);
            textview.setText("Do you want to exit this page?");
            textview.setGravity(Gravity.CENTER);
            exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            exitDialog.setCancelable(true);
            TextView yes = exitDialog.findViewById(R.id.button);
            TextView no = exitDialog.findViewById(R.id.button1);
            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clearing the shared background makes the next onCreate fall back to its
                    // default drawable instead of showing this session's background.
                    AppState.backgroundBitmap = null;
                    exitDialog.cancel();
                    ColorsView.this.finish();
                }
            });
            no.setOnClickListener(new DialogCancelClick(exitDialog));
            exitDialog.show();
        } else {
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_colors_view);
        // Runs pending finalizers and asks for a garbage collection before this screen starts
        // allocating its bitmaps.
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();

        try {
            // deleteRecursively also removes the cache directory itself; any exception is
            // swallowed so that a failed cleanup never stops the screen from opening.
            deleteRecursively(getCacheDir());
        } catch (Exception e) {

        }

        cameraPhotoLayout = findViewById(R.id.camphoto);

        // A design handed in through AppState.designBitmap becomes the working photo and hides the
        // camera prompt; otherwise AppState.photoBitmap keeps whatever value it already had,
        // possibly null.
        Bitmap photo = AppState.designBitmap;
        if (photo != null) {
            AppState.photoBitmap = photo;
            cameraPhotoLayout.setVisibility(View.GONE);
        }

        // On API 23 and above read and camera access are requested first; the check below runs on
        // every API level and asks for read and write, so with nothing granted two requests go out
        // one after the other.
        if (Build.VERSION.SDK_INT >= 23) {
            int readPermission = ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE");
            int cameraPermission = ContextCompat.checkSelfPermission(this, "android.permission.CAMERA");
            // Both permission requests use request code 112.
            boolean permissionsGranted = readPermission == PackageManager.PERMISSION_GRANTED && cameraPermission == PackageManager.PERMISSION_GRANTED;
            if (permissionsGranted) {
                Log.d("Permision granted", "permissioon granted");
            } else {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"}, 112);
            }
        }
        if (!(ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) || !(ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED)) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 112);
        }
        colorPicker = new ColorPickerView(this);

        eraseLayout = findViewById(R.id.erase);
        adjustLayout = findViewById(R.id.adjust);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        Log.d("mScreenwidth" + screenWidth, "mScreenheight" + screenHeight);

        tempList = new ArrayList();
        // The focus point sits at the horizontal centre and a little above the vertical centre: on
        // a 1080x1920 screen it is (540, 800).
        focusX = screenWidth / 2.0f;
        focusY = screenHeight / 2.4f;
        Log.d("mFocusX:value: " + focusX, "mFocusX: mFocusY " + focusY);
        seekBarLayout = findViewById(R.id.seekbarlayout);
        bgLockIcon = findViewById(R.id.bglock);
        blockLayout = findViewById(R.id.block);
        photoLockLayout = findViewById(R.id.photolock);
        lockIcon = findViewById(R.id.plock);
        lockLabel = findViewById(R.id.lockname);
        opacityLabel = findViewById(R.id.opacityname);
        blurLayout = findViewById(R.id.bgblur);
        photoOpacityLayout = findViewById(R.id.photoop);

        colorPicker.listener = new ColorPickerView.Listener() {

        };

        seekCloseButton = findViewById(R.id.seekclose);
        fabMenu = findViewById(R.id.fabmenu);

        toolButton1 = findViewById(R.id.b1);
        toolButton2 = findViewById(R.id.b2);
        flipButton = findViewById(R.id.b3);
        toolButton4 = findViewById(R.id.b4);
        toolButton5 = findViewById(R.id.b5);
        toolButton6 = findViewById(R.id.b6);
        toolButton7 = findViewById(R.id.b7);
        toolButton8 = findViewById(R.id.b8);
        toolButton9 = findViewById(R.id.b9);

        // The flip button starts enabled, and the background starts as an image. Picking a solid
        // colour disables it and dims it to 0.2 alpha.
        bgColorApplied = false;
        flipButton.setEnabled(true);
        flipButton.setAlpha(1f);

        // toggles the floating tool menu
        toolButton5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Animation bottomAnim = AnimationUtils.loadAnimation(ColorsView.this, R.anim.enter_from_bottom);
                Animation topAnim = AnimationUtils.loadAnimation(ColorsView.this, R.anim.exit_from_top);
                // Open or closed is judged from toolButton1's visibility; opening uses a 250 ms
                // transition and sets toolButton5 to rotation 180 with the minus icon, closing
                // uses 300 ms and sets rotation 90 with the plus icon, and toolButton5 itself
                // always stays visible.
                if (toolButton1.getVisibility() == View.GONE) {
                    Transition transition = new AutoTransition();
                    transition.setDuration(250L);
                    TransitionManager.beginDelayedTransition(fabMenu, transition);

                    toolButton1.startAnimation(bottomAnim);
                    toolButton2.startAnimation(bottomAnim);
                    flipButton.startAnimation(bottomAnim);
                    toolButton4.startAnimation(bottomAnim);
                    toolButton6.startAnimation(bottomAnim);
                    toolButton7.startAnimation(bottomAnim);
                    toolButton8.startAnimation(bottomAnim);
                    toolButton9.startAnimation(bottomAnim);

                    toolButton1.setVisibility(View.VISIBLE);
                    toolButton2.setVisibility(View.VISIBLE);
                    flipButton.setVisibility(View.VISIBLE);
                    toolButton4.setVisibility(View.VISIBLE);

                    toolButton6.setVisibility(View.VISIBLE);
                    toolButton7.setVisibility(View.VISIBLE);
                    toolButton8.setVisibility(View.VISIBLE);
                    toolButton9.setVisibility(View.VISIBLE);
                    toolButton5.animate().rotation(180).start();
                    toolButton5.setImageResource(R.drawable.minus);
                } else {
                    Transition transition = new AutoTransition();
                    transition.setDuration(300L);
                    TransitionManager.beginDelayedTransition(fabMenu, transition);
                    toolButton1.startAnimation(topAnim);
                    toolButton2.startAnimation(topAnim);
                    flipButton.startAnimation(topAnim);
                    toolButton4.startAnimation(topAnim);
                    toolButton6.startAnimation(topAnim);
                    toolButton7.startAnimation(topAnim);
                    toolButton8.startAnimation(topAnim);
                    toolButton9.startAnimation(topAnim);
                    toolButton1.setVisibility(View.GONE);
                    toolButton2.setVisibility(View.GONE);
                    flipButton.setVisibility(View.GONE);
                    toolButton4.setVisibility(View.GONE);

                    toolButton6.setVisibility(View.GONE);
                    toolButton7.setVisibility(View.GONE);
                    toolButton8.setVisibility(View.GONE);
                    toolButton9.setVisibility(View.GONE);
                    toolButton5.animate().rotation(90).start();
                    toolButton5.setImageResource(R.drawable.plus);
                }
            }
        });
        opacityScroll = findViewById(R.id.horizontalScrollView2);
        stickerScroll = findViewById(R.id.horizontalScrollView3);
        photoOpacityScroll = findViewById(R.id.horizontalScrollView4);
        toolButton9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppState.photoBitmap != null) {
                    // This writes common.AppState, a different class from the imported
                    // editor.AppState used everywhere else in this file.
                    common.AppState.pickMode = 1;
                    if (currentPhoto != null) {
                        currentPhoto.setInEdit(false);
                    }
                    if (currentSticker != null) {
                        currentSticker.setInEdit(false);
                    }
                    startActivity(new Intent(ColorsView.this, GalleryActivity.class));
                    return;
                }
                // Without a photo the camera-photo prompt blinks instead; most tool handlers below
                // repeat this same fallback.
                Animation anim = AnimationUtils.loadAnimation(ColorsView.this, R.anim.blink);
                cameraPhotoLayout.startAnimation(anim);

            }
        });
        toolButton8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds a new sticker layer showing the tr drawable, registers it with the edit
                // overlay and the stickerViews list, and makes it the selected sticker.
                if (AppState.photoBitmap != null) {

                    if (currentPhoto != null) {
                        currentPhoto.setInEdit(false);
                    }
                    if (currentSticker != null) {
                        currentSticker.setInEdit(false);
                    }
                    StickerView textSticker;
                    System.out.println("textview sticker");
                    textSticker = new StickerView(ColorsView.this);
                    textSticker.setImageResource(R.drawable.tr);
                    textSticker.setOperationListener(new StickerOperationListener(ColorsView.this, textSticker));
                    stickerOverlay.attachSticker(textSticker);
                    stickerOverlay.show();
                    // The layer covers the whole container and receives touches anywhere in it.
                    stickerViews.add(textSticker);
                    canvasContainer.addView(textSticker, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                    // The previous selection is cleared again right before currentSticker is
                    // reassigned, so the old layer never stays in edit mode next to the new one.
                    if (currentPhoto != null) {
                        currentPhoto.setInEdit(false);
                    }
                    if (currentSticker != null) {
                        currentSticker.setInEdit(false);
                    }
                    currentSticker = textSticker;
                    textSticker.setInEdit(true);

                    return;
                }
                Animation anim = AnimationUtils.loadAnimation(ColorsView.this, R.anim.blink);

                cameraPhotoLayout.startAnimation(anim);

            }
        });
        toolButton6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppState.photoBitmap != null) {
                    // Asks for confirmation, then sets the current canvas snapshot as the device
                    // wallpaper.
                    wallpaperDialog = new Dialog(ColorsView.this);
                    wallpaperDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    wallpaperDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    wallpaperDialog.setContentView(R.layout.setwall);
                    TextView textview = wallpaperDialog.findViewById(R.id.textView);
                    textview.setText("Do You Want to set Wallpaper?");
                    textview.setGravity(Gravity.CENTER);
                    wallpaperDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    wallpaperDialog.setCancelable(true);

                    TextView yesButton = wallpaperDialog.findViewById(R.id.button);
                    TextView noButton = wallpaperDialog.findViewById(R.id.button1);

                    yesButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (wallpaperBitmap != null) {
                                wallpaperBitmap = null;
                            }

                            // The drawing cache of canvasLayout provides the snapshot; the
                            // suggested wallpaper size is the snapshot's own size, so a 1080x1500
                            // canvas suggests 1080x1500.
                            canvasLayout.setDrawingCacheEnabled(true);
                            wallpaperBitmap = canvasLayout.getDrawingCache();
                            if (wallpaperManager != null) {
                                wallpaperManager = null;
                            }
                            wallpaperManager = WallpaperManager.getInstance(ColorsView.this);
                            wallpaperManager.setWallpaperOffsetSteps(1.0f, 1.0f);
                            wallpaperManager.suggestDesiredDimensions(wallpaperBitmap.getWidth(), wallpaperBitmap.getHeight());
                            try {
                                // If setBitmap throws IOException, the dialog stays open and the
                                // drawing cache stays enabled, because those steps come after the
                                // call inside the try block.
                                wallpaperManager.setBitmap(wallpaperBitmap);
                                canvasLayout.setDrawingCacheEnabled(false);
                                Toast toast = Toast.makeText(ColorsView.this, "Setwall Done.", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                                wallpaperDialog.cancel();
                            } catch (IOException e2) {

                            }
                        }
                    });

                    noButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            wallpaperDialog.cancel();

                        }
                    });
                    wallpaperDialog.show();
                    return;
                }
                Animation anim = AnimationUtils.loadAnimation(ColorsView.this, R.anim.blink);

                cameraPhotoLayout.startAnimation(anim);
            }
        });

        flipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the background horizontally: postScale(-1, 1) maps pixel x to width-1-x,
                // so in a 100-pixel-wide image column 0 ends up at column 99.
                if (AppState.backgroundBitmap != null) {
                    // mirror the background horizontally
                    Matrix flipMatrix = new Matrix();
                    flipMatrix.postScale(-1f, 1f);
                    // The source is the bitmap currently shown, which may already be blurred, and
                    // the mirrored result replaces AppState.backgroundBitmap, so later blurs start
                    // from the flipped image; this cast needs effectImage to hold a
                    // BitmapDrawable.
                    Bitmap originalBitmap = ((BitmapDrawable) effectImage.getDrawable()).getBitmap();
                    AppState.backgroundBitmap = Bitmap.createBitmap(originalBitmap, 0, 0,
                            originalBitmap.getWidth(), originalBitmap.getHeight(), flipMatrix, true);
                    effectImage.setImageBitmap(AppState.backgroundBitmap);

                } else {
                    Toast toast = Toast.makeText(ColorsView.this, "Add Background.", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }

            }
        });
        toolButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppState.photoBitmap != null) {
                    if (currentPhoto != null) {

                        currentPhoto.setInEdit(false);
                    }
                    if (currentSticker != null) {
                        currentSticker.setInEdit(false);
                    }
                    // The dialog opens with blue preselected; the final false is passed straight
                    // to ColorPickerDialog.
                    ColorPickerDialog colorPickerDialog = new ColorPickerDialog(
                            ColorsView.this, Color.BLUE, false,
                            new ColorPickerDialog.ColorPickedListener() {
                                @Override
                                public final void onColorPicked(int color) {
                                    // The picked colour becomes the view's background colour,
                                    // beneath the decoded transclr resource that replaces the
                                    // background image; flip and blur are then disabled and
                                    // dimmed, and only onCreate re-enables them in this class.
                                    selectedColor = color;
                                    Bitmap transparentBitmap = BitmapFactory.decodeResource(ColorsView.this.getResources(), R.drawable.transclr);
                                    effectImage.setImageBitmap(transparentBitmap);
                                    effectImage.setBackgroundColor(ColorsView.this.selectedColor);
                                    bgColorApplied = true;
                                    flipButton.setEnabled(false);
                                    flipButton.setAlpha(0.2f);
                                    blurLayout.setEnabled(false);
                                    blurLayout.setAlpha(0.5f);

                                }

                                @Override
                                public final void onCancel() {
                                }
                            });

                    colorPickerDialog.dialog.getWindow().setBackgroundDrawableResource(R
                            .drawable.cambg);
                    colorPickerDialog.show();
                } else {
                    Animation anim = AnimationUtils.loadAnimation(ColorsView.this, R.anim.blink);
                    cameraPhotoLayout.startAnimation(anim);
                }
            }
        });

        toolButton7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppState.photoBitmap != null) {
                    // The flag is set before the activity starts so that SplashLayout can read it
                    // from the shared AppState.
                    AppState.splashFlag = 1;
                    startActivity(new Intent(ColorsView.this, SplashLayout.class));
                    overridePendingTransition(R.anim.fin, R.anim.fout);
                    return;
                }
                Animation anim = AnimationUtils.loadAnimation(ColorsView.this, R.anim.blink);
                cameraPhotoLayout.startAnimation(anim);

            }
        });
        toolButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppState.photoBitmap != null) {
                    // The slot is set before SuitBlur starts so that it can read it from the
                    // shared AppState.
                    AppState.targetSlot = 1;
                    startActivity(new Intent(ColorsView.this, SuitBlur.class));
                    overridePendingTransition(R.anim.fin, R.anim.fout);
                    return;
                }
                Animation anim = AnimationUtils.loadAnimation(ColorsView.this, R.anim.blink);
                cameraPhotoLayout.startAnimation(anim);

            }
        });
        toolButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppState.photoBitmap != null) {
                    if (currentPhoto != null) {
                        currentPhoto.setInEdit(false);
                    }
                    if (currentSticker != null) {
                        currentSticker.setInEdit(false);
                    }

                    // Adds another layer that shows the current photo bitmap, selects it through
                    // selectPhotoLayer, and resets the sticker opacity bar to 0, which
                    // opacityListener maps to full opacity.
                    Bitmap frameBitmap = AppState.photoBitmap;
                    if (frameBitmap != null) {
                        EditablePhotoView photoLayer = new EditablePhotoView(ColorsView.this);
                        photoLayer.setBitmap(frameBitmap);
                        Log.d("mViews: " + stickerViews, "mViews: " + stickerViews);
                        photoLayer.setOperationListener(
                                new PhotoOperationListener(ColorsView.this, photoLayer));
                        canvasContainer.addView(photoLayer, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        stickerViews.add(photoLayer);
                        selectPhotoLayer(photoLayer);
                        // setProgress triggers opacityListener only when the value actually
                        // changes; if the bar was already at 0 the new layer keeps its default
                        // alpha.
                        opacitySeekBar.setProgress(0);
                        return;
                    }
                }
                Animation anim = AnimationUtils.loadAnimation(ColorsView.this, R.anim.blink);
                cameraPhotoLayout.startAnimation(anim);

            }
        });
        adjustLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppState.photoBitmap != null) {
                    if (currentPhoto != null) {
                        currentPhoto.setInEdit(false);
                    }
                    if (currentSticker != null) {
                        currentSticker.setInEdit(false);
                    }
                    // adjustFlag is set before Adjust starts so that it can read it from AppState.
                    AppState.adjustFlag = 1;
                    startActivity(new Intent(ColorsView.this, Adjust.class));
                    return;
                }
                Animation anim = AnimationUtils.loadAnimation(ColorsView.this, R.anim.blink);
                cameraPhotoLayout.startAnimation(anim);
            }
        });
        eraseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppState.photoBitmap != null) {
                    // launchFlag is set before BGRemoverActivity starts so that it can read it
                    // from AppState.
                    AppState.launchFlag = 1;
                    startActivity(new Intent(ColorsView.this, BGRemoverActivity.class));
                    overridePendingTransition(R.anim.fin, R.anim.fout);
                    return;
                }
                Animation anim = AnimationUtils.loadAnimation(ColorsView.this, R.anim.blink);
                cameraPhotoLayout.startAnimation(anim);
            }
        });
        blockLayout.setOnClickListener(new BackgroundLockClick());
        photoLockLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppState.photoBitmap != null) {
                    seekBarPanel.setVisibility(View.GONE);
                    // The label picks what gets locked: selectPhotoLayer sets "Stick Lock", and
                    // this branch then toggles the static EditablePhotoView.locked together with
                    // AppState.stickerLock; the text must match that literal exactly.
                    if (lockLabel.getText().equals("Stick Lock")) {
                        if (stickerViews.size() != 0) {
                            if (AppState.stickerLock == 0) {
                                Log.d("lockked: 0", "lockked: 0");
                                Log.d("framelock: " + frameLock, "bglockked: " + bgLock);
                                lockIcon.setImageResource(R.drawable.ic_lock_white_24dp);
                                EditablePhotoView.locked = true;
                                AppState.stickerLock = 1;
                                return;
                            }
                            AppState.stickerLock = 0;
                            Log.d("lockked: 0", "lockked: 0");
                            Log.d("framelock:... " + frameLock, "bglockked:... " + bgLock);
                            lockIcon.setImageResource(R.drawable.ic_lock_open_white_24dp);
                            EditablePhotoView.locked = false;
                            return;
                        }
                        Toast toast = Toast.makeText(ColorsView.this, "Add Stickers First.", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        return;
                    }
                    if (AppState.photoBitmap != null) {
                        // Photo lock path: locking removes backImage's touch listener, and
                        // unlocking installs a new ImageTouchListener, so the drag state starts
                        // afresh after every unlock.
                        if (AppState.photoLock == 0) {
                            Log.d("lockked: 0", "lockked: 0");
                            Log.d("framelock: " + frameLock, "bglockked: " + bgLock);
                            lockIcon.setImageResource(R.drawable.ic_lock_white_24dp);
                            backImage.setOnTouchListener(null);
                            AppState.photoLock = 1;
                            return;
                        }
                        AppState.photoLock = 0;
                        Log.d("lockked: 0", "lockked: 0");
                        Log.d("framelock:... " + frameLock, "bglockked:... " + bgLock);
                        lockIcon.setImageResource(R.drawable.ic_lock_open_white_24dp);
                        backImage.setOnTouchListener(new ImageTouchListener());
                        return;
                    }
                }
                Animation anim = AnimationUtils.loadAnimation(ColorsView.this, R.anim.blink);
                cameraPhotoLayout.startAnimation(anim);
            }
        });
        blurLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppState.photoBitmap != null) {
                    // Blur needs a background bitmap; it shows the panel with stickerScroll as its
                    // only visible row, unless a solid colour was applied, in which case
                    // everything is hidden again.
                    if (AppState.backgroundBitmap != null) {
                        seekBarPanel.setVisibility(View.VISIBLE);
                        seekBarLayout.setVisibility(View.INVISIBLE);
                        stickerScroll.setVisibility(View.VISIBLE);
                        opacityScroll.setVisibility(View.INVISIBLE);
                        if (!bgColorApplied) {
                            seekBarPanel.setVisibility(View.VISIBLE);
                            stickerScroll.setVisibility(View.VISIBLE);
                            opacityScroll.setVisibility(View.INVISIBLE);
                            photoOpacityScroll.setVisibility(View.INVISIBLE);
                            effectImage.setDrawingCacheEnabled(false);
                        } else {
                            seekBarPanel.setVisibility(View.INVISIBLE);
                            stickerScroll.setVisibility(View.INVISIBLE);
                            opacityScroll.setVisibility(View.INVISIBLE);
                            photoOpacityScroll.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        Toast toast = Toast.makeText(ColorsView.this, "Add Background.", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                } else {
                    Animation anim = AnimationUtils.loadAnimation(ColorsView.this, R.anim.blink);
                    cameraPhotoLayout.startAnimation(anim);
                }
            }
        });
        photoOpacityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppState.photoBitmap != null) {
                    seekBarPanel.setVisibility(View.VISIBLE);
                    // "Stick Opacity" is set by selectPhotoLayer; in that case opacityScroll is
                    // shown only when at least one layer exists, otherwise the photo opacity row
                    // is shown. seekBarPanel has already been made visible above, even when the
                    // toast fires.
                    if (opacityLabel.getText().equals("Stick Opacity")) {
                        if (stickerViews.size() != 0) {
                            seekBarPanel.setVisibility(View.VISIBLE);
                            seekBarLayout.setVisibility(View.INVISIBLE);
                            stickerScroll.setVisibility(View.INVISIBLE);
                            photoOpacityScroll.setVisibility(View.INVISIBLE);
                            opacityScroll.setVisibility(View.VISIBLE);
                        } else {
                            Toast toast = Toast.makeText(ColorsView.this, "Add Sticker First.", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    } else {
                        seekBarLayout.setVisibility(View.INVISIBLE);
                        stickerScroll.setVisibility(View.INVISIBLE);
                        photoOpacityScroll.setVisibility(View.VISIBLE);
                        opacityScroll.setVisibility(View.INVISIBLE);
                    }
                } else {
                    Animation anim = AnimationUtils.loadAnimation(ColorsView.this, R.anim.blink);
                    cameraPhotoLayout.startAnimation(anim);
                }
            }
        });

        seekBarPanel = findViewById(R.id.seekb);

        effectImage = findViewById(R.id.iv_effect_img);
        // The shared background survives between visits; when there is none, the walls61 drawable
        // is decoded and also stored in AppState, so that flip and blur always have a source
        // bitmap.
        if ((AppState.backgroundBitmap != null)) {

            Log.d("Const.background_view: " + AppState.backgroundBitmap.getWidth(), "Const.background_view: " + AppState.backgroundBitmap.getHeight());

            effectImage.setImageBitmap(AppState.backgroundBitmap);

        } else {
            AppState.backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.walls61);
            effectImage.setImageBitmap(AppState.backgroundBitmap);

        }

        // The background starts without touch handling; BackgroundLockClick installs
        // BackgroundTouchListener when it unlocks.
        effectImage.setOnTouchListener(null);

        seekCloseButton.setOnClickListener(new CloseSeekPanelClick());

        effectImage.setOnClickListener(new ClearEditClick());

        stickerOverlay = new EditOverlay(this);
        // A new list on each onCreate, so layers from an earlier instance are not tracked.
        stickerViews = new ArrayList<View>();
        stickerViews.clear();

        backImage = findViewById(R.id.iv_back_img);
        // Added layers become later children of this container and are therefore drawn over
        // backImage and over earlier layers.
        canvasContainer = (ViewGroup) backImage.getParent();
        backImage.setImageBitmap(AppState.photoBitmap);

        saveLayout = findViewById(R.id.save);
        saveLayoutAlt = findViewById(R.id.save1);
        closeLayout = findViewById(R.id.close);
        stickersLayout = findViewById(R.id.stickers);
        backgroundsLayout = findViewById(R.id.backgrounds);

        stickersLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppState.photoBitmap != null) {
                    if (currentPhoto != null) {
                        currentPhoto.setInEdit(false);
                    }
                    if (currentSticker != null) {
                        currentSticker.setInEdit(false);
                    }

                    Log.d("start: true", "start:; " + tempList.size());
                    // Clearing once the list holds a full set keeps repeated openings at 51 items:
                    // the first open goes from 0 to 51, and the second finds 51 >= 51, clears the
                    // list and refills it to 51.
                    if (stickerItems.size() >= stickerIds.length) {
                        stickerItems.clear();
                    }
                    for (int i = 0; i < stickerIds.length; i++) {
                        int drawableId = stickerIds[i];
                        Log.d("contdada " + i, "k:asasas " + drawableId);
                        stickerItems.add(new StickerItem(i, drawableId));
                    }
                    Log.d("First click " + stickerItems, "String item:  " + stickerItems.size());
                    stickerDialog = new Dialog(ColorsView.this, R.style.dialog_style);
                    stickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    stickerDialog.setContentView(R.layout.stick_search);

                    stickerDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                    stickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                    stickerDialog.setCancelable(true);
                    stickerDialog.setCanceledOnTouchOutside(true);
                    stickerDialog.show();
                    stickerRecycler = stickerDialog.findViewById(R.id.recyclerView1);
                    stickerRecycler.setVisibility(View.VISIBLE);
                    // Three columns, scrolling vertically; the back button and item selection are
                    // handled by CloseStickerSearchListener and StickerSelectListener, both of
                    // which are given this activity.
                    stickerRecycler.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
                    stickerRecycler.setHasFixedSize(true);

                    LinearLayout backButton = stickerDialog.findViewById(R.id.imgBack);
                    TextView title = stickerDialog.findViewById(R.id.txtTitle);
                    title.setText("Stickers");
                    backButton.setOnClickListener(new CloseStickerSearchListener(ColorsView.this));
                    stickerAdapter = new StickerAdapter(stickerItems);
                    stickerRecycler.setAdapter(stickerAdapter);
                    stickerAdapter.selectListener = new StickerSelectListener(ColorsView.this);
                    stickerDialog.show();

                    return;
                }
                Animation anim = AnimationUtils.loadAnimation(ColorsView.this, R.anim.blink);
                cameraPhotoLayout.startAnimation(anim);
            }
        });
        backgroundsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppState.photoBitmap != null) {
                    if (currentPhoto != null) {
                        currentPhoto.setInEdit(false);
                    }
                    if (currentSticker != null) {
                        currentSticker.setInEdit(false);
                    }
                    // Opens the background chooser after clearing the selection; the chosen
                    // background is not read back here, but onCreate picks it up from
                    // AppState.backgroundBitmap.
                    startActivity(new Intent(ColorsView.this, inneroffbgActivity.class));
                    return;
                }
                Animation anim = AnimationUtils.loadAnimation(ColorsView.this, R.anim.blink);
                cameraPhotoLayout.startAnimation(anim);
            }
        });

        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentPhoto != null) {
                    currentPhoto.setInEdit(false);

                }
                if (currentSticker != null) {
                    currentSticker.setInEdit(false);
                }
                // Closing goes through onBackPressed, so the exit confirmation and the background
                // reset apply to this button too.
                onBackPressed();

            }
        });

        saveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both in-edit flags are cleared before the snapshot is taken, so no layer is in
                // edit mode when it is drawn.
                if (currentPhoto != null) {
                    currentPhoto.setInEdit(false);

                }
                if (currentSticker != null) {
                    currentSticker.setInEdit(false);

                }

                if (AppState.photoBitmap != null) {
                    canvasLayout.setDrawingCacheEnabled(true);
                    canvasLayout.buildDrawingCache();
                    Bitmap bm = canvasLayout.getDrawingCache();
                    int width = bm.getWidth();
                    int height = bm.getHeight();
                    // Starts are set past the far edge and ends to -1, so the first opaque pixel
                    // sets all four; for example, opaque pixels only at (1,2) and (3,2) give x
                    // 1..3 and y 2..2, a 3x1 crop at (1,2).
                    int xStart = width, xEnd = -1, yStart = height, yEnd = -1;
                    // bounds of the non-transparent area
                    for (int i = 0; i < bm.getHeight(); i++) {
                        for (int j = 0; j < bm.getWidth(); j++) {
                            // Shifting by 24 and masking with 0xff extracts the alpha byte; any
                            // pixel with alpha above 0 counts as content.
                            if (((bm.getPixel(j, i) >> 24 & 0xff) > 0)) {
                                if (j < xStart)
                                    xStart = j;
                                if (j > xEnd)
                                    xEnd = j;
                                if (i < yStart)
                                    yStart = i;
                                if (i > yEnd)
                                    yEnd = i;
                            }
                        }
                    }
                    Bitmap cropped = null;
                    // When no opaque pixel exists, xEnd stays at -1, below xStart, and no crop is
                    // made.
                    if (xEnd >= xStart && yEnd >= yStart) {
                        cropped = Bitmap.createBitmap(bm, xStart, yStart, xEnd - xStart + 1, yEnd - yStart + 1);
                    }
                    // croppedBitmap is always overwritten, with null when the canvas is empty,
                    // while designBitmap changes only when a crop exists, so an empty canvas
                    // leaves the previous design in place.
                    AppState.croppedBitmap = cropped;
                    canvasLayout.destroyDrawingCache();
                    if (cropped != null) {
                        AppState.designBitmap = cropped;
                    }
                    // Clearing the background here, as onBackPressed does, makes the next visit
                    // start from the default background.
                    AppState.backgroundBitmap = null;

                    Intent intent = new Intent(ColorsView.this, PhotoEditorActivity.class);
                    intent.putExtra("MESSAGE", "done");
                    // The result carries MESSAGE set to "done"; the image itself travels through
                    // AppState, not through the intent.
                    setResult(RESULT_OK, intent);

                    finish();

                } else {
                    Animation anim = AnimationUtils.loadAnimation(ColorsView.this, R.anim.blink);
                    cameraPhotoLayout.startAnimation(anim);
                }

            }
        });
        saveLayoutAlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentPhoto != null) {
                    currentPhoto.setInEdit(false);

                }
                if (currentSticker != null) {
                    currentSticker.setInEdit(false);

                }
                if (AppState.photoBitmap != null) {

                    canvasLayout.setDrawingCacheEnabled(true);
                    // On Android 10 and above the snapshot is inserted through MediaStore under
                    // DCIM/ShirtDesigns, with a timestamped display name and the PNG MIME type.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        canvasLayout.setDrawingCacheEnabled(true);
                        savedBitmap = canvasLayout.getDrawingCache();
                        ContentResolver resolver = ColorsView.this.getContentResolver();
                        ContentValues contentValues = new ContentValues();

                        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, File.separator
                                + "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()));
                        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");

                        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM +
                                File.separator + "ShirtDesigns");
                        try {
                            Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                            OutputStream fos = resolver.openOutputStream(imageUri);
                            // PNG is lossless, so the quality argument of 100 has no effect on the
                            // output.
                            savedBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                            fos.flush();
                            fos.close();
                            Toast toast = Toast.makeText(ColorsView.this, "Saved Successfully..", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            canvasLayout.setDrawingCacheEnabled(false);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        Log.d("MyCameraApp", "failed to create directory");
                    } else {
                        // Below Android 10 the file is written directly to a ShirtDesigns folder
                        // in external storage and named IMG_ plus a yyyyMMdd_HHmmss timestamp with
                        // the .png extension.
                        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "ShirtDesigns");
                        if (file.exists() || file.mkdirs()) {
                            File imgFile = new File(file.getPath() + File.separator + "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").
                                    format(new Date()) + ".png");
                            Log.e("PATH", imgFile.getAbsolutePath());
                            canvasLayout.setDrawingCacheEnabled(true);
                            savedBitmap = canvasLayout.getDrawingCache();
                            try {
                                FileOutputStream out = new FileOutputStream(imgFile);
                                savedBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                                canvasLayout.setDrawingCacheEnabled(false);
                                Toast toast = Toast.makeText(ColorsView.this, "Saved Successfully..", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                                out.flush();
                                out.close();
                            } catch (FileNotFoundException e) {
                                Log.e("GREC", e.getMessage(), e);
                            } catch (IOException e2) {
                                Log.e("GREC", e2.getMessage(), e2);
                            }
                            // The media scanner is told about the new file so that it shows up to
                            // other apps; ScanCompletedListener receives the completion callback.
                            MediaScannerConnection.scanFile(ColorsView.this, new String[]{imgFile.getAbsolutePath()}, null, new ScanCompletedListener());
                        } else {
                            Log.d("MyCameraApp", "failed to create directory");
                        }

                    }
                } else {
                    Animation anim = AnimationUtils.loadAnimation(ColorsView.this, R.anim.blink);
                    cameraPhotoLayout.startAnimation(anim);
                }

            }
        });

        backImage.setImageBitmap(AppState.photoBitmap);

        opacitySeekBar = findViewById(R.id.opacity);
        blurSeekBar = findViewById(R.id.blur);
        imgOpacitySeekBar = findViewById(R.id.imgopacity);

        // progress is seeded from the bar's initial value before any listener runs.
        progress = opacitySeekBar.getProgress();

        // This layout is what the wallpaper handler and both save handlers capture.
        canvasLayout = findViewById(R.id.first);
        // The photo starts unlocked and draggable, which matches AppState.photoLock being 0;
        // clicking it switches the lock and opacity controls to the photo through
        // PhotoLockTabClick.
        backImage.setOnTouchListener(new ImageTouchListener());
        backImage.setOnClickListener(new PhotoLockTabClick());
        opacitySeekBar.setOnSeekBarChangeListener(opacityListener);
        imgOpacitySeekBar.setOnSeekBarChangeListener(imgOpacityListener);
        blurSeekBar.setOnSeekBarChangeListener(blurListener);
        Drawable photoDrawable = backImage.getDrawable();
        // backImage must already hold a drawable here, because the intrinsic sizes are read from
        // it without a null check.
        imageHeight = photoDrawable.getIntrinsicHeight();
        float imageWidth = photoDrawable.getIntrinsicWidth();

        matrix.postScale(baseScale, baseScale);

        // Example: a focus point of (540, 800) and a 600x400 image at scale 1 give a translation
        // of (240, 600), which centres the image on the focus point.
        float transX = (focusX - (imageWidth * baseScale) / 2.0f);
        float transY = (focusY - (imageHeight * baseScale) / 2.0f);

        matrix.postTranslate(transX, transY);

        stickerOverlay.overlayListener = new OverlayListener();

        Typeface.createFromAsset(getAssets(), "fonts/ABeeZee-Italic.ttf");

        // Shrinks to 90% around the view's centre in 150 ms; with 3 repeats in REVERSE mode it
        // runs four passes (shrink, grow, shrink, grow) and ends at full size after 600 ms.
        scaleAnimation = new ScaleAnimation(
                1f, 0.9f,
                1f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(150);
        scaleAnimation.setInterpolator(new LinearInterpolator());
        scaleAnimation.setRepeatCount(3);
        scaleAnimation.setRepeatMode(Animation.REVERSE);

    }

    /**
     * Static so that other listener classes can select a photo layer; after swapping the selection
     * it switches the shared controls to the "Stick" labels that the lock and opacity handlers
     * compare against, shows opacityScroll, and sets the lock icon from AppState.stickerLock.
     */
    public static void selectPhotoLayer(EditablePhotoView photoLayer) {
        if (currentPhoto != null) {

            currentPhoto.setInEdit(false);
        }
        if (currentSticker != null) {
            currentSticker.setInEdit(false);
        }

        currentPhoto = photoLayer;
        photoLayer.setInEdit(true);
        opacityLabel.setText("Stick Opacity");
        lockLabel.setText("Stick Lock");
        photoOpacityScroll.setVisibility(ScrollView.GONE);
        opacityScroll.setVisibility(ScrollView.VISIBLE);
        stickerScroll.setVisibility(ScrollView.GONE);
        if (AppState.stickerLock == 1) {
            lockIcon.setImageResource(R.drawable.ic_lock_white_24dp);
        } else {
            lockIcon.setImageResource(R.drawable.ic_lock_open_white_24dp);
        }

    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);

        outState.clear();

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Copies the pixels through an int array into a new mutable ARGB_8888 bitmap; a 1000x800
     * source needs an 800,000-int buffer, about 3.2 MB, on top of both bitmaps.
     */
    public final Bitmap copyBitmap(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0,
                bitmap.getWidth(), bitmap.getHeight());
        Bitmap mutableBitmap = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        mutableBitmap.setPixels(pixels, 0, mutableBitmap.getWidth(), 0, 0,
                mutableBitmap.getWidth(), mutableBitmap.getHeight());

        return mutableBitmap;
    }

    //seekbar progress
    public final SeekBar.OnSeekBarChangeListener opacityListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            progress = opacitySeekBar.getProgress();
            float alpha = 1.0f - ((float) progress / (float) opacitySeekBar.getMax());
            System.out.println("alpha" + alpha);

            currentPhoto.setAlpha(alpha);

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    //seekbar progress
    public final SeekBar.OnSeekBarChangeListener imgOpacityListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            progress = imgOpacitySeekBar.getProgress();
            float alpha = 1.0f - ((float) progress / (float) opacitySeekBar.getMax());
            System.out.println("alpha" + alpha);

            backImage.setAlpha(alpha);

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    /**
     * Each change blurs a fresh ARGB_8888 copy of AppState.backgroundBitmap, not the image on
     * screen, so radii do not stack; the result is only displayed and is never written back to
     * AppState.
     */
    public final SeekBar.OnSeekBarChangeListener blurListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            Bitmap bitmap = AppState.backgroundBitmap;

            int i = blurSeekBar.getProgress();

            try {
                bitmap = copyBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // ScriptIntrinsicBlur needs a radius above 0, so progress 0 is raised to 1; the
            // background therefore stays slightly blurred even at the bar's lowest position.
            if (i < 1)
                i = 1;
            Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                    Bitmap.Config.ARGB_8888);
            // A RenderScript context is created and destroyed on every progress change, and the
            // input and output allocations are tied to it.
            RenderScript rs = RenderScript.create(ColorsView.this);
            Allocation input = Allocation.createFromBitmap(rs, bitmap);
            Allocation output2 = Allocation.createFromBitmap(rs, output);
            ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs,
                    Element.U8_4(rs));
            script.setInput(input);
            script.setRadius(i);
            script.forEach(output2);
            output2.copyTo(output);

            rs.destroy();

            effectImage.setImageBitmap(output);

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    /**
     * Depth-first delete that removes children before their directory and stops at the first
     * failure, returning false; a null path, or one that is neither a file nor a directory, also
     * returns false.
     */
    public final boolean deleteRecursively(File f) {
        if (f != null && f.isDirectory()) {
            String[] children = f.list();
            for (int i = 0; i < children.length; i++) {
                if (!deleteRecursively(new File(f, children[i]))) {
                    return false;
                }
            }
            return f.delete();
        } else if (f == null || !f.isFile()) {
            return false;
        } else {
            return f.delete();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        Display display;

        // Only landscape is handled: X comes from the display height and Y from the width, the
        // reverse of onCreate, while other orientations leave the focus point as it was and the
        // matrix is not rebuilt.
        switch (newConfig.orientation) {

            case Configuration.ORIENTATION_LANDSCAPE:
                display = getWindowManager().getDefaultDisplay();
                focusX = ((display.getHeight()) / 2.0f);
                focusY = ((display.getWidth()) / 2.4f);
                Log.d("mFocusX:Landscape: " + focusX, "mFocusX: Landscape " + focusY);

                break;
        }
    }

}
