/*
 * SQLite helper for the lookup history, stored in table TblHistory of "dbHistory", with the same
 * id and kelime layout as the favourites. Adding a word that already exists deletes its old row
 * and inserts a new one. Because kayitGetir sorts by id descending, the most recent lookups come
 * first. GecmisiTemizle empties the table one word at a time.
 */
package turkish.english.dictionary.everjustapps.dictionary;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DBhistory extends SQLiteOpenHelper {

	Activity mAct;
	
	private static final String Veritabani_Adi = "dbHistory";
	private static final String Tbl = "TblHistory";
	private static final int Veritabani_Version = 1;
	private static String[] kolon = {"id", "kelime"};
	
	public DBhistory(Context context) {
		super(context, Veritabani_Adi, null, Veritabani_Version);
		
		
	}

	public DBhistory(Activity act)
	{
		super(act, Veritabani_Adi, null, Veritabani_Version);
		mAct = act;
	}
	

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + Tbl + " (" + "id INTEGER primary key AUTOINCREMENT, "+ kolon[1] +" String" + ");");

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// A version change drops the table and recreates it, losing the history.
		db.execSQL("DROP TABLE IF EXIST " + Tbl);
		onCreate(db);
	}
	
	public Cursor kayitGetir() {
		SQLiteDatabase db = super.getReadableDatabase();
		// Newest first, because re-added words get a fresh, higher id.
		return  db.query(Tbl, kolon, null, null, null, null, "id DESC");
	}

	
	@Override
	public void onOpen(SQLiteDatabase db){
	    super.onOpen(db);
	    db.disableWriteAheadLogging();
	}

	public void kayitEkle(String KelimeTxt) {
		// Adding "walk" twice removes the first row and inserts a new one with the next id, moving
		// the word to the top of the list.
		if (kayitVarMi(KelimeTxt)) {
			kayitSil(KelimeTxt);
		}
		SQLiteDatabase db = super.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put(kolon[1], KelimeTxt);
		db.insertOrThrow(Tbl, null, cv);
	}

	public void kayitSil(String KelimeTxt) {
		SQLiteDatabase db = super.getReadableDatabase();
		// Deletes every row holding that word.
		db.delete(Tbl, kolon[1] + "=?", new String[] { KelimeTxt });
	}

	public Boolean kayitVarMi(String KelimeTxt) {
		boolean sonuc = false;
		SQLiteDatabase db = super.getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT * FROM " + Tbl + " WHERE "
				+ kolon[1] + " = ?", new String[] { KelimeTxt });
		if (cursor.moveToNext()) {
			sonuc = true;
		}
		cursor.close();
		return sonuc;
	} 
	
	public List<String> kayitliKelimeListesi(Cursor Crs){
 	   List<String> liste= new ArrayList<String>();
 	   while(Crs.moveToNext()){
 		   String kelime = Crs.getString(Crs.getColumnIndex(kolon[1]));
 		   liste.add(kelime);
 	   }
 	   return liste;
    }
	
	/**
	 * Reads all words and closes the cursor before deleting each one. Any exception is swallowed,
	 * so a failure can leave part of the history in place.
	 */
	public void GecmisiTemizle(){
		try{
		Cursor crs=kayitGetir();
		List<String> liste=kayitliKelimeListesi(crs);
		crs.close();
		  for(String kelime:liste){
			  kayitSil(kelime);
		  }
		
		}
		catch (Exception e){
			
		}
		
	}

}
