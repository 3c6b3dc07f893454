/*
 * Places a one-shot Twinkle animation at a hit point. The effect goes into a new FrameLayout
 * wrapper, and that wrapper is added on top of the given layout. Twinkle removes the wrapper from
 * that layout once its frames run out.
 */
package com.brabetix.game.effect;

import android.content.Context;
import android.graphics.Point;
import android.widget.FrameLayout;

public class EffectManager {
	public static void generateEffect(FrameLayout layout, Point hitPosition, Context context, int width, int height){
		//得到特效的容器
		FrameLayout lay = new FrameLayout(context);
		//特效在容器中的布局参数
		FrameLayout.LayoutParams layParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
		
		// The margins put the effect's top-left corner at the hit point, not its center.
		layParam.leftMargin = hitPosition.x;
		layParam.topMargin = hitPosition.y;
		//创建闪动的特效
		Twinkle effect = new Twinkle(layout, lay, context, width, height);
		lay.addView(effect, layParam);
		layout.addView(lay);
		layout.bringChildToFront(lay);
	}

}
