/*
 * Shows one full-screen ad and tells a listener when the ad flow is over. show puts up a loading
 * dialog, starts a 5-second timer on the main thread and loads an interstitial. If the
 * interstitial loads in time it is shown; if loading fails, the flow falls back to loadU3D; if the
 * timer fires first, the dialog closes and the listener is told at once. The isTimeout flag is
 * shared by the timer and the load callbacks, so a late load result can't show an ad after the
 * listener has already been notified.
 */
package com.dalvavel.song.tools;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.dalvavel.song.ConstConfig;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

public class AdvertTools {

    /**
     * Created lazily by getInstance and then reused for every later call.
     */
    private static AdvertTools intance;

    private AdvertTools() {
    }

    /**
     * Bound to the main looper, so the timeout runs on the UI thread, where the dialog can be
     * dismissed.
     */
    Handler hanlder = new Handler(Looper.getMainLooper());
    /**
     * Each show call resets this flag. Once it is true, the load callbacks of that call return
     * without touching the dialog or the listener.
     */
    boolean isTimeout = false;

    public static AdvertTools getInstance() {
        if (intance == null) {
            intance = new AdvertTools();
        }
        return intance;
    }


    public void preload(Context mContent) {
    }


    /**
     * mContent must be an Activity, because it is cast to one when either ad is shown. listener
     * may be null; every notification checks for that.
     */
    public void show(Context mContent, ADShowListener listener) {
        Dialog dilaog = DialogUtil.createLoadingDialog(mContent, "加载中..");
        isTimeout = false;
        // 超时未加载出广告则直接结束
        Runnable run = new Runnable() {
            @Override
            public void run() {
                if (!isTimeout) {
                    isTimeout = true;
                    dilaog.dismiss();
                    if (listener != null) {
                        listener.adFinish();
                    }
                }
            }
        };
        // If neither load callback arrives within 5000 ms, run dismisses the dialog and ends the
        // flow.
        hanlder.postDelayed(run, 5000);
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(mContent, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest
                , new InterstitialAdLoadCallback() {

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // Removing the timer first stops it from calling adFinish a second time
                        // for the same load.
                        hanlder.removeCallbacks(run);
                        if (isTimeout) return;
                        dilaog.dismiss();
                        // The timer is already gone at this point, so the fallback has no time
                        // limit and the listener waits for its callbacks.
                        loadU3D(mContent, listener);
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        super.onAdLoaded(interstitialAd);
                        // If the timeout already fired, the listener has been told, so the loaded
                        // ad is dropped unshown.
                        hanlder.removeCallbacks(run);
                        if (isTimeout) return;
                        // Once the ad is shown, the listener is notified only when the ad is
                        // dismissed, or at once when it fails to show.
                        dilaog.dismiss();
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                super.onAdFailedToShowFullScreenContent(adError);
                                if (listener != null) {
                                    listener.adFinish();
                                }
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                super.onAdShowedFullScreenContent();
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                if (listener != null) {
                                    listener.adFinish();
                                }
                            }

                            @Override
                            public void onAdImpression() {
                                super.onAdImpression();
                            }

                            @Override
                            public void onAdClicked() {
                                super.onAdClicked();
                            }
                        });
                        interstitialAd.show(((Activity) mContent));
                    }
                });
    }

    /**
     * Loads the configured ad unit and shows it as soon as it is ready. The listener is told when
     * loading fails, when showing fails or when the ad completes. Start and click events are
     * ignored.
     */
    private void loadU3D(Context mContent, ADShowListener listener) {
        UnityAds.load(ConstConfig.adUnitId, new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String s) {
                //加载成功 显示
                UnityAds.show(((Activity) mContent), ConstConfig.adUnitId, new UnityAdsShowOptions(), new IUnityAdsShowListener() {
                    @Override
                    public void onUnityAdsShowFailure(String s, UnityAds.UnityAdsShowError unityAdsShowError, String s1) {
                        if (listener != null) {
                            listener.adFinish();
                        }
                    }

                    @Override
                    public void onUnityAdsShowStart(String s) {

                    }

                    @Override
                    public void onUnityAdsShowClick(String s) {

                    }

                    @Override
                    public void onUnityAdsShowComplete(String s, UnityAds.UnityAdsShowCompletionState unityAdsShowCompletionState) {
                        if (listener != null) {
                            listener.adFinish();
                        }
                    }
                });
            }

            @Override
            public void onUnityAdsFailedToLoad(String s, UnityAds.UnityAdsLoadError unityAdsLoadError, String s1) {
                if (listener != null) {
                    listener.adFinish();
                }
            }
        });
    }


    /**
     * adFinish is called when the flow ends, whether an ad was shown, failed to load or show, or
     * the timeout fired.
     */
    public interface ADShowListener {
        void adFinish();
    }


}
