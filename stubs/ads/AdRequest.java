// Stand-in for the ad SDK's ad request and its builder (the ad service is not rebuilt here).
package ads;

public final class AdRequest {
    public AdRequest(Builder builder) {
    }

    public static final class Builder {
    }
}
