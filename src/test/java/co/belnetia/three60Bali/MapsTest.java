/*
 * Robolectric tests of MapsActivity, opened for one venue from its details screen or for all
 * venues from home. markers reads the map fragment's view, whose first child holds one TextView
 * per marker. Each row is labelled with name, region and coordinates and carries the category icon
 * as its left drawable. The check boxes in the options dialog decide which categories are drawn
 * again.
 */
package co.belnetia.three60Bali;

import static co.belnetia.three60Bali.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MapsTest {

    /** The rows the map stand-in shows, one per marker. */
    static List<TextView> markers(MapsActivity map) {
        // Assumes that the first child of the fragment's root is the row container and that every
        // row is a TextView; any other view throws ClassCastException.
        ViewGroup fragmentView = (ViewGroup) map.getSupportFragmentManager().findFragmentById(R.id.map).getView();
        LinearLayout rows = (LinearLayout) fragmentView.getChildAt(0);
        List<TextView> markers = new ArrayList<TextView>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            markers.add((TextView) rows.getChildAt(i));
        }
        return markers;
    }

    @Test
    public void venueMapPlotsEachLocatedPlaceWithTheCategoryIcon() {
        VenueDetails details = VenueDetailsTest.openVenue("Stay", 2);
        details.findViewById(R.id.b5).performClick();
        MapsActivity map = follow(details, MapsActivity.class);
        // The venue map is opened with placeId 0; the -1 default would reveal a missing extra.
        assertEquals(0, map.getIntent().getIntExtra("placeId", -1));

        List<TextView> markers = markers(map);
        assertEquals(1, markers.size());
        // Coordinates print with five decimals, so -8.5 appears as -8.50000 and 115.26 as
        // 115.26000.
        assertEquals("villa sun - ubud (-8.50000, 115.26000)", markers.get(0).getText().toString());
        // Index 0 of getCompoundDrawables is the left drawable.
        assertEquals(R.drawable.stay_icon,
                shadowOf(markers.get(0).getCompoundDrawables()[0]).getCreatedFromResId());
    }

    @Test
    public void venueMapNeedsTheNetwork() {
        VenueDetails details = VenueDetailsTest.openVenue("Stay", 2);
        ConnectivityManager cm = (ConnectivityManager) details.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Cutting the network only after the details screen has opened shows that the check
        // happens on the button click.
        shadowOf(cm).setActiveNetworkInfo(null);
        details.findViewById(R.id.b5).performClick();
        assertEquals("Unnable to connect to Internet", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(details).getNextStartedActivity());
    }

    @Test
    public void allVenuesMapPlotsFeaturedVenuesAndRedrawsTheCheckedCategories() {
        MainActivity home = home();
        home.findViewById(R.id.main_map).performClick();
        MapsActivity map = follow(home, MapsActivity.class);
        // Six markers appear while every category is drawn.
        assertEquals(6, markers(map).size());

        map.findViewById(R.id.titleBarRightButton).performClick();
        AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Map Options", shadowOf(options).getTitle().toString());
        // After these four boxes are unchecked, the only marker left is the dine venue.
        for (int id : new int[]{R.id.stayCB, R.id.spaCB, R.id.playCB, R.id.loveCB}) {
            ((CheckBox) options.findViewById(id)).setChecked(false);
        }
        // The positive button applies the choices, and idling lets any queued redraw finish.
        options.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        List<TextView> markers = markers(map);
        assertEquals(1, markers.size());
        assertEquals("cafe moka - ubud (-8.51000, 115.27000)", markers.get(0).getText().toString());
        assertEquals(R.drawable.dine_icon,
                shadowOf(markers.get(0).getCompoundDrawables()[0]).getCreatedFromResId());
    }
}
