package com.PeldaTro.Tshirt.DesignPhotoMaker;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.StrictMode;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import ads.AdLoadCallback;
import ads.AdRequest;
import ads.LoadAdError;
import interstitial.AdController;

/**
 * The application. Each time the app comes to the foreground it shows a loaded interstitial
 * over the activity on screen, or asks for one when none is loaded. AppEditor_LifecycleAdapter
 * delivers ON_START of the process lifecycle to onMoveToForeground.
 */
public class AppEditor extends Application implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    public AdController interstitialAd;
    /** The activity last started, the one an interstitial is shown over. */
    public Activity currentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        // The camera button hands the camera a file:// Uri, which API 24+ refuses under the
        // default VM policy.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        if (interstitialAd != null && currentActivity != null) {
            interstitialAd.show(currentActivity);
            // An interstitial is shown once; the next foreground asks for a new one.
            interstitialAd = null;
        } else {
            loadInterstitialAd();
        }
    }

    public void loadInterstitialAd() {
        AdController.load(this, getString(R.string.interstitial), new AdRequest(new AdRequest.Builder()), new AdLoadCallback() {
            @Override
            public void onAdLoaded(Object ad) {
                interstitialAd = (AdController) ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                interstitialAd = null;
            }
        });
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    // The other activity events don't change which activity is on screen.
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
