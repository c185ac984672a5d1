package turkish.english.dictionary.everjustapps.dictionary;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a task on the main thread every given number of milliseconds, from start() on.
 */
public class Timer2 {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final int millis;
	private final Runnable is;

	public Timer2(int millis, Runnable is) {
		this.millis = millis;
		this.is = is;
	}

	public void start() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				is.run();
				handler.postDelayed(this, millis);
			}
		}, millis);
	}

	public void stop() {
		handler.removeCallbacksAndMessages(null);
	}
}
