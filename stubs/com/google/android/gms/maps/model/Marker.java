/*
 * Stand-in for a Google Maps marker, shown as one row of the map stand-in's view.
 */
package com.google.android.gms.maps.model;

import android.widget.TextView;

public final class Marker {

    private final MarkerOptions options;
    private final TextView row;

    public Marker(MarkerOptions options, TextView row) {
        this.options = options;
        this.row = row;
        row.setText(options.title + " - " + options.snippet + " " + options.position);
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
