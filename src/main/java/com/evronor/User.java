/*
 * User-facing login API over the channel UserAdapter. Login state is derived from whether the
 * adapter returns a UserInfo, and role updates are checked, sent to the channel, then broadcast to
 * plugins.
 */
package com.evronor;

import android.app.Activity;

import com.evronor.apiadapter.IUserAdapter;
import com.evronor.apiadapter.uc.UserAdapter;
import com.evronor.entity.GameRoleInfo;
import com.evronor.entity.UserInfo;
import com.evronor.plugin.PluginNode;
import com.evronor.utility.InfoSanitizer;

public class User {
	private static class UserHolder {
		static User instance = new User();
	}

	public static User getInstance() {
		return UserHolder.instance;
	}

	private final IUserAdapter userAdapter = UserAdapter.getInstance();

	public UserInfo getUserInfo(Activity activity) {
		return userAdapter.getUserInfo(activity);
	}

	public boolean isLogin(Activity activity) {
		return getUserInfo(activity) != null;
	}

	public void login(Activity activity) {
		userAdapter.login(activity);
	}

	public void logout(Activity activity) {
		userAdapter.logout(activity);
	}

	public void setGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo, boolean enterGame) {
		InfoSanitizer.checkRoleInfo(gameRoleInfo);
		userAdapter.setGameRoleInfo(activity, gameRoleInfo, enterGame);
		// Plugins registered for SET_GAME_ROLE receive the params in the order gameRoleInfo,
		// enterGame, after the channel already has the role.
		Extend.getInstance().callPlugin(activity, PluginNode.SET_GAME_ROLE, gameRoleInfo, enterGame);
	}
}
