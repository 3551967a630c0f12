// Stands in for the ad network's SDK: shows nothing and only remembers what would be showing.
package com.example.ads;

public class AdNetwork {
	private static boolean sBannerShowing, sInterstitialShowing;

	public static void showBanner() {
		sBannerShowing = true;
	}

	public static void hideBanner() {
		sBannerShowing = false;
	}

	public static void showInterstitial() {
		sInterstitialShowing = true;
	}

	public static void closeInterstitial() {
		sInterstitialShowing = false;
	}

	public static boolean isBannerShowing() {
		return sBannerShowing;
	}

	public static boolean isInterstitialShowing() {
		return sInterstitialShowing;
	}
}
