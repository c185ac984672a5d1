/*
 * Static, stateless wrappers over platform calls, so the screens and the clipboard service can
 * toast, start or stop the clipboard watcher, or test for a network in one line.
 */
package turkish.english.dictionary.everjustapps.dictionary;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/**
 * Small helpers shared by the dictionary screens and the clipboard watcher.
 */
public class Gtool {

	public static void mesaj(Context ctx, String mesaj) {
		Toast.makeText(ctx, mesaj, Toast.LENGTH_SHORT).show();
	}

	/**
	 * startService on a running service starts no second copy; it delivers another start to the
	 * same instance.
	 */
	public static void servisBaslat(Context ctx) {
		ctx.startService(new Intent(ctx, ClipDicService.class));
	}

	public static void servisKapat(Context ctx) {
		ctx.stopService(new Intent(ctx, ClipDicService.class));
	}

	public static boolean isOnline(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// No active network yields null and counts as offline; a connection still being set up
		// counts as online.
		return netInfo != null && netInfo.isConnectedOrConnecting();
	}
}
