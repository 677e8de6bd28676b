// Stand-in for the ad network's banner size; only the size the screens ask for.
package com.google.ads;

public class AdSize {

	public static final AdSize BANNER = new AdSize();
}
