/*
 * Shows a two-state toggle drawn from three bitmaps: an "on" background, an "off" background and a
 * knob. init decodes them and works out the knob's two resting positions, and onMeasure sizes the
 * view to the "on" background. Each touch-down flips isSwitchOn, tells the registered listener,
 * and invalidates, so onDraw repaints the matching background with the knob at the right edge when
 * on and the left edge when off. setSwitchState changes the state without notifying the listener.
 */
package evmelio.game.letfindbeautyhd.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import evmelio.game.letfindbeautyhd.R;

public class SwitcherView extends View implements View.OnTouchListener {
    private Bitmap mBmpBgOn;
    private Bitmap mBmpBgOff;
    private Bitmap mBmpSlip;

    private boolean isSwitchOn = false;
    private boolean isSlipping = false;

    private float mCurrentX;
    private float mSlipX;

    private Paint mPaint;
    private Matrix mMatrix;

    private Rect mRectOn;
    private Rect mRectOff;

    private OnSwitchListener mOnSwitchListener;

    public SwitcherView(Context context) {
        super(context);
        init();
    }

    public SwitcherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setSwitchState(boolean isSwitch) {
        isSwitchOn = isSwitch;
        // mCurrentX is read only by the sliding branch of onDraw; this needs init to have decoded
        // mBmpBgOn first.
        mCurrentX = isSwitch ? mBmpBgOn.getWidth() : 0;
        invalidate();
    }

    public boolean getSwitchState() {
        return isSwitchOn;
    }


    private void init() {
        mPaint = new Paint();
        mMatrix = new Matrix();

        mBmpBgOn = BitmapFactory.decodeResource(getResources(),
                R.drawable.switcher_selected);
        mBmpBgOff = BitmapFactory.decodeResource(getResources(),
                R.drawable.switcher_unselect);
        mBmpSlip = BitmapFactory.decodeResource(getResources(),
                R.drawable.switcher_point);

        // Only the left edges of these rects are read: 0 for the off state, and background width
        // minus knob width for the on state, e.g. a 100-pixel background with a 40-pixel knob
        // gives 60.
        mRectOn = new Rect(0, 0, mBmpSlip.getWidth(), mBmpSlip.getHeight());
        mRectOff = new Rect(mBmpBgOff.getWidth() - mBmpSlip.getWidth(), 0,
                mBmpBgOff.getWidth(), mBmpSlip.getHeight());

        setOnTouchListener(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawBitmap(isSwitchOn ? mBmpBgOn : mBmpBgOff, mMatrix, mPaint);

        // isSlipping is never set true, so drawing always takes the resting
        // branch.
        if (isSlipping) {
            if (mCurrentX >= mBmpBgOn.getWidth()) {
                mSlipX = mBmpBgOn.getWidth() - mBmpSlip.getWidth() / 2;

            } else {
                // Centers the knob on the touch x using integer halving, e.g. x=50 with a 40-pixel
                // knob gives 30.
                mSlipX = (mCurrentX - mBmpSlip.getWidth() / 2);
            }
        } else {
            mSlipX = isSwitchOn ? mRectOff.left : mRectOn.left;
        }

        // Clamps the knob inside the background, e.g. 0 to 60 for a 100-pixel background and
        // 40-pixel knob.
        if (mSlipX < 0) {
            mSlipX = 0;
        } else if (mSlipX > mBmpBgOn.getWidth() - mBmpSlip.getWidth()) {
            mSlipX = mBmpBgOn.getWidth() - mBmpSlip.getWidth();
        }
        canvas.drawBitmap(mBmpSlip, mSlipX, 0, mPaint);
    }

    // 触摸事件的处理
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only the press toggles; move and up events fall through but still redraw.
                isSwitchOn = !isSwitchOn;
                if (mOnSwitchListener != null) {
                    mOnSwitchListener.OnSwitched(this, isSwitchOn);
                }

                break;
            default:
                break;
        }
        invalidate();
        // Returning true consumes the gesture, so its later events keep arriving here.
        return true;
    }

    public void setOnSwitchedListener(OnSwitchListener listener) {
        this.mOnSwitchListener = listener;
    }

    public interface OnSwitchListener {
        public void OnSwitched(SwitcherView switchView, boolean isSwitchOn);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mBmpBgOn != null) {
            // The extra 5 pixels add blank height below the bitmaps; the null check falls back to
            // default measuring.
            setMeasuredDimension(mBmpBgOn.getWidth(), mBmpBgOn.getHeight() + 5);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

}
