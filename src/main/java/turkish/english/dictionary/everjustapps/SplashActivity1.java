/*
 * Shows a splash screen and then opens First_TaptoStart_Activity, trying to show one interstitial
 * ad first when a network is available. Online, it asks the Google consent SDK for the user's
 * status, stores the result as "ads_const" in the "pref_ads" preferences (asking with its own
 * dialog when the status is unknown), and then loads the ad. Offline, it waits three seconds and
 * goes straight to the home screen. The Ad_Show flag is shared by the timers and the ad listener;
 * whichever path navigates first clears it, so later callbacks do not open the home screen again.
 * A back press ends the whole process.
 */
package turkish.english.dictionary.everjustapps;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class SplashActivity1 extends Activity {
    public InterstitialAd interstitialAd;
    /**
     * True from the moment an ad load starts until some path opens the home screen; the delayed
     * runnables and onAdLoaded check it so only one of them navigates.
     */
    boolean Ad_Show=false;
    private Context mContext;
    /**
     * 0 asks for personalized ads and 1 for non-personalized ones; LoadAd reads it from the
     * preferences, defaulting to 0.
     */
    int ads_const;
    SharedPreferences.Editor editor;
    SharedPreferences spref;
    ProgressBar progressBar;
    AdRequest interstitial_adRequest;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            // Lets the splash layout draw behind the status bar; the flag is only set on Lollipop
            // and later.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView( R.layout.splashactivity );
        spref = getSharedPreferences("pref_ads",MODE_PRIVATE);
        editor = spref.edit();
        mContext = this;


        progressBar = findViewById(R.id.progressBar);
        // MULTIPLY with white tints the indeterminate spinner drawable.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.MULTIPLY);
        // Without an active or connecting network, both the consent request and the ad load are
        // skipped.
        if (isOnline()){
            ConsentInformation consentInformation = ConsentInformation.getInstance(SplashActivity1.this);
            String[] publisherIds = {"pub-0000000000000000"};
            consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
                @Override
                public void onConsentInfoUpdated(ConsentStatus consentStatus) {

                    // User's consent status successfully updated.
                    if (ConsentInformation.getInstance(SplashActivity1.this).isRequestLocationInEeaOrUnknown()) {

                        if (consentStatus == ConsentStatus.PERSONALIZED) {

                            editor.putInt("ads_const", 0);
                            editor.commit();
                            ContinueAdsProcess();
                        } else if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
                            editor.putInt("ads_const", 1);
                            editor.commit();
                            ContinueAdsProcess();
                        } else if (consentStatus == ConsentStatus.UNKNOWN) {


                            // With an UNKNOWN status, the ad flow only starts after the user taps
                            // yes or no in the dialog.
                            showdailog();
                        }


                    } else {

                        ContinueAdsProcess();

                    }

                }

                // If the consent lookup fails, ads still load using the stored ads_const, or the
                // default of 0.
                @Override
                public void onFailedToUpdateConsentInfo(String errorDescription) {

                    // User's consent status failed to update.

                    ContinueAdsProcess();

                }
            });
        }else {
            ContinueWithoutAdsProcess();
        }
    }

    /**
     * Returns false when there is no active network at all; a network that is still connecting
     * counts as online.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    private void showdailog(){
        final Dialog dialog = new Dialog(SplashActivity1.this);
        dialog.setContentView(R.layout.consent_form_everjust);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable( Color.TRANSPARENT));  //this line makes dialog transparent border
        // Neither touching outside nor the back key dismisses it, so a choice is needed to continue.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        LinearLayout lin_yes=dialog.findViewById(R.id.lin_yes);
        LinearLayout lin_no=dialog.findViewById(R.id.lin_no);
        TextView txt_privacy=dialog.findViewById(R.id.txt_privacy);
        String privacy="<a href='https://policy-site.example/policy'>Learn how our partners will collect and use data under our Privacy Policy.</a>";
        // The policy text is rendered from HTML, and a tap on the view opens
        // Privacy_Policy_activity inside the app.
        txt_privacy.setText(Html.fromHtml(privacy));
        txt_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(SplashActivity1.this,Privacy_Policy_activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });


        lin_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Yes stores 0 and no stores 1. commit writes synchronously, so LoadAd reads the
                // new value straight after.
                editor.putInt("ads_const",0);
                editor.commit();
                dialog.dismiss();
                progressBar.setVisibility(View.VISIBLE);
                ContinueAdsProcess();
            }
        });
        lin_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor.putInt("ads_const",1);
                editor.commit();
                dialog.dismiss();
                progressBar.setVisibility(View.VISIBLE);
                ContinueAdsProcess();
            }
        });
        // show dialog on screen
        dialog.show();

    }

    /**
     * The "npa" = "1" network extra asks AdMob for non-personalized ads; it is attached only when
     * ads_const is 1.
     */
    private void LoadAd(){
        ads_const=spref.getInt("ads_const",0);
        Bundle extras = new Bundle();

        extras.putString("npa", "1");
        if (ads_const == 1) {
            interstitial_adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        } else {
            interstitial_adRequest = new AdRequest.Builder().build();
        }

        // Create the interstitial.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(Everjustapps_const.INTRESTITIAL_AD_PUB_ID);

        // Begin loading your interstitial.
        interstitialAd.loadAd(interstitial_adRequest);
        // Set right after the load starts, so the 15-second timer from ContinueAdsProcess and the
        // failure timer can still navigate until something clears it.
        Ad_Show=true;
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                if (interstitialAd.isLoaded() && Ad_Show) {
                    // The home screen is opened first while this activity stays alive, and the ad
                    // is shown on top of it; the splash only finishes in onAdClosed.
                    HomeScreenWithoutFinish();
                    Ad_Show=false;
                    interstitialAd.show();
                    overridePendingTransition(0,0);

                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.

                Handler handler=new Handler();
                // After a failed load, waits 3 seconds and goes home, unless Ad_Show was already
                // cleared.
                handler.postDelayed(new Runnable(){
                    public void run(){
                        if (Ad_Show){

                            HomeScreen();
                        }
                    }
                },3000);
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the interstitial ad is closed.
                finish();

            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }
        });
    }

    /**
     * Sets an upper limit of 15 seconds: if no path has navigated by then, the runnable goes home.
     * The timer is posted before LoadAd, so it always covers the load.
     */
    public void ContinueAdsProcess(){
        Handler handler=new Handler();
        handler.postDelayed(new Runnable(){
            public void run(){
                if (Ad_Show){

                    HomeScreen();
                }
            }
        },15000);
        LoadAd();
    }


    /**
     * The offline path goes home after 3 seconds with no flag check.
     */
    public void ContinueWithoutAdsProcess(){
        Handler handler=new Handler();
        handler.postDelayed(new Runnable(){
            public void run(){


                HomeScreen();

            }
        },3000);


    }


    /**
     * Like HomeScreen, but keeps the splash alive so the interstitial can be shown and later
     * closed from it.
     */
    public void HomeScreenWithoutFinish() {
        Ad_Show=false;
        Intent myIntent = new Intent(SplashActivity1.this, First_TaptoStart_Activity.class);
        startActivity(myIntent);

    }
    /**
     * Clearing Ad_Show first stops any pending timer or ad callback from starting the home screen
     * again.
     */
    public void HomeScreen() {
        Ad_Show=false;
        Intent myIntent = new Intent(SplashActivity1.this, First_TaptoStart_Activity.class);
        startActivity(myIntent);
        finish();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ExitApp();
    }

    /**
     * Sends the task to the background, finishes, and then kills the process, so nothing from this
     * app keeps running after a back press on the splash.
     */
    public void ExitApp(){

        moveTaskToBack(true);
        finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);

    }

}
