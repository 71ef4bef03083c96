/*
 * Registry of plugins per integer node. init loads each class named in a comma-separated list, and
 * each of those registers plugins here; callPlugin later runs every plugin for a node in
 * registration order.
 */
package com.evronor.plugin;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PluginManager {
	private static final String TAG = "evronor.plugin";

	private static class ManagerHolder {
		static PluginManager instance = new PluginManager();
	}

	public static PluginManager getInstance() {
		return ManagerHolder.instance;
	}

	private final Map<Integer, List<IPlugin>> plugins = new HashMap<>();

	public void init(String pluginInits) {
		plugins.clear();
		// Each name is trimmed and built with its no-argument constructor; a class that fails to
		// load, construct or cast to IPluginInit is logged and skipped, so the other entries still
		// load.
		for (String name : pluginInits.split(",")) {
			try {
				((IPluginInit) Class.forName(name.trim()).newInstance()).registerPlugins(this);
			} catch (Exception e) {
				Log.e(TAG, "plugin " + name + " not loaded", e);
			}
		}
	}

	public void registerPlugin(int node, IPlugin plugin) {
		if (!plugins.containsKey(node)) {
			plugins.put(node, new ArrayList<IPlugin>());
		}
		// Duplicates are kept, so a plugin registered twice for a node runs twice.
		plugins.get(node).add(plugin);
	}

	public void callPlugin(Activity activity, int node, Object... params) {
		List<IPlugin> nodePlugins = plugins.get(node);
		if (nodePlugins != null) {
			for (IPlugin plugin : nodePlugins) {
				plugin.callPlugin(activity, params);
			}
		}
	}
}
