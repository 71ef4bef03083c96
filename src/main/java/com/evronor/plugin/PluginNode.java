package com.evronor.plugin;

public class PluginNode {
	/**
	 * Node called by User.setGameRoleInfo. Its plugins get the role info and the enterGame flag.
	 */
	public static final int SET_GAME_ROLE = 4;
}
