/*
 * A View that plays a frame animation from asset images and then removes its wrapper from the
 * parent layout. The constructor reads frame 0 to size the source rectangle. It then starts a
 * Handler loop that advances index every 10 ms and redraws. onDraw loads the current frame from
 * assets on every draw and scales it to width by height. When index reaches EFFECT_MAX_INDEX, the
 * loop stops and lay is removed from layout.
 */
package com.brabetix.game.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import com.brabetix.util.ImageManager;

public class Twinkle extends View implements Effect {
	Handler tickHandler;
	/**
	 * Frames 0 through 15 are shown; no further tick is posted once index equals this value.
	 */
	int EFFECT_MAX_INDEX = 15;
	//文件路径的文件名部分
	private String fileName = "effect/twinkle/effect_twinkle_%s.png";//注意需要按这种规则命名图片，因为控制程序（动画）会用这个路径去搜索图片，如果命名规则乱了程序会找不到图片
	//控制图片显示的索引
	private int index = 0;
	private Context context;
    Paint mPaint;
    private Rect src;
    private Rect dst;

	//创建显示的帧动画
    private Runnable tickRunnable = new Runnable(){
        public void run() {
        	// Example: at index 15 the else branch runs, so the index resets and the wrapper is
        	// removed.
        	if(index < EFFECT_MAX_INDEX){
    			index++;//控制图片显示的变量索引加1
    			//使视图重绘
    			postInvalidate();
    			tickHandler.postDelayed(tickRunnable, 10);//延时10毫秒重绘
        	}else{
        		index = 0;
     		   layout.removeView(lay);
        	}
        }
    };
    /**
     * lay is the wrapper holding this view; layout is the parent it is removed from at the end.
     */
    FrameLayout lay;
    FrameLayout layout;
	/**
	 * 
	 * @param layout 放置特效容器的布局，动画结束后从中移除特效容器
	 * @param lay 特效的容器
	 * @param context 视图的上下文
	 * @param width 效果图显示的宽度
	 * @param height 效果图显示的高度
	 */
	public Twinkle(FrameLayout layout, FrameLayout lay, Context context, int width, int height) {
		super(context);
		this.context = context;
		this.lay = lay;
		this.layout = layout;
		Bitmap bmp = ImageManager.getImageFromAssetsFile(context, getEffectPath(0));

        // Every frame is drawn using frame 0's bounds as its source rectangle.
        src = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());  
        //控件显示区域
        dst = new Rect(0,0,width,height);
    	mPaint = new Paint();
        mPaint.setAntiAlias(true);
        // The no-argument Handler binds to the current thread's Looper, so this constructor must
        // run on a thread that has one, such as the UI thread.
        run();
	}

	@Override
	public String getEffectPath(int index) {
		// Example: index 3 gives effect/twinkle/effect_twinkle_3.png.
		return String.format(fileName, index);
	}
	
	public void run(){
        tickHandler = new Handler();
        tickHandler.post(tickRunnable);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
		//从assets文件夹按当前索引加载图片资源，并绘制
        Bitmap bitmap = ImageManager.getImageFromAssetsFile(context, getEffectPath(index));
        canvas.drawBitmap(bitmap, src,dst ,mPaint);    
    }
}
