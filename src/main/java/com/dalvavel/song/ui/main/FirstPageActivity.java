/*
 * Runs the startup screen. It first asks the consent library for the user's consent status, then
 * loads an AdMob app-open ad and starts Unity Ads at the same time. After a delay it shows
 * whichever ad is ready before moving on. initMain runs only once, guarded by isInit, because both
 * the consent callbacks and the early canRequestAds check call it. The delayed run tries the
 * app-open ad first, then a loaded Unity ad, and otherwise leaves at once. Each ad path ends in
 * goNextPage.
 */
package com.dalvavel.song.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.dalvavel.song.ConstConfig;
import com.dalvavel.song.databinding.ActivityFirstPageBinding;
import com.dalvavel.song.ui.CommonActvity;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

public class FirstPageActivity extends CommonActvity {

    /**
     * Created during construction on the main thread, so posted runnables run on the UI thread.
     */
    Handler hanlder = new Handler();
    /**
     * Defaults to 0 when the extra is missing. With 0 the screen waits for the resource check and
     * then opens MainActivity. Any other value waits a fixed time and just closes.
     */
    int lunchModel = 0;
    /**
     * Set only by the load callback. It stays null until an ad has loaded, so an ad that arrives
     * after the delay is never shown.
     */
    AppOpenAd appOpenAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityFirstPageBinding binding =
                ActivityFirstPageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        lunchModel = getIntent().getIntExtra("lunchModel", 0);


        ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();
        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        // The success and failure callbacks both call initMain, so startup goes on even when the
        // consent update fails.
        consentInformation.requestConsentInfoUpdate(
                this,
                params,
                () -> {
                    initMain();
                },
                error -> {
                    Log.w("开屏广告",
                            String.format("%s: %s", error.getErrorCode(), error.getMessage()));
                    initMain();
                });
        // canRequestAds can already be true from earlier consent, so startup begins now. The later
        // consent callback is then stopped by the isInit guard.
        if (consentInformation.canRequestAds()) {
            Log.d("StartPageActivity", "可以直接请求广告了");
            initMain();
        }


    }

    ConsentInformation consentInformation;
    boolean isInit = false;

    void initMain() {
        if (isInit) {
            return;
        }
        // Set before any work, so a second call coming from the other consent path returns at
        // once.
        isInit = true;
        try {
            AppOpenAd.AppOpenAdLoadCallback loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {


                @Override
                public void onAdLoaded(@NonNull AppOpenAd appOpenAd) {
                    super.onAdLoaded(appOpenAd);
                    FirstPageActivity.this.appOpenAd = appOpenAd;
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                }
            };

            // Loading is asynchronous. The result only reaches appOpenAd, which run reads later.
            AppOpenAd.load(this, "YOUR_ADMOB_APP_OPEN_UNIT_ID",
                    new AdRequest.Builder().build(),
                    AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Starts alongside the AdMob load. When it completes, a Unity load starts that sets
        // u3dCanShow.
        UnityAds.initialize(FirstPageActivity.this, ConstConfig.unityGameID, ConstConfig.testMode, init);
        // With lunchModel 0 the 1000 ms delay starts only when checkResouce reports completion.
        // With any other value run fires 3000 ms after this point.
        if (lunchModel == 0) {
            checkResouce(new CheckFinishCallBack() {
                @Override
                public void finishCallBack() {
                    hanlder.postDelayed(run, 1000);
                }
            });
        } else {
            hanlder.postDelayed(run, 3000);
        }

    }

    /**
     * Returns true when an app-open ad was shown, and navigation then waits for its dismissal or
     * its failure to show. Returns false when none is loaded, and the caller must move on itself.
     */
    public boolean loadOpenAD() {
        if (appOpenAd == null) {
            return false;
        }
        // Only a failure to show and a dismissal lead on. The other callbacks just call their
        // supers.
        FullScreenContentCallback callback = new FullScreenContentCallback() {
            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
                goNextPage();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                goNextPage();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }
        };
        // The callback is attached before show so that dismissal and failure events reach
        // goNextPage.
        appOpenAd.setFullScreenContentCallback(callback);
        appOpenAd.show(this);
        return true;

    }

    /**
     * Written by the Unity load and init callbacks and read when run fires. A Unity ad that loads
     * after that moment is never shown.
     */
    boolean u3dCanShow = false;
    boolean isGoto = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A screen left before the delay ends shows no ad and opens nothing.
        hanlder.removeCallbacks(run);
    }

    /**
     * Decides once, after the delay, which path to take: a loaded app-open ad, then a loaded Unity
     * ad, then navigation with no ad.
     */
    Runnable run = new Runnable() {
        @Override
        public void run() {
            if (loadOpenAD()) {
                return;
            }
            if (u3dCanShow) {
                UnityAds.show(FirstPageActivity.this, ConstConfig.adUnitId, showListener);
            } else {
                goNextPage();
            }
        }
    };


    /**
     * Opens MainActivity only for lunchModel 0. It finishes this screen in every case.
     */
    private void goNextPage() {
        isGoto = true;
        if (lunchModel == 0) {
            startActivity(new Intent(FirstPageActivity.this, MainActivity.class));
        }
        finish();
    }

    IUnityAdsInitializationListener init = new IUnityAdsInitializationListener() {
        @Override
        public void onInitializationComplete() {


            // Success and failure only toggle u3dCanShow. Nothing here shows the ad directly.
            UnityAds.load(ConstConfig.adUnitId, new IUnityAdsLoadListener() {
                @Override
                public void onUnityAdsAdLoaded(String s) {
                    u3dCanShow = true;
                }

                @Override
                public void onUnityAdsFailedToLoad(String s, UnityAds.UnityAdsLoadError unityAdsLoadError, String s1) {
                    u3dCanShow = false;
                }
            });
        }

        @Override
        public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String s) {
            u3dCanShow = false;

        }
    };
    public IUnityAdsShowListener showListener = new IUnityAdsShowListener() {
        @Override
        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
            // When the Unity ad fails to show, an app-open ad that has loaded by now is tried
            // before moving on.
            if (loadOpenAD()) {
                return;
            }
            goNextPage();
            hanlder.removeCallbacks(run);
        }

        @Override
        public void onUnityAdsShowStart(String placementId) {

        }

        @Override
        public void onUnityAdsShowClick(String placementId) {

        }

        @Override
        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
            // Any completion state, skipped or finished, moves on to the next page.
            goNextPage();
            hanlder.removeCallbacks(run);
        }
    };
}
