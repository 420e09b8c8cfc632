// Stand-in for the Unity Ads SDK's BannerView: an empty view whose every load fails.
package com.unity3d.services.banners;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class BannerView extends FrameLayout {
    private Listener listener;

    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Always reports failure, unlike Unity Ads, which requests a banner and may fill it.
     */
    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onBannerFailedToLoad(BannerView.this, new BannerErrorInfo());
                }
            }
        });
    }

    public abstract static class Listener {
        public void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo) {
        }
    }
}
