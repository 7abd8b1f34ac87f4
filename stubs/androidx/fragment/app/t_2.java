// Stand-in for the ad SDK's full-screen content callback (the ad service is not rebuilt here).
package androidx.fragment.app;

import ads.AdError;

public abstract class t_2 {
    /** The ad was dismissed. */
    public abstract void g();

    /** The ad failed to show. */
    public abstract void h(AdError adError);

    /** The ad was shown. */
    public abstract void j();
}
