// Stand-in for the AdMob SDK's LoadAdError: what every failed load of the stand-ins reports.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
