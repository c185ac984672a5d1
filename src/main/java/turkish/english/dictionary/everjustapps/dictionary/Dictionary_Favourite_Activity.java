/*
 * Builds a word list from the favourites table and hands the tapped entry's text to the detail
 * screen as the dci extra. onCreate only wires the list, and the rows come from ListeDoldur, which
 * onResume calls. ListeDoldur takes its words from the overridable KelimeleriGetir, so a subclass
 * changes the source by overriding that one method and keeps the rest.
 */
package turkish.english.dictionary.everjustapps.dictionary;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import turkish.english.dictionary.everjustapps.R;

/**
 * Lists the favourite words; a tap opens the word's detail. The list is read again each time the
 * screen shows, so a word added or removed on the detail screen shows at once.
 */
public class Dictionary_Favourite_Activity extends AppCompatActivity {

    ListView lstListe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_activity);
        lstListe = findViewById(R.id.lstListe);
        lstListe.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Dictionary_Favourite_Activity.this, Dictionary_Detail_Activty.class);
                // The item's toString is the word as shown, so the detail screen receives the bare
                // string the list displays.
                intent.putExtra("dci", parent.getAdapter().getItem(position).toString());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        ListeDoldur();
    }

    public void ListeDoldur() {
        // A fresh adapter is set on each call instead of updating the old one, so the list matches
        // the table at that moment; an empty table gives an empty list.
        lstListe.setAdapter(new CustKelimeListAdapter<String>(this, R.layout.custlist, KelimeleriGetir()));
    }

    protected List<String> KelimeleriGetir() {
        DBfavori dbFavori = new DBfavori(this);
        Cursor crs = dbFavori.kayitGetir();
        // The cursor is closed only after its rows have been copied into the returned list, so the
        // words outlive the cursor.
        List<String> liste = dbFavori.kayitliKelimeListesi(crs);
        crs.close();
        return liste;
    }
}
