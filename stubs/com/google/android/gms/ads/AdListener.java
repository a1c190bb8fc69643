/* Stand-in for the mobile ads listener: the stand-in AdView only ever reports a failed load. */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
