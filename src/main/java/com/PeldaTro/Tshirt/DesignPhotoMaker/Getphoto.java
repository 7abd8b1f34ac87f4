package com.PeldaTro.Tshirt.DesignPhotoMaker;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;

import ads.AdLoadCallback;
import ads.AdRequest;
import ads.LoadAdError;
import common.AppState;
import editor.StickerItem;
import interstitial.AdController;
import rewarded.RewardAd;

/**
 * Home screen: the chosen photo, a strip of stickers, and one tile per tool. Tiles open the
 * editor (or the gallery when no photo is chosen), some of them after an interstitial wait; the
 * locked tiles first ask for a rewarded ad.
 */
public class Getphoto extends AppCompatActivity {

    /** Holds the ad space of the home screen. */
    public static CardView adCardView;

    public AdController adController;
    public RewardAd rewardedAd;
    /** The running wait of a counted tile tap; a new wait cancels the older one. */
    public CountDownTimer adTimer;
    /** How long the loading dialog stays up before the interstitial. */
    public long adDurationMillis = 2000;

    public ImageView photoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_getphoto);
        adCardView = findViewById(R.id.adcard);
        photoView = findViewById(R.id.photo);
        photoView.setOnClickListener(new PhotoChangeClickListener(this));

        findViewById(R.id.tile_adjust).setOnClickListener(new InterstitialClickListener(this));
        findViewById(R.id.tile_overlay).setOnClickListener(new CounterInterstitialClickListener(this));
        findViewById(R.id.tile_paint).setOnClickListener(new SecondCounterInterstitialClickListener(this));
        findViewById(R.id.tile_splash).setOnClickListener(new AdCounterClickListener(this));
        findViewById(R.id.tile_squarebg).setOnClickListener(new AdCounterTimerClickListener(this));
        findViewById(R.id.tile_mosaic).setOnClickListener(new FirstAdClickListener(this));
        findViewById(R.id.tile_sketchbg).setOnClickListener(new SecondAdClickListener(this));
        findViewById(R.id.tile_30).setOnClickListener(new ThirdAdClickListener(this));
        findViewById(R.id.tile_blur).setOnClickListener(new FourthAdClickListener(this));
        findViewById(R.id.tile_ssq).setOnClickListener(new PhotoAdClickListener(this));
        findViewById(R.id.tile_frame).setOnClickListener(new PhotoAdClickListenerB(this));
        findViewById(R.id.tile_0).setOnClickListener(new PhotoAdClickListenerC(this));
        findViewById(R.id.tile_mirror).setOnClickListener(new PhotoAdClickListenerD(this));
        findViewById(R.id.tile_body).setOnClickListener(new PhotoAdClickListenerE(this));
        findViewById(R.id.tile_prof).setOnClickListener(new ProfLockClickListener(this));
        findViewById(R.id.tile_pix).setOnClickListener(new PixLockClickListener(this));
        findViewById(R.id.tile_sbg).setOnClickListener(new SbgLockClickListener(this));
        findViewById(R.id.tile_filter).setOnClickListener(new FilterLockClickListener(this));

        // A lock stays off once its reward has been earned; the keys are the ones the reward
        // listeners add.
        unlockIfEarned(R.id.proflock, 1);
        unlockIfEarned(R.id.pixlock, 14);
        unlockIfEarned(R.id.sbglock, 25);
        unlockIfEarned(R.id.filterlock, 9);

        ArrayList<StickerItem> stickers = new ArrayList<>();
        for (int i = 1; i <= 50; i++) {
            stickers.add(new StickerItem(i, getResources().getIdentifier(String.format("st%02d", i), "drawable", getPackageName())));
        }
        MarqueeRecyclerView marquee = findViewById(R.id.marquee);
        marquee.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        marquee.setAdapter(new StickerAdapter(stickers));

        loadInterstitialAd();
        loadRewardedAd();

        // Ask for what GalleryActivity checks (API 33 and later: media and camera; before: storage
        // and camera), as ColorsView asks; the gallery checks again each time it opens.
        String[] galleryPermissions = Build.VERSION.SDK_INT >= 33
                ? new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_AUDIO", "android.permission.CAMERA"}
                : new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};
        for (String permission : galleryPermissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, galleryPermissions, 112);
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The photo may have been chosen or changed on another screen.
        if (AppState.editorBitmap != null) {
            photoView.setImageBitmap(AppState.editorBitmap);
        }
    }

    public final void unlockIfEarned(int lockId, int key) {
        if (AppState.unlockedFeatures.contains(key)) {
            findViewById(lockId).setVisibility(View.GONE);
        }
    }

    /** Drops the interstitial that was used (if any) and loads the next one. */
    public final void loadInterstitialAd() {
        adController = null;
        AdController.load(this, getString(R.string.interstitial), new AdRequest(new AdRequest.Builder()), new AdLoadCallback() {
            @Override
            public void onAdLoaded(Object ad) {
                adController = (AdController) ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                adController = null;
            }
        });
    }

    /** Loads a rewarded ad for the locked tiles. */
    public final void loadRewardedAd() {
        RewardAd.load(this, getString(R.string.rewardin), new AdRequest(new AdRequest.Builder()), new AdLoadCallback() {
            @Override
            public void onAdLoaded(Object ad) {
                rewardedAd = (RewardAd) ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                rewardedAd = null;
            }
        });
    }
}
