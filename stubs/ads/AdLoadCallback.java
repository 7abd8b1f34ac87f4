// Stand-in for the ad SDK's load callback (the ad service is not rebuilt here).
package ads;

public abstract class AdLoadCallback {
    /** An ad was loaded. */
    public abstract void onAdLoaded(Object ad);

    /** No ad could be loaded. */
    public abstract void onAdFailedToLoad(LoadAdError loadAdError);
}
