/*
 * Shows venue markers on a Google map in one of two modes, chosen by the placeId intent extra.
 * With placeId 0, getLatLongs plots the coordinates passed in the intent under one category icon,
 * with a custom info window and the options button hidden. With any other placeId, getMapLatLng
 * sorts every featured venue from the BaliObject singleton into five category lists and plots them
 * all. The options button then opens a checkbox dialog whose OK clears the map and redraws only
 * the ticked groups through setChangedMap, which reads those same lists. Each plotted marker moves
 * the camera through setupMap, so the view ends on the last marker added, and gMap must be fetched
 * by initilizeMap before anything draws.
 */
package co.belnetia.three60Bali;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import co.belnetia.three60Bali.Models.Category;
import co.belnetia.three60Bali.Models.LocationData;
import co.belnetia.three60Bali.Models.MapData;
import co.belnetia.three60Bali.Models.VenueLocations;
import co.belnetia.three60Bali.Models.VenuesList;
import co.belnetia.three60Bali.Others.BaliObject;
import co.belnetia.three60Bali.Others.DataWrapper;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Map;

/**
 * Keeps all state in instance fields: the five category lists and the checkbox fields are shared
 * between the options dialog and the plotting methods.
 */
public class MapsActivity extends FragmentActivity {

    /**
     * Map from the R.id.map fragment; it stays null until initilizeMap gets one, and every drawing
     * method uses it without a null check.
     */
    private GoogleMap gMap;

    /**
     * Set on each pass of the category loop in getLatLongs; after a match it holds the category
     * whose markers were drawn.
     */
    Category items = null;

    /**
     * Venue currently read by the loop in getMapLatLng; after the loop it holds the last entry
     * visited.
     */
    VenuesList venueItems = null;

    ImageView actionBarRightButton;

    /**
     * Read from the intent extras in onCreate. 0 selects the single-category mode and the zoom-14
     * camera in setupMap; any other value selects the featured-venues mode and zoom 12.
     */
    private int placeId;

    ArrayList<String> displayList;

    /**
     * The five checkboxes are looked up again each time the options dialog is shown, because it
     * inflates a fresh layout; setChangedMap reads whichever set was bound last.
     */
    CheckBox stayCB;

    CheckBox spaCB;

    CheckBox dineCB;

    CheckBox playCB;

    /**
     * Bound to the view with id loveCB, and it drives the shop group in setChangedMap.
     */
    CheckBox shopCB;

    /**
     * Coordinates for the single-category mode; getLatLongs replaces this empty list with the one
     * inside the intent's DataWrapper.
     */
    ArrayList<LocationData> latLngData = new ArrayList<LocationData>();

    /**
     * The five category lists hold one MapData per featured venue. getMapLatLng rebuilds all five,
     * and setChangedMap redraws from them, so they stay null until getMapLatLng has run.
     */
    ArrayList<MapData> stayArray;

    ArrayList<MapData> dineArray;

    ArrayList<MapData> shopArray;

    ArrayList<MapData> playArray;

    ArrayList<MapData> spaArray;

    /**
     * Region names for the single-category mode, read from the tvRegion extra and matched to
     * latLngData by index. Local variables named regionList in the other plotting loops hide this
     * field.
     */
    ArrayList<String> regionList = new ArrayList<>();

    /**
     * Category name from the catName extra; it is compared case-insensitively with each category
     * name to pick the icon.
     */
    String catName;

    /**
     * Title shown on every marker in the single-category mode, taken from the venueAdd extra.
     */
    String venueName;


