// Stand-in for the ad SDK's AdError (the ad service is not rebuilt here): why an ad failed.
package ads;

public class AdError {
    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
