// Stand-in for the ad SDK's rewarded ad. The ad service is not rebuilt: every load answers "no ad"
// at once, as on a device without a connection, so no RewardAd is ever made outside the tests.
package rewarded;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.t_2;

import ads.RewardGrantListener;
import b6.b_2;
import p5.f_2;
import p5.j_2;

public class RewardAd {
    /** Error code 3 of the ad SDK: no fill. */
    public static final int NO_FILL = 3;

    public t_2 closeCallback;

    public static void load(Context context, String adUnitId, f_2 request, b_2 callback) {
        callback.i(new j_2(NO_FILL, "No ad to show."));
    }

    /** Plays the ad; the stand-in grants no reward and closes at once. */
    public void show(Activity activity, RewardGrantListener rewardListener) {
        activity.getWindow().getDecorView().post(() -> {
            if (closeCallback != null) {
                closeCallback.j();
                closeCallback.g();
            }
        });
    }

    public void setCloseCallback(t_2 callback) {
        this.closeCallback = callback;
    }
}
