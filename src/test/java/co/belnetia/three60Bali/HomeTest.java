/*
 * Robolectric tests of the entry screens. They cover the splash timer opening MainActivity, the
 * category list and its icons, offline and database-failure handling, live updates of the category
 * list, the links sheet with its rate-the-app fallbacks, and the web view screens. changeDb edits
 * the database text while screens are open, and hits is searched for the analytics events that
 * were sent.
 */
package co.belnetia.three60Bali;

import static co.belnetia.three60Bali.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import co.belnetia.three60Bali.Others.BaliObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void splashOpensHomeWhenItsTimerEnds() throws Exception {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        ImageView image = splash.findViewById(R.id.splashImg);
        // The splash image is scaled to the screen width, so its drawable's intrinsic width equals
        // widthPixels.
        assertEquals(splash.getResources().getDisplayMetrics().widthPixels, image.getDrawable().getIntrinsicWidth());
        assertFalse(splash.isFinishing());

        // The timer fires without the looper being idled, so it runs off the main looper; the test
        // polls real time for up to ten seconds.
        long end = System.currentTimeMillis() + 10000;
        while (!splash.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(), started(splash).getComponent().getClassName());
    }

    @Test
    public void listsCategoriesInSequenceOrderWithTheirIcons() {
        ListView list = home().findViewById(R.id.main_myList);
        // The names are expected in this order, which follows their sequence numbers in the
        // database.
        String[] names = {"stay", "spa", "dine", "play", "shop"};
        int[] icons = {R.drawable.stay_spot_check, R.drawable.spa_spot_check, R.drawable.dine_spot_check,
                R.drawable.play_spot_check, R.drawable.shop_spot_check};
        assertEquals(names.length, list.getAdapter().getCount());
        for (int i = 0; i < names.length; i++) {
            // Passing no recycled view makes getView inflate a fresh row for index i.
            android.view.View row = list.getAdapter().getView(i, null, list);
            assertEquals(names[i], text(row, R.id.ItemTextView));
            ImageView icon = row.findViewById(R.id.catImage);
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void offlineSaysSoAndTheMapStaysClosed() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app treat the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity home = home();
        assertEquals("Unnable to connect to Internet", ShadowToast.getTextOfLatestToast());

        home.findViewById(R.id.main_map).performClick();
        // With no network, the map button starts nothing.
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void aDatabaseThatCantBeReadClosesTheLoadingDialogAndSaysSo() {
        // Points the database at a file whose read is expected to fail.
        System.setProperty("firebase.db", "missing.json");
        Robolectric.buildActivity(MainActivity.class).setup();
        // Runs queued main-thread work so the failure handling has finished before the checks.
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Error in loading data", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aChangedCategoryReplacesItsRowOnOpenHomeScreensOnly() throws Exception {
        MainActivity open = home();
        // A second home screen is set up and then destroyed before the change, so only the one
        // still open should react.
        ActivityController<MainActivity> closed = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        closed.destroy();
        // Renames the fifth category in the database text. Sequence number 5 keeps it in last
        // place, at index 4.
        changeDb("\"Shop\",\"sequenceNo\":5", "\"Shops\",\"sequenceNo\":5");
        ListView list = open.findViewById(R.id.main_myList);
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("Shops", list.getAdapter().getItem(4));
        // The destroyed screen keeps the old name, which shows that destroyed screens no longer
        // receive changes.
        assertEquals("Shop", ((ListView) closed.get().findViewById(R.id.main_myList)).getAdapter().getItem(4));
    }

    @Test
    public void aVenueThatCantBeMappedIsReportedAndTheRestLoad() {
        // Renaming the parent key gives a venue that the app cannot map. Placing it between two
        // good venues shows that loading continues past it.
        String broken = venue("broken", "Stay", "Broken", 9, true, "", "").replace("\"parent\"", "\"unknownField\"");
        home(VENUES[0], broken, VENUES[1]);
        assertEquals("Error in loading data", ShadowToast.getTextOfLatestToast());
        // Only the two good venues are stored, keyed by their ids.
        assertEquals(2, BaliObject.getInstance().venues.size());
        assertTrue(BaliObject.getInstance().venues.containsKey("resort"));
    }

    @Test
    public void linksSheetOpensEachLinkAndTracksIt() throws Exception {
        MainActivity home = home();
        // Buttons, expected links and expected screens line up by index; a null screen means the
        // test does not check the link's handler.
        int[] buttons = {R.id.tvButtonExample, R.id.tvButton, R.id.tvButton1, R.id.tvButton2};
        String[] links = {"http://www.bali.example", "http://www.facebook.com/bali",
                "http://instagram.com/bali", "http://twitter.com/bali"};
        Class<?>[] screens = {null, FaceBookWeb.class, Instagram.class, Twitter.class};
        for (int i = 0; i < buttons.length; i++) {
            // The sheet is reopened on each pass because a click closes it.
            home.findViewById(R.id.main_web).performClick();
            Dialog sheet = ShadowDialog.getLatestDialog();
            sheet.findViewById(buttons[i]).performClick();
            assertFalse(sheet.isShowing());
            Intent link = started(home);
            assertEquals(Uri.parse(links[i]), link.getData());
            if (screens[i] != null) {
                // Resolving the intent through the package manager checks which activity the
                // manifest routes it to.
                ResolveInfo resolved = home.getPackageManager().resolveActivity(link, 0);
                assertEquals(screens[i].getName(), resolved.activityInfo.name);
            }
        }
        // The hit must carry the action, the category 360bali and, as its label, the link without
        // its scheme.
        assertTrue(hits("ea=bali_twitter").contains("ea=bali_twitter, ec=360bali, el=twitter.com/bali"));

        home.findViewById(R.id.main_web).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvRateTheApp).performClick();
        // Rate the app first tries the market: scheme for the app's package.
        assertEquals("market://details?id=co.belnetia.three60Bali", started(home).getDataString());
    }

    @Test
    public void rateTheAppFallsBackToTheWebStoreAndThenSaysSo() {
        MainActivity home = home();
        // checkActivities(true) makes startActivity throw when nothing resolves the intent, so the
        // market link fails here and the fallback runs.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent store = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=co.belnetia.three60Bali"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser.example";
        browser.activityInfo.name = "Browser";
        // Registers a browser for the web store link only, so that link is the one that starts.
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(store, browser);
        home.findViewById(R.id.main_web).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvRateTheApp).performClick();
        assertEquals(store.getData(), started(home).getData());

        // Once the browser is removed, neither link resolves and the app shows a toast instead.
        shadowOf(home.getPackageManager()).removeResolveInfosForIntent(store, "browser.example");
        home.findViewById(R.id.main_web).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvRateTheApp).performClick();
        assertEquals("You don't have any app that can open this link", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void webScreensShowTheirIntentsUrl() {
        // The screens and their WebView ids line up by index.
        Class<?>[] screens = {JustAWebView.class, FaceBookWeb.class, Instagram.class, Twitter.class};
        int[] views = {R.id.webview, R.id.face_book_webview, R.id.instagram_webview, R.id.twitter_webview};
        for (int i = 0; i < screens.length; i++) {
            String url = "http://page.example/" + i;
            // Each screen gets an ACTION_VIEW intent and must load that exact URL.
            Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class),
                    new Intent(Intent.ACTION_VIEW, Uri.parse(url))).setup().get();
            ShadowWebView web = shadowOf((android.webkit.WebView) screen.findViewById(views[i]));
            assertEquals(url, web.getLastLoadedUrl());
            if (screen instanceof JustAWebView) {
                View bar = screen.getActionBar().getCustomView();
                // JustAWebView hides the right title bar button but keeps its layout space, and
                // its back button finishes the screen.
                assertEquals(View.INVISIBLE, bar.findViewById(R.id.titleBarRightButton).getVisibility());
                bar.findViewById(R.id.titleBarBack).performClick();
                assertTrue(screen.isFinishing());
            }
        }
    }
}
