/*
 * Runs the main search screen: each edit of the search box looks words up in the selected
 * dictionary, fills the list with matches and stores the query in history. OnYukleme builds the
 * helpers (SozlukGenel, DBhistory, and Referanslar via sabitleriAyarla) that every later lookup
 * and listener relies on, so it has to run before any of them. KelimeBul reads raw bytes for one
 * dictionary, splits them into lines and tab-separated fields, and refills the single shared list
 * that ListKelimeDoldur hands to the adapter. Two image buttons switch between dictionary 1 and 2.
 * Tapping a listed word either opens the detail screen or only logs the word to history.
 */
package turkish.english.dictionary.everjustapps.dictionary;

import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import turkish.english.dictionary.everjustapps.R;

public class Dictionary_Activity extends AppCompatActivity {

    LinearLayout lin_hindi,lin_english,lin_back,lin_fav,lin_history,lin_toogle;
    ImageView img_hindi,img_english;
    EditText etKelime;
    SozlukGenel genel;
    Referanslar referanslar;
    DBhistory dbGecmis;
    List<KelimeBilgisi> lstFavori = new ArrayList<KelimeBilgisi>();
    List<KelimeBilgisi> lstGecmis = new ArrayList<KelimeBilgisi>();
    boolean gkonusCagrildiMi = false;
    ListView lstKelime;
    public CustKelimeListAdapter<KelimeBilgisi> ListAdapterKelime;
    InputMethodManager inputMgr;
    /**
     * Labels of the selectable dictionaries; its length is the highest dictionary code
     * SeciliSozluk accepts.
     */
    String[] sozlukSecItems;
    /**
     * Result buffer reused by every KelimeBul call: it is cleared and refilled each time, and
     * ListKelimeDoldur passes this same object to the adapter.
     */
    private List<KelimeBilgisi> locKelimeList = new ArrayList<KelimeBilgisi>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Resizing the window for the soft keyboard makes the layout shrink rather than sit under
        // the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.dictionary_activity);

        // Sets up referanslar, genel and dbGecmis, which the listeners and the intent handling
        // below need.
        OnYukleme();

        lin_toogle = findViewById(R.id.lin_toogle);
        img_hindi = findViewById(R.id.img_hindi);
        img_english = findViewById(R.id.img_eng);
        lin_hindi = findViewById(R.id.lin_hindi);
        lin_english = findViewById(R.id.lin_english);
        lin_fav = findViewById(R.id.lin_fav);
        lin_back = findViewById(R.id.lin_back);
        lin_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        etKelime = findViewById(R.id.etKelime);

        lin_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Dictionary_Activity.this,Dictionary_Favourite_Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        lin_history = findViewById(R.id.lin_history);

