/*
 * Static holder for the last role passed to setGameRoleInfo, exposing selected fields. Each getter
 * dereferences the stored role, so setGameRoleInfo must be called with a non-null role first, and
 * the last call wins for every caller.
 */
package com.evronor.apiadapter.uc;

import com.evronor.entity.GameRoleInfo;

public class CheckGameRoleInfo {
	private static GameRoleInfo gameRoleInfo;

	public static void setGameRoleInfo(GameRoleInfo roleInfo) {
		gameRoleInfo = roleInfo;
	}

	public static String getGameRoleID() {
		return gameRoleInfo.getGameRoleID();
	}

	public static String getGameRoleName() {
		return gameRoleInfo.getGameRoleName();
	}

	public static String getGameRoleLevel() {
		return gameRoleInfo.getGameRoleLevel();
	}

	public static String getServerID() {
		return gameRoleInfo.getServerID();
	}

	public static String getServerName() {
		return gameRoleInfo.getServerName();
	}
}
