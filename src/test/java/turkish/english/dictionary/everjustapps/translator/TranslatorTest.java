/*
 * Drives Translator_Activity end to end under Robolectric against a local HTTP translation server,
 * checking the custom keyboard, search, swapping the language direction, favourites, copy, share,
 * speech output, speech input and the two list screens. Each test gets a fresh server on a free
 * port and a fresh activity from start(), and stop() puts back the shared static URL afterwards.
 * AsyncTask work runs inline and translate() drains the main looper, so a translation is on screen
 * and in the database when translate() returns. The rows() and listed() helpers read results back
 * from the database and from the list screens as "source=translation" strings.
 */
package turkish.english.dictionary.everjustapps.translator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import translationapi.TranslationApiStub;
import turkish.english.dictionary.everjustapps.Const_Activity;
import turkish.english.dictionary.everjustapps.R;

@RunWith(RobolectricTestRunner.class)
public class TranslatorTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final String urls = Const_Activity.URLS;
    private Translator_Activity screen;
    private HttpServer api;

    @Before
    public void start() throws Exception {
        // Resets the static language pair, because swapFlipsTheLanguagesAndLabels changes it and a
        // later test would otherwise translate in the wrong direction.
        Global.lan1 = Global.tran1;
        Global.lan2 = Global.tran2;
        // Port 0 lets the system choose a free port, and the real port is then read back into the
        // URL.
        api = TranslationApiStub.start(0);
        Const_Activity.URLS = "http://localhost:" + api.getAddress().getPort() + "/translate";
        // Runs each AsyncTask on the calling thread, so a search finishes synchronously inside the
        // click.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        screen = Robolectric.buildActivity(Translator_Activity.class).setup().get();
    }

    @After
    public void stop() {
        api.stop(0);
        // Const_Activity.URLS is static, so it has to be restored here or the stub address would
        // carry over into other test classes.
        Const_Activity.URLS = urls;
    }

    private void click(int id) {
        screen.findViewById(id).performClick();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Returns the rows queueAll gives for a flag as "metin=ceviri". The tests show that "0" holds
     * search history and "1" holds favourites.
     */
    private List<String> rows(String flag) {
        SQLiteAdapter adp = new SQLiteAdapter(app).openToWrite();
        List<String> rows = new ArrayList<>();
        for (Cursor c = adp.queueAll(flag); c.moveToNext(); ) {
            rows.add(c.getString(c.getColumnIndexOrThrow("metin")) + "=" + c.getString(c.getColumnIndexOrThrow("ceviri")));
        }
        adp.close();
        return rows;
    }

    private void translate(String input) {
        screen.etInput.setText(input);
        click(R.id.btn_search);
        // Delivers whatever the search posted to the main looper, so tvOutput and the database
        // reflect the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void keyboardWritesLettersShiftSwapsRowsSpaceAndBackspace() {
        click(R.id.b1);
        click(R.id.b11);
        click(R.id.space);
        click(R.id.shift);
        assertEquals(View.GONE, screen.findViewById(R.id.topLine1).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bottomLine03).getVisibility());
        click(R.id.b44);
        click(R.id.b64);
        click(R.id.backspace);
        // Traced: b1 gives "a", b11 "ı", then a space, and after shift b44 gives "İ"; backspace
        // removes the character b64 added.
        assertEquals("aı İ", text(R.id.etInput));
        click(R.id.shift);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.centerLine2).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.centerLine02).getVisibility());
    }

    @Test
    public void searchShowsTheTranslationAndStoresItAsHistory() {
        translate("good morning");
        assertEquals("iyi sabah", text(R.id.tvOutput));
        assertEquals(List.of("good morning=iyi sabah"), rows("0"));
        assertEquals(List.of(), rows("1"));
    }

    @Test
    public void searchRefusesAnEmptyFieldOfflineAndClearsOnFailure() {
        // An empty field is rejected with a toast, before any request is sent.
        translate("");
        assertEquals("Write something..", ShadowToast.getTextOfLatestToast());
        translate("good");
        // With the server gone, the next request fails. The output is cleared and no history row
        // is added, so only "good=iyi" remains.
        api.stop(0);
        translate("morning");
        assertEquals("", text(R.id.tvOutput));
        assertEquals(List.of("good=iyi"), rows("0"));
        // With no active network, the offline toast appears even though the server is already
        // stopped.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        translate("morning");
        assertEquals("Check Internet Connection..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void swapFlipsTheLanguagesAndLabels() {
        click(R.id.btnSwap);
        assertEquals("tr", Global.lan1);
        assertEquals("English", text(R.id.tvlang2));
        // After the swap the target is "en", so the stub maps Turkish words to English: "iyi
        // kitap" becomes "good book".
        translate("iyi kitap");
        assertEquals("good book", text(R.id.tvOutput));
        click(R.id.btnSwap);
        assertEquals("en", Global.lan1);
        assertEquals("English", text(R.id.tvlang1));
    }

    @Test
    public void favouritesCopyShareAndClearWorkOnTheTranslation() {
        // Pressing the button before any translation exists stores no favourite.
        click(R.id.btnAddToFavorites);
        assertEquals(List.of(), rows("1"));
        translate("red car");
        click(R.id.btnAddToFavorites);
        assertEquals(List.of("red car=kırmızı araba"), rows("1"));
        click(R.id.btnCopy);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("kırmızı araba", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        click(R.id.btnShare);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals("kırmızı araba",
                chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
        click(R.id.btnRemove);
        // The two texts are concatenated, so the assertion passes only if both the input and the
        // output are empty.
        assertEquals("", text(R.id.etInput) + text(R.id.tvOutput));
    }

    /**
     * Robolectric never calls onInit itself, so it is fired here with SUCCESS, which lets the
     * activity speak. The result is the last text the shadow engine spoke, or null.
     */
    private String spoken(int button) {
        click(button);
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return shadowOf(tts).getLastSpokenText();
    }

    @Test
    public void speakButtonsSpeakInputAndOutputInTheirLanguages() {
        ShadowTextToSpeech.addLanguageAvailability(new Locale("en"));
        translate("good");
        assertEquals("good", spoken(R.id.btnToSpeach1));
        // Only English is available at this point, so speaking the Turkish output gives nothing
        // and shows a toast instead.
        assertEquals(null, spoken(R.id.btnToSpeach2));
        assertEquals("This Language is not supported", ShadowToast.getTextOfLatestToast());
        ShadowTextToSpeech.addLanguageAvailability(new Locale("tr"));
        assertEquals("iyi", spoken(R.id.btnToSpeach2));
    }

    @Test
    public void microphoneResultFillsTheInput() {
        click(R.id.btnMicrohpone);
        Intent recognizer = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recognizer.getAction());
        ArrayList<String> heard = new ArrayList<>(List.of("good night"));
        // Sends the recognizer result back through onActivityResult, as the speech screen would.
        shadowOf(screen).receiveResult(recognizer, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard));
        assertEquals("good night", text(R.id.etInput));
        // The keyboard keeps appending after text that came from speech input.
        click(R.id.space);
        assertEquals("good night ", text(R.id.etInput));
    }

    @Test
    public void favouriteAndHistoryScreensListTheirRows() {
        translate("good");
        click(R.id.btnAddToFavorites);
        translate("tea");
        click(R.id.lin_fav);
        assertEquals(Translator_Favourite_Activity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(List.of("good=iyi"), listed(Translator_Favourite_Activity.class));
        // History is listed newest first: "tea" was searched after "good".
        assertEquals(List.of("tea=çay", "good=iyi"), listed(Translator_History_Activity.class));
    }

    /**
     * Builds a fresh instance of the list screen and renders each adapter row with no recycled
     * view. It joins the row's text1 and text2 with "=", to match the format of rows().
     */
    private List<String> listed(Class<? extends Activity> screenClass) {
        Activity list = Robolectric.buildActivity(screenClass).setup().get();
        ListView lstListe = list.findViewById(R.id.lstListe);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < lstListe.getAdapter().getCount(); i++) {
            View row = lstListe.getAdapter().getView(i, null, lstListe);
            texts.add(((TextView) row.findViewById(android.R.id.text1)).getText() + "="
                    + ((TextView) row.findViewById(android.R.id.text2)).getText());
        }
        return texts;
    }
}
