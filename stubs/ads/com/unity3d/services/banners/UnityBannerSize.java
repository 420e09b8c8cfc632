// Stand-in for the Unity Ads SDK's UnityBannerSize (a banner's width and height in dp; no banner ever loads).
package com.unity3d.services.banners;

public class UnityBannerSize {
    public UnityBannerSize(int width, int height) {
    }
}
