/*
 * Holds the ad settings as static final constants read elsewhere in the app: a test-mode flag, the
 * Unity game, banner and interstitial placement identifiers, and the AdMob interstitial, app-open
 * and rewarded ad unit identifiers.
 */
package com.dalvavel.song;

public class ConstConfig {

    public static final boolean testMode = false;
    public static final String unityGameID = "YOUR_UNITY_GAME_ID";//你的游戏ID
    public static final String unityBeanerID = "Banner_Android";//你的banner广告位ID
    public static final String adUnitId = "Interstitial_Android";

    //-----------------------------admob-----------------------------------------------

    public static final String InterstitialAd_ID = "YOUR_ADMOB_INTERSTITIAL_AD_ID";//插屏广告
    public static final String SplashAdID =  "YOUR_ADMOB_SPLASH_AD_ID";//开屏广告
    public static final String rewardedAdID = "YOUR_ADMOB_REWARDED_AD_ID";  //激励视频广告


}
