/*
 * Facade for channel extension calls: function queries and calls go to the channel ExtendAdapter
 * singleton, the channel type comes from AppConfig, and plugin calls go to PluginManager. It keeps
 * no state of its own beyond the adapter reference, so each method is a single pass-through.
 */
package com.evronor;

import android.app.Activity;

import com.evronor.apiadapter.IExtendAdapter;
import com.evronor.apiadapter.uc.ExtendAdapter;
import com.evronor.plugin.PluginManager;
import com.evronor.utility.AppConfig;

public class Extend {
	private static class ExtendHolder {
		static Extend instance = new Extend();
	}

	public static Extend getInstance() {
		return ExtendHolder.instance;
	}

	/**
	 * Bound once when the singleton is built, so every Extend call reaches the same adapter
	 * instance.
	 */
	private final IExtendAdapter extendAdapter = ExtendAdapter.getInstance();

	public int getChannelType() {
		return AppConfig.getInstance().getChannelType();
	}

	public boolean isFunctionSupported(int code) {
		return extendAdapter.isFunctionSupported(code);
	}

	public String callFunction(Activity activity, int code) {
		return extendAdapter.callFunction(activity, code);
	}

	public void callFunctionWithParams(Activity activity, int code, Object... params) {
		extendAdapter.callFunctionWithParams(activity, code, params);
	}

	public void callFunctionWithParamsCallBack(Activity activity, int code, BaseCallBack baseCallBack, Object... params) {
		extendAdapter.callFunctionWithParamsCallBack(activity, code, baseCallBack, params);
	}

	public void callPlugin(Activity activity, int node, Object... params) {
		PluginManager.getInstance().callPlugin(activity, node, params);
	}
}
