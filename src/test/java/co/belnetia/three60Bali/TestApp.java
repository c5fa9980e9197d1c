/*
 * Builds the app's JSON database as text and writes it to a temporary file whose path goes into
 * the system property firebase.db. It then drives the app under Robolectric the way a user would.
 * home writes that file before the first activity is built, since the Firebase class reads the
 * property when a root reference is made. follow takes the intent the last screen started and
 * builds that activity from it. Firebase posts every delivery to the main looper, so each step
 * ends in idle; changeDb edits the file later and hits reads what analytics logs in dry-run mode.
 */
package co.belnetia.three60Bali;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.firebase.client.Firebase;
import com.google.android.gms.analytics.GoogleAnalytics;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Writes the database the Firebase stand-in reads, and takes the steps a user takes through the
 * app: open a screen, follow the screen it starts.
 */
final class TestApp {

    /** A location of a venue: region, address, email, phone, website, latitude, longitude. */
    static String loc(String region, String address, String email, String phone, String website,
                      String lat, String lng) {
        // Arguments are spliced in unescaped, so none may hold a double quote or backslash; empty
        // strings stay in the JSON as empty values, and the region's sequenceNo is always 1.
        return "{\"region\":{\"name\":\"" + region + "\",\"sequenceNo\":1},\"address\":\"" + address
                + "\",\"email\":\"" + email + "\",\"phone\":\"" + phone + "\",\"website\":\"" + website
                + "\",\"latitude\":\"" + lat + "\",\"longitude\":\"" + lng + "\"}";
    }

    /** A venue stored under its shortname; its gallery holds the given images. */
    static String venue(String shortname, String category, String name, int seq, boolean featured,
                        String video, String gallery, String... locations) {
        // Returns a quoted key followed by its object, not a whole object, so it only fits inside
        // writeDb's venues object. gallery is the inside of a JSON array and must come already
        // quoted: two quoted URLs joined by a comma give two images, and an empty string gives an
        // empty array, as no locations do.
        return "\"" + shortname + "\":{\"category\":{\"name\":\"" + category + "\",\"sequenceNo\":1},"
                + "\"name\":\"" + name + "\",\"description\":\"About " + name + "\",\"parent\":\"\","
                + "\"thumbImage\":\"http://img.example/" + shortname + ".jpg\","
                + "\"titleImage\":\"http://img.example/" + shortname + "-title.jpg\","
                + "\"video\":\"" + video + "\",\"sequenceNo\":" + seq + ",\"featured\":" + featured
                + ",\"gallery\":[" + gallery + "],\"shortname\":\"" + shortname
                + "\",\"locations\":[" + String.join(",", locations) + "]}";
    }

    static final String UBUD = loc("Ubud", "Jl. Bisma 1", "hi@villa.example", "+62 361 111111",
            "www.villasun.co.id", "-8.5", "115.26");

    /** Two stays and one venue of each other category are featured; two stays are not. */
    static final String[] VENUES = {
            venue("villa", "Stay", "Villa Sun", 2, true, "http://video.example/villa.mp4",
                    "\"http://img.example/v1.jpg\",\"http://img.example/v2.jpg\"", UBUD,
                    loc("Canggu", "", "", "+62 361 222222", "", "", "")),
            venue("resort", "Stay", "Beach Resort", 1, true, "", "\"http://img.example/r1.jpg\"",
                    loc("Seminyak", "Jl. Pantai", "", "", "", "-8.69", "115.16")),
            venue("hut", "Stay", "Rice Hut", 5, false, "", "",
                    loc("Ubud", "", "", "", "www.hut.example", "", "")),
            venue("cabin", "Stay", "Jungle Cabin", 4, false, "", "",
                    loc("Ubud", "", "", "+62 361 333333", "", "", "")),
            venue("lotus", "Spa", "Lotus Spa", 1, true, "", "\"http://img.example/l1.jpg\"",
                    loc("Seminyak", "Jl. Kayu", "", "", "", "-8.68", "115.15")),
            venue("moka", "Dine", "Cafe Moka", 1, true, "", "\"http://img.example/m1.jpg\"",
                    loc("Ubud", "Jl. Raya", "", "", "", "-8.51", "115.27")),
            venue("surf", "Play", "Surf Camp", 1, true, "", "\"http://img.example/s1.jpg\"",
                    loc("Canggu", "Echo Beach", "", "", "", "-8.65", "115.13")),
            venue("market", "Shop", "Art Market", 1, true, "", "\"http://img.example/a1.jpg\"",
                    loc("Ubud", "Jl. Pasar", "", "", "", "-8.52", "115.28"))};

