/*
 * Stand-in for Google Maps' marker description.
 */
package com.google.android.gms.maps.model;

/**
 * Only stores these three values, with no getters, unlike Google Maps' MarkerOptions.
 */
public final class MarkerOptions {

    LatLng position;
    String title;
    String snippet;

    public MarkerOptions position(LatLng latLng) {
        position = latLng;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }
}