    /**
     * Runs its steps in a fixed order: the map must exist before the first camera move, and
     * placeId must be read before getLatLongs, which branches on it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_maps);
        displayList = new ArrayList<String>();

        //Default Loaction of the Map
        LatLng mainLocation = new LatLng(-8.7481, 115.1675);
        try {
            //Initialize Google Map
            initilizeMap(mainLocation);
            // placeId has not been read from the intent yet, so it is still 0 here and setupMap
            // always takes the zoom-14 branch on first open. If gMap came back null, setupMap
            // throws NullPointerException; the toast has said so, and the screen closes, since
            // nothing below can run without the map.
            setupMap(mainLocation);
        } catch (Exception e) {
            Log.e("Map", "failed");
            e.printStackTrace();
            finish();
            return;
        }

        // loading custom actionbar layout
        View actionBarLayout = findViewById(R.id.toolBar);
        ImageView actionBarBackIV = (ImageView) actionBarLayout.findViewById(R.id.titleBarBack);
        actionBarRightButton = (ImageView) actionBarLayout.findViewById(R.id.titleBarRightButton);

        // The toolbar's back arrow acts like the system back button.
        actionBarBackIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // getExtras() is used without a check, so the starting intent must carry extras. getInt
        // gives 0 when placeId is absent, which selects the single-category mode.
        placeId = this.getIntent().getExtras().getInt("placeId");

        // actionBarRightButton must already be looked up here, because getLatLongs hides it in the
        // single-category mode.
        getLatLongs();

        // This button can only be tapped in the featured-venues mode, since getLatLongs hides it
        // otherwise. The dialog's OK relies on the category lists that getMapLatLng built.
        actionBarRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setUpPopupWindow();
            }
        });
    }



    /**
     * Fetches the map from the fragment only while gMap is null, so a later call from onResume
     * does nothing once a map is held. If the fragment returns no map, gMap stays null and a toast
     * tells the user; callers deal with the null themselves.
     */
    private void initilizeMap(LatLng mainLocation) {

        if (gMap == null) {
            gMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map))
                    .getMap();

