/*
 * Stand-in for a Google Maps marker, shown as one row of the map stand-in's view.
 */
package com.google.android.gms.maps.model;

import android.widget.TextView;

import java.util.Locale;

/**
 * Unlike Google Maps' Marker, this stub has no getPosition, setTitle or remove.
 */
public final class Marker {

    private final MarkerOptions options;
    private final TextView row;

    public Marker(MarkerOptions options, TextView row) {
        this.options = options;
        this.row = row;
        row.setText(String.format(Locale.US, "%s - %s (%.5f, %.5f)", options.title, options.snippet,
                options.position.latitude, options.position.longitude));
    }

    public String getTitle() {
        return options.title;
    }

    public String getSnippet() {
        return options.snippet;
    }

    public void setIcon(BitmapDescriptor icon) {
        row.setCompoundDrawablesWithIntrinsicBounds(icon.resourceId, 0, 0, 0);
    }
}
