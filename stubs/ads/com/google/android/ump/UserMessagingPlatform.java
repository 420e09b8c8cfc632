// Stand-in for the UMP SDK's UserMessagingPlatform: one consent state for the app.
package com.google.android.ump;

import android.content.Context;

public class UserMessagingPlatform {
    private static ConsentInformation consentInformation;

    public static ConsentInformation getConsentInformation(Context context) {
        if (consentInformation == null) {
            consentInformation = new ConsentInformation();
        }
        return consentInformation;
    }
}
