// Stand-in for Google Mobile Ads, which no registry here serves: the callback of an interstitial.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}
}
