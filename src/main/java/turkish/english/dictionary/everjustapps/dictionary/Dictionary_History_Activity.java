/*
 * Reuses the favourites screen for the lookup history. It overrides only the word source, reading
 * DBhistory instead of DBfavori, and makes visible a clear button in the shared layout.
 */
package turkish.english.dictionary.everjustapps.dictionary;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;

import java.util.List;

import turkish.english.dictionary.everjustapps.R;

/**
 * The favourites screen over the lookup history, newest first, with a control that clears it.
 */
public class Dictionary_History_Activity extends Dictionary_Favourite_Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate sets the shared layout first; the clear button cannot be found before it.
        super.onCreate(savedInstanceState);
        View btnTemizle = findViewById(R.id.btnTemizle);
        btnTemizle.setVisibility(View.VISIBLE);
        btnTemizle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DBhistory(Dictionary_History_Activity.this).GecmisiTemizle();
                // Refilling right after the clear shows the empty list at once, without waiting
                // for the next onResume.
                ListeDoldur();
            }
        });
    }

    @Override
    protected List<String> KelimeleriGetir() {
        DBhistory dbGecmis = new DBhistory(this);
        Cursor crs = dbGecmis.kayitGetir();
        List<String> liste = dbGecmis.kayitliKelimeListesi(crs);
        crs.close();
        return liste;
    }
}
