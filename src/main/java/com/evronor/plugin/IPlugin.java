/*
 * Code run for a plugin node; params are whatever the caller passed.
 */
package com.evronor.plugin;

import android.app.Activity;

public interface IPlugin {
	void callPlugin(Activity activity, Object... params);
}
