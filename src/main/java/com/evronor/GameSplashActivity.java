/*
 * Base splash screen that shows a solid color view, then either hands the splash to channel
 * function SPLASH_CODE when the channel supports it, or ends it after a fixed delay by calling the
 * subclass's onSplashStop.
 */
package com.evronor;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public abstract class GameSplashActivity extends Activity {
	private static final int SPLASH_CODE = 120;
	private static final long SPLASH_MILLIS = 1500;

	public abstract void onSplashStop();

	public abstract int getBackgroundColor();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View splash = new View(this);
		splash.setBackgroundColor(getBackgroundColor());
		setContentView(splash);
		if (Extend.getInstance().isFunctionSupported(SPLASH_CODE)) {
			Extend.getInstance().callFunction(this, SPLASH_CODE);
		} else {
			// Without channel support the splash waits SPLASH_MILLIS (1.5 s) on the main looper,
			// so onSplashStop runs on the UI thread.
			startSplash();
		}
	}

	public void startSplash() {
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				onSplashStop();
			}
		}, SPLASH_MILLIS);
	}
}
