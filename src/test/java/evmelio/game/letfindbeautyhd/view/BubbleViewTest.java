/*
 * Robolectric tests, run with native graphics, that render BubbleView into a bitmap the size of
 * the decoded bg_weekly picture and count the pixels that differ from that picture. Each test
 * touches the view with a single ACTION_DOWN, then samples frames for about 300 ms. A frame counts
 * as a ripple when more than 500 pixels differ; an untouched or detached view must differ in none.
 */
package evmelio.game.letfindbeautyhd.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import evmelio.game.letfindbeautyhd.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BubbleViewTest {

    private static Bitmap drawn(View view, int w, int h) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // Laying out first gives the view its w by h bounds; without it the view would draw at
        // zero size.
        view.layout(0, 0, w, h);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private final Bitmap bg = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg_weekly);
    /**
     * Taking the size from the decoded picture lets each drawn frame line up pixel for pixel with
     * the reference.
     */
    private final int w = bg.getWidth();
    private final int h = bg.getHeight();

    /** The most pixels that a ripple changes over the next 300 ms. */
    private int mostChanged(View view) throws InterruptedException {
        int most = 0;
        // Keeping the largest count over 30 frames, rather than the last one, catches the ripple
        // even if it has faded by the end.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            most = Math.max(most, changed(bg, drawn(view, w, h)));
        }
        return most;
    }

    private static void touch(View view, int x, int y) {
        long now = SystemClock.uptimeMillis();
        // Only the down event is sent, so the coordinates are in the dispatching view's own space.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    /** Counts the pixels, all rows but the first and last, that differ beyond the canvas's rounding. */
    private static int changed(Bitmap a, Bitmap b) {
        int count = 0;
        for (int y = 1; y < a.getHeight() - 1; y++) {
            for (int x = 0; x < a.getWidth(); x++) {
                int diff = 0;
                // Shifts 0, 8 and 16 take blue, green and red, so alpha is ignored. For example,
                // blue 0x30 against 0x1A differs by 22, which is above 4, so that pixel counts.
                for (int shift = 0; shift < 24; shift += 8) {
                    diff = Math.max(diff, Math.abs((a.getPixel(x, y) >> shift & 0xff) - (b.getPixel(x, y) >> shift & 0xff)));
                }
                count += diff > 4 ? 1 : 0;
            }
        }
        return count;
    }

    @Test
    public void drawsBgWeeklyAndRipplesWhereTouchedEvenAfterTouchesAtItsEdges() throws Exception {
        BubbleView view = new BubbleView(context);
        Thread.sleep(300);
        assertEquals(0, changed(bg, drawn(view, w, h)));

        // Eight border points, including all four corners; w - 1 and h - 1 are the last valid
        // pixels.
        int[][] edges = {{0, 0}, {w / 2, 0}, {w - 1, 0}, {0, h / 2}, {w - 1, h / 2}, {0, h - 1}, {w / 2, h - 1}, {w - 1, h - 1}};
        for (int[] p : edges) {
            touch(view, p[0], p[1]);
            Thread.sleep(150);
        }
        Thread.sleep(1000);
        // the ripple thread goes on: a stone in the middle soon displaces the picture
        touch(view, w / 2, h / 2);
        assertTrue(mostChanged(view) > 500);
    }

    @Test
    public void ripplesUnderTheFingerWhenTheViewStandsBelowTheScreenOrigin() throws Exception {
        FrameLayout parent = new FrameLayout(context);
        BubbleView view = new BubbleView(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, h);
        // The view spans parent rows h to 2h, so parent y h + h / 2 reaches it at its own y h / 2.
        // With h = 800, parent y 1200 becomes view y 400.
        params.topMargin = h;
        parent.addView(view, params);
        parent.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2 * h, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, w, 2 * h);
        Thread.sleep(300);
        // the view's middle, which is further down the screen than the picture is high
        touch(parent, w / 2, h + h / 2);
        assertTrue(mostChanged(view) > 500);
    }

    @Test
    public void stopsRipplingWhenDetachedAndRipplesAgainWhenAttached() throws Exception {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        BubbleView view = new BubbleView(context);
        controller.get().setContentView(view);
        ViewGroup content = (ViewGroup) view.getParent();
        Thread.sleep(300);
        content.removeView(view);
        Thread.sleep(100);
        // The touch reaches the view directly even though it has no parent.
        touch(view, w / 2, h / 2);
        assertEquals(0, mostChanged(view));

        content.addView(view);
        touch(view, w / 2, h / 2);
        assertTrue(mostChanged(view) > 500);
        // Tears the activity down so it does not outlive the test.
        controller.pause().stop().destroy();
    }
}
