package turkish.english.dictionary.everjustapps;

/**
 * The translation API that Translator_Activity posts to. Here it is the stand-in in stubs/ on
 * this machine (java stubs/translationapi/TranslationApiStub.java); a test may point URLS at its
 * own port.
 */
public class Const_Activity {
    public static String URLS = "http://localhost:8089/translate";
    public static final String HOST = "localhost";
    public static final String KEY = "";
}
