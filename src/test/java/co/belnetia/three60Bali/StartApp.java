/*
 * Drives start-up by intents instead of naming classes. Both activities are resolved from the
 * component names in their intents, so changing the launcher or the screen it opens needs no edit
 * here. The test prints what it finds and asserts nothing.
 */
package co.belnetia.three60Bali;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android does: its launcher activity, then the screen that opens when the
 * splash timer ends; prints the categories the home screen lists. The database is the file that
 * the system property firebase.db names.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Class.forName loads the activity named by the launch intent's component, and asSubclass
        // fails at once if that class is not an Activity.
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println("Started " + splash.getLocalClassName() + ", waiting for its timer...");
        Intent next = null;
        // The loop has no time limit: if the splash never starts another activity, it keeps
        // polling until the test runner stops it.
        while (next == null) {
            Thread.sleep(100);
            next = shadowOf(splash).getNextStartedActivity();
        }
        Activity home = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // Idling runs queued main-thread work so the category list is filled before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        ListView categories = home.findViewById(R.id.main_myList);
        System.out.println(home.getLocalClassName() + " lists " + categories.getAdapter().getCount() + " categories:");
        for (int i = 0; i < categories.getAdapter().getCount(); i++) {
            // Each row is inflated fresh by getView with no recycled view.
            TextView name = categories.getAdapter().getView(i, null, categories).findViewById(R.id.ItemTextView);
            System.out.println("  " + name.getText());
        }
    }
}
