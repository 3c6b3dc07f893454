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
    int HEIGHT;
    int WIDTH;
    int[] bitmap1;
    int[] bitmap2;
    short[] butf1;
    short[] butf2;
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
        this.butf1 = new short[this.HEIGHT * this.WIDTH];
        this.butf2 = new short[this.HEIGHT * this.WIDTH];
        this.bitmap1 = new int[this.HEIGHT * this.WIDTH];
        this.bitmap2 = new int[this.HEIGHT * this.WIDTH];
        image.getPixels(this.bitmap1, 0, this.WIDTH, 0, 0, this.WIDTH, this.HEIGHT);
        this.thread = new Thread(this);
        this.thread.start();
        setOnTouchListener(this);
    }

    synchronized void DropStone(int x, int y, int stonesize, int stoneweight) {
        for (int posx = x - stonesize; posx < stonesize + x; posx++) {
            for (int posy = y - stonesize; posy < stonesize + y; posy++) {
                // skip points of the stone that fall outside the buffer
                if (posx < 0 || posx >= this.WIDTH || posy < 0 || posy >= this.HEIGHT) {
                    continue;
                }
                if (((posx - x) * (posx - x)) + ((posy - y) * (posy - y)) < stonesize * stonesize) {
                    this.butf1[(this.WIDTH * posy) + posx] = (short) (-stoneweight);
                }
            }
        }
    }

    synchronized void RippleSpread() {
        for (int i = this.WIDTH; i < (this.WIDTH * this.HEIGHT) - this.WIDTH; i++) {
            this.butf2[i] = (short) ((((this.butf1[i - 1] + this.butf1[i + 1]) + this.butf1[i - this.WIDTH] + this.butf1[this.WIDTH + i]) >> 1) - this.butf2[i]);
            short[] ripple = this.butf2;
            ripple[i] = (short) (ripple[i] - (this.butf2[i] >> 2));
        }
        short[] temp = this.butf1;
        this.butf1 = this.butf2;
        this.butf2 = temp;
    }

    void render() {
        int k = this.WIDTH;
        for (int i = 1; i < this.HEIGHT - 1; i++) {
            for (int j = 0; j < this.WIDTH; j++) {
                int xoff = this.butf1[k - 1] - this.butf1[k + 1];
                int yoff = this.butf1[k - this.WIDTH] - this.butf1[this.WIDTH + k];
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
                    int[] target = this.bitmap2;
                    int nextPos2 = pos2 + 1;
                    int[] source = this.bitmap1;
                    int nextPos1 = pos1 + 1;
                    target[pos2] = source[pos1];
                    k++;
                    if (this.WIDTH == nextPos1) {
                        System.out.println(this.WIDTH == nextPos1);
                    }
                }
            }
        }
    }

    @Override // android.view.View
    public void draw(Canvas canvas) {
        super.draw(canvas);
        canvas.drawBitmap(this.bitmap2, 0, this.WIDTH, 0.0f, 0.0f, this.WIDTH, this.HEIGHT, false, null);
    }

    @Override // java.lang.Runnable
    public void run() {
        while (!Thread.interrupted()) {
            try {
                Thread.sleep(50L);
            } catch (InterruptedException e) {
                return;
            }
            RippleSpread();
            render();
            postInvalidate();
        }
    }

    @Override // android.view.View
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.thread == null) {
            this.thread = new Thread(this);
            this.thread.start();
        }
    }

    @Override // android.view.View
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.thread.interrupt();
        this.thread = null;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View v, MotionEvent event) {
        DropStone((int) event.getX(), (int) event.getY(), 100, 100);
        return false;
    }
}
