// Stand-in for the ad SDK's load callback (the ad service is not rebuilt here).
package b6;

import p5.j_2;

public abstract class b_2 {
    /** An ad was loaded. */
    public abstract void l(Object ad);

    /** No ad could be loaded. */
    public abstract void i(j_2 loadAdError);
}
