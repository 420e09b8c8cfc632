// Stand-in for the AdMob SDK's AdError (no ad service is behind it).
package com.google.android.gms.ads;

public class AdError {
}
