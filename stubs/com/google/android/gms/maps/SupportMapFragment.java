/*
 * Stand-in for Google Maps' map fragment, whose renderer can't be had here. Its view is a plain
 * list with one row per marker on the map.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class SupportMapFragment extends Fragment {

    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout markerRows = new LinearLayout(inflater.getContext());
        markerRows.setOrientation(LinearLayout.VERTICAL);
        map = new GoogleMap(markerRows);
        return markerRows;
    }

    /** Null until the fragment's view exists, as with the real fragment. */
    public GoogleMap getMap() {
        return map;
    }
}
