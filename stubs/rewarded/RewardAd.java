// Stand-in for the ad SDK's rewarded ad. The ad service is not rebuilt: every load answers "no ad"
// at once, as on a device without a connection, so no RewardAd is ever made outside the tests.
package rewarded;

import android.app.Activity;
import android.content.Context;

import ads.AdLoadCallback;
import ads.AdRequest;
import ads.FullScreenContentCallback;
import ads.LoadAdError;
import ads.RewardGrantListener;

public class RewardAd {
    /** Error code 3 of the ad SDK: no fill. */
    public static final int NO_FILL = 3;

    public FullScreenContentCallback closeCallback;

    public static void load(Context context, String adUnitId, AdRequest request, AdLoadCallback callback) {
        callback.onAdFailedToLoad(new LoadAdError(NO_FILL, "No ad to show."));
    }

    /** Plays the ad; the stand-in grants no reward and closes at once. */
    public void show(Activity activity, RewardGrantListener rewardListener) {
        activity.getWindow().getDecorView().post(() -> {
            if (closeCallback != null) {
                closeCallback.onAdShowedFullScreenContent();
                closeCallback.onAdDismissedFullScreenContent();
            }
        });
    }

    public void setCloseCallback(FullScreenContentCallback callback) {
        this.closeCallback = callback;
    }
}
