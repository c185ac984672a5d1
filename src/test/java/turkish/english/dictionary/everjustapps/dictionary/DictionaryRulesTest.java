/*
 * Checks the dictionary rules that sit below the screens, run against the bundled word data.
 * Lookups resolve a word to the block of its first two letters and cut it at the word, and the raw
 * resource must be read whole even through streams that skip and read short. Blocks split on line
 * ends, a coded meaning renders as HTML or plain text, and favourites keep each word once. The
 * clipboard watcher turns copied text into base words. lookup turns the raw bytes into UTF-8 text
 * so expectations can be written as strings.
 */
package turkish.english.dictionary.everjustapps.dictionary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.os.Build;
import android.preference.PreferenceManager;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DictionaryRulesTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final SozlukGenel genel = new SozlukGenel(app);

    private String lookup(String dic, String word) {
        // Every lookup here uses the same alphabet from SozlukGenel.alfabes; get_data gives null
        // when no key can be formed, the empty word below, and empty bytes when the key has no
        // block.
        byte[] data = genel.get_data(dic, word, SozlukGenel.alfabes[1]);
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }

    @Test
    public void indexFindsTheBlockOfTheFirstTwoLetters() {
        // An entry starts with CR LF and separates the word from its coded meaning with a tab;
        // this block holds a single entry.
        assertEquals("\r\nağaç\tn@tree|#ex@Ağaç çok yaşlı.", lookup("dic1", "ağ"));
        // A longer prefix still reaches the block of its first two letters, then the result starts
        // at the first entry beginning with it: kit begins at kitap, kitaplık at kitaplık itself.
        assertTrue(lookup("dic1", "kit").startsWith("\r\nkitap\t"));
        assertTrue(lookup("dic1", "kitaplık").startsWith("\r\nkitaplık\t"));
        // One letter reaches the pair (letter, space): every word of that letter.
        String k = lookup("dic1", "k");
        assertTrue(k.startsWith("\r\nkedi\t") && k.contains("\r\nköpek\t"));
        // A pair with no block gives an empty string, not null.
        assertEquals("", lookup("dic1", "xq"));
        // A character outside the alphabet matches nothing, not a neighbouring entry ("üz...").
        assertEquals("", lookup("dic1", "v1"));
        assertTrue(lookup("dic2", "wa").startsWith("\r\nwalk\t"));
        // The empty word gives null rather than empty bytes.
        assertNull(lookup("dic1", ""));
    }

    @Test
    public void lookupReadsWholeFromAStreamThatSkipsAndReadsShort() {
        Resources real = app.getResources();
        // These Resources share the real assets but hand out streams that return at most 3 bytes
        // per read and skip at most 5, so a reader that trusts one read or one skip to fill the
        // request would fall out of step.
        Resources shortReads = new Resources(real.getAssets(), real.getDisplayMetrics(), real.getConfiguration()) {
            @Override
            public InputStream openRawResource(int id) {
                return new FilterInputStream(real.openRawResource(id)) {
                    @Override
                    public int read(byte[] b, int off, int len) throws IOException {
                        return super.read(b, off, Math.min(len, 3));
                    }

                    @Override
                    public long skip(long n) throws IOException {
                        return super.skip(Math.min(n, 5));
                    }
                };
            }
        };
        SozlukGenel compressed = new SozlukGenel(new ContextWrapper(app) {
            @Override
            public Resources getResources() {
                return shortReads;
            }
        });
        // Equal bytes from both readers show get_data repeats skips and reads until the full
        // counts are met.
        assertArrayEquals(genel.get_data("dic1", "kit", SozlukGenel.alfabes[1]),
                compressed.get_data("dic1", "kit", SozlukGenel.alfabes[1]));
    }

    @Test
    public void kelimeDataCutsAtTheWordOrKeepsTheWholeBlock() {
        // kelimeData looks for CR LF followed by the word; kit matches at kitap, so the cut keeps
        // kitap's entry and everything after it.
        byte[] block = "\r\nkedi\tn@cat\r\nkitap\tn@book".getBytes(StandardCharsets.UTF_8);
        assertEquals("\r\nkitap\tn@book", new String(genel.kelimeData(block, "kit"), StandardCharsets.UTF_8));
        // edi occurs inside kedi but never right after a line start, so nothing is cut and the
        // whole block comes back.
        assertArrayEquals(block, genel.kelimeData(block, "edi"));
    }

    @Test
    public void ayiklaListeGivesThePiecesWithoutTheSeparator() {
        byte[] data = "\r\nab\r\ncd\r\nef".getBytes(StandardCharsets.UTF_8);
        // The leading separator yields no empty first piece, and -1 sets no limit on the count.
        assertEquals(List.of("ab", "cd", "ef"), genel.ayiklaListe(data, genel.enterByte, -1));
        // A limit of 2 stops after ab and cd, leaving ef out.
        assertEquals(List.of("ab", "cd"), genel.ayiklaListe(data, genel.enterByte, 2));
    }

    @Test
    public void meaningsRenderAsHtmlAndPlainText() {
        String html = SozlukGenel.wKelimeHtml("n@book; volume#v@to read|#ex@A book.#say@buk");
        // Two senses split on # get numbered labels 1. and 2.; the asserts then show the
        // part-of-speech labels, the semicolon turned into a line break, and the example and
        // pronunciation after | set off by a rule.
        assertTrue(html, html.contains("1.</font>") && html.contains("2.</font>"));
        assertTrue(html, html.contains("İsim") && html.contains("Fiil") && html.contains("book</br> volume"));
        assertTrue(html, html.contains("<hr>") && html.contains("Ex: ") && html.contains("buk."));
        String single = SozlukGenel.wKelimeHtml("j@red, dark");
        // A single sense gets no number, and each comma gains an extra space, so red, dark renders
        // with two spaces.
        assertFalse(single, single.contains("1.</font>"));
        assertTrue(single, single.contains("Sıfat") && single.contains("red,  dark"));
        // The plain form keeps only the sense texts, each followed by two spaces, and drops
        // everything from | on.
        assertEquals("book; volume  to read  ", SozlukGenel.wKelimeSade("n@book; volume#v@to read|#ex@A book."));
        // Text with no code marker comes back prefixed with " - ".
        assertEquals(" - plain", SozlukGenel.wKelimeSade("plain"));
    }

    @Test
    public void favouritesKeepAWordOnceSortedByWord() {
        DBfavori db = new DBfavori(app);
        db.kayitEkle("su");
        db.kayitEkle("ev");
        // The second su leaves one row, and the list comes back sorted by word, ev before su, not
        // in insert order.
        db.kayitEkle("su");
        assertEquals(List.of("ev", "su"), db.kayitliKelimeListesi(db.kayitGetir()));
    }

    @Test
    public void clipboardWatcherSkipsAnEmptyPollTrimsEndingsAndTurnsIngIntoE() {
        // The watcher looks words up in dictionary 2, and the "0" display setting means no toast
        // is expected at all.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("lstClipLang", "2").putString("lstClipCeviriGoster", "0").commit();
        ClipDicService service = Robolectric.buildService(ClipDicService.class).create().get();
        // The old platforms' poll meets an empty clipboard.
        service.sdk = Build.VERSION_CODES.GINGERBREAD;
        service.ClipCevir();
        // With sdk restored, the copies below are handled the way the current platform's code
        // handles them.
        service.sdk = Build.VERSION.SDK_INT;
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("", "walked"));
        // Each copy is handled as it is set, with no explicit call: walked is trimmed to walk,
        // Making to make, and ma adds no row.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "Making"));
        clipboard.setPrimaryClip(ClipData.newPlainText("", "ma"));
        DBhistory db = new DBhistory(app);
        // History is newest first, so make, copied after walk, comes first.
        assertEquals(List.of("make", "walk"), db.kayitliKelimeListesi(db.kayitGetir()));
        // The "0" display setting holds back the toast even for the words that were found.
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
