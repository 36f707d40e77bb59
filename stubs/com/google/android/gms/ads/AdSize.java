/*
 * Stand-in for the ad SDK's banner sizes.
 */
package com.google.android.gms.ads;

public class AdSize {

	static public final AdSize SMART_BANNER = new AdSize();

}
