/*
 * Result screen that shows AppState.previewBitmap and lets the user view, save and share it. A set
 * of feature cards each stores a number in AppState.selectedFeature and relaunches Getphoto as the
 * root of a new task. onCreate wires everything: it starts the rewarded-ad load, fills two tabbed
 * ViewPagers with background and frame fragments, and assigns the static card fields. The
 * rewardedAd field is shared with the listener classes: loadRewardedAd fills it, AdDismissCallback
 * clears it, and WatchAdClickListener reads it. Back and the home icon both open a confirm dialog
 * instead of leaving directly.
 */
package com.PeldaTro.Tshirt.DesignPhotoMaker;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import ads.AdLoadCallback;
import ads.AdRequest;
import ads.LoadAdError;
import common.AppState;
import n2.PortraitBackgroundFragment;
import n2.LandscapeBackgroundFragment;
import n2.PortraitFrameFragment;
import n2.LandscapeFrameFragment;
import rewarded.RewardAd;

public class PhotoShareActivity extends AppCompatActivity implements android.view.View.OnClickListener {

    /**
     * Static, so these views are reachable without an instance. Each onCreate reassigns all
     * thirteen, so they point at the most recently created screen.
     */
    public static CardView adjustCard = null;
    public static CardView blurCard = null;
    public static CardView bodyCard = null;
    public static CardView filterCard = null;
    public static CardView framCard = null;
    public static CardView mirrCard = null;
    public static CardView mosaicCard = null;
    public static CardView overlayCard = null;
    public static CardView paintCard = null;
    public static CardView sketchbgCard = null;
    public static CardView squarebgCard = null;
    public static CardView splashpicCard = null;
    public static CardView ssqCard = null;
    /**
     * Tab labels for the top pager. onCreate adds two, and the adapter loop creates a fragment
     * only for index 0 and index 1.
     */
    public final ArrayList<String> backgroundTitles = new ArrayList();
    public ViewPager bottomPager;
    public CustomTabLayout bottomTabLayout;
    /**
     * Tab labels for the bottom frame pager, filled and consumed the same way as backgroundTitles.
     */
    public final ArrayList<String> frameTitles = new ArrayList();
    /**
     * Null whenever no ad is ready. It is written by loadRewardedAd's callbacks and by
     * AdDismissCallback, and checked by WatchAdClickListener before show is called.
     */
    public RewardAd rewardedAd;
    public ViewPager topPager;
    public CustomTabLayout topTabLayout;

    /**
     * Adapter for the top pager. getCount follows fragments, so each fragment must get its title
     * in the same step. Otherwise getPageTitle fails with an out-of-range index; onCreate adds
     * both inside the same branch.
     */
    public static final class BackgroundPagerAdapter extends FragmentPagerAdapter {
        public final ArrayList<Fragment> fragments = new ArrayList<>();
        public final ArrayList<String> titles = new ArrayList<>();

        public BackgroundPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final int getCount() {
            return this.fragments.size();
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            return this.titles.get(position);
        }

        @Override
        public final Fragment getItem(int position) {
            return this.fragments.get(position);
        }
    }

    /**
     * Same structure as BackgroundPagerAdapter, used for the bottom pager's frame fragments.
     */
    public static final class FramePagerAdapter extends FragmentPagerAdapter {
        public final ArrayList<Fragment> fragments = new ArrayList<>();
        public final ArrayList<String> titles = new ArrayList<>();

        public FramePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final int getCount() {
            return this.fragments.size();
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            return this.titles.get(position);
        }

