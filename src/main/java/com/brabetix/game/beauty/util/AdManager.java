/*
 * Builds a 320x50 DomobAdView banner and adds it to a caller's container. Separately, it loads and
 * shows spot ads through a static PopManager that the class shares. initDaoyoudao must run before
 * showDaoyoudao, because the show call uses the mSpotManager set during init. Both spot methods
 * catch and print any exception rather than passing it on. A static flag lets the spot ad show at
 * most once per process.
 */
package com.brabetix.game.beauty.util;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import cn.domob.android.ads.DomobAdEventListener;
import cn.domob.android.ads.DomobAdManager;
import cn.domob.android.ads.DomobAdView;

import com.guiji.plugin.PopManager;

public class AdManager {

	private static PopManager mSpotManager;
	/**
	 * Set to true before the show call, so any later call does nothing, even if the first show
	 * threw.
	 */
	private static boolean mHasShowDaoyoudao = false;

	public static void initAd(final Activity activity, ViewGroup container) {
		DomobAdView domobAdView = getAdView(activity);
		container.addView(domobAdView);
	}

	public static DomobAdView getAdView(final Activity activity) {
		DomobAdView mAdview320x50 = new DomobAdView(activity, 
				"YOUR_DOMOB_PUBLISHER_ID", 
				"YOUR_DOMOB_PLACEMENT_ID", 
				"320x50");
		mAdview320x50.setKeyword("game,美女,游戏");
		// Every callback is empty except the context request. That one returns the activity
		// captured by getAdView.
		mAdview320x50.setAdEventListener(new DomobAdEventListener() {

			@Override
			public void onDomobAdReturned(DomobAdView adView) {
			}

			@Override
			public void onDomobAdOverlayPresented(DomobAdView adView) {
			}

			@Override
			public void onDomobAdOverlayDismissed(DomobAdView adView) {
			}

			@Override
			public void onDomobAdClicked(DomobAdView adView) {
			}

			@Override
			public void onDomobAdFailed(DomobAdView adView, DomobAdManager.ErrorCode errorCode) {
			}

			@Override
			public void onDomobLeaveApplication(DomobAdView adView) {
			}

			@Override
			public Context onDomobAdRequiresCurrentContext() {
				return activity;
			}
		});
		return mAdview320x50;
	}

	public static void initDaoyoudao(Context context) {
		try {
			mSpotManager = PopManager.getInstance(context,
					"YOUR_SPOT_APP_ID");
			PopManager.setSpotNum(context, 3);
			// 开始加载ad
			mSpotManager.loadSpotAds(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void showDaoyoudao(Context context) {
		try {
			if (!mHasShowDaoyoudao) {
				mHasShowDaoyoudao = true;
				mSpotManager.showSpotAds(context);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
