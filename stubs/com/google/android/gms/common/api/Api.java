// Stand-in for Google Play services (served by no registry here): only what the app calls.
package com.google.android.gms.common.api;

/** A Google API that a client can be built with. */
public final class Api {
    public final String name;

    public Api(String name) {
        this.name = name;
    }
}
