/*
 * Channel login contract for login, logout and role reports; User.isLogin treats a null
 * getUserInfo result as logged out.
 */
package com.evronor.apiadapter;

import android.app.Activity;

import com.evronor.entity.GameRoleInfo;
import com.evronor.entity.UserInfo;

public interface IUserAdapter {
	UserInfo getUserInfo(Activity activity);

	void login(Activity activity);

	void logout(Activity activity);

	void setGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo, boolean loginSuccessed);
}
