/*
 * Runs a two-language text translator screen. Text enters etInput from a custom on-screen key
 * grid, from speech recognition or from ordinary typing. The search button posts that text to a
 * translation web service on a background task, shows the reply in tvOutput and stores the pair
 * through SQLiteAdapter. The language codes in Global.lan1 (source) and Global.lan2 (target) are
 * read by the swap button, the request, speech recognition and both text-to-speech paths, so a
 * swap changes all of them at once. The key buffer enterWord and the field are kept equal by
 * onClick writing the buffer into the field and afterTextChanged copying the field back.
 */
package turkish.english.dictionary.everjustapps.translator;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import turkish.english.dictionary.everjustapps.Const_Activity;
import turkish.english.dictionary.everjustapps.R;

/**
 * The activity is its own TextWatcher for etInput and its own click listener for every custom key,
 * so those two interfaces carry the whole custom-keyboard flow.
 */
@SuppressLint("NewApi")
public class Translator_Activity extends AppCompatActivity implements
		TextWatcher, View.OnClickListener {
	TextView tvOutput, tvlang1, tvlang2;
	EditText etInput;
	 LinearLayout lin_back, lin_fav,lin_history;
	LinearLayout btnSearch;
	ImageView btnSwap, btnToSpeach1, btnToSpeach2, btnMicrohpone, btnRemove;
	ImageView btnCopy, btnShare, btnAddToFavorites;
	ProgressBar progressBar1;
	/**
	 * Opened for writing before each favourite or history insert; the final string argument of an
	 * insert tells the rows apart ("1" for a favourite, "0" for a translation result).
	 */
	SQLiteAdapter adp;

	private TextToSpeech tts;
	private int Count = 0;
	/******* Custo Key *********/
	private Button[] mB = new Button[64];
	Button mSpace;
	ImageButton mBack;
	ImageButton mShift;

	private int mWindowWidth;
	/**
	 * Text built by the custom keys. afterTextChanged replaces it whenever etInput changes, so it
	 * always starts from what the field currently shows.
	 */
	StringBuffer enterWord = null;
	/**
	 * Two sets of three key rows; the shift key shows one set and hides the other.
	 */
	LinearLayout topButtons1, centerButtons1, bottomButtons1;
	LinearLayout topButtons01, centerButtons01, bottomButtons01;
	/**
	 * Reassigned on each onCreate.
	 */
	public LinearLayout keybord = null;

	private SharedPreferences mSharedPreferences;

	private Context mContext;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById call below, or every lookup returns null.
		setContentView(R.layout.translator_activity);
		adp = new SQLiteAdapter(this);
		mContext = getApplicationContext();
		mSharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(mContext);

		tvlang1 = findViewById(R.id.tvlang1);
		tvlang2 = findViewById(R.id.tvlang2);
		btnSwap = findViewById(R.id.btnSwap);
		btnRemove = findViewById(R.id.btnRemove);
		btnSearch = findViewById(R.id.btn_search);
		btnMicrohpone = findViewById(R.id.btnMicrohpone);
		btnToSpeach1 = findViewById(R.id.btnToSpeach1);
		btnCopy = findViewById(R.id.btnCopy);
		btnShare = findViewById(R.id.btnShare);
		btnAddToFavorites = findViewById(R.id.btnAddToFavorites);
		btnToSpeach2 = findViewById(R.id.btnToSpeach2);
		etInput = findViewById(R.id.etInput);
		tvOutput = findViewById(R.id.tvOutput);
		progressBar1 = findViewById(R.id.progressBar1);
		enterWord = new StringBuffer();
		keybord = findViewById(R.id.include);
		// setKeys dereferences every key it looks up, so all 64 key ids plus space, backspace and
		// shift must exist in this layout.
		setKeys();

		lin_back = findViewById(R.id.lin_back);
		lin_fav = findViewById(R.id.lin_fav);

		lin_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Translator_Activity.this.finish();
			}
		});
		lin_fav.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Translator_Activity.this,
						Translator_Favourite_Activity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
		
		lin_history = findViewById(R.id.lin_history);
		
		lin_history.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Translator_Activity.this,
						Translator_History_Activity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
		// Slides the two labels toward each other, swaps their texts, slides them back, then swaps
		// the language codes.
		btnSwap.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				float xFrom = 0;
				float xTo = getResources().getDimensionPixelSize(
						R.dimen.item_touch_helper_max_drag_scroll_per_frame);

				TranslateAnimation mAnimation = new TranslateAnimation(xFrom,
						xTo, 0, 0);
				mAnimation.setDuration(150);
				mAnimation.setFillAfter(true);
				tvlang1.startAnimation(mAnimation);

				mAnimation = new TranslateAnimation(xFrom, -xTo, 0, 0);
				mAnimation.setDuration(150);
				mAnimation.setFillAfter(true);
				tvlang2.startAnimation(mAnimation);
				String str = tvlang1.getText().toString();
				tvlang1.setText(tvlang2.getText().toString());
				tvlang2.setText(str);

				mAnimation = new TranslateAnimation(xTo, 0, 0, 0);
				mAnimation.setDuration(150);
				mAnimation.setFillAfter(true);
				tvlang1.startAnimation(mAnimation);

				mAnimation = new TranslateAnimation(-xTo, 0, 0, 0);
				mAnimation.setDuration(150);
				mAnimation.setFillAfter(true);
				tvlang2.startAnimation(mAnimation);

				// Toggles between the two orders of tran1 and tran2. With tran1 = A and tran2 = B,
				// the state (lan1, lan2) = (B, A) becomes (A, B), and any other state becomes (B,
				// A).
				if (Global.lan1.equalsIgnoreCase(Global.tran2)
						&& Global.lan2.equalsIgnoreCase(Global.tran1)) {
					Global.lan1 = Global.tran1;
					Global.lan2 = Global.tran2;
				} else {
					Global.lan1 = Global.tran2;
					Global.lan2 = Global.tran1;
				}
			}
		});

		btnSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// An empty field only shows a toast; no network check or request is made.
				if (etInput.getText().toString().length() != 0) {

					if (isOnline()) {

						try {
							// The task runs the request off the UI thread. If no view has focus,
							// requireNonNull throws after the task has started, and the catch
							// absorbs it, so the translation still proceeds.
							new MyAsyncTask1()
									.execute(etInput.getText().toString());

							InputMethodManager imm = (InputMethodManager) Objects
									.requireNonNull(getSystemService(INPUT_METHOD_SERVICE));

							imm.hideSoftInputFromWindow(Objects
									.requireNonNull(getCurrentFocus())
									.getWindowToken(), 0);
						} catch (Exception e) {
						}
					} else {
						Toast toast = Toast.makeText(getApplicationContext(),
								"Check Internet Connection..",
								Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
				} else {
					Toast toast = Toast.makeText(getApplicationContext(),
							"Write something..", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			}
		});
		btnAddToFavorites.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// add to "Translation Favorites"
				adp.openToWrite();
				// The database is opened even when there is no output, but a favourite row is
				// written only when tvOutput holds text.
				if (tvOutput.getText().toString().length() > 0) {
					adp.Fav(etInput.getText().toString().trim(), tvOutput
							.getText().toString().trim(), Global.lan1,
							Global.lan2, "1");
					Toast toast = Toast.makeText(getApplicationContext(),
							"Added to favorite", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			}
		});

		etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView arg0, int actionId,
					KeyEvent arg2) {
				// Returning false leaves the keyboard's action key to its default handling.
				return false;
			}
		});

		etInput.addTextChangedListener(this);
		tvlang1.setText(R.string.lang2);
		tvlang2.setText(R.string.lang1);
		btnCopy.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				ClipData clip = ClipData.newPlainText("Text Label", tvOutput
						.getText().toString());
				clipboard.setPrimaryClip(clip);
				Toast toast = Toast.makeText(getApplicationContext(),
						"Copied to Clipboard!", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		});

		btnShare.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				final Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_SUBJECT, "Share translated text");
				intent.putExtra(Intent.EXTRA_TEXT, tvOutput.getText().toString());
				startActivity(Intent.createChooser(intent, getResources()
						.getString(R.string.app_name)));
			}
		});

		btnToSpeach2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				createTextToSpeechForTranslated();
			}
		});

		btnRemove.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the field fires afterTextChanged, which also empties the custom-key
				// buffer.
				etInput.setText("");
				tvOutput.setText("");
			}
		});

		btnToSpeach1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				createTextToSpeechForInput();

			}
		});

		btnMicrohpone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The field is cleared first so the recognized text replaces the old input rather
				// than following it.
				etInput.setText("");
				promptSpeechInput();
			}
		});
	}

	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// Counts a network that is still connecting as online, so a request may start before the
		// link is fully up.
		return netInfo != null && netInfo.isConnectedOrConnecting();
	}

	/**
	 * Each tap shuts down the previous TextToSpeech engine and builds a new one. Speech waits
	 * for onInit, and nothing is spoken unless init succeeds and the source language has voice
	 * data.
	 */
	protected void createTextToSpeechForInput() {
		if (tts != null) tts.shutdown();
		tts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
			@Override
			public void onInit(int status) {
				if (status == TextToSpeech.SUCCESS) {
					// The source language code is used as the Locale language, so the engine must
					// have voice data for that code.
					int result = tts.setLanguage(new Locale(Global.lan1));
					if (result == TextToSpeech.LANG_MISSING_DATA
							|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
						Toast toast = Toast.makeText(getApplicationContext(),
								"This Language is not supported",
								Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();

					} else {
						speakInput();
					}
				}
			}
		});
	}

	private void speakInput() {
		tts.speak(etInput.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);
	}

	/**
	 * Request code 100 is the value onActivityResult matches to take the recognized text.
	 */
	protected void promptSpeechInput() {
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
				RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		// Recognition uses the source language, because the result becomes the text to translate.
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, new Locale(Global.lan1));
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Say Something...");
		try {
			startActivityForResult(intent, 100);
		} catch (ActivityNotFoundException a) {

			Toast toast = Toast.makeText(getApplicationContext(),
					getString(R.string.speech_not_supported),
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 100: {
			// Result lists are ordered by confidence, so index 0 is the recognizer's best match.
			// Setting it fires afterTextChanged, which syncs the key buffer.
			if (resultCode == RESULT_OK && null != data) {
				ArrayList<String> result = data
						.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				etInput.setText(result.get(0));
			}
			break;
		}

		}
	}

	/**
	 * Same flow as createTextToSpeechForInput, but it speaks tvOutput in the target language
	 * Global.lan2.
	 */
	protected void createTextToSpeechForTranslated() {
		if (tts != null) tts.shutdown();
		tts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
			@Override
			public void onInit(int status) {
				if (status == TextToSpeech.SUCCESS) {
					int result = tts.setLanguage(new Locale(Global.lan2));
					if (result == TextToSpeech.LANG_MISSING_DATA
							|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
						Toast toast = Toast.makeText(getApplicationContext(),
								"This Language is not supported",
								Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					} else {
						speakTranslated();
					}
				}
			}
		});
	}

	protected void speakTranslated() {
		tts.speak(tvOutput.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);
	}

	public boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		return connectivityManager.getActiveNetworkInfo() != null
				&& connectivityManager.getActiveNetworkInfo().isConnected();
	}



	/**
	 * onPreExecute and onPostExecute run on the UI thread around doInBackground, so the progress
	 * bar is shown before the request and hidden when the reply, or null, comes back.
	 */
	private class MyAsyncTask1 extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			progressBar1.setVisibility(View.VISIBLE);
		}

		@Override
		protected String doInBackground(String... texts) {
			DefaultHttpClient client = new DefaultHttpClient();
			try {
				// The endpoint and both service headers come from Const_Activity; the body is sent
				// as a form-encoded POST.
				HttpPost post = new HttpPost(Const_Activity.URLS);
				post.addHeader("x-rapidapi-host", Const_Activity.HOST);
				post.addHeader("x-rapidapi-key", Const_Activity.KEY);
				post.addHeader("content-type",
						"application/x-www-form-urlencoded");
				post.addHeader("http.protocol.content-charset", "utf-8");

				final StringBuffer sb = new StringBuffer();
				// Builds "from=<lan1>&text=<encoded>&to=<lan2>". Only the text is URL-encoded; for
				// example "hi there" becomes "hi+there", while the language codes are inserted as
				// they are.
				sb.append("from=" + Global.lan1 + "&");
				sb.append("text=").append(
						URLEncoder.encode(texts[0], "UTF-8"));
				sb.append("&to=" + Global.lan2);

				post.setEntity(new StringEntity(sb.toString()));
				HttpResponse response = client.execute(post);

				String res = EntityUtils.toString(response.getEntity());
				final JSONObject jObj = new JSONObject(res);

				// The reply must hold a "translated_text" object keyed by the target code. A
				// missing key throws JSONException, and the method then returns null.
				String strTranslated = jObj.getJSONObject("translated_text")
						.getString(Global.lan2);

				// Round-trips the string through UTF-8. Well-formed text comes back unchanged.
				Charset setUTF = StandardCharsets.UTF_8;
				final ByteBuffer bb = setUTF.encode(strTranslated);
				strTranslated = setUTF.decode(bb).toString();

				return strTranslated;
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			} finally {
				// Runs on success and on both caught failures, so the client's connections are
				// released either way.
				client.getConnectionManager().shutdown();
			}
			// Reached only after an IO or JSON failure. onPostExecute then shows no output and
			// writes no history row.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			// The output is replaced even when the result is null, so a failed request clears the
			// previous translation.
			progressBar1.setVisibility(View.GONE);
			tvOutput.setText(result);
			adp.openToWrite();
			if (result != null && result.length() > 0) {
				// The source text is read from the field again here, so the stored pair uses
				// whatever the field holds when the reply arrives.
				adp.insert(etInput.getText().toString().trim(), result.trim(),
						Global.lan1, Global.lan2, "0");
				adp.close();
			}

		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onDestroy() {
		// Shuts down the engine still held from the last speak request before the activity goes
		// away.
		if (tts != null) tts.shutdown();
		super.onDestroy();
	}


	private void setKeys() {

		// The window width is taken once, when the keys are wired.
		mWindowWidth = getWindowManager().getDefaultDisplay().getWidth();
		/* Top row buttons */
		mB[0] = findViewById(R.id.b1);
		mB[1] = findViewById(R.id.b2);
		mB[2] = findViewById(R.id.b3);
		mB[3] = findViewById(R.id.b4);
		mB[4] = findViewById(R.id.b5);
		mB[5] = findViewById(R.id.b6);
		mB[6] = findViewById(R.id.b7);
		mB[7] = findViewById(R.id.b8);
		mB[8] = findViewById(R.id.b9);
		mB[9] = findViewById(R.id.b10);
		mB[10] = findViewById(R.id.b11);
		mB[11] = findViewById(R.id.b12);
		mB[12] = findViewById(R.id.b13);
		mB[13] = findViewById(R.id.b14);
		mB[14] = findViewById(R.id.b15);
		mB[15] = findViewById(R.id.b16);

		/* Center Row Buttons */
		mB[16] = findViewById(R.id.b17);
		mB[17] = findViewById(R.id.b18);
		mB[18] = findViewById(R.id.b19);
		mB[19] = findViewById(R.id.b20);
		mB[20] = findViewById(R.id.b21);
		mB[21] = findViewById(R.id.b22);
		mB[22] = findViewById(R.id.b23);
		mB[23] = findViewById(R.id.b24);
		mB[24] = findViewById(R.id.b25);
		mB[25] = findViewById(R.id.b26);
		mB[26] = findViewById(R.id.b27);
		mB[27] = findViewById(R.id.b28);
		mB[28] = findViewById(R.id.b29);
		mB[29] = findViewById(R.id.b30);
		mB[30] = findViewById(R.id.b31);
		mB[31] = findViewById(R.id.b32);

		/* Bottom Row buttons */
		mB[32] = findViewById(R.id.b33);
		mB[33] = findViewById(R.id.b34);
		mB[34] = findViewById(R.id.b35);
		mB[35] = findViewById(R.id.b36);
		mB[36] = findViewById(R.id.b37);
		mB[37] = findViewById(R.id.b38);
		mB[38] = findViewById(R.id.b39);
		mB[39] = findViewById(R.id.b40);
		mB[40] = findViewById(R.id.b41);
		mB[41] = findViewById(R.id.b42);
		mB[42] = findViewById(R.id.b43);
		mB[43] = findViewById(R.id.b44);
		mB[44] = findViewById(R.id.b45);
		mB[45] = findViewById(R.id.b46);
		mB[46] = findViewById(R.id.b47);
		mB[47] = findViewById(R.id.b48);

		/*********** 2nd Bottom Row Buttons ********************/

		mB[48] = findViewById(R.id.b49);
		mB[49] = findViewById(R.id.b50);
		mB[50] = findViewById(R.id.b51);
		mB[51] = findViewById(R.id.b52);
		mB[52] = findViewById(R.id.b53);
		mB[53] = findViewById(R.id.b54);
		mB[54] = findViewById(R.id.b55);
		mB[55] = findViewById(R.id.b56);
		mB[56] = findViewById(R.id.b57);
		mB[57] = findViewById(R.id.b58);
		mB[58] = findViewById(R.id.b59);
		mB[59] = findViewById(R.id.b60);
		mB[60] = findViewById(R.id.b61);
		mB[61] = findViewById(R.id.b62);
		mB[62] = findViewById(R.id.b63);
		mB[63] = findViewById(R.id.b64);

		mSpace = findViewById(R.id.space);
		mBack = findViewById(R.id.backspace);
		mShift = findViewById(R.id.shift);

		keybord = findViewById(R.id.include);
		topButtons1 = findViewById(R.id.topLine1);
		topButtons01 = findViewById(R.id.topLine01);
		centerButtons1 = findViewById(R.id.centerLine2);
		centerButtons01 = findViewById(R.id.centerLine02);
		bottomButtons1 = findViewById(R.id.bottomLine3);
		bottomButtons01 = findViewById(R.id.bottomLine03);

		// Each of the 64 slots must be filled, since a null entry throws here.
		for (Button key : this.mB) {
			key.setOnClickListener(this);
		}

		/* For space */
		mSpace.setOnClickListener(this);
		mBack.setOnClickListener(this);
		mShift.setOnClickListener(this);
	}

	private void hideDefaultKeyboard() {
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	private void openKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
		}
	}

	/**
	 * Custom-key handler. It suppresses the system keyboard, then acts on the tapped id: backspace
	 * drops the last buffered character, shift swaps the visible row set, space appends " ", and
	 * any other key appends its tag. The buffer is then written back into the field.
	 */
	@Override
	public void onClick(View arg0) {
		hideDefaultKeyboard();
		int i = arg0.getId();
		if (i != R.id.backspace) {
			if (i != R.id.shift) {
				if (i != R.id.space) {
					enterWord.append(arg0.getTag().toString());
				} else {
					enterWord.append(" ");
				}
			} else {
				// If the first row set is hidden, the second set is hidden and the first is shown;
				// otherwise the reverse.
				if (topButtons1.getVisibility() != View.VISIBLE) {
					topButtons01.setVisibility(View.GONE);
					centerButtons01.setVisibility(View.GONE);
					bottomButtons01.setVisibility(View.GONE);
					topButtons1.setVisibility(View.VISIBLE);
					centerButtons1.setVisibility(View.VISIBLE);
					bottomButtons1.setVisibility(View.VISIBLE);
				} else {
					topButtons1.setVisibility(View.GONE);
					centerButtons1.setVisibility(View.GONE);
					bottomButtons1.setVisibility(View.GONE);
					topButtons01.setVisibility(View.VISIBLE);
					centerButtons01.setVisibility(View.VISIBLE);
					bottomButtons01.setVisibility(View.VISIBLE);
				}

			}
		} else {
			// For example, a buffer of "abc" becomes "ab". An empty buffer is left as it is, so
			// repeated backspaces stop at empty.
			int count = enterWord.length();
			if (count > 0) {
				String a = enterWord.substring(0, (count - 1));
				enterWord = new StringBuffer();
				enterWord.append(a);
			}
		}

		// Setting the text fires afterTextChanged, which rebuilds enterWord with the same
		// contents. The selection then puts the cursor at the end, where the next key appends.
		etInput.setText(enterWord);
		etInput.setSelection(etInput.getText().length());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Keeps the key buffer equal to the field after a clear, speech input or typing.
		enterWord = new StringBuffer(s);
	}

}
