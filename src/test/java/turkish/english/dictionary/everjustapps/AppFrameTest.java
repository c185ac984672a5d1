/*
 * Robolectric tests of the app's start and frame screens: the splash with and without a network,
 * the consent dialog it shows, the policy link, the home buttons and the change-consent screen.
 * Time moves only by idling the main looper, started screens are read from the activity shadow's
 * next started intent, and the stored choice is read back from pref_ads. Robolectric gives each
 * test a fresh application, so preferences and dialogs do not carry over.
 */
package turkish.english.dictionary.everjustapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import turkish.english.dictionary.everjustapps.dictionary.Dictionary_Activity;
import turkish.english.dictionary.everjustapps.translator.Translator_Activity;

@RunWith(RobolectricTestRunner.class)
public class AppFrameTest {

    private static void idleFor(long millis) {
        // Runs every main-looper task that falls due within the given span, so a post delayed by
        // 3000 ms runs only once the idled total reaches it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns, so a later call sees only later
        // starts; null means nothing was started.
        return next == null ? null : next.getComponent().getClassName();
    }

    private static int adsConst() {
        // The default of -1 marks that no choice is stored, telling it apart from the 0 and 1
        // choices.
        return RuntimeEnvironment.getApplication().getSharedPreferences("pref_ads", 0).getInt("ads_const", -1);
    }

    /** Starts the splash online and returns the consent dialog that the consent update shows. */
    private static Dialog consentDialog(Activity[] splash) {
        // The splash goes out through the array because the return value is the dialog.
        splash[0] = Robolectric.buildActivity(SplashActivity1.class).setup().get();
        // Idling for zero runs the tasks already due, including the step that shows the dialog.
        idleFor(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void offlineStartOpensHomeAfterThreeSeconds() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network sends the splash down its offline path, with no consent dialog.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity splash = Robolectric.buildActivity(SplashActivity1.class).setup().get();
        // At 2900 ms the three-second wait is not over, so nothing has started; the next 100 ms
        // reach 3000 and home opens.
        idleFor(2900);
        assertNull(started(splash));
        idleFor(100);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(First_TaptoStart_Activity.class.getName(), started(splash));
        // The splash finishes itself after starting home, so back does not return to it.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void consentYesStoresZeroAndHomeOpensAfterTheAdFails() {
        Activity[] splash = new Activity[1];
        Dialog dialog = consentDialog(splash);
        dialog.findViewById(R.id.lin_yes).performClick();
        // The yes choice is stored at once on the click, before any time passes.
        assertEquals(0, adsConst());
        idleFor(2900);
        assertNull(started(splash[0]));
        // Home opens only after the ad attempt fails: nothing by 2900 ms, started by 3100.
        idleFor(200);
        assertEquals(First_TaptoStart_Activity.class.getName(), started(splash[0]));
    }

    @Test
    public void consentNeedsAChoiceAndNoStoresOne() {
        Activity[] splash = new Activity[1];
        Dialog dialog = consentDialog(splash);
        dialog.onBackPressed();
        // Back leaves the dialog showing, so the user has to pick yes or no.
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.lin_no).performClick();
        assertEquals(1, adsConst());
        idleFor(3200);
        assertEquals(First_TaptoStart_Activity.class.getName(), started(splash[0]));
    }

    @Test
    public void privacyLinkOpensThePolicyPage() {
        Activity[] splash = new Activity[1];
        // The dialog belongs to the splash, so the policy intent is read from the splash's shadow.
        consentDialog(splash).findViewById(R.id.txt_privacy).performClick();
        Intent intent = shadowOf(splash[0]).getNextStartedActivity();
        assertEquals(Privacy_Policy_activity.class.getName(), intent.getComponent().getClassName());
        Activity policy = Robolectric.buildActivity(Privacy_Policy_activity.class, intent).setup().get();
        // The policy screen's content is the WebView itself, the only child of
        // android.R.id.content.
        WebView page = (WebView) ((ViewGroup) policy.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://policy-site.example/policy", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void homeOpensDictionaryAndTranslator() {
        Activity home = Robolectric.buildActivity(First_TaptoStart_Activity.class).setup().get();
        home.findViewById(R.id.btnDictionary).performClick();
        assertEquals(Dictionary_Activity.class.getName(), started(home));
        home.findViewById(R.id.btnTranslator).performClick();
        // Each started() call consumes one intent, so this assertion sees the translator start,
        // not the earlier dictionary one.
        assertEquals(Translator_Activity.class.getName(), started(home));
    }

    @Test
    public void changeConsentStoresTheChoiceAndCloses() {
        Activity screen = Robolectric.buildActivity(ChangeConsent_Activity.class).setup().get();
        screen.findViewById(R.id.lin_no).performClick();
        assertEquals(1, adsConst());
        assertTrue(screen.isFinishing());
        // A second instance checks that yes overwrites the earlier no in the same key.
        Robolectric.buildActivity(ChangeConsent_Activity.class).setup().get()
                .findViewById(R.id.lin_yes).performClick();
        assertEquals(0, adsConst());
    }
}
