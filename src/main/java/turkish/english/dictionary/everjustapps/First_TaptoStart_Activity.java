/*
 * Home screen whose two buttons each start one of the app's two tools, the dictionary or the
 * translator, with an explicit intent. It keeps no state of its own.
 */
package turkish.english.dictionary.everjustapps;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import turkish.english.dictionary.everjustapps.dictionary.Dictionary_Activity;
import turkish.english.dictionary.everjustapps.translator.Translator_Activity;

/**
 * The home screen that the splash opens: one control for the dictionary, one for the translator.
 */
public class First_TaptoStart_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.first_tapto_start_activity);

        // Neither click finishes this activity, so back from either tool returns here, and one
        // instance can start both tools in turn.
        findViewById(R.id.btnDictionary).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(First_TaptoStart_Activity.this, Dictionary_Activity.class));
            }
        });
        findViewById(R.id.btnTranslator).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(First_TaptoStart_Activity.this, Translator_Activity.class));
            }
        });
    }
}
