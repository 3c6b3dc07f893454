/*
 * Animates a water-ripple effect over the bg_weekly image. Two height fields, buf1 (newest) and
 * buf2 (previous), are advanced by RippleSpread; render turns the slope of buf1 into per-pixel
 * offsets that copy pixels from bitmap1 into bitmap2, and draw paints bitmap2. A background thread
 * repeats spread, render and invalidate every 50 ms, while touches drop disturbances into buf1
 * from the UI thread; DropStone and RippleSpread are synchronized on the view, so a touch never
 * writes buf1 during a spread and swap.
 */
package evmelio.game.letfindbeautyhd.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import evmelio.game.letfindbeautyhd.R;

public class BubbleView extends View implements Runnable, View.OnTouchListener {
    /**
     * HEIGHT and WIDTH come from the decoded image, not the view size, so all four arrays are
     * row-major with index y*WIDTH+x.
     */
    int HEIGHT;
    int WIDTH;
    int[] bitmap1;
    int[] bitmap2;
    /**
     * RippleSpread swaps these references each step, so buf1 always names the newest field and
     * buf2 the one before it.
     */
    short[] buf1;
    short[] buf2;
    Thread thread;

    public BubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BubbleView(Context context) {
        super(context);
        init();
    }

    private void init() {
        Bitmap image = BitmapFactory.decodeResource(getResources(), R.drawable.bg_weekly);
        this.HEIGHT = image.getHeight();
        this.WIDTH = image.getWidth();
        this.buf1 = new short[this.HEIGHT * this.WIDTH];
        this.buf2 = new short[this.HEIGHT * this.WIDTH];
        this.bitmap1 = new int[this.HEIGHT * this.WIDTH];
        this.bitmap2 = new int[this.HEIGHT * this.WIDTH];
        image.getPixels(this.bitmap1, 0, this.WIDTH, 0, 0, this.WIDTH, this.HEIGHT);
        // The thread starts as soon as the view is built; onAttachedToWindow only starts another
        // after a detach has cleared this reference.
        this.thread = new Thread(this);
        this.thread.start();
        setOnTouchListener(this);
    }

    /**
     * Scans the bounding square and sets a disk around (x, y) to -stoneweight; with stonesize 100
     * only points whose squared distance is below 10000 are set.
     */
    synchronized void DropStone(int x, int y, int stonesize, int stoneweight) {
        for (int posx = x - stonesize; posx < stonesize + x; posx++) {
            for (int posy = y - stonesize; posy < stonesize + y; posy++) {
                // skip points of the stone that fall outside the buffer
                if (posx < 0 || posx >= this.WIDTH || posy < 0 || posy >= this.HEIGHT) {
                    continue;
                }
                if (((posx - x) * (posx - x)) + ((posy - y) * (posy - y)) < stonesize * stonesize) {
                    this.buf1[(this.WIDTH * posy) + posx] = (short) (-stoneweight);
                }
            }
        }
    }

    synchronized void RippleSpread() {
        // The first and last rows are skipped so the up and down neighbours stay in range; each
        // new height is half the sum of the four neighbours minus the height from two steps back,
        // which makes waves travel and swing.
        for (int i = this.WIDTH; i < (this.WIDTH * this.HEIGHT) - this.WIDTH; i++) {
            this.buf2[i] = (short) ((((this.buf1[i - 1] + this.buf1[i + 1]) + this.buf1[i - this.WIDTH] + this.buf1[this.WIDTH + i]) >> 1) - this.buf2[i]);
            // Damps by a quarter each step so waves fade: neighbours summing to -100 with an old
            // value of 0 give -50, then -50 - (-13) = -37, because >> rounds toward negative
            // infinity.
            this.buf2[i] -= this.buf2[i] >> 2;
        }
        short[] temp = this.buf1;
        this.buf1 = this.buf2;
        this.buf2 = temp;
    }

    void render() {
        // k tracks WIDTH*i + j and advances once per pixel in every branch; rows 0 and HEIGHT-1
        // are never written.
        int k = this.WIDTH;
        for (int i = 1; i < this.HEIGHT - 1; i++) {
            for (int j = 0; j < this.WIDTH; j++) {
                // The horizontal and vertical slopes act as pixel offsets; when the displaced
                // source falls outside the image, the pixel keeps what bitmap2 held from the
                // previous frame.
                int xoff = this.buf1[k - 1] - this.buf1[k + 1];
                int yoff = this.buf1[k - this.WIDTH] - this.buf1[this.WIDTH + k];
                if (i + yoff < 0) {
                    k++;
                } else if (i + yoff >= this.HEIGHT) {
                    k++;
                } else if (j + xoff < 0) {
                    k++;
                } else if (j + xoff >= this.WIDTH) {
                    k++;
                } else {
                    int pos1 = (this.WIDTH * (i + yoff)) + j + xoff;
                    int pos2 = (this.WIDTH * i) + j;
                    this.bitmap2[pos2] = this.bitmap1[pos1];
                    k++;
                    if (this.WIDTH == pos1 + 1) {
                        System.out.println(this.WIDTH == pos1 + 1);
                    }
                }
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        canvas.drawBitmap(this.bitmap2, 0, this.WIDTH, 0.0f, 0.0f, this.WIDTH, this.HEIGHT, false, null);
    }

    @Override
    public void run() {
        // Interrupting the thread ends the loop either through this check or through the
        // InterruptedException thrown by sleep.
        while (!Thread.interrupted()) {
            try {
                Thread.sleep(50L);
            } catch (InterruptedException e) {
                return;
            }
            RippleSpread();
            render();
            // postInvalidate is needed because this runs off the UI thread; draw then shows the
            // bitmap2 just rendered.
            postInvalidate();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.thread == null) {
            this.thread = new Thread(this);
            this.thread.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.thread.interrupt();
        this.thread = null;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Drops a stone of radius and depth 100 at the touch point; returning false lets the
        // view's own onTouchEvent still see the event.
        DropStone((int) event.getX(), (int) event.getY(), 100, 100);
        return false;
    }
}
