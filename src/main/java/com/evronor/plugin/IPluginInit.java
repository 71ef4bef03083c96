/*
 * Loaded by class name from config; registers its plugins with PluginManager.
 */
package com.evronor.plugin;

public interface IPluginInit {
	void registerPlugins(PluginManager pluginManager);
}
