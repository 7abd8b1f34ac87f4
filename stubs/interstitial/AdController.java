// Stand-in for the ad SDK's interstitial ad. The ad service is not rebuilt: every load answers
// "no ad" at once, as on a device without a connection, so no AdController is ever made outside
// the tests.
package interstitial;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.t_2;

import b6.b_2;
import p5.f_2;
import p5.j_2;

public class AdController {
    /** Error code 3 of the ad SDK: no fill. */
    public static final int NO_FILL = 3;

    public t_2 contentCallback;

    public static void load(Context context, String adUnitId, f_2 request, b_2 callback) {
        callback.i(new j_2(NO_FILL, "No ad to show."));
    }

    /** Shows the ad; the stand-in closes it at once. */
    public void show(Activity activity) {
        activity.getWindow().getDecorView().post(() -> {
            if (contentCallback != null) {
                contentCallback.j();
                contentCallback.g();
            }
        });
    }

    public void setContentCallback(t_2 callback) {
        this.contentCallback = callback;
    }
}
