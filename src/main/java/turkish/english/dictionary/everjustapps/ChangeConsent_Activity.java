/*
 * Shows the consent layout as a full screen and turns each of its controls into one action. Yes
 * and no both go through SecimKaydet, which writes through the one editor opened in onCreate and
 * then closes the screen. The privacy link opens the policy screen on top instead.
 */
package turkish.english.dictionary.everjustapps;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The consent form as a screen: stores the choice as the splash's dialog does (ads_const 0 for
 * yes, 1 for no, in prefs pref_ads), then closes.
 */
public class ChangeConsent_Activity extends AppCompatActivity {
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.consent_form_everjust);
        // One editor serves both choices, and each save overwrites the same ads_const key, so the
        // last tap wins, e.g. no then yes leaves 0.
        editor = getSharedPreferences("pref_ads", MODE_PRIVATE).edit();

        findViewById(R.id.lin_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SecimKaydet(0);
            }
        });
        findViewById(R.id.lin_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SecimKaydet(1);
            }
        });
        findViewById(R.id.txt_privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChangeConsent_Activity.this, Privacy_Policy_activity.class);
                // With FLAG_ACTIVITY_CLEAR_TOP, a policy screen already in the task is brought
                // forward with the activities above it closed, rather than stacked a second time.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }

    /**
     * commit writes synchronously before finish, so any screen that reads pref_ads after this one
     * closes, such as the detail screen building its banner request, already sees the new value.
     */
    private void SecimKaydet(int ads_const) {
        editor.putInt("ads_const", ads_const);
        editor.commit();
        finish();
    }
}
