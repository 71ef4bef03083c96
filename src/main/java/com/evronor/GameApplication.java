/*
 * Boots the SDK when the process starts, loading config before plugins because the plugin class
 * names come from the "plugins" config entry.
 */
package com.evronor;

import android.app.Application;

import com.evronor.plugin.PluginManager;
import com.evronor.utility.AppConfig;

public class GameApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		AppConfig.getInstance().init(this);
		PluginManager.getInstance().init(AppConfig.getInstance().getConfigValue("plugins"));
	}
}
