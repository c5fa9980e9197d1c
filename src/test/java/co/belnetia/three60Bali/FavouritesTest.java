/*
 * Robolectric tests of favourites. Tapping the heart on a venue's details toggles its id in the
 * shared BaliObject set and swaps the icon. Pausing saves the set to preferences,
 * MyApplication.onCreate reloads it, and the Favourites screen groups the listed favourites by
 * category. The home screen, venue opening and started-intent helpers come from TestApp and
 * VenueDetailsTest.
 */
package co.belnetia.three60Bali;

import static co.belnetia.three60Bali.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import co.belnetia.three60Bali.Others.BaliObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    /**
     * Clicks main_toggle on the home screen and passes the screen to follow, which yields the
     * Favourites activity.
     */
    static Favourites openFavourites() {
        MainActivity home = home();
        home.findViewById(R.id.main_toggle).performClick();
        return follow(home, Favourites.class);
    }

    @Test
    public void heartTogglesTheFavouriteAndPauseSavesIt() {
        VenueDetails details = VenueDetailsTest.openVenue("Stay", 2);
        ImageView heart = details.findViewById(R.id.fav_IV);
        heart.performClick();
        assertEquals(R.drawable.fav_white_filled_64, shadowOf(heart.getDrawable()).getCreatedFromResId());
        // The heart toggles the id "villa", which is the venue that openVenue opened here.
        assertTrue(BaliObject.getInstance().favouriteList.contains("villa"));
        // Calling onPause directly acts as leaving the screen; afterwards the set must be stored
        // under the "favPlaces" key.
        details.onPause();
        assertEquals(new HashSet<String>(Arrays.asList("villa")), PreferenceManager
                .getDefaultSharedPreferences(details).getStringSet("favPlaces", null));

        // A second tap removes the id again and restores the outline icon.
        heart.performClick();
        assertEquals(R.drawable.fav_white_64, shadowOf(heart.getDrawable()).getCreatedFromResId());
        assertFalse(BaliObject.getInstance().favouriteList.contains("villa"));
    }

    @Test
    public void favouritesSurviveARestart() {
        VenueDetails details = VenueDetailsTest.openVenue("Stay", 2);
        details.findViewById(R.id.fav_IV).performClick();
        details.onPause();

        // Clearing the in-memory set first proves that the value asserted below comes back from
        // preferences.
        BaliObject.getInstance().favouriteList = null;
        ((MyApplication) RuntimeEnvironment.getApplication()).onCreate();
        assertEquals(new HashSet<String>(Arrays.asList("villa")), BaliObject.getInstance().favouriteList);
    }

    @Test
    public void listsFeaturedFavouritesByCategoryAndOpensThem() {
        // Three ids go in, yet the assertions expect two groups and a single entry under stay, so
        // not every id ends up listed.
        BaliObject.getInstance().favouriteList.addAll(Arrays.asList("villa", "lotus", "hut"));
        Favourites favourites = openFavourites();
        ExpandableListView list = favourites.findViewById(R.id.fav_exp_list);
        assertEquals(View.GONE, favourites.findViewById(R.id.favTextView).getVisibility());
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        // The test does not fix the order of the groups, so it looks up the index of the stay
        // group.
        int stay = list.getExpandableListAdapter().getGroup(0).equals("stay") ? 0 : 1;
        assertEquals(1, list.getExpandableListAdapter().getChildrenCount(stay));

        list.expandGroup(stay);
        // A child click needs the child's flat list position, which only counts children of
        // expanded groups, so the group is expanded first.
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(stay, 0)), 0);
        assertEquals("villa", started(favourites).getStringExtra("venueDetails"));
    }

    @Test
    public void withNoFavouritesSaysSo() {
        // With nothing added to the set, the empty-state text shows and the list has no groups.
        Favourites favourites = openFavourites();
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.favTextView).getVisibility());
        assertEquals(0, ((ExpandableListView) favourites.findViewById(R.id.fav_exp_list)).getExpandableListAdapter().getGroupCount());
    }
}
