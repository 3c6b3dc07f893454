/*
 * Returns 2v²−2v+1: 1 at v=0 and v=1, dipping to 0.5 at v=0.5.
 */
package com.brabetix.animation.Interpolator;

import android.view.animation.Interpolator;

public class Parabola implements Interpolator {
    @Override
    public float getInterpolation(float v) {
        return 2*v*v-2*v+1;
    }
}
