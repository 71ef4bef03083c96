/*
 * Reads SDK settings from a properties file in the app's assets, decoded as UTF-8. Lookups never
 * return null: a missing key, or a file that failed to load, yields an empty string instead.
 */
package com.evronor.utility;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

public class AppConfig {
	private static final String TAG = "evronor.AppConfig";
	private static final String CONFIG_FILE = "evronor_config.properties";

	private static class ConfigHolder {
		static AppConfig instance = new AppConfig();
	}

	public static AppConfig getInstance() {
		return ConfigHolder.instance;
	}

	private final Properties config = new Properties();

	/**
	 * Must run before any lookup; GameApplication.onCreate calls it before loading plugins.
	 */
	public void init(Context context) {
		try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
			config.load(new InputStreamReader(in, "UTF-8"));
		} catch (IOException e) {
			Log.e(TAG, "read " + CONFIG_FILE + " failed", e);
		}
	}

	public String getConfigValue(String key) {
		return config.getProperty(key, "");
	}

	public String getProductCode() {
		return getConfigValue("product_code");
	}

	public String getProductKey() {
		return getConfigValue("product_key");
	}

	public int getChannelType() {
		// A missing or non-numeric channel_type makes parseInt throw NumberFormatException.
		return Integer.parseInt(getConfigValue("channel_type"));
	}
}
