package com.brabetix.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtil {

	public static int getScreenWidth(Context context) {
		// Current display size in pixels; it follows the orientation.
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * Scales a size given in design pixels by the display density, as the drawables are scaled.
	 */
	public static int getScalePx(int px, Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// Adding 0.5 before the cast rounds to nearest: 64 at density 1.5 gives 96, and 53 gives
		// 79.5 + 0.5 = 80.
		return (int) (px * metrics.density + 0.5f);
	}
}