        lin_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Dictionary_Activity.this,Dictionary_History_Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        // Switches to dictionary 2 and shows the other flag image, so the next tap switches back;
        // clearing the text fires afterTextChanged with an empty string, which returns early, so
        // nothing is searched or logged.
        img_hindi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_english.setVisibility(View.VISIBLE);
                img_hindi.setVisibility(View.GONE);
                lin_toogle.setBackgroundColor(Color.parseColor("#f76a60"));
                etKelime.setText("");
                etKelime.setHint("search word ...");
                referanslar.setSeciliSozluk(2);
            }
        });

        // Mirror of the handler above, selecting dictionary 1.
        img_english.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_english.setVisibility(View.GONE);
                img_hindi.setVisibility(View.VISIBLE);
                lin_toogle.setBackgroundColor(Color.parseColor("#00bff3"));
                etKelime.setText("");
                etKelime.setHint("kelime ara ...");
                referanslar.setSeciliSozluk(1);
            }
        });

        lstKelime = findViewById(R.id.lstKelime);

        OnYukleme();

        // When the activity is started with a non-empty "kelime" extra, that word is searched at
        // once in the language code returned by getLstClipLang("1"), the keyboard is hidden and
        // notification id 1 is cancelled.
        if(getIntent().getExtras()!=null){
            Bundle extras = getIntent().getExtras();
            String _kelime = extras.getString("kelime");//anahtar kelimeyle bakıyoruz //identifier
            if(_kelime!=null){
                if (!_kelime.equalsIgnoreCase("")) {
                    ListKelimeDoldur(_kelime, referanslar.getLstClipLang("1"));
                    keyboardGizle();
                    NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    mNotificationManager.cancel(1);

                }
            }
        }

        etKelime.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                final String editKelime = s.toString();
                if(editKelime.equalsIgnoreCase(""))return;

                String editKelimeSon=editKelime;
                // A one-character query gets a trailing space, e.g. "a" becomes "a "; the padded
                // string is what is searched and saved to history.
                if(editKelime.length()==1)editKelimeSon=editKelime+" ";

                // Every change, not only a finished word, runs a search and adds a history record.
                ListKelimeDoldur(editKelimeSon, SeciliSozluk());
                dbGecmis.kayitEkle(editKelimeSon);
                if(!gkonusCagrildiMi){
                    gkonusCagrildiMi=true;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }
        });

        lstKelime.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                KelimeBilgisi _kb =(KelimeBilgisi) parent.getAdapter().getItem(position);
                // Entries with no meaning are only logged: the word is looked up again in the
                // current dictionary with a count of 1, the first match, if any, goes to history,
                // and no screen opens.
                if(_kb.anlam==null)
                {
                    //bakılan aslında sözlükte ya var ya da yok
                    List<KelimeBilgisi> lstKelime1=KelimeBul(_kb.kelime, SeciliSozluk(), 1);
                    if (lstKelime1 != null) {
                        if (lstKelime1.size() > 0) {
                            KelimeBilgisi kelime = lstKelime1.get(0);

                            dbGecmis.kayitEkle(kelime.kelime);
                        }
                    }


                }
                else
                {
                    // Entries with a meaning are logged and opened on the detail screen, which
                    // receives the word under the "dci" key.
                    dbGecmis.kayitEkle(_kb.kelime);
                    Intent intent = new Intent(Dictionary_Activity.this,
                            Dictionary_Detail_Activty.class);

                    intent.putExtra("dci",_kb.kelime);
                    startActivity(intent);

                }
            }
        });
    }
    /**
     * Returns the stored dictionary code as a string, falling back to "1" when it is below 1 or
     * above the number of entries in sozlukSecItems; with two entries, a stored 3 yields "1".
     */
    public String SeciliSozluk(){
        String _sozluk = String.valueOf(referanslar.getSeciliSozluk(1));
        if(Integer.parseInt(_sozluk) < 1 || Integer.parseInt(_sozluk)>sozlukSecItems.length) _sozluk="1";
        return _sozluk;
    }
    /**
     * Lowercases the query, fills locKelimeList with up to 101 matches (see the limit in
     * KelimeBul) and attaches a new adapter over that list.
     */
    public void ListKelimeDoldur(String _kelime, String sozluk){
        KelimeBul(_kelime.toLowerCase(), sozluk, 100);

        ListAdapterKelime=new CustKelimeListAdapter<KelimeBilgisi>(Dictionary_Activity.this,R.layout.custlist, this.locKelimeList);
        lstKelime.setAdapter(ListAdapterKelime);
    }

    /**
     * Order matters: sabitleriAyarla creates referanslar, which the service switch and
     * ArkaZeminAyarla read right after it. A failed input manager lookup leaves inputMgr null,
     * which the keyboard helper checks.
     */
    public void OnYukleme(){

        genel=new SozlukGenel(Dictionary_Activity.this);
        dbGecmis=new DBhistory(Dictionary_Activity.this);
        try{
            inputMgr = (InputMethodManager) getSystemService(Dictionary_Activity.INPUT_METHOD_SERVICE);}catch(Exception e){

        }

        sabitleriAyarla();

        // The Gtool service is started while the ischkClipCeviri setting is on and stopped
        // otherwise, on each call.
        if(referanslar.ischkClipCeviri())
        {
            Gtool.servisBaslat(Dictionary_Activity.this);
        }else
            Gtool.servisKapat(Dictionary_Activity.this);

        ArkaZeminAyarla(false);

        ReklamSiteYukle();

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
        }
    }
    private void ReklamSiteYukle(){
        Gtool.isOnline(Dictionary_Activity.this);
    }

    /**
     * Keeps the stored background index within 0..4, advancing it by one when artir is true; 4
     * advanced becomes 5 and wraps to 0, and any stored value above 4 resets to 0. Called with
     * false, it only clamps.
     */
    public void ArkaZeminAyarla(Boolean artir){
        int secili=referanslar.getArkaZemin();
        if(secili<=4){
            if(artir) secili=secili+1;
            if(secili>4)
                referanslar.setArkaZemin(0);
            else
                referanslar.setArkaZemin(secili);
        }
        else
            referanslar.setArkaZemin(0);
    }
    public void UygulamaReklamGoster(WebView webView){
    }
    /**
     * Hides the keyboard for the search box; a missing input manager or any error leaves the
     * keyboard as it is.
     */
    private void keyboardGizle()
    {
        try{
            if (inputMgr != null) {
                inputMgr.hideSoftInputFromWindow(etKelime.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }}catch(Exception e){

        }

    }

    /**
     * Must run before anything reads referanslar or sozlukSecItems, since both are created only
     * here.
     */
    protected void sabitleriAyarla() {
        // Bu metot, sabitlerin ayarlamasını yapar.
        referanslar=new Referanslar(Dictionary_Activity.this);
        sozlukSecItems=getResources().getStringArray(R.array.strDialogSozlukSecItems);
    }

    private void keyboardGoster() {
        try{
            if (inputMgr != null) {
                inputMgr.showSoftInput(etKelime, InputMethodManager.SHOW_IMPLICIT);
            }}catch(Exception e){

        }
    }

    /**
     * Builds the data name "dic" plus the code, e.g. "1" gives "dic1", fetches bytes for the word
     * using that dictionary's alphabet, and splits them into lines on enterByte and each line into
     * fields on tabByte. A non-numeric code makes Integer.parseInt throw.
     */
    public List<KelimeBilgisi> KelimeBul(String _kelime, String SozlukKodu, int Adet){
        //Bu metot, girilen kelimeyi arar ve sonuçları içinde barındıran Liste döndürür.
        int iSozlukKodu = Integer.parseInt(SozlukKodu);
        String _dAdi = "dic" + iSozlukKodu;

        byte[] dataString = genel.get_data(_dAdi, _kelime, SozlukGenel.alfabes[iSozlukKodu]);

        String []rows;
        String []rowDataString;
        rowDataString = genel.ayikla(dataString, genel.enterByte);
        // The returned list is this shared field, so each call clears the results a caller got
        // from an earlier call.
        locKelimeList.clear();

        for (int i = 0; i < rowDataString.length; i++) {
            rows = rowDataString[i].split(new String(genel.tabByte));
            // Lines with fewer than two fields are skipped; only the first two fields build the
            // entry.
            if(rows.length>=2)
            {
                locKelimeList.add(new KelimeBilgisi(rows[0], rows[1]));
                // The limit is checked after adding, so a count of 1 can keep 2 entries and a
                // count of 100 up to 101; -1 means no limit.
                if (Adet != -1)	{
                    if (locKelimeList.size() > Adet)
                        break;
                }
            }
        }

        return locKelimeList;
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