    /** Writes a database with the five categories, four regions, the settings and these venues. */
    static void writeDb(String... venues) {
        // The category keys run c5 down to c1 and the region keys don't follow sequenceNo
        // (Seminyak 1, Canggu 2, Ubud 3, Kuta 4), so any order the screens show can come only from
        // sequenceNo. Kuta has no venue in VENUES.
        String json = "{\"category\":{"
                + "\"c5\":{\"name\":\"Shop\",\"sequenceNo\":5},\"c3\":{\"name\":\"Dine\",\"sequenceNo\":3},"
                + "\"c1\":{\"name\":\"Stay\",\"sequenceNo\":1},\"c4\":{\"name\":\"Play\",\"sequenceNo\":4},"
                + "\"c2\":{\"name\":\"Spa\",\"sequenceNo\":2}},"
                + "\"regions\":{\"r1\":{\"name\":\"Ubud\",\"sequenceNo\":3},\"r2\":{\"name\":\"Seminyak\","
                + "\"sequenceNo\":1},\"r3\":{\"name\":\"Kuta\",\"sequenceNo\":4},\"r4\":{\"name\":\"Canggu\","
                + "\"sequenceNo\":2}},"
                + "\"venues\":{" + String.join(",", venues) + "},"
                + "\"settings\":{\"contactLinks\":{\"website\":\"www.bali.example\","
                + "\"facebook\":\"www.facebook.com/bali\",\"instagram\":\"instagram.com/bali\","
                + "\"twitter\":\"twitter.com/bali\"}}}";
        try {
            // A new file on each call, so every home() reads only its own venues, even when one
            // test calls it several times.
            File db = File.createTempFile("firebase", ".json");
            db.deleteOnExit();
            try (FileWriter out = new FileWriter(db)) {
                out.write(json);
            }
            // The Firebase constructor reads this property, so only references made after this
            // line read the new file; databaseChanged later matches listeners by this same path.
            System.setProperty("firebase.db", db.getPath());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Replaces from by to in the database, and lets the listeners of the database hear of it. */
    static void changeDb(String from, String to) throws IOException {
        Path db = Paths.get(System.getProperty("firebase.db"));
        String json = new String(Files.readAllBytes(db), "UTF-8");
        // Fails if from is absent, so a mistyped edit can't leave the database silently unchanged;
        // replace changes every occurrence, not just the first.
        assertTrue(from, json.contains(from));
        Files.write(db, json.replace(from, to).getBytes("UTF-8"));
        // Posts a fresh delivery to each listener attached to this file; idle runs them, so the
        // open screens have updated before this returns.
        Firebase.databaseChanged(db.toString());
        idle();
    }

    /** The home screen with its data loaded, as the app grants them at install. */
    static MainActivity home(String... venues) {
        writeDb(venues.length == 0 ? VENUES : venues);
        // Makes Log.isLoggable answer true for tag GAv4 at debug level, the tag whose dry-run
        // lines hits() collects.
        ShadowLog.setLoggable("GAv4", Log.DEBUG);
        // Analytics keep their hits here: nothing is sent out of the machine.
        GoogleAnalytics.getInstance(RuntimeEnvironment.getApplication()).setDryRun(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE");
        // setup() takes the activity through create, start and resume, but the data arrive only
        // when idle runs the deliveries posted meanwhile; without it the screen would still be
        // empty.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return home;
    }

    /**
     * Runs everything queued on the main looper, where Firebase deliveries and sign-in results are
     * posted.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The intent the activity (or, with null, the application) started last. */
    static Intent started(Activity from) {
        // getNextStartedActivity consumes the intent, so a second call returns the one after it
        // and fails the assertion once none is left. The link taps in VenueDetailsTest are
        // recorded on the application, hence null.
        Intent intent = from == null
                ? shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                : shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        return intent;
    }

    /** Opens the screen that the activity started, as the system does. */
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent intent = started(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T opened = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return opened;
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        // The id must name a TextView in that tree; with no such view findViewById gives null and
        // getText throws.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The analytics hits sent so far, waiting a little for the one expected. */
    static String hits(String expected) throws InterruptedException {
        String hits = "";
        // Polls at most 50 times, 100 ms apart, about 5 s in all, and sleeps before the first
        // read. Each pass rebuilds the text from the whole log, so no line appears twice. If
        // expected never shows up, whatever was found is still returned and the caller's contains
        // check fails.
        for (int tries = 0; tries < 50 && !hits.contains(expected); tries++) {
            Thread.sleep(100);
            idle();
            hits = "";
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GAv4")) {
                if (item.msg.startsWith("Dry run enabled. Would have sent hit")) {
                    hits += item.msg + "\n";
                }
            }
        }
        return hits;
    }
}
