/*
 * Checks the category screen and its spot check list, each reached from home through openCategory.
 * That helper clicks the home row with the given name and follows the screen it starts. The
 * category list wraps the featured venues, in sequenceNo order, in a header and a footer, and the
 * footer opens a list of the venues that aren't featured. One test renames a category in the live
 * database through changeDb, and press sends key events to walk the list.
 */
package co.belnetia.three60Bali;

import static co.belnetia.three60Bali.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VenueTest {

    /** Taps the category row with that name on the home screen. */
    static Venue openCategory(MainActivity home, String name) {
        // Items are compared by equals with a String and every matching row is clicked; if none
        // matches, nothing starts and follow fails with no activity started.
        ListView list = home.findViewById(R.id.main_myList);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).equals(name)) {
                list.performItemClick(null, i, i);
            }
        }
        return follow(home, Venue.class);
    }

    @Test
    public void categoryShowsItsFeaturedVenuesInSequenceOrder() {
        Venue venue = openCategory(home(), "Stay");
        ListView list = venue.findViewById(R.id.category_list_venue);
        ListAdapter adapter = list.getAdapter();
        assertEquals(1, list.getHeaderViewsCount());
        assertEquals(1, list.getFooterViewsCount());
        // 4 is the header, the two featured stays and the footer, since hut and cabin aren't
        // featured. So position 1 is resort (sequenceNo 1) and position 2 is villa (sequenceNo 2).
        assertEquals(4, adapter.getCount());

        View first = adapter.getView(1, null, list);
        assertEquals("beach resort", text(first, R.id.main_tv_name));
        assertEquals("seminyak", text(first, R.id.main_region));
        View second = adapter.getView(2, null, list);
        assertEquals("villa sun", text(second, R.id.main_tv_name));
        String regions = text(second, R.id.main_region);
        assertTrue(regions, regions.equals("ubud, canggu") || regions.equals("canggu, ubud"));

        ImageView title = venue.findViewById(R.id.text_view_title);
        assertEquals(R.drawable.stay_banner, shadowOf(title.getDrawable()).getCreatedFromResId());

        // Two featured venues that share sequenceNo 1 still give 1 + 2 + 1 = 4, so a tie drops
        // neither.
        ListView shared = openCategory(home(venue("a", "Stay", "A", 1, true, "", "", UBUD),
                venue("b", "Stay", "B", 1, true, "", "", UBUD)), "Stay").findViewById(R.id.category_list_venue);
        assertEquals(4, shared.getAdapter().getCount());
    }

    @Test
    public void aCategoryOutsideTheFiveShowsItsVenuesWithTheDinePlaceholder() throws Exception {
        MainActivity home = home(venue("kite", "Surf", "Kite School", 1, true, "", "", UBUD));
        // The text matches only the c5 category entry, since every venue's category carries
        // sequenceNo 1. The open home screen gets the new list through its listener, and only then
        // is there a Surf row to open.
        changeDb("\"Shop\",\"sequenceNo\":5", "\"Surf\",\"sequenceNo\":5");
        ListView list = openCategory(home, "Surf").findViewById(R.id.category_list_venue);
        ImageView thumb = list.getAdapter().getView(1, null, list).findViewById(R.id.main_imgview);
        // A category outside the five should fall back to the dine placeholder thumbnail.
        assertEquals(R.drawable.dine_spot_check, shadowOf(thumb.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theKeyboardStopsAtTheLastVenueNotTheFooter() {
        Venue venue = openCategory(home(), "Stay");
        ListView list = venue.findViewById(R.id.category_list_venue);
        list.requestFocus();
        // Four presses are more than the two venues need, yet Enter opens villa, the last venue,
        // so the selection must stop before the footer.
        for (int i = 0; i < 4; i++) {
            press(venue, KeyEvent.KEYCODE_DPAD_DOWN);
        }
        press(venue, KeyEvent.KEYCODE_ENTER);
        assertEquals("villa", started(venue).getStringExtra("venueDetails"));
    }

    static void press(Activity screen, int key) {
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        // Runs what the key handling posted before the next step looks at the screen.
        idle();
    }

    @Test
    public void tappingAVenueOpensThatVenueDespiteTheHeader() {
        Venue venue = openCategory(home(), "Stay");
        ListView list = venue.findViewById(R.id.category_list_venue);
        // Position counts the header and id doesn't: position 1 with id 0 must open resort, and
        // position 2 with id 1 must open villa.
        list.performItemClick(null, 1, 0);
        assertEquals("resort", started(venue).getStringExtra("venueDetails"));
        list.performItemClick(null, 2, 1);
        assertEquals("villa", started(venue).getStringExtra("venueDetails"));
    }

    @Test
    public void spotCheckListsTheVenuesThatAreNotFeatured() {
        Venue venue = openCategory(home(), "Stay");
        ImageView footer = venue.findViewById(R.id.spot_imageview);
        assertEquals(R.drawable.stay_spot_check, shadowOf(footer.getDrawable()).getCreatedFromResId());
        footer.performClick();
        SpotCheckDetails spots = follow(venue, SpotCheckDetails.class);
        ListView list = spots.findViewById(R.id.spotCheckDetailsList);
        // The two stays that aren't featured, cabin (sequenceNo 4) ahead of hut (5). Names are
        // lower-cased but descriptions aren't, and a row hides the phone or website it lacks.
        assertEquals(2, list.getAdapter().getCount());

        View cabin = list.getAdapter().getView(0, null, list);
        assertEquals("jungle cabin", text(cabin, R.id.spot_check_name));
        assertEquals("About Jungle Cabin", text(cabin, R.id.spot_check_description));
        assertEquals("+62 361 333333", text(cabin, R.id.spot_check_phone));
        assertEquals(View.GONE, cabin.findViewById(R.id.spot_check_web_address).getVisibility());

        View hut = list.getAdapter().getView(1, null, list);
        assertEquals("rice hut", text(hut, R.id.spot_check_name));
        assertEquals("www.hut.example", text(hut, R.id.spot_check_web_address));
        assertEquals(View.GONE, hut.findViewById(R.id.spot_check_phone).getVisibility());

        // Two unfeatured Dine venues that share sequenceNo 3 are both listed.
        Venue dine = openCategory(home(venue("sate", "Dine", "Sate Stall", 3, false, "", "", UBUD),
                venue("babi", "Dine", "Babi Guling Ibu", 3, false, "", "", UBUD)), "Dine");
        dine.findViewById(R.id.spot_imageview).performClick();
        ListView shared = follow(dine, SpotCheckDetails.class).findViewById(R.id.spotCheckDetailsList);
        assertEquals(2, shared.getAdapter().getCount());
    }

    @Test
    public void spotCheckJoinsTheNonEmptyLinksOfAllLocations() {
        // Three locations, of which the middle one has neither phone nor website and adds nothing.
        // The other two are joined with a slash in location order, giving 1111 / 2222.
        MainActivity home = home(venue("inn", "Spa", "Inn", 1, false, "", "",
                loc("Ubud", "", "", "1111", "a.example", "", ""), loc("Ubud", "", "", "", "", "", ""),
                loc("Kuta", "", "", "2222", "b.example", "", "")));
        Venue venue = openCategory(home, "Spa");
        venue.findViewById(R.id.spot_imageview).performClick();
        ListView list = follow(venue, SpotCheckDetails.class).findViewById(R.id.spotCheckDetailsList);
        View inn = list.getAdapter().getView(0, null, list);
        assertEquals("a.example / b.example", text(inn, R.id.spot_check_web_address));
        assertEquals("1111 / 2222", text(inn, R.id.spot_check_phone));
    }
}