            // check if map is created successfully or not
            if (gMap == null) {
                Toast.makeText(getApplicationContext(),
                        "Sorry! unable to create maps", Toast.LENGTH_SHORT)
                        .show();
            } else {
                gMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            }

        }
    }


    /**
     * Centres the camera on the given point, with a zoom set by the mode, not by the caller. With
     * placeId 0 it jumps to zoom 14 and then starts a 2000 ms zoom to that same level; otherwise
     * it jumps to zoom 12 with no animation. Plotting loops call it once per marker, so each call
     * replaces the previous view and the final marker decides where the camera ends.
     */
    private void setupMap(LatLng mainLocation) {

        if (placeId == 0) {
            gMap.moveCamera(CameraUpdateFactory
                    .newLatLngZoom(mainLocation, 14));
            // The animation targets the level the camera already has after the line above, so the
            // zoom does not change; the null callback means nothing is told when it finishes.
            gMap.animateCamera(CameraUpdateFactory.zoomTo(14), 2000, null);
        } else {
            gMap.moveCamera(CameraUpdateFactory
                    .newLatLngZoom(mainLocation, 12));
        }
    }


    /**
     * Plots markers for the current mode. With placeId 0 it reads the latLngData, catName,
     * venueAdd and tvRegion extras and installs a title-over-snippet info window. It then finds
     * the category whose name matches catName, ignoring case, and plots every usable coordinate
     * with that category's icon, returning after the match. If no category matches, or the match
     * is not one of the five known names, no marker is drawn. Any other placeId hands off to
     * getMapLatLng.
     */
    private void getLatLongs() {

        if (placeId == 0) {

            // With the button gone, the options dialog cannot open in this mode, where the five
            // category lists are never built.
            actionBarRightButton.setVisibility(View.GONE);
            // getSerializableExtra returns null when latLngData is absent, and the next line would
            // then throw, so this extra must be present.
            DataWrapper dw = (DataWrapper) getIntent().getSerializableExtra("latLngData");
            latLngData = dw.getLatLngData();
            catName = this.getIntent().getExtras().getString("catName");
            venueName = this.getIntent().getExtras().getString("venueAdd");
            // A raw cast of the parcelable list extra; its entries are used as region strings by
            // index in the loops below.
            regionList = (ArrayList) getIntent().getParcelableArrayListExtra("tvRegion");

            // Replaces the default info window body with a vertical title-over-snippet layout.
            // Only this mode installs it, so featured-venue markers use the map's default window.
            gMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
                // Use default InfoWindow frame
                @Override
                public View getInfoWindow(Marker marker) {
                    // Returning null keeps the map's default frame, and the map then asks
                    // getInfoContents for the inner view.
                    return null;
                }

                // Defines the contents of the InfoWindow
                @Override
                public View getInfoContents(Marker marker) {

                    // A new layout is built each time a marker's window opens.
                    LinearLayout info = new LinearLayout(getApplicationContext());
                    info.setOrientation(LinearLayout.VERTICAL);

                    TextView title = new TextView(getApplicationContext());
                    title.setTextColor(Color.BLACK);
                    title.setGravity(Gravity.CENTER);
                    title.setTypeface(null, Typeface.BOLD);
                    title.setText(marker.getTitle());

                    TextView snippet = new TextView(getApplicationContext());
                    snippet.setTextColor(Color.GRAY);
                    // The snippet is the lowercased region name attached when the marker was
                    // added.
                    snippet.setText(marker.getSnippet());


                    info.addView(title);
                    info.addView(snippet);
                    // Returning the view containing InfoWindow contents
                    return info;
                }
            });


            // Walks every category in the singleton map. catName must be non-null, or
            // equalsIgnoreCase throws as soon as the map has an entry.
            for (Map.Entry<String, Category> values : BaliObject.getInstance().categoryList.entrySet()) {

                items = values.getValue();
                if (catName.equalsIgnoreCase(items.getName())) {
                    // Only the name picks the branch: for example, a category named Dine takes the
                    // dine branch and uses dine_icon.
                    String titleName = items.getName().toLowerCase();
                    if (titleName.equalsIgnoreCase("dine")) {
                        for (int x = 0; x < latLngData.size(); x++) {
                            // An empty string leaves that coordinate at 0 instead of failing. A
                            // point is dropped when either is 0, so ("", "115.2") is not plotted.
                            // Any other non-numeric text makes Float.parseFloat throw
                            // NumberFormatException, and nothing here catches it. Parsing as
                            // float keeps about 7 significant digits: near 115 degrees the step is
                            // 2^-17, about 0.0000076 degrees, under a metre.
                            float lat = 0, longi = 0;
                            if (!latLngData.get(x).getLat().contentEquals("")) {

                                lat = Float.parseFloat(latLngData.get(x).getLat());
                            }
                            if (!latLngData.get(x).getLongi().contentEquals("")) {
                                longi = Float.parseFloat(latLngData.get(x).getLongi());
                            }
                            if ((lat != 0) && (longi != 0)) {
                                LatLng latLng = new LatLng(lat, longi);
                                // The snippet comes from regionList at the same index as the
                                // coordinate, so the tvRegion extra must hold at least as many
                                // entries as latLngData or get throws IndexOutOfBoundsException.
                                // Every marker in this mode gets the same title, venueName.
                                Marker mapMarker = gMap.addMarker(new MarkerOptions()
                                        .position(latLng)
                                        .title(venueName)
                                        .snippet(regionList.get(x).toLowerCase()));
                                mapMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.dine_icon));
                                // Each plotted point recentres the camera, so the view ends on the
                                // last usable coordinate. For example, with index 0 and 2 valid
                                // and index 1 empty, the camera ends on index 2.
                                setupMap(latLng);
                            }
                        }
                        // Returns after drawing, so the remaining categories are not checked.
                        return;
                    } else if (titleName.equalsIgnoreCase("stay")) {
                        // Uses the same parsing, zero filtering and region indexing as the dine
                        // loop above; only the icon differs.
                        for (int x = 0; x < latLngData.size(); x++) {
                            float lat = 0, longi = 0;
                            if (!latLngData.get(x).getLat().contentEquals("")) {
                                lat = Float.parseFloat(latLngData.get(x).getLat());
                            }
                            if (!latLngData.get(x).getLongi().contentEquals("")) {
                                longi = Float.parseFloat(latLngData.get(x).getLongi());
                            }

                            if ((lat != 0) && (longi != 0)) {
                                LatLng latLng = new LatLng(lat, longi);
                                Marker mapMarker = gMap.addMarker(new MarkerOptions()
                                        .position(latLng)
                                        .title(venueName)
                                        .snippet(regionList.get(x).toLowerCase()));
                                mapMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.stay_icon));
                                setupMap(latLng);
                            }
                        }
                        return;
                    } else if (titleName.equalsIgnoreCase("shop")) {
                        // Same rules as the dine loop, with shop_icon.
                        for (int x = 0; x < latLngData.size(); x++) {
                            float lat = 0, longi = 0;
                            if (!latLngData.get(x).getLat().contentEquals("")) {
                                lat = Float.parseFloat(latLngData.get(x).getLat());
                            }
                            if (!latLngData.get(x).getLongi().contentEquals("")) {
                                longi = Float.parseFloat(latLngData.get(x).getLongi());
                            }

                            if ((lat != 0) && (longi != 0)) {
                                LatLng latLng = new LatLng(lat, longi);
                                Marker mapMarker = gMap.addMarker(new MarkerOptions()
                                        .position(latLng)
                                        .title(venueName)
                                        .snippet(regionList.get(x).toLowerCase()));
                                mapMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.shop_icon));
                                setupMap(latLng);
                            }
                        }
                        return;
                    } else if (titleName.equalsIgnoreCase("play")) {
                        // Same rules as the dine loop, with play_icon.
                        for (int x = 0; x < latLngData.size(); x++) {
                            float lat = 0, longi = 0;
                            if (!latLngData.get(x).getLat().contentEquals("")) {
                                lat = Float.parseFloat(latLngData.get(x).getLat());
                            }
                            if (!latLngData.get(x).getLongi().contentEquals("")) {
                                longi = Float.parseFloat(latLngData.get(x).getLongi());
                            }

                            if ((lat != 0) && (longi != 0)) {
                                LatLng latLng = new LatLng(lat, longi);
                                Marker mapMarker = gMap.addMarker(new MarkerOptions()
                                        .position(latLng)
                                        .title(venueName)
                                        .snippet(regionList.get(x).toLowerCase()));
                                mapMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.play_icon));
                                setupMap(latLng);
                            }
                        }
                        return;
                    } else if (titleName.equalsIgnoreCase("spa")) {
                        // Same rules as the dine loop, with spa_icon; this is the last known name,
                        // and any other matched name falls through to the next category.
                        for (int x = 0; x < latLngData.size(); x++) {
                            float lat = 0, longi = 0;
                            if (!latLngData.get(x).getLat().contentEquals("")) {
                                lat = Float.parseFloat(latLngData.get(x).getLat());
                            }
                            if (!latLngData.get(x).getLongi().contentEquals("")) {
                                longi = Float.parseFloat(latLngData.get(x).getLongi());
                            }

                            if ((lat != 0) && (longi != 0)) {
                                LatLng latLng = new LatLng(lat, longi);
                                Marker mapMarker = gMap.addMarker(new MarkerOptions()
                                        .position(latLng)
                                        .title(venueName)
                                        .snippet(regionList.get(x).toLowerCase()));
                                mapMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.spa_icon));
                                setupMap(latLng);
                            }
                        }
                        return;
                    }
                }
            }
        } else {
            //Getting all the venues which contain in the single instance
            getMapLatLng();
        }
    }


    /**
     * Fetches the map again only when none is held. No markers are drawn here; only onCreate and
     * the options dialog add them.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LatLng mainLocation = new LatLng(-8.7481, 115.1675);
        // Fetches the map if it is not held yet; a map already held is left as is.
        initilizeMap(mainLocation);
    }

    /**
     * Builds and shows the Map Options dialog from a freshly inflated layout, then binds the five
     * checkbox fields to that layout. The dialog is not cancelable, so back or an outside touch
     * does not close it. OK clears every marker and redraws the ticked groups; Cancel closes it
     * and leaves the map as it was. Binding after show() still works, because the fields are read
     * only when OK is pressed.
     */
    public void setUpPopupWindow() {

        LayoutInflater li = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View promptsView = li.inflate(R.layout.map_popup_window, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                this);

        alertDialogBuilder.setTitle("Map Options");
        // set dialog message
        alertDialogBuilder
                .setView(promptsView)
                .setCancelable(false)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                //Clearing the Latlngs which are present in the Map
                                gMap.clear();

                                //Setting the map with new Latlngs based on the selected options
                                setChangedMap();
                            }
                        })
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Closes without touching the map, so the markers shown before
                                // stay on screen.
                                dialog.cancel();
                            }
                        });


        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();

        stayCB = (CheckBox) promptsView.findViewById(R.id.stayCB);
        spaCB = (CheckBox) promptsView.findViewById(R.id.spaCB);
        dineCB = (CheckBox) promptsView.findViewById(R.id.dineCB);
        playCB = (CheckBox) promptsView.findViewById(R.id.playCB);
        shopCB = (CheckBox) promptsView.findViewById(R.id.loveCB);
    }


    /**
     * Redraws the groups whose checkbox is ticked, in the order stay, dine, shop, spa, play, using
     * the lists getMapLatLng built. Each venue's locations pair with its region names by index,
     * and a location with an empty or zero coordinate is skipped. Titles and snippets are
     * lowercased. Because every marker recentres the camera, the view ends on the last marker of
     * the last ticked group; with nothing ticked, the cleared map stays empty and the camera does
     * not move.
     */
    public void setChangedMap()
    {

        // The five checks are independent, so any mix of groups can be drawn together.
        if (stayCB.isChecked()) {
            for (int i = 0; i < stayArray.size(); i++) {
                ArrayList<VenueLocations> latLngList = stayArray.get(i).getLoc();
                // A raw list with one region name per location, built in getMapLatLng in location
                // order, so index x here matches index x of latLngList.
                ArrayList regionList = stayArray.get(i).getRegionList();
                for (int x = 0; x < latLngList.size(); x++) {
                    float lat = 0, longi = 0;
                    if (!latLngList.get(x).getLatitude().contentEquals("")) {
                        lat = Float.parseFloat(latLngList.get(x).getLatitude());
                    }
                    if (!latLngList.get(x).getLongitude().contentEquals("")) {
                        longi = Float.parseFloat(latLngList.get(x).getLongitude());
                    }
                    // A coordinate of exactly 0 counts as missing, so a point on the equator or
                    // the prime meridian would be dropped as well.
                    if ((lat != 0) && (longi != 0)) {
                        LatLng latLng = new LatLng(lat, longi);
                        Marker mapMarker = gMap.addMarker(new MarkerOptions()
                                .position(latLng)
                                .title(stayArray.get(i).getVenueName().toLowerCase())
                                .snippet(regionList.get(x).toString().toLowerCase()));
                        mapMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.stay_icon));
                        // placeId is non-zero whenever this dialog can open, so setupMap jumps to
                        // zoom 12 with no animation.
                        setupMap(latLng);
                    }
                }
            }
        }

        // The dine group is drawn after stay, so with both ticked the camera ends on dine unless a
        // later group adds a marker.
        if (dineCB.isChecked()) {

            for (int i = 0; i < dineArray.size(); i++) {
                ArrayList<VenueLocations> latLngList = dineArray.get(i).getLoc();
                ArrayList regionList = dineArray.get(i).getRegionList();
                for (int x = 0; x < latLngList.size(); x++) {
                    float lat = 0, longi = 0;
                    if (!latLngList.get(x).getLatitude().contentEquals("")) {
                        lat = Float.parseFloat(latLngList.get(x).getLatitude());
                    }
                    if (!latLngList.get(x).getLongitude().contentEquals("")) {
                        longi = Float.parseFloat(latLngList.get(x).getLongitude());
                    }
                    if ((lat != 0) && (longi != 0)) {
                        LatLng latLng = new LatLng(lat, longi);
                        Marker mapMarker = gMap.addMarker(new MarkerOptions()
                                .position(latLng)
                                .title(dineArray.get(i).getVenueName().toLowerCase())
                                .snippet(regionList.get(x).toString().toLowerCase()));
                        mapMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.dine_icon));
                        setupMap(latLng);
                    }
                }
            }
        }


        // The shop group is driven by the checkbox bound to loveCB.
        if (shopCB.isChecked()) {
            for (int i = 0; i < shopArray.size(); i++) {
                ArrayList<VenueLocations> latLngList = shopArray.get(i).getLoc();
                ArrayList regionList = shopArray.get(i).getRegionList();
                for (int x = 0; x < latLngList.size(); x++) {
                    float lat = 0, longi = 0;
                    if (!latLngList.get(x).getLatitude().contentEquals("")) {
                        lat = Float.parseFloat(latLngList.get(x).getLatitude());
                    }
                    if (!latLngList.get(x).getLongitude().contentEquals("")) {
                        longi = Float.parseFloat(latLngList.get(x).getLongitude());
                    }
                    if ((lat != 0) && (longi != 0)) {
                        LatLng latLng = new LatLng(lat, longi);
                        Marker mapMarker = gMap.addMarker(new MarkerOptions()
                                .position(latLng)
                                .title(shopArray.get(i).getVenueName().toLowerCase())
                                .snippet(regionList.get(x).toString().toLowerCase()));
                        mapMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.shop_icon));
                        setupMap(latLng);
                    }
                }
            }
        }


        // Spa is drawn before play, so with both ticked the camera ends on the last play marker
        // whenever play has a usable coordinate.
        if (spaCB.isChecked()) {

            for (int i = 0; i < spaArray.size(); i++) {
                ArrayList<VenueLocations> latLngList = spaArray.get(i).getLoc();
                ArrayList regionList = spaArray.get(i).getRegionList();

                for (int x = 0; x < latLngList.size(); x++) {
                    float lat = 0, longi = 0;
                    if (!latLngList.get(x).getLatitude().contentEquals("")) {
                        lat = Float.parseFloat(latLngList.get(x).getLatitude());
                    }
                    if (!latLngList.get(x).getLongitude().contentEquals("")) {
                        longi = Float.parseFloat(latLngList.get(x).getLongitude());
                    }
                    if ((lat != 0) && (longi != 0)) {
                        LatLng latLng = new LatLng(lat, longi);
                        Marker mapMarker = gMap.addMarker(new MarkerOptions()
                                .position(latLng)
                                .title(spaArray.get(i).getVenueName().toLowerCase())
                                .snippet(regionList.get(x).toString().toLowerCase()));
                        mapMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.spa_icon));
                        setupMap(latLng);
                    }
                }
            }
        }

        // The last group drawn; if it has any usable coordinate, its last one is where the camera
        // ends.
        if (playCB.isChecked()) {

            for (int i = 0; i < playArray.size(); i++) {
                ArrayList<VenueLocations> latLngList = playArray.get(i).getLoc();
                ArrayList regionList = playArray.get(i).getRegionList();
                for (int x = 0; x < latLngList.size(); x++) {
                    float lat = 0, longi = 0;
                    if (!latLngList.get(x).getLatitude().contentEquals("")) {
                        lat = Float.parseFloat(latLngList.get(x).getLatitude());
                    }
                    if (!latLngList.get(x).getLongitude().contentEquals("")) {
                        longi = Float.parseFloat(latLngList.get(x).getLongitude());
                    }
                    if ((lat != 0) && (longi != 0)) {
                        LatLng latLng = new LatLng(lat, longi);
                        Marker mapMarker = gMap.addMarker(new MarkerOptions()
                                .position(latLng)
                                .title(playArray.get(i).getVenueName().toLowerCase())
                                .snippet(regionList.get(x).toString().toLowerCase()));
                        mapMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.play_icon));
                        setupMap(latLng);
                    }
                }
            }
        }
    }


    /**
     * Rebuilds the five category lists from the featured venues in the singleton, then plots them
     * in the order shop, stay, spa, dine, play. Venues that are not featured, or whose category
     * name is not one of the five, are left out. Each MapData holds the venue's location list, its
     * name and a region-name list built in the same order, so location x and region x describe the
     * same place. The lists stay in the fields for setChangedMap.
     */
    public void getMapLatLng() {
        // New lists are made on each call, so running it again does not duplicate entries, though
        // markers already on the map are not cleared here.
        stayArray = new ArrayList<MapData>();
        dineArray = new ArrayList<MapData>();
        shopArray = new ArrayList<MapData>();
        playArray = new ArrayList<MapData>();
        spaArray = new ArrayList<MapData>();
        for (Map.Entry<String, VenuesList> values : BaliObject.getInstance().venues.entrySet()) {
            venueItems = values.getValue();
            // Only featured venues reach the map.
            if (venueItems.getFeatured()) {
                // A name can match at most one of the five checks, so each venue lands in at most
                // one list. For example, a venue in category Spa goes only into spaArray.
                if ((venueItems.getCategory().getName().equalsIgnoreCase("dine"))) {
                    MapData mapData = new MapData();
                    mapData.setLoc(venueItems.getLocations());
                    mapData.setVenueName(venueItems.getName());
                    ArrayList<String> al = new ArrayList<>();
                    // Adds one region name per location, so the region list is as long as the
                    // location list. Every location must have a region, or getName throws.
                    for (int i = 0; i < venueItems.getLocations().size(); i++) {
                        al.add(venueItems.getLocations().get(i).getRegion().getName());
                    }
                    mapData.setRegionList(al);
                    dineArray.add(mapData);
                }

                if ((venueItems.getCategory().getName().equalsIgnoreCase("spa"))) {
                    MapData mapData = new MapData();
                    mapData.setLoc(venueItems.getLocations());
                    mapData.setVenueName(venueItems.getName());
                    ArrayList<String> al = new ArrayList<>();
                    for (int i = 0; i < venueItems.getLocations().size(); i++) {
                        al.add(venueItems.getLocations().get(i).getRegion().getName());
                    }
                    mapData.setRegionList(al);
                    spaArray.add(mapData);

                }

                if ((venueItems.getCategory().getName().equalsIgnoreCase("shop"))) {
                    MapData mapData = new MapData();
                    ArrayList<String> al = new ArrayList<>();
                    mapData.setLoc(venueItems.getLocations());
                    mapData.setVenueName(venueItems.getName());
                    for (int i = 0; i < venueItems.getLocations().size(); i++) {
                        al.add(venueItems.getLocations().get(i).getRegion().getName());
                    }
                    mapData.setRegionList(al);
                    shopArray.add(mapData);
                }
                if ((venueItems.getCategory().getName().equalsIgnoreCase("play"))) {
                    MapData mapData = new MapData();
                    ArrayList<String> al = new ArrayList<>();
                    mapData.setLoc(venueItems.getLocations());
                    mapData.setVenueName(venueItems.getName());
                    for (int i = 0; i < venueItems.getLocations().size(); i++) {
                        al.add(venueItems.getLocations().get(i).getRegion().getName());
                    }
                    mapData.setRegionList(al);
                    playArray.add(mapData);
                }
                if ((venueItems.getCategory().getName().equalsIgnoreCase("stay"))) {
                    MapData mapData = new MapData();
                    ArrayList<String> al = new ArrayList<>();
                    mapData.setLoc(venueItems.getLocations());
                    mapData.setVenueName(venueItems.getName());
                    for (int i = 0; i < venueItems.getLocations().size(); i++) {
                        al.add(venueItems.getLocations().get(i).getRegion().getName());
                    }
                    mapData.setRegionList(al);
                    stayArray.add(mapData);
                }
            }
        }

        // The plotting order here differs from setChangedMap. With placeId non-zero, each marker
        // jumps the camera at zoom 12, and play markers, drawn last, decide the final view when
        // there are any.
        for (int i = 0; i < shopArray.size(); i++) {
            ArrayList<VenueLocations> latLngList = shopArray.get(i).getLoc();
            ArrayList regionList = shopArray.get(i).getRegionList();
            for (int x = 0; x < latLngList.size(); x++) {
                float lat = 0, longi = 0;
                if (!latLngList.get(x).getLatitude().contentEquals("")) {
                    lat = Float.parseFloat(latLngList.get(x).getLatitude());
                }
                if (!latLngList.get(x).getLongitude().contentEquals("")) {
                    longi = Float.parseFloat(latLngList.get(x).getLongitude());
                }
                if ((lat != 0) && (longi != 0)) {
                    LatLng latLng = new LatLng(lat, longi);
                    Marker mapMarker = gMap.addMarker(new MarkerOptions()
                            .position(latLng)
                            .title(shopArray.get(i).getVenueName().toLowerCase())
                            .snippet(regionList.get(x).toString().toLowerCase()));
                    mapMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.shop_icon));
                    setupMap(latLng);
                }
            }
        }

        // The stay group uses the same parsing, zero filtering and region indexing as the shop
        // loop above, with stay_icon.
        for (int i = 0; i < stayArray.size(); i++) {
            ArrayList<VenueLocations> latLngList = stayArray.get(i).getLoc();
            ArrayList regionList = stayArray.get(i).getRegionList();
            for (int x = 0; x < latLngList.size(); x++) {
                float lat = 0, longi = 0;
                if (!latLngList.get(x).getLatitude().contentEquals("")) {
                    lat = Float.parseFloat(latLngList.get(x).getLatitude());
                }
                if (!latLngList.get(x).getLongitude().contentEquals("")) {
                    longi = Float.parseFloat(latLngList.get(x).getLongitude());
                }
                if ((lat != 0) && (longi != 0)) {
                    LatLng latLng = new LatLng(lat, longi);
                    Marker mapMarker = gMap.addMarker(new MarkerOptions()
                            .position(latLng)
                            .title(stayArray.get(i).getVenueName().toLowerCase())
                            .snippet(regionList.get(x).toString().toLowerCase()));
                    mapMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.stay_icon));
                    setupMap(latLng);
                }
            }
        }

        // The spa group uses the same rules, with spa_icon.
        for (int i = 0; i < spaArray.size(); i++) {
            ArrayList<VenueLocations> latLngList = spaArray.get(i).getLoc();
            ArrayList regionList = spaArray.get(i).getRegionList();
            for (int x = 0; x < latLngList.size(); x++) {
                float lat = 0, longi = 0;
                if (!latLngList.get(x).getLatitude().contentEquals("")) {
                    lat = Float.parseFloat(latLngList.get(x).getLatitude());
                }
                if (!latLngList.get(x).getLongitude().contentEquals("")) {
                    longi = Float.parseFloat(latLngList.get(x).getLongitude());
                }
                if ((lat != 0) && (longi != 0)) {
                    LatLng latLng = new LatLng(lat, longi);
                    Marker mapMarker = gMap.addMarker(new MarkerOptions()
                            .position(latLng)
                            .title(spaArray.get(i).getVenueName().toLowerCase())
                            .snippet(regionList.get(x).toString().toLowerCase()));
                    mapMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.spa_icon));
                    setupMap(latLng);
                }
            }
        }

        // The dine group uses the same rules, with dine_icon.
        for (int i = 0; i < dineArray.size(); i++) {
            ArrayList<VenueLocations> latLngList = dineArray.get(i).getLoc();
            ArrayList regionList = dineArray.get(i).getRegionList();
            for (int x = 0; x < latLngList.size(); x++) {
                float lat = 0, longi = 0;
                if (!latLngList.get(x).getLatitude().contentEquals("")) {
                    lat = Float.parseFloat(latLngList.get(x).getLatitude());
                }
                if (!latLngList.get(x).getLongitude().contentEquals("")) {
                    longi = Float.parseFloat(latLngList.get(x).getLongitude());
                }
                if ((lat != 0) && (longi != 0)) {
                    LatLng latLng = new LatLng(lat, longi);
                    Marker mapMarker = gMap.addMarker(new MarkerOptions()
                            .position(latLng)
                            .title(dineArray.get(i).getVenueName().toLowerCase())
                            .snippet(regionList.get(x).toString().toLowerCase()));
                    mapMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.dine_icon));
                    setupMap(latLng);
                }
            }
        }

        // The play group is drawn last; if it has any usable coordinate, its last one is where the
        // camera ends.
        for (int i = 0; i < playArray.size(); i++) {
            ArrayList<VenueLocations> latLngList = playArray.get(i).getLoc();
            ArrayList regionList = playArray.get(i).getRegionList();
            for (int x = 0; x < latLngList.size(); x++) {
                float lat = 0, longi = 0;
                if (!latLngList.get(x).getLatitude().contentEquals("")) {
                    lat = Float.parseFloat(latLngList.get(x).getLatitude());
                }
                if (!latLngList.get(x).getLongitude().contentEquals("")) {
                    longi = Float.parseFloat(latLngList.get(x).getLongitude());
                }
                if ((lat != 0) && (longi != 0)) {
                    LatLng latLng = new LatLng(lat, longi);
                    Marker mapMarker = gMap.addMarker(new MarkerOptions()
                            .position(latLng).title(playArray.get(i).getVenueName().toLowerCase())
                            .snippet(regionList.get(x).toString().toLowerCase()));
                    mapMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.play_icon));
                    setupMap(latLng);
                }
            }
        }
    }
}
