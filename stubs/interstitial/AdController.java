// Stand-in for the ad SDK's interstitial ad. The ad service is not rebuilt: every load answers
// "no ad" at once, as on a device without a connection, so no AdController is ever made outside
// the tests.
package interstitial;

import android.app.Activity;
import android.content.Context;

import ads.AdLoadCallback;
import ads.AdRequest;
import ads.FullScreenContentCallback;
import ads.LoadAdError;

public class AdController {
    /** Error code 3 of the ad SDK: no fill. */
    public static final int NO_FILL = 3;

    public FullScreenContentCallback contentCallback;

    public static void load(Context context, String adUnitId, AdRequest request, AdLoadCallback callback) {
        callback.onAdFailedToLoad(new LoadAdError(NO_FILL, "No ad to show."));
    }

    /** Shows the ad; the stand-in closes it at once. */
    public void show(Activity activity) {
        activity.getWindow().getDecorView().post(() -> {
            if (contentCallback != null) {
                contentCallback.onAdShowedFullScreenContent();
                contentCallback.onAdDismissedFullScreenContent();
            }
        });
    }

    public void setContentCallback(FullScreenContentCallback callback) {
        this.contentCallback = callback;
    }
}
