/*
 * Stand-in for com.google.android.gms.common.api.Api of Google Play services (whose client library
 * works only with the Play services app, which is not here): names an API a GoogleApiClient is
 * built for.
 */
package com.google.android.gms.common.api;

public final class Api {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
