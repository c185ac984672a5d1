package turkish.english.dictionary.everjustapps.translator;

/**
 * Lists the translations kept as history (flag "0").
 */
public class Translator_History_Activity extends Translator_Favourite_Activity {

	@Override
	protected String flag() {
		return "0";
	}
}
