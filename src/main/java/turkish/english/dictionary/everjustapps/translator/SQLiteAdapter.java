/*
 * Wraps one SQLite table of translations behind a small API. openToWrite must come first, creating
 * the helper and opening the database that insert, Fav and queueAll use, and close releases it.
 * History and favourites share the table and differ only in the flag column, so each list queries
 * the same rows by flag. The helper creates the table on first open and drops and recreates it
 * when the version goes up.
 */
package turkish.english.dictionary.everjustapps.translator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Stored translations, one table: the text, its translation, the two language codes and a flag,
 * "0" for history and "1" for favourites.
 */
public class SQLiteAdapter {

	private static final String MYDATABASE_NAME = "dbCeviri";
	private static final String MYDATABASE_TABLE = "TblCeviri";
	private static final int MYDATABASE_VERSION = 1;
	private static final String KEY_ID = "_id";
	public static final String KEY_TEXT = "metin";
	public static final String KEY_TRANSLATION = "ceviri";
	private static final String KEY_LAN1 = "lan1";
	private static final String KEY_LAN2 = "lan2";
	private static final String KEY_FLAG = "flag";

	/**
	 * Both stay null until openToWrite, so insert, queueAll or close called before it throw a
	 * NullPointerException.
	 */
	private SQLiteHelper sqLiteHelper;
	private SQLiteDatabase sqLiteDatabase;
	private Context context;

	public SQLiteAdapter(Context c) {
		context = c;
	}

	public SQLiteAdapter openToWrite() {
		sqLiteHelper = new SQLiteHelper(context);
		// getWritableDatabase creates the file and runs onCreate on first use, or onUpgrade when
		// MYDATABASE_VERSION is raised.
		sqLiteDatabase = sqLiteHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		sqLiteHelper.close();
	}

	public long insert(String text, String translation, String lan1, String lan2, String flag) {
		ContentValues cv = new ContentValues();
		cv.put(KEY_TEXT, text);
		cv.put(KEY_TRANSLATION, translation);
		cv.put(KEY_LAN1, lan1);
		cv.put(KEY_LAN2, lan2);
		cv.put(KEY_FLAG, flag);
		// Returns the new row id, or -1 if the insert fails, as SQLiteDatabase.insert does.
		return sqLiteDatabase.insert(MYDATABASE_TABLE, null, cv);
	}

	// A favourite is stored like a history row, with flag "1".
	public long Fav(String text, String translation, String lan1, String lan2, String flag) {
		return insert(text, translation, lan1, lan2, flag);
	}

	// The rows of one flag, newest first.
	public Cursor queueAll(String flag) {
		// The flag is a bound argument, not joined into the SQL; ordering by id descending puts
		// the latest insert first, e.g. ids 1, 2, 3 come back as 3, 2, 1.
		return sqLiteDatabase.query(MYDATABASE_TABLE, null, KEY_FLAG + "=?", new String[] { flag },
				null, null, KEY_ID + " DESC");
	}

	private static class SQLiteHelper extends SQLiteOpenHelper {

		SQLiteHelper(Context context) {
			super(context, MYDATABASE_NAME, null, MYDATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// AUTOINCREMENT keeps ids rising without reuse, which the newest-first order in
			// queueAll relies on.
			db.execSQL("CREATE TABLE " + MYDATABASE_TABLE + " (" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ KEY_TEXT + " TEXT, " + KEY_TRANSLATION + " TEXT, " + KEY_LAN1 + " TEXT, " + KEY_LAN2
					+ " TEXT, " + KEY_FLAG + " TEXT);");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// An upgrade discards every stored translation and favourite before recreating the
			// empty table.
			db.execSQL("DROP TABLE IF EXISTS " + MYDATABASE_TABLE);
			onCreate(db);
		}
	}
}
