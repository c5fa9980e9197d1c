/*
 * Stand-in for Google Maps' map: it shows each marker added as a row (its icon,
 * title, snippet and position) in the fragment's view. No tiles are drawn, so camera moves and the
 * map type change nothing.
 */
package com.google.android.gms.maps;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public final class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final LinearLayout markerRows;

    GoogleMap(LinearLayout markerRows) {
        this.markerRows = markerRows;
    }

    public void setMapType(int type) {
    }

    public void moveCamera(CameraUpdate update) {
    }

    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        // Calls onFinish at once, before animateCamera returns; the real map calls it only when
        // the animation ends.
        if (callback != null) {
            callback.onFinish();
        }
    }

    /** The rows show each marker's title and snippet already, so no info window opens. */
    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
    }

    public Marker addMarker(MarkerOptions options) {
        TextView row = new TextView(markerRows.getContext());
        markerRows.addView(row);
        return new Marker(options, row);
    }

    public void clear() {
        markerRows.removeAllViews();
    }
}
