/*
 * Runs EffectManager.generateEffect on Robolectric's main looper with native graphics and draws
 * the effect into a bitmap after each 10 ms step to collect its distinct frames. It checks that
 * each effect is placed at the hit point inside its own wrapper layout, and that the end of one
 * effect removes only its own wrapper while a later effect stays.
 */
package com.brabetix.game.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectManagerTest {

    /** The frames are told apart by their colour. */
    private static int shownFrame(View effect) {
        // The 32 x 32 bitmap matches the size passed to generateEffect, and the colour of its
        // centre pixel identifies the frame.
        Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        // Laying the view out gives it bounds that match the bitmap before it draws.
        effect.layout(0, 0, 32, 32);
        effect.draw(new Canvas(bitmap));
        return bitmap.getPixel(16, 16);
    }

    @Test
    public void twinkleStepsThroughItsFramesAtTheHitThenRemovesOnlyItsOwnWrapper() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout layout = new FrameLayout(context);
        EffectManager.generateEffect(layout, new Point(30, 40), context, 32, 32);
        FrameLayout first = (FrameLayout) layout.getChildAt(0);
        View twinkle = first.getChildAt(0);
        FrameLayout.LayoutParams at = (FrameLayout.LayoutParams) twinkle.getLayoutParams();
        assertEquals(30, at.leftMargin);
        assertEquals(40, at.topMargin);

        Set<Integer> frames = new HashSet<>();
        frames.add(shownFrame(twinkle));
        // Running the queued main-thread tasks lets the effect start advancing before the loop
        // samples it.
        shadowOf(Looper.getMainLooper()).idle();
        View second = null;
        // The effect's end shows as its wrapper being detached from the layout. Each pass samples
        // a frame and then advances the clock by 10 ms.
        while (first.getParent() != null) {
            frames.add(shownFrame(twinkle));
            // Once 8 distinct frames have been seen, a second effect is added at index 1. This
            // lets the end of the first effect be checked against a newer wrapper that must
            // survive.
            if (frames.size() == 8 && second == null) {
                EffectManager.generateEffect(layout, new Point(0, 0), context, 32, 32);
                second = layout.getChildAt(1);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        // Sixteen distinct frames in all, and only the second wrapper remains, now moved to index
        // 0.
        assertEquals(16, frames.size());
        assertEquals(1, layout.getChildCount());
        assertSame(second, layout.getChildAt(0));
    }
}
