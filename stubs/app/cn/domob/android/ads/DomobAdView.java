/*
 * Stand-in for the Domob ad SDK's banner view: a plain empty View that requests and shows no ads.
 */
package cn.domob.android.ads;

import android.app.Activity;
import android.view.View;

public class DomobAdView extends View {

	public DomobAdView(Activity activity, String publisherId, String placementId, String size) {
		super(activity);
	}

	public void setKeyword(String keyword) {
	}

	public void setAdEventListener(DomobAdEventListener listener) {
	}
}
