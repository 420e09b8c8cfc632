// Stand-in for the AdMob SDK's RewardItem (never handed out: no rewarded ad ever shows).
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
