// Stand-in for the AdMob SDK's AdListener (banner callbacks).
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
