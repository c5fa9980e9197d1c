/*
 * Runs once per process before any activity. It stores itself as the static instance, creates the
 * BaliObject singleton and loads the saved favourite venue ids into it from the default shared
 * preferences. It also builds a single Google Analytics tracker on first use, and every screen
 * view and event sent through the instance reuses it.
 */
package co.belnetia.three60Bali;

import android.app.Application;
import android.preference.PreferenceManager;

import co.belnetia.three60Bali.Others.BaliObject;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.HashSet;

/**
 * Creates the shared BaliObject with the favourites saved by VenueDetails, and sends screen views
 * and events to Google Analytics.
 */
public class MyApplication extends Application {

    private static MyApplication mInstance;
    private Tracker mTracker;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        BaliObject.initInstance();
        // The set from getStringSet must not be modified, and favourites are later added and
        // removed, so its contents are copied into a new HashSet.
        BaliObject.getInstance().favouriteList = new HashSet<String>(PreferenceManager
                .getDefaultSharedPreferences(this).getStringSet(VenueDetails.FAV_PLACES_KEY, new HashSet<String>()));
    }

    public static synchronized MyApplication getInstance() {
        return mInstance;
    }

    private synchronized Tracker getTracker() {
        // The tracker is created on first use under the instance lock, so concurrent callers share
        // one tracker.
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(this).newTracker(getString(R.string.ga_tracking_id));
        }
        return mTracker;
    }

    public void trackScreenView(String screenName) {
        Tracker t = getTracker();
        // The screen name stays set on the tracker, so hits that trackEvent sends later carry it
        // too.
        t.setScreenName(screenName);
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public void trackEvent(String category, String action, String label) {
        getTracker().send(new HitBuilders.EventBuilder().setCategory(category)
                .setAction(action).setLabel(label).build());
    }
}
