/*
 * Watches the clipboard and, when clip translation is enabled in Referanslar, looks copied text up
 * in the on-device dictionary data. Before Honeycomb it checks through a Timer2 running
 * ClipCheckRunnable; on later versions it uses a primary-clip listener. Both call ClipCevir, which
 * tries the text and shortened forms of it. For the first hit it shows the meaning through
 * Gtool.mesaj unless the display setting is "0", and records the word in DBhistory. Bound clients
 * reach the service instance through LocalBinder.
 */
package turkish.english.dictionary.everjustapps.dictionary;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ClipboardManager.OnPrimaryClipChangedListener;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ClipDicService extends Service implements ISenkronSonuc {

    /**
     * Last clipboard text seen on old versions; a repeated timer run on the same text returns
     * early.
     */
    String clipStr;
	private final IBinder mBinder = new LocalBinder();
	Timer2 clipZamanlayici;
	int sdk;
	Referanslar referans;
	SozlukGenel genel;
	SenkronHttp VeriCek;
	/**
	 * Reused by every ServisKelimeBul call, so a returned list is overwritten by the next lookup.
	 */
	private List<KelimeBilgisi> locKelimeList = new ArrayList<KelimeBilgisi>();
	Boolean VeriCekiliyor = false;
	DBhistory dbGecmis;
	ClipChangeListener clipDinleyici;

	@SuppressLint("NewApi")
	@Override
	public void onCreate() {
		super.onCreate();

		sdk = android.os.Build.VERSION.SDK_INT;
		if (sdk < android.os.Build.VERSION_CODES.HONEYCOMB) {
			clipZamanlayici = new Timer2(500, new ClipCheckRunnable());
			clipZamanlayici.start();
		} else {
			final android.content.ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			clipDinleyici = new ClipChangeListener();
			clipboard.addPrimaryClipChangedListener(clipDinleyici);
		}

		genel = new SozlukGenel(this);
		referans = new Referanslar(this);
		dbGecmis = new DBhistory(this);

	}

	// verilen kelimeye göre sözlükteki kelime listesini döndürür
	public List<KelimeBilgisi> ServisKelimeBul(String clipboardText, int limit,
			Boolean full) {

		locKelimeList.clear();

		// The clip-language preference picks which data set ("dic" plus the number) and which
		// alphabet from SozlukGenel.alfabes are searched.
		int dbNo=Integer.parseInt(referans.getLstClipLang("1"));

		byte[] xDizi = genel.get_data( "dic" + dbNo, clipboardText, SozlukGenel.alfabes[dbNo]);
		if (xDizi==null){
			return locKelimeList;
		}
		else{
			// The raw bytes are split into lines on enterByte, and each line is split on tabByte
			// into word and meaning; lines with fewer than two parts are skipped.
			String[] xKelimeler =genel.ayikla(xDizi,genel.enterByte);
			for (String xKelime_Anlam : xKelimeler) {
				String[] aDizi = xKelime_Anlam.split(new String(genel.tabByte));
				if (aDizi.length >= 2) {
					String xKelime = aDizi[0];

					// In full mode the loop stops at the first word that differs from the query,
					// ignoring case, so only matching entries at the start of the result are kept.
					if (full && xKelime.equalsIgnoreCase(clipboardText) == false) {
						// tam eşleşme istendiyse
						break;
					}
					locKelimeList.add(new KelimeBilgisi(xKelime, aDizi[1]));
					// A limit of -1 means no limit. The check comes after the add and uses >, so
					// with limit 1 the second entry is added before the loop stops, returning up
					// to two.
					if (limit != -1 && locKelimeList.size() > limit) {
						break;
					}
				}
			}
			return locKelimeList;
		}

	}

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	public CharSequence ClipTextGetir(){

		if (sdk < android.os.Build.VERSION_CODES.HONEYCOMB) {
			android.text.ClipboardManager clipboard2 = (android.text.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
			if (clipboard2.hasText()){
				return clipboard2.getText();
			}

		} else {
			ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
			if (clipboard.hasPrimaryClip()) {
				ClipData clipData = clipboard.getPrimaryClip();
				// Gets the clipboard as text.

				if (clipData!=null) {
					// Only the first clip item is read; its getText is null for non-text content.
					return clipData.getItemAt(0).getText();
				}
			}else{
				return null;
			}
		}

		return null;

	}
	public void ClipCevir() {
		if (referans.ischkClipCeviri()){
			CharSequence item_text;
			if (sdk < android.os.Build.VERSION_CODES.HONEYCOMB) {
				android.text.ClipboardManager clipboard2 = (android.text.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
				// An empty clipboard has no text to look up.
				if (!clipboard2.hasText()) {return;}
				String yeniStr = clipboard2.getText().toString();
				// On old versions the timer runs repeatedly, so text equal to the last seen text,
				// ignoring case, is not looked up again.
				if (yeniStr.equalsIgnoreCase(clipStr)) {return;}
				clipStr = yeniStr;
				}
			item_text=ClipTextGetir();
			if (item_text!=null) {
				// The text is trimmed, lowercased and then URL-decoded before lookup.
				String KelimeTxt = Uri.decode(item_text.toString().trim().toLowerCase());

				String kStr;
				// Tries up to five candidates by dropping 0 to 4 trailing characters. For "making"
				// these are making, makin, maki, mak, and at i=4 the "ing" ending is replaced with
				// "e" to give "make". The first exact hit ends the loop.
				for( int i=0; i<5; i++) {
					if (i>KelimeTxt.length())break;
					 kStr=KelimeTxt.substring(0, KelimeTxt.length()-i);

					 if ((i==4) && (KelimeTxt.substring(KelimeTxt.length()-3).equals("ing"))) {
						 kStr=KelimeTxt.substring(0, KelimeTxt.length()-3)+"e";
					 }
					 Log.i("clipboard", kStr);
					 List<KelimeBilgisi> lst = ServisKelimeBul(kStr, 1, true);
					if (!lst.isEmpty()) {
						KelimeBilgisi kb = lst.get(0);
						final String ceviri = SozlukGenel.wKelimeSade(kb.anlam);
						if (referans.getLstClipCeviriGoster().compareTo("0")!=0){
						Gtool.mesaj(this,ceviri);
						}
						// The history entry stores the dictionary word, not the raw clipboard
						// text.
						dbGecmis.kayitEkle(kb.kelime);

						break;
					}
				}
			}

		}
	   }

	@Override
	public void onDestroy() {
		// Stops watching the clipboard once the service ends.
		if (clipZamanlayici != null) clipZamanlayici.stop();
		if (clipDinleyici != null) {
			((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).removePrimaryClipChangedListener(clipDinleyici);
		}
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	public class LocalBinder extends Binder {
		ClipDicService getService() {
			return ClipDicService.this;
		}
	}

	// kopya algılanacağı zaman çalışacak kopyalama dinleyicisi
	class ClipChangeListener implements
			OnPrimaryClipChangedListener {
		@Override
		public void onPrimaryClipChanged() {
			ClipCevir();
		}
	}

	// kopya algılanacağı zaman çalışacak kopyalama dinleyicisi
	class ClipCheckRunnable implements Runnable {
		@Override
		public void run() {
			ClipCevir();
		}

	}

	/*********** ISenkronSonuc metotları ****************/
	@Override
	public void isBitti(String result, String yon) {

		// Clears VeriCekiliyor. For direction "1" it logs the result and parses its "tuc" array,
		// printing the stack trace if the JSON does not parse.
		VeriCekiliyor = false;
		if (yon.equalsIgnoreCase("1")) {
			Log.d("isBitti_" + yon, result);
			try {
				new JSONObject(result).getJSONArray("tuc");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}



}
