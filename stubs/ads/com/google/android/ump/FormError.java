// Stand-in for the UMP SDK's FormError (never reported: consent updates always succeed).
package com.google.android.ump;

public class FormError {
    public int getErrorCode() {
        return 0;
    }

    public String getMessage() {
        return "";
    }
}
