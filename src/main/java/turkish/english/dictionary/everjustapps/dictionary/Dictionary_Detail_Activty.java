/*
 * Shows one dictionary entry: the word passed in the "dci" extra is looked up in the currently
 * selected dictionary, and its first match is rendered as HTML in a WebView. The screen also
 * speaks the word in English and lets the user add it to or remove it from favourites. It loads a
 * banner ad whose request is personalised or not depending on a stored preference. sabitleriAyarla
 * and the SozlukGenel instance must exist before the lookup in onCreate, since SeciliSozluk and
 * KelimeBul read them. The options menu opens consent, contact, share, rate and privacy actions,
 * with share and rate allowed only when a network is available.
 */
package turkish.english.dictionary.everjustapps.dictionary;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import turkish.english.dictionary.everjustapps.ChangeConsent_Activity;
import turkish.english.dictionary.everjustapps.Everjustapps_const;
import turkish.english.dictionary.everjustapps.Privacy_Policy_activity;
import turkish.english.dictionary.everjustapps.R;

public class Dictionary_Detail_Activty extends AppCompatActivity {

    TextView txt_detail;
    ImageView btn_speak;
    /**
     * The word received under "dci"; both speech and the favourite toggle act on this raw value
     * rather than on the matched entry.
     */
    String strdt;
    DBfavori dbFavori;
    WebView webView;
    SozlukGenel genel;
    Referanslar referanslar;
    String[] sozlukSecItems;
    /**
     * Result buffer shared by every KelimeBul call; each call clears it before refilling.
     */
    private List<KelimeBilgisi> locKelimeList = new ArrayList<KelimeBilgisi>();
    private ToggleButton btnFavori;
    private TextToSpeech speech_eng;
    Toolbar toolbar;
    SharedPreferences spref;
    RelativeLayout layout;
    Context context;
    /**
     * Stored ad mode read from "pref_ads": 0 requests ads normally, and any other value adds the
     * non-personalised extras.
     */
    int ads_const;
    /**
     * Network extras with "npa" set to "1", the Google Mobile Ads flag for requesting
     * non-personalised ads.
     */
    public Bundle getNonPersonalizedAdsBundle() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;
    }
    /**
     * Converts the screen width from pixels to density-independent units for an adaptive banner,
     * e.g. 1080 px at density 3.0 gives 360.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Mevcut yön için tam genişlik.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dictionary_detail_activity);
        toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        context = this;

        spref = getSharedPreferences("pref_ads",MODE_PRIVATE);
        ads_const = spref.getInt("ads_const",0);

        layout = findViewById(R.id.adView);
        // Ads load only when the app-wide switch is on; any exception while building or loading
        // the banner is swallowed, so the screen still opens.
        if(Everjustapps_const.isActive_adMob){
            try {
                // Both branches build the same banner; they differ only in whether the request
                // carries the non-personalised extras.
                if(ads_const==0) {
                    AdView mAdView = new AdView(this);
                    mAdView.setAdSize(getAdSize());
                    mAdView.setAdUnitId(Everjustapps_const.BANNER_AD_PUB_ID);
                    layout.addView(mAdView);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mAdView.loadAd(adRequest);
                }
                else{
                    AdView mAdView = new AdView(this);
                    mAdView.setAdSize(getAdSize());
                    mAdView.setAdUnitId(Everjustapps_const.BANNER_AD_PUB_ID);
                    layout.addView(mAdView);
                    AdRequest request = new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle())
                            .build();

                    mAdView.loadAd(request);}
            }catch(Exception e){
            }
        }

        // The engine initialises through this callback, and English is set only when the reported
        // status is not ERROR.
        speech_eng = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.ERROR) {
                    speech_eng.setLanguage(Locale.ENGLISH);
                }
            }
        });

        txt_detail = findViewById(R.id.lblKelime);
        webView = findViewById(R.id.wbTahta);
        btn_speak = findViewById(R.id.btnOku);
        dbFavori = new DBfavori(Dictionary_Detail_Activty.this);
        btnFavori = findViewById(R.id.btntFavori);

        // referanslar and sozlukSecItems must exist before SeciliSozluk runs below, and genel
        // before KelimeBul.
        sabitleriAyarla();

        genel=new SozlukGenel(Dictionary_Detail_Activty.this);

        strdt = getIntent().getStringExtra("dci");

        // Only the first match is shown; if the word has no match, nothing is displayed.
        List<KelimeBilgisi> lstKelime1 = KelimeBul(strdt, SeciliSozluk(), 1);
        if(lstKelime1!=null){
            if(lstKelime1.size()>0){
                KelimeBilgisi kb =lstKelime1.get(0);
                wGoster(kb);
            }
        }

        btn_speak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // API 21 and later use the four-argument speak with a null utterance id; older
                // versions use the three-argument form.
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP)
                    speech_eng.speak(strdt,TextToSpeech.QUEUE_FLUSH,null,null);
                else
                    speech_eng.speak(strdt, TextToSpeech.QUEUE_FLUSH,null);
            }
        });

        btnFavori.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                switch(buttonView.getId())
                {
                    case R.id.btntFavori:
                        // isPressed limits the handler to user taps, so a checked state set from
                        // code writes nothing. The trimmed word is added to or removed from
                        // favourites, and an empty word is ignored.
                        if(btnFavori.isPressed()){
                            String sKelime = strdt.trim();
                            if(!sKelime.equalsIgnoreCase(""))
                            {
                                if(isChecked){
                                    dbFavori.kayitEkle(sKelime);
                                    Gtool.mesaj(Dictionary_Detail_Activty.this,  "'" + sKelime + "' Favorilerinize Eklendi..." );
                                }else{
                                    dbFavori.kayitSil(sKelime);
                                    Gtool.mesaj(Dictionary_Detail_Activty.this,  "'" + sKelime + "' Kaldırıldı..." );
                                }
                            }
                        }
                        break;
                }
            }
        });
    }

    /**
     * Puts the word in the label and its trimmed meaning, turned into HTML by wKelimeHtml, into
     * the web view with a null base URL and UTF-8 encoding; the scroll is reset to the top so each
     * entry starts at its beginning.
     */
    public void wGoster(KelimeBilgisi kb){

        txt_detail.setText(kb.kelime);
        String s = SozlukGenel.wKelimeHtml (kb.anlam.trim());
        webView.getSettings().setDefaultTextEncodingName ("utf-8");
        webView.loadDataWithBaseURL (null,s, "text/html" ,"utf-8" ,null);
        webView.scrollTo (0, 0 );

    }

    /**
     * Same lookup as on the search screen: the name is "dic" plus the code, the bytes are split on
     * enterByte into lines and on tabByte into fields, and lines with fewer than two fields are
     * skipped. Because the size check follows the add, a count of 1 can return 2 entries; only the
     * first is used here.
     */
    public List<KelimeBilgisi> KelimeBul(String _kelime, String SozlukKodu, int Adet){
        //Bu metot, girilen kelimeyi arar ve sonuçları içinde barındıran Liste döndürür.
        int iSozlukKodu = Integer.parseInt(SozlukKodu);
        String _dAdi = "dic" + iSozlukKodu;

        byte[] dataString = genel.get_data(_dAdi, _kelime, SozlukGenel.alfabes[iSozlukKodu]);

        String []rows;
        String []rowDataString;
        rowDataString = genel.ayikla(dataString, genel.enterByte);
        locKelimeList.clear();

        for (int i = 0; i < rowDataString.length; i++) {
            rows = rowDataString[i].split(new String(genel.tabByte));
            if(rows.length>=2)
            {
                locKelimeList.add(new KelimeBilgisi(rows[0], rows[1]));
                if (Adet != -1)	{
                    if (locKelimeList.size() > Adet)
                        break;
                }
            }
        }

        return locKelimeList;
    }
    /**
     * Falls back to "1" when the stored code lies outside 1..sozlukSecItems.length.
     */
    public String SeciliSozluk(){
        String _sozluk = String.valueOf(referanslar.getSeciliSozluk(1));
        if(Integer.parseInt(_sozluk) < 1 || Integer.parseInt(_sozluk) >sozlukSecItems.length) _sozluk="1";
        return _sozluk;
    }

    protected void sabitleriAyarla() {
        // Bu metot, sabitlerin ayarlamasını yapar.
        referanslar=new Referanslar(Dictionary_Detail_Activty.this);
        sozlukSecItems=getResources().getStringArray(R.array.strDialogSozlukSecItems);
    }

    /**
     * Releases the speech engine built in onCreate before the base teardown.
     */
    @Override
    protected void onDestroy() {
        try{
            // A failure while stopping or shutting down speech is ignored so super.onDestroy still
            // runs.
            speech_eng.stop();
            speech_eng.shutdown();
        }catch(Exception e){

        }

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // Up navigation closes this screen and returns to whatever started it.
            case android.R.id.home:
                finish();//go back to the previous Activity
                return true;
            case R.id.change_consent:
                Intent intent = new Intent(Dictionary_Detail_Activty.this, ChangeConsent_Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                return true;
            case R.id.contact:
                // The message/rfc822 type targets email apps; with none available, the
                // ActivityNotFoundException is ignored and the item still counts as handled.
                final Intent em = new Intent(Intent.ACTION_SEND);

                em.setType("message/rfc822");

                em.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
                em.putExtra(Intent.EXTRA_SUBJECT, "");
                em.putExtra(Intent.EXTRA_TEXT, "");
                try {
                    startActivity(Intent.createChooser(em, "Send mail..."));
                }catch(ActivityNotFoundException ex){}
                return true;
            case R.id.share:
                // Sharing and rating run only when isOnline reports a network; otherwise a short
                // centred toast is shown and the item is still consumed.
                if(isOnline()) {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "Hi! I'm using a Turkish English Dictionary Application. Check it out:"+"http://play.google.com/store/apps/details?id=" + context.getPackageName());
                    sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    sendIntent.setType("text/plain");
                    startActivity(Intent.createChooser(sendIntent, "Share with Friends"));
                }
                else{
                    Toast ts=Toast.makeText(getApplicationContext(),"No Internet Connection..",Toast.LENGTH_SHORT);
                    ts.setGravity(Gravity.CENTER, 0, 0);
                    ts.show();
                }
                return true;
            case R.id.rate:
                if(isOnline()){
                    Intent intentt = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName()));
                    intentt.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The view intent is launched in a new task.
                    intentt.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intentt);}
                else{
                    Toast ts=Toast.makeText(getApplicationContext(),"No Internet Connection..",Toast.LENGTH_SHORT);
                    ts.setGravity(Gravity.CENTER, 0, 0);
                    ts.show();

                }

                return true;
            case R.id.privacy:
                Intent in = new Intent(this, Privacy_Policy_activity.class);
                in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.startActivity(in);
                // Unlike the other items, this one breaks out of the switch, so the result comes
                // from the superclass handler.
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Reports online when an active network exists and is connected or still connecting; no active
     * network yields false.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }
}
