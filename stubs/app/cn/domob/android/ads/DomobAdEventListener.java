/*
 * Stand-in for the Domob ad SDK's banner callbacks; the stand-in banner never calls them.
 */
package cn.domob.android.ads;

import android.content.Context;

public interface DomobAdEventListener {

	void onDomobAdReturned(DomobAdView adView);

	void onDomobAdOverlayPresented(DomobAdView adView);

	void onDomobAdOverlayDismissed(DomobAdView adView);

	void onDomobAdClicked(DomobAdView adView);

	void onDomobAdFailed(DomobAdView adView, DomobAdManager.ErrorCode errorCode);

	void onDomobLeaveApplication(DomobAdView adView);

	Context onDomobAdRequiresCurrentContext();
}
