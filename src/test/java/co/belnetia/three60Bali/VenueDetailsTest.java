/*
 * Checks the venue details screen by reaching it as a user does: home, then a category, then a
 * row, each start checked by follow. dialogOf clicks a contact button and returns the text of the
 * newest dialog. tap turns a piece of that text into screen coordinates and sends a down and an up
 * there. The tests cover the shown texts, which buttons are disabled, links that start screens and
 * send analytics hits, and the video screen.
 */
package co.belnetia.three60Bali;

import static co.belnetia.three60Bali.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class VenueDetailsTest {

    /** Opens the venue's details from its category screen, as a user does. */
    static VenueDetails openVenue(String category, int row, String... venues) {
        // Every call builds a new home over a new database, from the venues given or else VENUES.
        // row counts the list's header, so 1 is the first venue: in Stay, row 1 is resort
        // (sequenceNo 1) and row 2 is villa (sequenceNo 2).
        Venue venue = VenueTest.openCategory(home(venues), category);
        ((ListView) venue.findViewById(R.id.category_list_venue)).performItemClick(null, row, 0);
        return follow(venue, VenueDetails.class);
    }

    /** The text of the dialog that the button opens. */
    static TextView dialogOf(VenueDetails details, int button) {
        details.findViewById(button).performClick();
        idle();
        // The newest dialog is taken, so calling this for several buttons in turn reads each
        // button's own dialog.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        return dialog.findViewById(R.id.alertDialogData);
    }

    /** Taps the text view where the given words stand. */
    static void tap(TextView view, String words) {
        Layout layout = view.getLayout();
        // Aims one character into the words, so the point lies inside them rather than on their
        // edge; if words is absent, indexOf gives -1 and the tap lands on the first character.
        int offset = view.getText().toString().indexOf(words) + 1;
        // Layout offsets are relative to the text area, hence the padding added to x and y; y is
        // the middle of that line.
        float x = layout.getPrimaryHorizontal(offset) + view.getTotalPaddingLeft();
        int line = layout.getLineForOffset(offset);
        float y = (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f + view.getTotalPaddingTop();
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // An up 50 ms after the down at the same point makes a tap, not a long press.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void showsTheVenueAndItsContactDetails() {
        VenueDetails details = openVenue("Stay", 2);
        assertEquals("villa sun", text(details, R.id.venue));
        String regions = text(details, R.id.region);
        // The venue has two locations, and either order is accepted.
        assertTrue(regions, regions.equals("ubud, canggu") || regions.equals("canggu, ubud"));
        assertEquals("about villa sun", text(details, R.id.desc));

        // One block per location, address then phone. The Canggu location has an empty address, so
        // the blank line between the two phones is its address line.
        assertEquals("Jl. Bisma 1\n+62 361 111111\n\n+62 361 222222", dialogOf(details, R.id.b1).getText().toString());
        // Email and website come only from the one location that has them; the Canggu location
        // adds nothing.
        assertEquals(" \n hi@villa.example", dialogOf(details, R.id.b2).getText().toString());
        assertEquals(" \n www.villasun.co.id", dialogOf(details, R.id.b3).getText().toString());
    }

    @Test
    public void buttonsWithoutDetailsAreDisabled() {
        VenueDetails resort = openVenue("Stay", 1);
        // resort has only an address and coordinates, so email, website and video are disabled and
        // drawn at half opacity, while b1 and b5 stay enabled.
        for (int id : new int[]{R.id.b2, R.id.b3, R.id.b4}) {
            assertFalse(resort.findViewById(id).isEnabled());
            assertEquals(.5f, resort.findViewById(id).getAlpha(), 0);
        }
        assertTrue(resort.findViewById(R.id.b1).isEnabled());
        assertTrue(resort.findViewById(R.id.b5).isEnabled());

        // A lone venue with no address or phone and only a longitude turns off b1 and b5, while b3
        // stays on for its website. A venue with no locations at all also has b5 off.
        VenueDetails hut = openVenue("Stay", 1, venue("hut", "Stay", "Hut", 1, true, "", "",
                loc("Ubud", "", "", "", "www.hut.example", "", "-8.4")));
        assertFalse(hut.findViewById(R.id.b1).isEnabled());
        assertFalse(hut.findViewById(R.id.b5).isEnabled());
        assertTrue(hut.findViewById(R.id.b3).isEnabled());

        VenueDetails nowhere = openVenue("Stay", 1, venue("nowhere", "Stay", "Nowhere", 1, true, "", ""));
        assertFalse(nowhere.findViewById(R.id.b5).isEnabled());
    }

    @Test
    public void tappedLinksOpenInTheAppAndAreTracked() throws Exception {
        VenueDetails details = openVenue("Stay", 2);
        TextView web = dialogOf(details, R.id.b3);
        tap(web, "www.villasun.co.id");
        Intent page = started(null);
        assertEquals(JustAWebView.class.getName(), page.getComponent().getClassName());
        assertEquals(Uri.parse("http://www.villasun.co.id"), page.getData());
        assertTrue((page.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(hits("ec=villa").contains("ea=http, ec=villa, el=http://www.villasun.co.id"));

        // Row 0 of Stay's spot check is cabin (sequenceNo 4, ahead of hut's 5). Tapping its phone
        // should start ACTION_VIEW on a tel: URI with the spaces removed.
        Venue venue = VenueTest.openCategory(home(), "Stay");
        venue.findViewById(R.id.spot_imageview).performClick();
        ListView spots = follow(venue, SpotCheckDetails.class).findViewById(R.id.spotCheckDetailsList);
        tap((TextView) spots.getChildAt(0).findViewById(R.id.spot_check_phone), "333333");
        Intent call = started(null);
        assertEquals(Intent.ACTION_VIEW, call.getAction());
        assertEquals("tel:+62361333333", call.getDataString());
    }

    @Test
    public void screenViewsAreTracked() throws Exception {
        openVenue("Stay", 2);
        // The screen-view hit names the screen by the venue's shortname in cd.
        assertTrue(hits("cd=villa").contains("t=screenview"));
    }

    @Test
    public void videoButtonPlaysTheVenuesVideo() {
        VenueDetails details = openVenue("Stay", 2);
        // b4 should start PlayVideo with the venue's video in the videoPath extra, and the
        // VideoView should get that same URI.
        details.findViewById(R.id.b4).performClick();
        PlayVideo player = follow(details, PlayVideo.class);
        assertEquals("http://video.example/villa.mp4", player.getIntent().getStringExtra("videoPath"));
        VideoView video = player.findViewById(R.id.videoView);
        assertEquals("http://video.example/villa.mp4", shadowOf(video).getVideoURIString());
    }
}
