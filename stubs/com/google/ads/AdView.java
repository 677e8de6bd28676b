// Stand-in for the ad network's banner view: a plain empty view that lets the screens add a banner.
// It shows no ad and makes no request.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
	}

	public void loadAd(AdRequest adRequest) {
	}
}
