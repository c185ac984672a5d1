/*
 * Looks up dictionary entries stored in raw Android resources and turns an entry's text into plain
 * text or HTML. get_data finds the positions of a word's first two characters in a given alphabet.
 * It uses them to read an 8-byte record from the resource named with an "_i" suffix, which holds
 * an offset and a length. It then reads that block from the main resource and cuts it so it starts
 * at the CR LF line that holds the word. ayiklaListe and ayikla break such byte data into strings
 * at a separator, with indexOfByte doing the byte search. The static HTML helpers split entry text
 * on the "|#", "#" and "@" markers and wrap the pieces in font tags through fontHtml.
 */
package turkish.english.dictionary.everjustapps.dictionary;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class SozlukGenel {
    /**
     * Supplies the resources and package name that readFile uses to open raw resources, so it must
     * be set before any read.
     */
    public Context ctx;
    /**
     * The constructor fills this with the CR LF pair, the same separator that kelimeData puts at
     * the front of its search pattern.
     */
    public byte[] enterByte = new byte[2];
    public byte[] tabByte = new byte[1];
    /**
     * The index record that get_data reads depends on both character positions and on the
     * alphabet's length, so changing one of these strings changes which record every word reads.
     * Element 0 is empty, so every lookup with it gives -1 and get_data returns an empty array.
     */
    public static String[] alfabes = {"", " abcçdefgğhıijklmnoöpqrsştuüvwxyz",
            " abcçdefgğhıijklmnoöpqrsştuüvwxyz",
            " aäbcçdefgğhıijklmnoöpqrsßştuüvwxyz",
            " aäbcçdefgğhıijklmnoöpqrsßştuüvwxyz",
            "abcdefghijklmnopqrsştuvwxyzçöüışàéêìîôèâ",
            "abcdefghijklmnopqrsştuvwxyzçöüışàéêìîôèâ"};

    public SozlukGenel(Context ctx) {
        this.ctx = ctx;
        enterByte[0] = 13;
        enterByte[1] = 10;
        tabByte[0] = 9;
    }


    /**
     * Returns -1 when the character is absent, which get_data treats as a word that cannot be in
     * the index.
     */
    public static int PosChar(char search, String alfa) {
        return alfa.indexOf(search);
    }

    /**
     * If the stream ends before size bytes arrive, the rest of the array stays zero. An
     * IOException gives null instead of data.
     */
    public byte[] readFile(String dataName, long seek, int size) {
        byte[] data;
        InputStream fr = ctx.getResources().openRawResource(ctx.getResources().getIdentifier(dataName, "raw", ctx.getPackageName()));
        data = new byte[size];
        try {
            // skip and read may do less than asked, e.g. on a compressed resource, so both repeat
            // until the count is reached or the stream ends.
            while (seek > 0) {
                long atlanan = fr.skip(seek);
                if (atlanan <= 0) {
                    // When skip makes no progress, one plain read tells the end of the stream,
                    // which stops skipping, apart from a stream that only declined to skip.
                    if (fr.read() < 0) break;
                    atlanan = 1;
                }
                seek -= atlanan;
            }
            int okunan = 0;
            while (okunan < data.length) {
                int n = fr.read(data, okunan, data.length - okunan);
                if (n < 0) break;
                okunan += n;
            }
            fr.close();

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return data;
    }

    /**
     * The result starts at the matched CR LF, so ayiklaListe's start offset steps over it. The
     * match is on the leading bytes only, so "ab" also matches a line "abc". When there is no
     * match, the whole block comes back unchanged. getBytes uses the default charset, which must
     * match the data's encoding.
     */
    public byte[] kelimeData(byte[] data, String kelime) {

        byte[] word = kelime.getBytes();
        byte[] search = new byte[word.length + 2];
        search[0] = 13;
        search[1] = 10;
        for (int ii = 2; ii < search.length; ii++) search[ii] = word[ii - 2];
        int sonuc = indexOfByte(data, search, 0);
        if (sonuc == -1) return data;
        ByteBuffer unpackedData = ByteBuffer.wrap(data);
        ((Buffer) unpackedData).position(sonuc);
        byte[] sonData = new byte[data.length - sonuc];
        unpackedData.get(sonData, 0, sonData.length);
        return sonData;
    }

    public byte[] get_data(String dosya, String kelime, String alf) {
        // A null or empty word gives null, while a character missing from the alphabet gives an
        // empty array.
        if (kelime == null || kelime.length() < 1) return null;

        // Padding makes the second character a space. With the 33-character first alphabet, "a"
        // becomes "a " and reads record (1*33+0)*8 = 264. An alphabet without a space makes every
        // one-letter word return an empty array.
        if (kelime.length() == 1) kelime = kelime + " ";

        char kelime1 = kelime.charAt(0);
        char kelime2 = kelime.charAt(1);
        // A character missing from the alphabet has no index entry, so no word can match.
        if (PosChar(kelime1, alf) < 0 || PosChar(kelime2, alf) < 0) return new byte[0];

        // Each index entry is 8 bytes: little-endian start offset followed by little-endian length
        byte[] index = readFile(dosya + "_i", (PosChar(kelime1, alf) * alf.length() + PosChar(kelime2, alf)) * 8, 8);

        // For "ab" the record sits at (1*33+2)*8 = 280. Bytes 0-3 build the start and bytes 4-7
        // the length, with byte k of each half weighted 256^k. For example, bytes 0x10 0x02 0x00
        // 0x00 give 16+2*256 = 528.
        long beginPoint = 0, magnitude = 0;
        for (int indexNo = 0; indexNo < 8; indexNo++) {
            long sonuc = index[indexNo];
            // Java bytes are signed, so adding 256 maps 0x80-0xFF back to 128-255 before
            // weighting.
            if (sonuc < 0) sonuc += 256;
            if (indexNo < 4) beginPoint += sonuc * Math.pow(256, indexNo % 4);
            else magnitude += sonuc * Math.pow(256, indexNo % 4);
        }
        byte[] d = readFile(dosya, beginPoint, (int) magnitude);
        return kelimeData(d, kelime);
    }

    /**
     * The separator is used as a regular expression, and split drops trailing empty strings.
     */
    public String[] ayikla(byte[] data, byte[] str) {
        String fd = new String(str);
        String fl = new String(data);
        return fl.split(fd);
    }

    /**
     * Starting at str.length skips the separator the data is expected to begin with, as kelimeData
     * returns it. A negative max_word means no limit, while a positive n stops after n strings.
     * The last piece runs to the end of the data.
     */
    public List<String> ayiklaListe(byte[] data, byte[] str, int max_word) {
        List<String> liste = new ArrayList<>();
        int i = str.length;
        // Each piece runs from the current search position to the next separator. For example,
        // with CR LF, "\r\nab\r\ncd" yields "ab" and "cd".
        while (data.length > 0) {
            Boolean exit = false;
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            int sonuc = indexOfByte(data, str, i);
            if (sonuc == -1) {
                sonuc = data.length;
                exit = true;
            }


            buffer.write(data, i, sonuc - i);
            // The next piece begins right after the separator just found.
            i = str.length + sonuc;
            liste.add(new String(buffer.toByteArray()));
            if (max_word > -1) {
                max_word--;
                if (max_word == 0) {
                    exit = true;
                }
            }

            try {
                buffer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (exit) break;
        }
        return liste;
    }


    /**
     * Compares the pattern at every offset from pos onward and returns the first match, or -1.
     */
    public int indexOfByte(byte[] data, byte[] str, int pos) {

        for (int ii = pos; ii < data.length; ii++) {
            Boolean found = true;
            for (int ix = 0; ix < str.length; ix++) {
                found = true;
                // Stops once the pattern would run past the end, so a partial match at the tail is
                // not reported.
                if ((ii + ix) + 1 > data.length) {
                    found = false;
                    break;
                }
                if (data[ii + ix] != str[ix]) {
                    found = false;
                    break;
                }
            }
            if (found) {
                return ii;
            }
        }
        return -1;
    }


    /**
     * An empty renk falls back to black, and iri wraps the result in <i>. The text and attributes
     * are inserted as given.
     */
    public static String fontHtml(String kelime, String renk, String kalite, boolean iri) {
        StringBuilder buf = new StringBuilder();
        String iri_s = "";
        String color = renk;
        if (color.equalsIgnoreCase("")) color = "black";

        if (iri) {
            buf.append("<i>");
            iri_s = "</i>";
        }
        buf.append("<font color='" + color + "' size='" + kalite + "'>");
        buf.append(kelime);
        buf.append("</font>" + iri_s);
        return buf.toString();
    }

    /**
     * Matching ignores case, and an unknown code gives an empty string.
     */
    public static String turGetir(String data) {
        String np = "";
        if (data.equalsIgnoreCase("n")) np = "İsim";
        if (data.equalsIgnoreCase("v")) np = "Fiil";
        if (data.equalsIgnoreCase("j")) np = "Sıfat";
        if (data.equalsIgnoreCase("a")) np = "Zarf";
        if (data.equalsIgnoreCase("i")) np = "Ünlem";
        if (data.equalsIgnoreCase("p")) np = "Edat";
        if (data.equalsIgnoreCase("r")) np = "Kısaltma";
        if (data.equalsIgnoreCase("conj")) np = "Bağlaç";
        if (data.equalsIgnoreCase("iv")) np = "-Irregular Verb-";


        return np;
    }

    /**
     * The kind chooses the colours and any prefix. A kind that matches none of the cases returns
     * data unchanged.
     */
    public static String kipHtmlGetir(String kip, String data) {

        StringBuilder buf = new StringBuilder();
        if (kip.equalsIgnoreCase("def")) buf.append(fontHtml(data, "blue", "3", false));
        if (kip.equalsIgnoreCase("ex")) {
            buf.append(fontHtml("Ex: ", "red", "2", true));
            buf.append(fontHtml(data, "darkblue", "2", true));
        }
        if (kip.equalsIgnoreCase("prep")) {
            buf.append(fontHtml("prep: ", "darkred", "2", true));
            buf.append(fontHtml(data, "darkblue", "2", true));
            buf.append("<br>");
        }
        if (kip.equalsIgnoreCase("tr")) {
            buf.append(fontHtml(data, "black", "2", false));
            buf.append("<br>");
        }
        if (kip.equalsIgnoreCase("pos")) {
            buf.append(fontHtml(data, "green", "3", true));
        }
        if (kip.equalsIgnoreCase("say")) {
            buf.append(fontHtml(data + ".", "red", "3", true));
        }
        if (kip.equalsIgnoreCase("iv")) {
            buf.append(fontHtml("Irregular: ", "red", "2", true));
            buf.append("<br>");
            buf.append(fontHtml(data + ".", "darkred", "2", true));
        }

        if (buf.toString().equalsIgnoreCase("")) buf.append(data);
        return buf.toString();
    }


    /**
     * Example: "n@book#v@reserve" gives "book  reserve  ", while "plain" gives " - plain".
     */
    public static String wKelimeSade(String kelime) {
        StringBuilder buf = new StringBuilder();

        // Only a "|#" after position 0 cuts the text, and everything after it is dropped.
        int tab_index = kelime.indexOf("|#");
        if (tab_index > 0) kelime = kelime.substring(0, tab_index);

        if (!kelime.contains("#")) kelime += "#";
        String[] resultSplit = kelime.split("#");
        for (String xx : resultSplit) {

            xx = xx.trim();

            if (xx.contains("@")) {
                int aa = xx.indexOf("@");
                String fd = xx.substring(aa + 1);
                buf.append(fd);
                buf.append("  ");

            } else {
                buf.append(" - ");
                buf.append(xx);
            }

        }
        return buf.toString();
    }

    /**
     * Example: "n@word|#def@a meaning" sends "n@word" to wAnlamHtml and "def@a meaning" to
     * wEkHtml.
     */
    public static String wKelimeHtml(String kelime) {
        StringBuilder buf = new StringBuilder();
        buf.append("<head><meta http-equiv='Content-Type' content='text/html; charset=utf-8' /></head>");
        buf.append("<body>");

        String ek = "";
        int tab_index = kelime.indexOf("|#");
        // "|#" splits the meanings from the extra part (definitions, examples, pronunciation,
        // irregular forms) only when it is not at the very start.
        if (tab_index > 0) {
            ek = kelime.substring(tab_index + 2);
            kelime = kelime.substring(0, tab_index);
        }

        // The rule after the meanings is written only when there are meanings.
        if (!kelime.equalsIgnoreCase("")) {
            buf.append(wAnlamHtml(kelime));
            buf.append("<hr>");
        }

        if (!ek.equalsIgnoreCase("")) {
            buf.append(wEkHtml(ek));
        }

        buf.append("</body>");
        return buf.toString();
    }

    /**
     * Pieces are numbered only when there is more than one. For example, "n@a#v@b" gives "1.", a
     * green label for n, then "a", followed by "2.", a label for v, then "b".
     */
    public static String wAnlamHtml(String kelime) {
        StringBuilder buf = new StringBuilder();
        String edi = "";
        if (!kelime.contains("#")) kelime += "#";
        int nid = kelime.split("#").length;
        int i = 0;
        String[] resultSplit = kelime.split("#");
        for (String xx : resultSplit) {
            xx = xx.trim();
            if (nid > 1) {
                i++;
                buf.append("<b><i><font color='darkred'>" + i + ".</font> </i></b> ");
            }
            if (xx.contains("@")) {
                int aa = xx.indexOf("@");
                // A piece starting with "@" gets no label, but its text after the "@" is still
                // shown.
                if (aa > 0) {
                    String np = turGetir(xx.substring(0, aa));
                    buf.append(fontHtml(np, "green", "2", true));
                    buf.append("<br>");
                }
                String fd = xx.substring(aa + 1);
                buf.append(fd);
                buf.append("<br>");
            } else {
                buf.append("<br>");
                buf.append(xx);
                buf.append("<br>");
            }
        }
        edi = buf.toString();
        // Both replacements run over the whole built HTML, tags included. The ";" and "," patterns
        // are literal characters as regular expressions.
        edi = edi.replaceAll(";", "</br>");
        edi = edi.replaceAll(",", ", ");
        return edi;
    }

    /**
     * Empty pieces are skipped, and each "kind@text" piece is formatted by kipHtmlGetir.
     */
    public static String wEkHtml(String kelime) {
        StringBuilder buf = new StringBuilder();
        String edi = "";
        if (!kelime.contains("#")) kelime += "#";
        String[] resultSplit = kelime.split("#");
        for (String xx : resultSplit) {
            xx = xx.trim();
            if (!xx.equalsIgnoreCase("")) {
                if (xx.contains("@")) {
                    int aa = xx.indexOf("@");
                    String fd = xx.substring(aa + 1);
                    // A piece that starts with "@" has no kind and is left out entirely.
                    if (aa > 0) {
                        String np = kipHtmlGetir(xx.substring(0, aa), fd);
                        if (!np.equalsIgnoreCase("")) {
                            buf.append(np);
                            buf.append("<br>");
                        }
                    }
                } else {
                    buf.append("<br>");
                    buf.append(xx);
                    buf.append("<br>");
                }
            }
        }
        edi = buf.toString();
        edi = edi.replaceAll(";", "</br>");
        edi = edi.replaceAll(",", ", ");
        return edi;
    }
}
