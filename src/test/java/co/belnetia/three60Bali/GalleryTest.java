/*
 * Robolectric tests of ImageGallery, reached through the title bar button on a venue's details.
 * They cover paging through a venue's pictures, the postcard button refusing to act before a
 * picture has loaded, and the postcard email that depends on the write-storage permission.
 * loadedGallery pumps the main looper until Picasso has delivered a local picture.
 */
package co.belnetia.three60Bali;

import static co.belnetia.three60Bali.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /**
     * An android.resource URI, so the picture loads from the app's own drawables without a
     * network. It keeps its quotes because venue builds the venue's data as JSON text.
     */
    static final String PICTURE = "\"android.resource://co.belnetia.three60Bali/drawable/stay_bg\"";

    static ImageGallery openGallery(String... venues) {
        VenueDetails details = VenueDetailsTest.openVenue("Stay", 1, venues);
        details.findViewById(R.id.titleBarRightButton).performClick();
        return follow(details, ImageGallery.class);
    }

    /** The gallery of a venue whose picture is on the device, once the picture has loaded. */
    static ImageGallery loadedGallery() throws InterruptedException {
        ImageGallery gallery = openGallery(venue("inn", "Stay", "Inn", 1, true, "", PICTURE, UBUD));
        // The wait gives up after five seconds, so a picture that never loads leaves the drawable
        // null instead of hanging the test.
        long end = System.currentTimeMillis() + 5000;
        while (gallery.imageView.getDrawable() == null && System.currentTimeMillis() < end) {
            // Picasso's dispatcher batches results with a delay of the device's clock.
            Thread.sleep(50);
            // The sleep gives Picasso's background threads real time, and idling 100 ms of looper
            // time lets delayed main-thread messages run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return gallery;
    }

    @Test
    public void pagesThroughTheVenuesGallery() {
        ImageGallery gallery = openGallery(TestApp.VENUES[0]);
        ViewPager pager = gallery.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        // Runs pending main-thread work before the test reads the static imageNum, which must then
        // match the shown page.
        idle();
        assertEquals(1, ImageGallery.imageNum);
    }

    @Test
    public void postcardWaitsForTheImage() {
        // A gallery opened with no venues has no loaded image, so the postcard button answers with
        // the loading toast.
        openGallery().findViewById(R.id.titleBarRightButton).performClick();
        assertEquals("Image is loading. Please wait..", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();

        // An empty picture string never loads either. The toast record was reset, so this
        // assertion can only pass on a new toast.
        openGallery(venue("bare", "Stay", "Bare", 1, true, "", "", UBUD)).findViewById(R.id.titleBarRightButton).performClick();
        assertEquals("Image is loading. Please wait..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void postcardEmailsTheImageWhenStorageMayBeWritten() throws Exception {
        // Granting the permission first makes the button go straight to the email instead of
        // asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ImageGallery gallery = loadedGallery();
        gallery.findViewById(R.id.titleBarRightButton).performClick();

        Intent chooser = started(gallery);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual ACTION_SEND intent in EXTRA_INTENT.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("From 360 bali", email.getStringExtra(Intent.EXTRA_SUBJECT));
        // EXTRA_TEXT is a CharSequence, so the test reads it with getCharSequenceExtra and
        // converts it before searching.
        assertTrue(email.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("Jl. Bisma 1"));
        assertNotNull(email.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void postcardAsksForStorageAndSaysWhenRefused() throws Exception {
        // Without a prior grant, the button requests WRITE_EXTERNAL_STORAGE instead of sending.
        ImageGallery gallery = loadedGallery();
        gallery.findViewById(R.id.titleBarRightButton).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(gallery).getLastRequestedPermission().requestedPermissions[0]);

        // Robolectric does not answer the request itself, so the test feeds the denial in directly
        // with request code 100.
        gallery.onRequestPermissionsResult(100, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Write external storage Permission not granted", ShadowToast.getTextOfLatestToast());
    }
}
