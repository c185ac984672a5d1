/*
 * Robolectric tests of the dictionary screens, run end to end over the bundled word data. They
 * cover searching as the user types, and on the detail screen the speech, favourite toggle, menu
 * and banner. The favourites and history lists, a word handed in as an extra, and the clipboard
 * watcher's toast are covered too. The helpers read what a list shows through its adapter, read
 * history straight from DBhistory, and build a detail screen through the dci extra the lists send.
 * Screens are mostly checked through the intents they start, and a test builds the next screen
 * only from a captured intent.
 */
package turkish.english.dictionary.everjustapps.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import turkish.english.dictionary.everjustapps.ChangeConsent_Activity;
import turkish.english.dictionary.everjustapps.Privacy_Policy_activity;
import turkish.english.dictionary.everjustapps.R;

@RunWith(RobolectricTestRunner.class)
public class DictionaryTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Reads the adapter rather than child views, so rows count even when none has been laid out.
     */
    private static List<String> shown(Activity activity, int listId) {
        ListView list = activity.findViewById(listId);
        List<String> words = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            words.add(list.getAdapter().getItem(i).toString());
        }
        return words;
    }

    private List<String> history() {
        // Reads the table directly, newest first, to see what the screens recorded.
        DBhistory db = new DBhistory(app);
        return db.kayitliKelimeListesi(db.kayitGetir());
    }

    private static Dictionary_Detail_Activty detail(String word) {
        // The detail screen takes its word from the dci extra, the same key the lists and the
        // search results send.
        return Robolectric.buildActivity(Dictionary_Detail_Activty.class,
                new Intent().putExtra("dci", word)).setup().get();
    }

    private static String startedClass(Activity activity) {
        // Consumes the next started intent and throws NullPointerException if nothing was started.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void typingListsMatchesOfTheSelectedDictionaryAndRecordsHistory() {
        Dictionary_Activity screen = Robolectric.buildActivity(Dictionary_Activity.class).setup().get();
        // Opening the dictionary screen also starts the clipboard watcher service.
        assertEquals(ClipDicService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        EditText etKelime = screen.findViewById(R.id.etKelime);
        etKelime.setText("kit");
        // Results follow each text change with no search button: kit gives the two entries that
        // begin with it.
        assertEquals(List.of("kitap", "kitaplık"), shown(screen, R.id.lstKelime));
        etKelime.setText("k");
        // One letter lists every word of that letter in the first dictionary, in the data's own
        // order.
        assertEquals(List.of("kedi", "kırmızı", "kitap", "kitaplık", "köpek"), shown(screen, R.id.lstKelime));
        // Each search text is recorded; the one-letter search is stored as k plus a space, the
        // two-character key the index uses, and the later search comes first.
        assertEquals(List.of("k ", "kit"), history());

        // The img_hindi control switches to the dictionary holding walk and water and changes the
        // hint; img_eng switches back, as the ev results show.
        screen.findViewById(R.id.img_hindi).performClick();
        assertEquals("search word ...", etKelime.getHint().toString());
        etKelime.setText("wa");
        assertEquals(List.of("walk", "water"), shown(screen, R.id.lstKelime));
        screen.findViewById(R.id.img_eng).performClick();
        etKelime.setText("ev");
        assertEquals(List.of("ev", "evet"), shown(screen, R.id.lstKelime));
    }

    @Test
    public void tappingAResultOpensItsDetailWithTheMeaningAsHtml() {
        Dictionary_Activity screen = Robolectric.buildActivity(Dictionary_Activity.class).setup().get();
        ((EditText) screen.findViewById(R.id.etKelime)).setText("kit");
        ListView results = screen.findViewById(R.id.lstKelime);
        // Position 0 runs the item listener for the first result, kitap, which is sent on as the
        // dci extra.
        results.performItemClick(null, 0, 0);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals("kitap", intent.getStringExtra("dci"));

        ActivityController<Dictionary_Detail_Activty> controller =
                Robolectric.buildActivity(Dictionary_Detail_Activty.class, intent).setup();
        Dictionary_Detail_Activty detail = controller.get();
        assertEquals("kitap", detail.txt_detail.getText().toString());
        // The meaning reaches the WebView as HTML through loadDataWithBaseURL, read back from its
        // shadow.
        String html = shadowOf((WebView) detail.findViewById(R.id.wbTahta)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("book") && html.contains("a written or printed work"));
        detail.findViewById(R.id.btnOku).performClick();
        // The button's click passes the word itself to TextToSpeech, read back as the last spoken
        // text.
        assertEquals("kitap", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        controller.destroy();
        // Destroying the screen shuts the speech engine down, so no engine outlives the activity.
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).isShutdown());
    }

    @Test
    public void favouriteToggleAddsAndRemovesTheWord() {
        Dictionary_Detail_Activty detail = detail("kitap");
        ToggleButton favori = detail.findViewById(R.id.btntFavori);
        favori.setPressed(true);
        // The first click stores the word and toasts the added message; the second click removes
        // it and toasts the removed one.
        favori.performClick();
        assertTrue(new DBfavori(app).kayitVarMi("kitap"));
        assertEquals("'kitap' Favorilerinize Eklendi...", ShadowToast.getTextOfLatestToast());
        favori.performClick();
        assertEquals(false, new DBfavori(app).kayitVarMi("kitap"));
        assertEquals("'kitap' Kaldırıldı...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void detailMenuStartsItsScreensAndIntents() {
        Dictionary_Detail_Activty detail = detail("ev");
        // The shadow runs the activity's item handler for each id without opening the menu.
        shadowOf(detail).clickMenuItem(R.id.contact);
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // contact starts a chooser wrapping a mail intent of type message/rfc822.
        assertEquals("message/rfc822", chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getType());
        shadowOf(detail).clickMenuItem(R.id.share);
        // share also goes through a chooser, wrapping a SEND intent.
        assertEquals(Intent.ACTION_SEND, shadowOf(detail).getNextStartedActivity()
                .<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());
        shadowOf(detail).clickMenuItem(R.id.rate);
        // rate starts a VIEW intent directly, with no chooser.
        assertEquals(Intent.ACTION_VIEW, shadowOf(detail).getNextStartedActivity().getAction());
        shadowOf(detail).clickMenuItem(R.id.privacy);
        assertEquals(Privacy_Policy_activity.class.getName(), startedClass(detail));
        shadowOf(detail).clickMenuItem(R.id.change_consent);
        // privacy and change_consent both start the app's own screens.
        assertEquals(ChangeConsent_Activity.class.getName(), startedClass(detail));

        // With no network, share shows a toast instead of starting anything.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        shadowOf(detail).clickMenuItem(R.id.share);
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
        shadowOf(detail).clickMenuItem(R.id.rate);
        // null proves rate started nothing offline, since each earlier start has already been
        // consumed.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void bannerAsksForNonPersonalizedAdsOnlyWhenConsentWasNo() {
        AdRequest plain = bannerRequest();
        // Without a stored choice the request carries no extras bundle for the ad adapter.
        assertNull(plain.getNetworkExtrasBundle(AdMobAdapter.class));
        app.getSharedPreferences("pref_ads", 0).edit().putInt("ads_const", 1).commit();
        // After storing 1, the no choice, a new detail screen's request carries npa set to "1".
        assertEquals("1", bannerRequest().getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
    }

    private static AdRequest bannerRequest() {
        ViewGroup banner = detail("ev").findViewById(R.id.adView);
        // The banner view is a container whose first child is the AdView, and the request is read
        // from its private adRequest field by reflection.
        return ReflectionHelpers.getField((AdView) banner.getChildAt(0), "adRequest");
    }

    @Test
    public void favouritesScreenListsCurrentFavouritesAndOpensTheirDetail() {
        // A row added before the screen starts shows on setup, since onResume fills the list.
        new DBfavori(app).kayitEkle("kitap");
        org.robolectric.android.controller.ActivityController<Dictionary_Favourite_Activity> controller =
                Robolectric.buildActivity(Dictionary_Favourite_Activity.class).setup();
        Dictionary_Favourite_Activity screen = controller.get();
        assertEquals(List.of("kitap"), shown(screen, R.id.lstListe));
        new DBfavori(app).kayitEkle("elma");
        // pause and resume reload the list, so elma, added while the screen was open, now shows,
        // sorted ahead of kitap.
        controller.pause().resume();
        assertEquals(List.of("elma", "kitap"), shown(screen, R.id.lstListe));
        ((ListView) screen.findViewById(R.id.lstListe)).performItemClick(null, 1, 0);
        assertEquals("kitap", shadowOf(screen).getNextStartedActivity().getStringExtra("dci"));
    }

    @Test
    public void historyScreenListsNewestFirstOpensDetailAndClears() {
        DBhistory db = new DBhistory(app);
        db.kayitEkle("ev");
        db.kayitEkle("kitap");
        // ev is added twice but shows once and first, since it was added last: history keeps one
        // row per word, newest first.
        db.kayitEkle("ev");
        Dictionary_History_Activity screen = Robolectric.buildActivity(Dictionary_History_Activity.class).setup().get();
        assertEquals(List.of("ev", "kitap"), shown(screen, R.id.lstListe));
        ((ListView) screen.findViewById(R.id.lstListe)).performItemClick(null, 1, 0);
        assertEquals("kitap", shadowOf(screen).getNextStartedActivity().getStringExtra("dci"));
        // The clear button empties both the table and the list on screen.
        screen.findViewById(R.id.btnTemizle).performClick();
        assertEquals(List.of(), shown(screen, R.id.lstListe));
        assertEquals(List.of(), history());
    }

    @Test
    public void wordPassedAsExtraIsSearchedInTheClipboardDictionary() {
        // lstClipLang "2" picks the dictionary that the extra is searched in.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("lstClipLang", "2").commit();
        Dictionary_Activity screen = Robolectric.buildActivity(Dictionary_Activity.class,
                new Intent().putExtra("kelime", "Tea")).setup().get();
        // Tea is searched as tea, so the list holds tea and teacher.
        assertEquals(List.of("tea", "teacher"), shown(screen, R.id.lstKelime));
    }

    /**
     * Setting the primary clip is all the watcher needs to react; nothing is called on the service
     * itself.
     */
    private void copy(String text) {
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("", text));
    }

    @Test
    public void clipboardWatcherToastsTheMeaningOfACopiedWordAndRecordsIt() {
        // Creating the service starts the watcher, and the default settings leave it on with the
        // toast shown.
        Robolectric.buildService(ClipDicService.class).create();
        copy("Kitaplar");
        // Kitaplar is looked up as kitap, its meaning is toasted in plain form with the trailing
        // spaces, and the base word goes into history.
        assertEquals("book  ", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("kitap"), history());
        copy("zzzzz");
        // A word not in the dictionary adds neither a toast nor a history row, so the count stays
        // at one.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(List.of("kitap"), history());
    }
}
