package turkish.english.dictionary.everjustapps.translator;

/**
 * The translator's language pair. tran1/tran2 are the two codes; lan1 -> lan2 is the current
 * direction, English -> Turkish at first, as the labels show.
 */
public class Global {
	public static final String tran1 = "en";
	public static final String tran2 = "tr";
	public static String lan1 = tran1;
	public static String lan2 = tran2;
}
