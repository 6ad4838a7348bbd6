package com.lanvelin.mygame.model;

/**
 * Adapter class names and cache settings of one ad platform, by ad type.
 */
public class AdSdkConfigInfo {
	public int bshouldcahce;
	public String BannerApiPerfix;
	public String BannerSdkPerfix;
	public int Interstitialshouldcahce;
	public String InterstitialApiPerfix;
	public String InterstitialSdkPerfix;
	public int Videoshouldcahce;
	public String VideoApiPerfix;
	public String VideoSdkPerfix;
	public int VideoPriority;
	public int Splashshouldcahce;
	public String SplashApiPerfix;
	public String SplashSdkPerfix;
	public int SplashPriority;
}
