// Stand-in for the old Google ads SDK (com.google.ads), an ad service: it shows no ads;
// the banner view stays empty, loadAd makes no request and destroy ends it.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {
	private final AdSize mAdSize;
	private final String mAdUnitId;
	private boolean mDestroyed;

	public AdView(final Activity pActivity, final AdSize pAdSize, final String pAdUnitId) {
		super(pActivity);
		this.mAdSize = pAdSize;
		this.mAdUnitId = pAdUnitId;
	}

	public void loadAd(final AdRequest pAdRequest) {
	}

	public void destroy() {
		this.mDestroyed = true;
	}

	public boolean isDestroyed() {
		return this.mDestroyed;
	}
}
