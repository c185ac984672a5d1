package turkish.english.dictionary.everjustapps.dictionary;

/**
 * A dictionary entry: the word and its meaning in the data's own codes (see SozlukGenel).
 */
public class KelimeBilgisi {

	public String kelime;
	public String anlam;

	public KelimeBilgisi(String kelime, String anlam) {
		this.kelime = kelime;
		this.anlam = anlam;
	}

	// Lists show the word alone.
	@Override
	public String toString() {
		return kelime;
	}
}
