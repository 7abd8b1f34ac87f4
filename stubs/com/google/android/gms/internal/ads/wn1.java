// Stand-in for SpinKit's spinner style enum (Style) under the name the code uses; the SpinKit
// library is not served by any registry.
package com.google.android.gms.internal.ads;

public enum wn1 {
    ROTATING_PLANE, DOUBLE_BOUNCE, WAVE, WANDERING_CUBES, PULSE, CHASING_DOTS, THREE_BOUNCE, CIRCLE,
    CUBE_GRID, FADING_CIRCLE, FOLDING_CUBE, ROTATING_CIRCLE, MULTIPLE_PULSE, PULSE_RING,
    MULTIPLE_PULSE_RING;

    public static wn1[] _values() {
        return values();
    }
}
