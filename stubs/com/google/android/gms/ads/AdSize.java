/* Stand-in for the mobile ads banner sizes: the stand-in AdView shows no ad of any size. */
package com.google.android.gms.ads;

public class AdSize {

	public static final AdSize SMART_BANNER = new AdSize();
}
