/*
 * Drives the launch the way the device does. It finds the launcher activity from the package's
 * launch intent, so a different launcher is followed without editing the test. It then advances
 * the main looper in half-second steps, answers any showing dialog with yes, and stops at the
 * first started activity. Finally it builds that screen from the captured intent to show it opens.
 */
package turkish.english.dictionary.everjustapps;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start under Robolectric (README: mvn -q test -Dtest=StartApp): launches the launcher
 * activity as Android does, runs the main looper, answers the consent dialog with "yes" and
 * prints each screen reached until the home screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException here if the launcher is not an Activity, instead of
        // failing later inside buildActivity.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("screen: " + launcher.getSimpleName());

        Intent next = null;
        // At most 40 steps of 500 ms, twenty seconds of looper time, bound the wait; the loop also
        // ends as soon as a start appears.
        for (int step = 0; step < 40 && next == null; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Dialog dialog = ShadowDialog.getLatestDialog();
            // getLatestDialog keeps returning the last dialog after it closes, so the isShowing
            // check stops an answered dialog from being clicked again.
            if (dialog != null && dialog.isShowing()) {
                System.out.println("screen: consent dialog (consent_form_everjust)");
                dialog.findViewById(R.id.lin_yes).performClick();
                System.out.println("choice: yes -> ads_const "
                        + app.getSharedPreferences("pref_ads", 0).getInt("ads_const", -1));
            }
            // Reading the next start consumes it, so next holds the one intent that home is built
            // from.
            next = shadowOf(splash).getNextStartedActivity();
        }
        if (next == null) {
            // Reached when twenty seconds of looper time passed with no screen started.
            throw new AssertionError("no screen opened after the splash");
        }
        Class<? extends Activity> home =
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        // Building with the captured intent gives the home screen the extras the splash sent.
        Robolectric.buildActivity(home, next).setup();
        System.out.println("screen: " + home.getSimpleName());
    }
}
