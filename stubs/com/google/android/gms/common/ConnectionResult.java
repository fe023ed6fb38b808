// Stand-in for Google Play services (served by no registry here): only what the app calls.
package com.google.android.gms.common;

/** Why a connection to Google Play services failed. */
public class ConnectionResult {
    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        return "ConnectionResult{errorCode=" + errorCode + "}";
    }
}
