package turkish.english.dictionary.everjustapps.dictionary;

/**
 * Receives the result of a web lookup; yon tells which lookup it was.
 */
public interface ISenkronSonuc {
	void isBitti(String result, String yon);
}
