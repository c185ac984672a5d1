package turkish.english.dictionary.everjustapps.dictionary;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's settings, kept in the default SharedPreferences.
 */
public class Referanslar {

	SharedPreferences ayarlar;

	public Referanslar(Context ctx) {
		ayarlar = PreferenceManager.getDefaultSharedPreferences(ctx);
	}

	// The dictionary the clipboard watcher looks words up in, "1" or "2".
	public String getLstClipLang(String def) {
		return ayarlar.getString("lstClipLang", def);
	}

	// The clipboard watcher is on unless the setting is stored as off.
	public boolean ischkClipCeviri() {
		return ayarlar.getBoolean("chkClipCeviri", true);
	}

	// "0" keeps the clipboard watcher from toasting the meaning.
	public String getLstClipCeviriGoster() {
		return ayarlar.getString("lstClipCeviriGoster", "1");
	}

	public int getSeciliSozluk(int def) {
		return ayarlar.getInt("seciliSozluk", def);
	}

	public void setSeciliSozluk(int sozluk) {
		ayarlar.edit().putInt("seciliSozluk", sozluk).commit();
	}

	public int getArkaZemin() {
		return ayarlar.getInt("arkaZemin", 0);
	}

	public void setArkaZemin(int zemin) {
		ayarlar.edit().putInt("arkaZemin", zemin).commit();
	}
}
