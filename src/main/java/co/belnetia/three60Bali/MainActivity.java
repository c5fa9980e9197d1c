/*
 * Shows the home screen: a list of category names read from a Firebase database, plus four buttons
 * for favourites, a map, search choices and outside links. onCreate resets the shared BaliObject
 * containers, signs in anonymously, then attaches four value listeners that fill those containers
 * with categories, regions, venues and settings, so other screens read this data from BaliObject
 * rather than from the database. Only the category listener builds the visible list and ends the
 * loading dialog. onClick routes each button, and the search and links buttons open bottom sheets
 * whose choices start further activities or a browser.
 */
package co.belnetia.three60Bali;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import co.belnetia.three60Bali.Adapters.LazyAdapter;
import co.belnetia.three60Bali.Models.Category;
import co.belnetia.three60Bali.Models.Regions;
import co.belnetia.three60Bali.Models.Settings;
import co.belnetia.three60Bali.Models.VenuesList;
import co.belnetia.three60Bali.Others.BaliObject;

import com.firebase.client.AuthData;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class MainActivity extends Activity implements View.OnClickListener {

    ListView myList;
    ImageView mapButtonIV, toggleButtonIV, searchButtonIV, webButtonIV, imageViewBackground;
    /**
     * Window attributes of this activity; onCreate sets their width to the screen width in pixels.
     */
    private WindowManager.LayoutParams params;
    /**
     * Screen width in pixels, read once in onCreate and reused to stretch the search and links
     * sheets across the screen.
     */
    private int width;
    LazyAdapter listAdapter;
    /**
     * Category names in display order; the category listener clears and refills this same list,
     * and setMyList hands it to the adapter and to the click handler.
     */
    ArrayList<String> displayList;
    SpannableString spanData = null;
    /**
     * Loading dialog shared by onCreate and onClick: shown while data or a button action is
     * pending, then cancelled or dismissed.
     */
    ProgressDialog pDialog;
    /**
     * Database root; it is null until AuthentiateFireBase runs, so every child reference in
     * onCreate and onDestroy depends on that call happening first.
     */
    Firebase ref;
    ImageView catalogueButton;
    /**
     * Kept so onDestroy can detach the same listener objects from the same paths they were added
     * to.
     */
    ValueEventListener categoryListener, regionsListener, venuesListener, settingsListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        imageViewBackground = (ImageView) findViewById(R.id.main_imageView);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        myList = (ListView) findViewById(R.id.main_myList);
        // Each start replaces the shared containers with empty ones before the listeners fill
        // them, so nothing from an earlier load is kept.
        BaliObject.getInstance().venues = new HashMap();
        BaliObject.getInstance().categoryList = new HashMap();
        BaliObject.getInstance().settings = new Settings();
        BaliObject.getInstance().regionsList = new ArrayList();
        displayList = new ArrayList<>();
        // Display a progressdialog
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading..");
        // Not cancelable, so the user waits until the category data arrives or loading fails.
        pDialog.setCancelable(false);
        pDialog.show();

        //make sure that device is connected to Internet
        if (isNetworkAvailable() == false) {
            Toast.makeText(getApplicationContext(), "Unnable to connect to Internet", Toast.LENGTH_LONG).show();
            // Without a network the dialog is closed at once; the listeners below are still
            // attached.
            pDialog.cancel();
        }
        width = metrics.widthPixels;

        params = getWindow().getAttributes();
        params.width = width;

        mapButtonIV = (ImageView) findViewById(R.id.main_map);
        toggleButtonIV = (ImageView) findViewById(R.id.main_toggle);
        searchButtonIV = (ImageView) findViewById(R.id.main_search);
        webButtonIV = (ImageView) findViewById(R.id.main_web);

        mapButtonIV.setOnClickListener(this);
        toggleButtonIV.setOnClickListener(this);
        searchButtonIV.setOnClickListener(this);
        webButtonIV.setOnClickListener(this);

        // Must run before the listeners below, because it creates ref.
        AuthentiateFireBase();

        // A value listener fires once with the current data and again on every later change under
        // /category, so each pass rebuilds the list from scratch. onDestroy removes the listeners.
        categoryListener = ref.child("/category").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Cleared because this callback runs again on each change; without it every name
                // would be added a second time.
                displayList.clear();

                ArrayList<Integer> sequenceList = new ArrayList<>();
                for (DataSnapshot child : snapshot.getChildren()) {
                    try {
                        // Each category is stored under its database key, and a key seen again
                        // overwrites its earlier value. A child that fails to convert is skipped,
                        // logged and reported with a toast, while the rest still load.
                        BaliObject.getInstance().categoryList.put(child.getKey(), child.getValue(Category.class));
                        sequenceList.add(child.getValue(Category.class).getSequenceNo());

                    } catch (Exception e) {
                        String eMessage = e.getMessage();
                        Log.e("Error Message ", "-> " + eMessage);
                        Toast.makeText(getApplicationContext(), "Error in loading data", Toast.LENGTH_SHORT).show();
                    }
                }

                //sort the catories in the sort order
                // A number shared by several categories is taken once, since one pass adds them all.
                Collections.sort(sequenceList);
                // Example: numbers [2, 1, 2] sort to [1, 2, 2]; i = 0 adds the categories numbered
                // 1, i = 1 adds both numbered 2, and i = 2 is skipped. Categories sharing a number
                // come out in the map's iteration order.
                for (int i = 0; i < sequenceList.size(); i++) {
                    if (i > 0 && sequenceList.get(i).equals(sequenceList.get(i - 1)))
                        continue;
                    // The whole map is scanned once per distinct number, so the cost grows with
                    // the number of categories times the number of distinct sequence numbers.
                    for (Map.Entry<String, Category> values : BaliObject.getInstance().categoryList.entrySet()) {
                        if (sequenceList.get(i) == values.getValue().getSequenceNo()) {
                            displayList.add(values.getValue().getName());
                        }
                    }
                }
                // A new adapter is built from the refilled list each time the data changes.
                setMyList(displayList);

                // The first arrival of category data ends the loading state begun in onCreate.
                pDialog.dismiss();
            }

            @Override
            public void onCancelled(FirebaseError error) {
                // A cancelled read also ends the loading state, so the screen is not left blocked
                // by the dialog.
                pDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Error in loading data", Toast.LENGTH_SHORT).show();
            }
        });

        regionsListener = ref.child("/regions").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Cleared first, so the shared region list matches the latest snapshot;
                // SearchByLocation reads this list when it opens.
                BaliObject.getInstance().regionsList.clear();
                for (DataSnapshot child : snapshot.getChildren()) {
                    try {
                        BaliObject.getInstance().regionsList.add(child.getValue(Regions.class));
                    } catch (Exception e) {
                        String eMessage = e.getMessage();
                        Log.e("Error Message ", "-> " + eMessage);
                        Toast.makeText(getApplicationContext(), "Error in loading data", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onCancelled(FirebaseError error) {

            }
        });

        venuesListener = ref.child("/venues").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Venues are put by key without clearing the map, so a changed venue replaces its
                // own entry while other entries stay.
                for (DataSnapshot child : snapshot.getChildren()) {
                    try {
                        BaliObject.getInstance().venues.put(child.getKey(), child.getValue(VenuesList.class));
                    } catch (Exception e) {
                        String eMessage = e.getMessage();
                        Log.e("Error Message ", "-> " + eMessage);
                        Toast.makeText(getApplicationContext(), "Error in loading data", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onCancelled(FirebaseError error) {

            }
        });

        // Listens on the whole root and picks out the child keyed settings, ignoring case; a
        // change anywhere under the root fires this again.
        settingsListener = ref.child("/").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                for (DataSnapshot child : snapshot.getChildren()) {
                    if (child.getKey().equalsIgnoreCase("settings")) {
                        try {
                            // Replaces the empty Settings set in onCreate; the links sheet reads
                            // its contact links at the moment a link is tapped.
                            BaliObject.getInstance().settings = child.getValue(Settings.class);
                        } catch (Exception e) {
                            String eMessage = e.getMessage();
                            Log.e("Error Message ", "-> " + eMessage);
                            Toast.makeText(getApplicationContext(), "Error in loading data", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onCancelled(FirebaseError error) {

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Listeners are detached from the same paths they were attached to; otherwise they would
        // keep firing after the activity is gone.
        ref.child("/category").removeEventListener(categoryListener);
        ref.child("/regions").removeEventListener(regionsListener);
        ref.child("/venues").removeEventListener(venuesListener);
        ref.child("/").removeEventListener(settingsListener);
    }

    /**
     * The parameter shadows the field of the same name; the category listener passes the field
     * itself.
     */
    private void setMyList(ArrayList<String> displayList) {

        listAdapter = new LazyAdapter(this, displayList);
        myList.setAdapter(listAdapter);
        myList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The tapped category's name goes to Venue under the extra catName.
                startActivity(new Intent(getApplicationContext(), Venue.class).putExtra("catName", displayList.get(position)));

            }
        });
    }

    public void AuthentiateFireBase()

    {
        // A new root reference is created on each call.
        ref = new Firebase("https://app-db.example");
        Firebase.AuthResultHandler authResultHandler = new Firebase.AuthResultHandler() {
            @Override
            public void onAuthenticated(AuthData authData) {
                // Authenticated successfully with payload authData
                Log.i("Firebase Authentation", "Success");
            }

            @Override
            public void onAuthenticationError(FirebaseError firebaseError) {
                // Authenticated failed with error firebaseError

                Log.i("Firebase Authentation", " Error in Authentication " + firebaseError);
            }
        };
        // Anonymous sign-in completes asynchronously; its result is only logged, and onCreate
        // attaches the listeners without waiting for it.
        ref.authAnonymously(authResultHandler);
    }

    @Override
    public void onClick(View v) {
        // The loading dialog is shown for every tap, and each branch below closes it.
        if (pDialog != null)
            pDialog.show();
        // With the dialog just shown, isShowing holds here, so a tap on this button opens
        // Favourites.
        if (v == toggleButtonIV && pDialog.isShowing()) {
            startActivity(new Intent(getApplicationContext(), Favourites.class));
            pDialog.cancel();
        }
        // This chain is separate from the toggle check above, so a toggle tap also runs through it
        // and matches none of its branches.
        if (v == mapButtonIV) {
            //make sure that device is connected to Internet
            if (isNetworkAvailable() == false) {
                Toast.makeText(getApplicationContext(), "Unnable to connect to Internet", Toast.LENGTH_LONG).show();
                pDialog.cancel();
            } else {
                pDialog.cancel();
                Intent mapIntent = new Intent(this, MapsActivity.class);
                mapIntent.putExtra("placeId", 1);
                startActivity(mapIntent);
            }
        } else if (v == searchButtonIV) {
            if (pDialog != null)
                pDialog.cancel();
            // Dialog.onTouchEvent receives touches that no view inside the sheet consumed, so
            // tapping outside the options closes the sheet.
            final Dialog searchSheet = new Dialog(this, R.style.CustomTheme) {
                @Override
                public boolean onTouchEvent(MotionEvent event) {
                    dismiss();
                    return true;
                }
            };

            // The layout is set first because the findViewById calls below look inside it.
            searchSheet.setContentView(R.layout.search_actionsheet);
            TextView tvVenue;

            //Search by venue
            tvVenue = (TextView) searchSheet.findViewById(R.id.tvVenue);
            tvVenue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each option dismisses the sheet before starting its screen, so the sheet is
                    // not left behind it.
                    searchSheet.dismiss();
                    Intent searchIntent = new Intent(MainActivity.this, SearchByVenue.class);
                    startActivity(searchIntent);
                }
            });

            //Check By Location
            TextView tvByLoc;
            tvByLoc = (TextView) searchSheet.findViewById(R.id.tvLoc);
            tvByLoc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchSheet.dismiss();
                    Intent searchLocIntent = new Intent(MainActivity.this, SearchByLocation.class);
                    startActivity(searchLocIntent);
                }
            });


            TextView tvCancel;
            tvCancel = (TextView) searchSheet.findViewById(R.id.tvCancel);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchSheet.dismiss();
                }
            });

            // Stretches the sheet to the full screen width; gravity is set after show so the sheet
            // sits at the bottom.
            searchSheet.getWindow().getAttributes().width = width;
            searchSheet.show();
            searchSheet.getWindow().setGravity(Gravity.BOTTOM);
        } else if (v == webButtonIV) {
            // The links need a network; without one the sheet is not opened and the dialog closes.
            if (isNetworkAvailable() == false) {
                Toast.makeText(getApplicationContext(), "Unnable to connect to Internet", Toast.LENGTH_LONG).show();
                pDialog.cancel();
            } else {
                pDialog.cancel();
                final Dialog linksSheet = new Dialog(this, R.style.CustomTheme) {
                    @Override
                    public boolean onTouchEvent(MotionEvent event) {
                        dismiss();
                        return true;
                    }
                };

                linksSheet.setContentView(R.layout.actionsheet);
                TextView tvRateTheApp;

                //Rate the App
                tvRateTheApp = (TextView) linksSheet.findViewById(R.id.tvRateTheApp);
                tvRateTheApp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        linksSheet.dismiss();
                        // true selects the first of the two stores in goToMyApp.
                        goToMyApp(true);
                    }
                });

                //Open the website
                TextView tvWebsite;
                tvWebsite = (TextView) linksSheet.findViewById(R.id.tvButtonExample);
                tvWebsite.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        linksSheet.dismiss();
                        // A scheme is prefixed to the stored value, so settings hold links without
                        // one. Settings are read at tap time, so the most recently loaded values
                        // are used.
                        String webAddress = "http://" + BaliObject.getInstance().settings.getContactLinks().getWebsite();
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(webAddress));
                        startActivity(browserIntent);
                        // An analytics event records which link was opened together with its
                        // stored value.
                        MyApplication.getInstance().trackEvent("360bali", "bali_website", BaliObject.getInstance().settings.getContactLinks().getWebsite());
                    }
                });


                TextView tvFacebook;
                tvFacebook = (TextView) linksSheet.findViewById(R.id.tvButton);
                // The remaining link options repeat the website pattern, each with its own
                // settings field and event name.
                tvFacebook.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        linksSheet.dismiss();
                        String webAddress = "http://" + BaliObject.getInstance().settings.getContactLinks().getFacebook();
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(webAddress));
                        startActivity(browserIntent);
                        MyApplication.getInstance().trackEvent("360bali", "bali_facebook", BaliObject.getInstance().settings.getContactLinks().getFacebook());
                    }
                });

                TextView tvInstagram;
                tvInstagram = (TextView) linksSheet.findViewById(R.id.tvButton1);
                tvInstagram.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        linksSheet.dismiss();
                        String webAddress = "http://" + BaliObject.getInstance().settings.getContactLinks().getInstagram();
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(webAddress));
                        startActivity(browserIntent);
                        MyApplication.getInstance().trackEvent("360bali", "bali_instagram", BaliObject.getInstance().settings.getContactLinks().getInstagram());
                    }
                });

                TextView tvTwitter;
                tvTwitter = (TextView) linksSheet.findViewById(R.id.tvButton2);
                tvTwitter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        linksSheet.dismiss();
                        String webAddress = "http://" + BaliObject.getInstance().settings.getContactLinks().getTwitter();
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(webAddress));
                        startActivity(browserIntent);
                        MyApplication.getInstance().trackEvent("360bali", "bali_twitter", BaliObject.getInstance().settings.getContactLinks().getTwitter());
                    }
                });

                TextView tvCancel;
                tvCancel = (TextView) linksSheet.findViewById(R.id.tvCancel);
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        linksSheet.dismiss();
                    }
                });

                linksSheet.getWindow().getAttributes().width = width;
                linksSheet.show();
                linksSheet.getWindow().setGravity(Gravity.BOTTOM);
            }
        } else if (v == catalogueButton && catalogueButton != null) {
        }
    }

    /**
     * getActiveNetworkInfo returns null when there is no default network, so both checks are
     * needed; a network that exists but is not connected also counts as unavailable.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * googlePlay picks one of two stores. That store's app scheme is tried first; if no app
     * handles it, the store's web page is opened instead, and if nothing can open that either, a
     * toast is shown. Both links end with this app's package name.
     */
    public void goToMyApp(boolean googlePlay) {
        try {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse((googlePlay ? "market://details?id=" : "amzn://apps/android?p=") + getPackageName())));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse((googlePlay ? "http://play.google.com/store/apps/details?id=" : "http://www.amazon.com/gp/mas/dl/android?p=") + getPackageName())));
            }
        } catch (ActivityNotFoundException anfe) {
            Toast.makeText(this, "You don't have any app that can open this link", Toast.LENGTH_SHORT).show();
        }

    }

}
