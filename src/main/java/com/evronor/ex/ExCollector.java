/*
 * Logs a throwable at error level, tagged with the ExNode where it happened.
 */
package com.evronor.ex;

import android.util.Log;

public class ExCollector {
	private static final String TAG = "evronor.ex";

	public static void reportError(Throwable t, ExNode node) {
		Log.e(TAG, "error at " + node, t);
	}
}
