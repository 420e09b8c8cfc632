// Stand-in for the AdMob SDK's AdRequest: an empty request; no ad service is behind it.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
