/*
 * SQLite helper for favourite words, stored in table TblFavori of database "dbFavori" with an
 * autoincrement id and a kelime column. Adding skips words already present. kayitGetir returns
 * rows sorted by word, and kayitliKelimeListesi turns such a cursor into a list of strings.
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

public class DBfavori extends SQLiteOpenHelper {
	
	Activity mAct;
	
	private static final String Veritabani_Adi = "dbFavori";
	private static final String Tbl = "TblFavori";
	private static final int Veritabani_Version = 1;
	private static String[] kolon = {"id", "kelime"};

	public DBfavori(Context context) {
		super(context, Veritabani_Adi, null, Veritabani_Version);
		
		
	}

	public DBfavori(Activity act)
	{
		super(act, Veritabani_Adi, null, Veritabani_Version);
		mAct = act;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The kelime column is declared with the type name "String", which SQLite accepts.
		db.execSQL("CREATE TABLE " + Tbl + " (" + "id INTEGER primary key AUTOINCREMENT, "+ kolon[1] +" String" + ");");

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// A version change drops the table and recreates it, so saved favourites are lost.
		db.execSQL("DROP TABLE IF EXIST " + Tbl);
		onCreate(db);
	}

	@Override
	public void onOpen(SQLiteDatabase db){
	    super.onOpen(db);
	    // Write-ahead logging is turned off each time the database is opened.
	    db.disableWriteAheadLogging();
	}
	public Cursor kayitGetir() {
		SQLiteDatabase db = super.getReadableDatabase();
		// Returns an open cursor ordered by kelime ascending; the caller must close it.
		return  db.query(Tbl, kolon, null, null, null, null, kolon[1]);
	}

	public void kayitEkle(String KelimeTxt) {
		// Checks for the word first so each word is stored once; insertOrThrow throws if the
		// insert fails.
		if (kayitVarMi(KelimeTxt) == false) {
			SQLiteDatabase db = super.getWritableDatabase();

			ContentValues cv = new ContentValues();
			cv.put(kolon[1], KelimeTxt);
			db.insertOrThrow(Tbl, null, cv);
		}
	}

	public void kayitSil(String KelimeTxt) {
		SQLiteDatabase db = super.getWritableDatabase();
		// Removes every row whose word matches exactly.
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
 	   // Reads from the cursor's current position to the end and leaves the cursor open.
 	   while(Crs.moveToNext()){
 		   String kelime = Crs.getString(Crs.getColumnIndex(kolon[1]));
 		   liste.add(kelime);
 	   }
 	   return liste;
    }


}
