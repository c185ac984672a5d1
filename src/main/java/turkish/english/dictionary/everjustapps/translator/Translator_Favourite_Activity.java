/*
 * Shows the stored translations of one flag in a two-line platform list; flag() picks the rows, so
 * the history subclass overrides only that. The database opened in onCreate stays open while its
 * cursor feeds the list and is closed in onDestroy.
 */
package turkish.english.dictionary.everjustapps.translator;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import androidx.appcompat.app.AppCompatActivity;

import turkish.english.dictionary.everjustapps.R;

/**
 * Lists the favourite translations (flag "1"), each as its text over its translation.
 */
public class Translator_Favourite_Activity extends AppCompatActivity {
	SQLiteAdapter adp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_activity);
		adp = new SQLiteAdapter(this);
		adp.openToWrite();
		ListView lstListe = findViewById(R.id.lstListe);
		// A cursor adapter needs an _id column, which the query with null columns includes;
		// KEY_TEXT fills text1 and KEY_TRANSLATION fills text2.
		lstListe.setAdapter(new SimpleCursorAdapter(this, android.R.layout.simple_list_item_2,
				adp.queueAll(flag()), new String[] { SQLiteAdapter.KEY_TEXT, SQLiteAdapter.KEY_TRANSLATION },
				new int[] { android.R.id.text1, android.R.id.text2 }, 0));
	}

	protected String flag() {
		return "1";
	}

	@Override
	protected void onDestroy() {
		// Closing here rather than after setAdapter keeps the cursor's database open while the
		// list is on screen.
		adp.close();
		super.onDestroy();
	}
}
