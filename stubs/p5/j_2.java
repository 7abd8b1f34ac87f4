// Stand-in for the ad SDK's load error (the ad service is not rebuilt here).
package p5;

import ads.AdError;

public final class j_2 extends AdError {
    public j_2(int code, String message) {
        super(code, message);
    }
}
