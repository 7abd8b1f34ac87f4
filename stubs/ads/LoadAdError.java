// Stand-in for the ad SDK's load error (the ad service is not rebuilt here).
package ads;

public final class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
