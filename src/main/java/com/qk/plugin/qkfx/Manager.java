/*
 * Registers the game-role plugin with the plugin manager under the SET_GAME_ROLE node when plugins
 * are initialised.
 */
package com.qk.plugin.qkfx;

import android.util.Log;

import com.evronor.plugin.IPluginInit;
import com.evronor.plugin.PluginManager;
import com.evronor.plugin.PluginNode;

public class Manager implements IPluginInit {
	public static final String TAG = "plugin.qkfx";
	@Override
	public void registerPlugins(PluginManager pluginManager)
	{
		Log.d(TAG, "registerPlugins");
		pluginManager.registerPlugin(PluginNode.SET_GAME_ROLE, new SetGameRolePlugin());
	}
}
