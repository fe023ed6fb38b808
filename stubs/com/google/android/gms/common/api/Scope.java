// Stand-in for Google Play services (served by no registry here): only what the app calls.
package com.google.android.gms.common.api;

/** An OAuth scope that a client asks for. */
public final class Scope {
    public final String uri;

    /**
     * Accepts null or empty uri, unlike Play services, which throws.
     */
    public Scope(String uri) {
        this.uri = uri;
    }
}
