/*
 * Checks Parabola's getInterpolation at three inputs. It must give 1 at both ends and 0.5 at the
 * midpoint, each within 1e-6.
 */
package com.brabetix.animation.Interpolator;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ParabolaTest {

    @Test
    public void dipsFromOneToHalfAtTheMiddleAndBack() {
        Parabola parabola = new Parabola();
        assertEquals(1f, parabola.getInterpolation(0f), 1e-6);
        assertEquals(0.5f, parabola.getInterpolation(0.5f), 1e-6);
        assertEquals(1f, parabola.getInterpolation(1f), 1e-6);
    }
}
