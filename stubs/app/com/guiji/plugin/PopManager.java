/*
 * Stand-in for the spot (pop-up) ad SDK: loads and shows nothing.
 */
package com.guiji.plugin;

import android.content.Context;

public class PopManager {

	public static PopManager getInstance(Context context, String appId) {
		return new PopManager();
	}

	public static void setSpotNum(Context context, int num) {
	}

	public void loadSpotAds(Context context) {
	}

	public void showSpotAds(Context context) {
	}
}
