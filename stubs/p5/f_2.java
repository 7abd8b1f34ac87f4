// Stand-in for the ad SDK's ad request and its builder (the ad service is not rebuilt here).
package p5;

public final class f_2 {
    public f_2(a_2 builder) {
    }

    public static final class a_2 {
    }
}