        @Override
        public final Fragment getItem(int position) {
            return this.fragments.get(position);
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onClick(View v) {
        if (v != null) {
            int id = v.getId();
            // Writes the preview as a PNG into the cache directory (Android ignores the quality
            // value 100 for PNG). It then exposes the file through FileProvider as a content Uri
            // so an outside viewer can open it.
            if (R.id.image_view_preview == id) {
                File previewFile = new File(getCacheDir(), "preview.png");
                // try-with-resources closes the stream even when compress throws.
                try (FileOutputStream previewOut = new FileOutputStream(previewFile)) {
                    AppState.previewBitmap.compress(Bitmap.CompressFormat.PNG, 100, previewOut);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                // The authority string must match a FileProvider declared for this app, or
                // getUriForFile throws IllegalArgumentException.
                intent.setDataAndType(FileProvider.getUriForFile(getApplicationContext(), "com.PeldaTro.Tshirt.DesignPhotoMaker", previewFile), "image/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivity(intent);
            }
            if (R.id.imageViewlike == id) {
                finish();
            } else if (R.id.linear_layout_share_more == id) {
                // The bitmap is written twice: first as a raw file under DCIM/Creations, then
                // through saveBitmap. Only saveBitmap's Uri is attached to the share.
                Bitmap bitmap = AppState.previewBitmap;
                File dir = Environment.getExternalStorageDirectory();
                // The name is IMG_ followed by a 15-character yyyyMMdd_HHmmss stamp, with no file
                // extension.
                File outFile = new File(dir, Environment.DIRECTORY_DCIM + File.separator + "Creations" + File.separator + "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()));
                try {
                    // Creates DCIM/Creations if it is missing. Any failure in this block is only
                    // printed, and the share still goes ahead.
                    outFile.getParentFile().mkdirs();
                    outFile.createNewFile();
                    FileOutputStream out = new FileOutputStream(outFile);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Uri uri = null;
                try {
                    // The stamp is formatted a second time, so if a second passes in between, this
                    // name can be one second later than the DCIM copy's name.
                    uri = saveBitmap(this, bitmap, "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()));
                } catch (IOException io) {
                    io.printStackTrace();
                }
                // ACTION_SEND carries the saved image as EXTRA_STREAM and the app's store page
                // address as EXTRA_TEXT. The intent is wrapped in a chooser so the user picks the
                // target app.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/png");
                // The read grant lets the receiving app open a content Uri returned by the
                // MediaStore branch of saveBitmap.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                String shareBody = "http://play.google.com/store/apps/details?id=" + getPackageName();
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(shareIntent, "Choose an app"));
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onBackPressed() {
        // Back never finishes the screen directly. It shows a dialog where button goes home and
        // button1 only cancels.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.exit1);
        TextView message = (TextView) dialog.findViewById(R.id.textView);
        message.setText(Html.fromHtml("Do you want to go to home page?"));
        message.setGravity(Gravity.CENTER | Gravity.CENTER_HORIZONTAL);
        // The layout's own background shows instead of the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ((TextView) dialog.findViewById(R.id.button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling before finish() keeps the dialog's window from outliving the
                // activity.
                dialog.cancel();
                Intent intent = new Intent(PhotoShareActivity.this, Getphoto.class);
                // Getphoto starts as the root of a fresh task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                // Finishes this screen explicitly, in addition to the task-clearing flags on the
                // launch.
                PhotoShareActivity.this.finish();
            }
        });
        ((TextView) dialog.findViewById(R.id.button1)).setOnClickListener(new DialogCloseClickListener(dialog));

        dialog.show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView adds the content, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Hides the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_share_photo);

        ((ImageView) findViewById(R.id.image_view_preview)).setImageBitmap(AppState.previewBitmap);

        // Starts the asynchronous load. rewardedAd stays null until onAdLoaded fires, so an early
        // tap through the locked filter dialog gets the No Internet toast and another load.
        loadRewardedAd();
        AppState.previewReady = true;
        blurCard = (CardView) findViewById(R.id.blur);
        splashpicCard = (CardView) findViewById(R.id.splashpic);
        sketchbgCard = (CardView) findViewById(R.id.sketchbg);
        framCard = (CardView) findViewById(R.id.fram);
        squarebgCard = (CardView) findViewById(R.id.squarebg);
        ssqCard = (CardView) findViewById(R.id.ssq);
        mirrCard = (CardView) findViewById(R.id.mirr);
        bodyCard = (CardView) findViewById(R.id.body);
        adjustCard = (CardView) findViewById(R.id.adjust);
        filterCard = (CardView) findViewById(R.id.filter);
        overlayCard = (CardView) findViewById(R.id.overlay);
        paintCard = (CardView) findViewById(R.id.paint);
        mosaicCard = (CardView) findViewById(R.id.mosaic);
        this.topTabLayout = (CustomTabLayout) findViewById(R.id.tabLayout);
        this.topPager = (ViewPager) findViewById(R.id.pager);
        this.bottomTabLayout = (CustomTabLayout) findViewById(R.id.tabLayout1);
        this.bottomPager = (ViewPager) findViewById(R.id.pager1);
        // If 9 was added earlier, the lock starts hidden, so LockedFeatureClickListener goes
        // straight to Getphoto without the ad dialog.
        if (AppState.unlockedFeatures.contains(9)) {
            findViewById(R.id.filterlock).setVisibility(View.GONE);
        }
        // Routes the home icon through onBackPressed, so it shows the same confirm dialog as the
        // back key.
        findViewById(R.id.imageViewHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                PhotoShareActivity.this.onBackPressed();
            }
        });

        this.backgroundTitles.add("             Portrait Bg`s             ");
        this.backgroundTitles.add("             Landscape Bg`s            ");
        this.frameTitles.add("           Portrait Frames          ");
        this.frameTitles.add("          Landscape Frames           ");
        BackgroundPagerAdapter adapter = new BackgroundPagerAdapter(PhotoShareActivity.this.getSupportFragmentManager());
        // Walks backgroundTitles: index 0 adds the portrait fragment and index 1 the landscape
        // one. With two titles the loop adds two pages, then falls into the else branch to attach
        // the adapter. A third title would add no page.
        int index = 0;
        while (true) {
            if (index < this.backgroundTitles.size()) {
                if (index == 0) {
                    adapter.fragments.add(new PortraitBackgroundFragment());
                    adapter.titles.add(this.backgroundTitles.get(index));
                }
                if (index == 1) {
                    adapter.fragments.add(new LandscapeBackgroundFragment());
                    adapter.titles.add(this.backgroundTitles.get(index));
                }
                index++;
            } else {
                // The limit is set to 2 before setAdapter and again to the title count (also 2)
                // after it. Both pages are kept alive, so switching tabs does not recreate them.
                this.topPager.setOffscreenPageLimit(2);
                this.topPager.setAdapter(adapter);
                this.topPager.setOffscreenPageLimit(this.backgroundTitles.size());
                // Tab setup is posted, so it runs later on the UI thread instead of inside
                // onCreate.
                this.topTabLayout.post(() -> topTabLayout.setupWithViewPager(topPager));
                FramePagerAdapter frameAdapter = new FramePagerAdapter(PhotoShareActivity.this.getSupportFragmentManager());
                // Same walk over frameTitles, feeding FramePagerAdapter for the bottom pager.
                int frameIndex = 0;
                while (true) {
                    if (frameIndex < this.frameTitles.size()) {
                        if (frameIndex == 0) {
                            frameAdapter.fragments.add(new PortraitFrameFragment());
                            frameAdapter.titles.add(this.frameTitles.get(frameIndex));
                        }
                        if (frameIndex == 1) {
                            frameAdapter.fragments.add(new LandscapeFrameFragment());
                            frameAdapter.titles.add(this.frameTitles.get(frameIndex));
                        }
                        frameIndex++;
                    } else {
                        this.bottomPager.setOffscreenPageLimit(2);
                        this.bottomPager.setAdapter(frameAdapter);
                        this.bottomPager.setOffscreenPageLimit(this.frameTitles.size());
                        this.bottomTabLayout.post(() -> bottomTabLayout.setupWithViewPager(bottomPager));
                        // Every card listener below follows one pattern: store a number in
                        // AppState.selectedFeature, then start Getphoto with the task-clearing
                        // flags. The values are mirrCard 1, blurCard 2, splashpicCard 3,
                        // sketchbgCard 29, framCard 17, squarebgCard 9, ssqCard 15, bodyCard 19,
                        // adjustCard 20, overlayCard 22, paintCard 23 and mosaicCard 24.
                        mirrCard.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                AppState.selectedFeature = 1;
                                Intent intent = new Intent(PhotoShareActivity.this.getApplicationContext(), Getphoto.class);
                                // CLEAR_TASK together with NEW_TASK empties the current task, so
                                // Getphoto becomes its only activity and this screen is removed.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                            }
                        });
                        blurCard.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                AppState.selectedFeature = 2;
                                Intent i = new Intent(PhotoShareActivity.this.getApplicationContext(), Getphoto.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(i);
                            }
                        });
                        splashpicCard.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                AppState.selectedFeature = 3;
                                Intent i = new Intent(PhotoShareActivity.this.getApplicationContext(), Getphoto.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(i);
                            }
                        });
                        sketchbgCard.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                AppState.selectedFeature = 29;
                                Intent i = new Intent(PhotoShareActivity.this.getApplicationContext(), Getphoto.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(i);
                            }
                        });
                        framCard.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                AppState.selectedFeature = 17;
                                Intent i = new Intent(PhotoShareActivity.this.getApplicationContext(), Getphoto.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(i);
                            }
                        });
                        squarebgCard.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                AppState.selectedFeature = 9;
                                Intent i = new Intent(PhotoShareActivity.this.getApplicationContext(), Getphoto.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(i);
                            }
                        });
                        ssqCard.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                AppState.selectedFeature = 15;
                                Intent i = new Intent(PhotoShareActivity.this.getApplicationContext(), Getphoto.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(i);
                            }
                        });
                        bodyCard.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                AppState.selectedFeature = 19;
                                Intent i = new Intent(PhotoShareActivity.this.getApplicationContext(), Getphoto.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(i);
                            }
                        });
                        adjustCard.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                AppState.selectedFeature = 20;
                                Intent i = new Intent(PhotoShareActivity.this.getApplicationContext(), Getphoto.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(i);
                            }
                        });
                        overlayCard.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                AppState.selectedFeature = 22;
                                Intent i = new Intent(PhotoShareActivity.this.getApplicationContext(), Getphoto.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(i);
                            }
                        });
                        paintCard.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                AppState.selectedFeature = 23;
                                Intent i = new Intent(PhotoShareActivity.this.getApplicationContext(), Getphoto.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(i);
                            }
                        });
                        mosaicCard.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                AppState.selectedFeature = 24;
                                Intent i = new Intent(PhotoShareActivity.this.getApplicationContext(), Getphoto.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(i);
                            }
                        });

                        // Of the cards wired here, only filterCard gets the gate:
                        // LockedFeatureClickListener chooses between the reward dialog and
                        // Getphoto.
                        filterCard.setOnClickListener(new LockedFeatureClickListener(this));
                        // Leaves both nested loops at once, ending onCreate.
                        return;
                    }
                }
            }
        }
    }

    /**
     * onAdLoaded stores the loaded object in rewardedAd; onAdFailedToLoad sets it to null. This
     * runs again after every tap that finds no ad and after every dismissal handled by
     * AdDismissCallback.
     */
    public final void loadRewardedAd() {
        // The ad unit id comes from the rewardin string resource.
        String adUnitId = this.getString(R.string.rewardin);
        RewardAd.load(this, adUnitId, new AdRequest(new AdRequest.Builder()), new AdLoadCallback() {
            @Override
            public final void onAdLoaded(Object ad) {
                // A later successful load overwrites any ad still held in the field.
                PhotoShareActivity.this.rewardedAd = (RewardAd) ad;
            }

            @Override
            public final void onAdFailedToLoad(LoadAdError loadAdError) {
                PhotoShareActivity.this.rewardedAd = null;
            }
        });
    }

    /**
     * Writes bitmap as a PNG into Pictures/Creations and returns a Uri for it: a MediaStore
     * content Uri on API 29 and above, and a file Uri below that. It throws IOException if the
     * MediaStore row cannot be created or compress returns false.
     */
    public static Uri saveBitmap(Context context, Bitmap bitmap, String filename) throws IOException {
        OutputStream fos;
        Uri mediaUri;
        Uri imageUri = null;
        File image = null;
        // RELATIVE_PATH exists from API 29, so this branch places the file through MediaStore
        // instead of through a File path.
        if (Build.VERSION.SDK_INT >= 29) {
            ContentResolver resolver = context.getContentResolver();
            ContentValues contentValues = new ContentValues();
            // Only the bare name is given here; the MIME type marks the entry as PNG.
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, filename);
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "Creations");
            imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            if (imageUri != null) {
                fos = resolver.openOutputStream(imageUri);
            } else {
                throw new IOException("Failed to create new MediaStore record.");
            }
        } else {
            // The pre-29 branch builds the folder under the public Pictures directory and appends
            // .png to the name itself.
            File imagesDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + File.separator + "Creations");
            if (!imagesDir.exists()) {
                imagesDir.mkdir();
            }
            image = new File(imagesDir, filename + ".png");
            fos = new FileOutputStream(image);
        }
        try {
            // A false return from compress becomes an IOException, and the finally block still
            // closes the stream.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                throw new IOException("Failed to save bitmap.");
            }
            fos.flush();
        } finally {
            if (fos != null) {
                fos.close();
            }
        }
        // image is set only on the pre-29 branch, so checking it here tells which branch ran.
        if (image != null) {
            // The scan adds the directly written file to the media index; the MediaStore insert
            // needs no scan.
            MediaScannerConnection.scanFile(context, new String[]{image.toString()}, null, null);
            mediaUri = Uri.fromFile(image);
        } else {
            mediaUri = imageUri;
        }
        return mediaUri;
    }
}
