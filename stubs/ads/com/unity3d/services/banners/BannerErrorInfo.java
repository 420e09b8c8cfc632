// Stand-in for the Unity Ads SDK's BannerErrorInfo: what every failed banner load reports.
package com.unity3d.services.banners;

public class BannerErrorInfo {
}
