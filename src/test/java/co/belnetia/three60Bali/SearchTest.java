/*
 * Robolectric tests of the two searches opened from the home screen's search sheet. One searches
 * by venue name with a live filter box. The other searches by region, and its result screen groups
 * a region's featured venues by category. Each list click is checked through the venueDetails
 * extra of the started intent, which holds the venue's id rather than its shown name.
 */
package co.belnetia.three60Bali;

import static co.belnetia.three60Bali.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /** Picks the entry of the home screen's search sheet. */
    static void search(MainActivity home, int entry) {
        home.findViewById(R.id.main_search).performClick();
        // Relies on the sheet being the most recent dialog shown.
        ShadowDialog.getLatestDialog().findViewById(entry).performClick();
    }

    static List<String> names(ListAdapter adapter) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Reads each item through toString, so adapters of any item type can be compared as
            // names.
            names.add(adapter.getItem(i).toString());
        }
        return names;
    }

    @Test
    public void searchByVenueFiltersFeaturedVenuesByName() {
        MainActivity home = home();
        search(home, R.id.tvVenue);
        SearchByVenue search = follow(home, SearchByVenue.class);
        ListView list = search.findViewById(R.id.searchbylocList);
        // All six featured venues show before any filter is typed.
        assertEquals(6, list.getAdapter().getCount());
        // The position is looked up by name because the test does not assert the list's order.
        int moka = names(list.getAdapter()).indexOf("cafe moka");
        list.performItemClick(null, moka, moka);
        assertEquals("moka", started(search).getStringExtra("venueDetails"));

        EditText box = search.findViewById(R.id.searchBox);
        // Upper-case "SUN" still matches "villa sun", so the filter ignores case.
        box.setText("SUN");
        assertEquals(Arrays.asList("villa sun"), names(list.getAdapter()));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("villa sun", text(row, R.id.search_venue_list));
        list.performItemClick(null, 0, 0);
        // After filtering, position 0 refers to the filtered row, so the click must map into the
        // filtered list and not the original one.
        assertEquals("villa", started(search).getStringExtra("venueDetails"));

        // An empty box restores the full list.
        box.setText("");
        assertEquals(6, list.getAdapter().getCount());
    }

    @Test
    public void searchByLocationListsRegionsAndTheirFeaturedVenuesByCategory() {
        MainActivity home = home();
        search(home, R.id.tvLoc);
        SearchByLocation regions = follow(home, SearchByLocation.class);
        ListView list = regions.findViewById(R.id.searchbylocList);
        // Regions appear in this order, which their sequence numbers set.
        assertEquals(Arrays.asList("seminyak", "canggu", "ubud", "kuta"), names(list.getAdapter()));

        // Index 2 is ubud in the list above.
        list.performItemClick(null, 2, 2);
        SearchByLocationResult ubud = follow(regions, SearchByLocationResult.class);
        assertEquals(View.GONE, ubud.findViewById(R.id.noValuesText).getVisibility());
        ExpandableListView result = ubud.findViewById(R.id.res_details);
        ExpandableListAdapter groups = result.getExpandableListAdapter();
        // Ubud has featured venues in three categories. The test searches for dine's index because
        // it does not assert the group order.
        assertEquals(3, groups.getGroupCount());
        int dine = -1;
        for (int g = 0; g < groups.getGroupCount(); g++) {
            if (groups.getGroup(g).equals("dine")) {
                dine = g;
            }
        }
        assertEquals(1, groups.getChildrenCount(dine));
        result.expandGroup(dine);
        result.performItemClick(null, result.getFlatListPosition(ExpandableListView.getPackedPositionForChild(dine, 0)), 0);
        assertEquals("moka", started(ubud).getStringExtra("venueDetails"));

        // Index 3 is kuta, which shows the empty text because none of its venues is listed.
        list.performItemClick(null, 3, 3);
        SearchByLocationResult kuta = follow(regions, SearchByLocationResult.class);
        assertEquals(View.VISIBLE, kuta.findViewById(R.id.noValuesText).getVisibility());
    }

    @Test
    public void regionsChangedToShareASequenceNumberAreEachListedOnce() throws Exception {
        MainActivity home = home();
        // Moves kuta from 4 to 1. The assertions expect seminyak and kuta to share the first two
        // places in either order, so a tie must neither drop nor repeat a region.
        changeDb("\"Kuta\",\"sequenceNo\":4", "\"Kuta\",\"sequenceNo\":1");
        search(home, R.id.tvLoc);
        ListView list = follow(home, SearchByLocation.class).findViewById(R.id.searchbylocList);
        List<String> names = names(list.getAdapter());
        assertEquals(4, names.size());
        assertTrue(names.subList(0, 2).containsAll(Arrays.asList("seminyak", "kuta")));
        assertEquals(Arrays.asList("canggu", "ubud"), names.subList(2, 4));
    }
}
