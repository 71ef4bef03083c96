/*
 * Handles channel login and logout through UCGameSdk, caches the logged-in user and submits role
 * data. loginSuccessed builds a UserInfo from the SDK session values and passes it, together with
 * the inner loginNotifier, to Connect for server login. That notifier splits the returned channel
 * token, records the real-name and adult flags in static fields, hands a uid to PayAdapter, then
 * forwards to the platform's login notifier. ExtendAdapter later reads those static fields, and
 * logoutSuccessed clears the cached user.
 */
package com.evronor.apiadapter.uc;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.evronor.Platform;
import com.evronor.apiadapter.IUserAdapter;
import com.evronor.entity.GameRoleInfo;
import com.evronor.entity.UserInfo;
import com.evronor.ex.ExCollector;
import com.evronor.ex.ExNode;
import com.evronor.net.Connect;
import com.evronor.notifier.LoginNotifier;

public class UserAdapter implements IUserAdapter {
	private static class AdapterHolder {
		static UserAdapter instance = new UserAdapter();
	}

	public static UserAdapter getInstance() {
		return AdapterHolder.instance;
	}

	private UserInfo userInfo = null;

	String tag = ActivityAdapter.TAG;

	/**
	 * Receives the server login result before the platform does, and adjusts the user on the way
	 * through.
	 */
	LoginNotifier loginNotifier = new LoginNotifier() {
		@Override
		public void onSuccess(UserInfo userInfo) {

			// channelToken 格式为 uid@@@token
			String uid_ext = userInfo.getChannelToken();
			String[] strAry = uid_ext.split("@@@");
			if (strAry != null && strAry.length == 2) {
				// Order matters: PayAdapter receives the UID as returned by the server before it
				// is replaced. With token "u1@@@tok", UID becomes "u1" and the token "tok". Any
				// other number of parts clears the PayAdapter uid.
				PayAdapter.getInstance().setUCUid(userInfo.getUID());
				userInfo.setUID(strAry[0]);
				userInfo.setChannelToken(strAry[1]);
			} else {
				PayAdapter.getInstance().setUCUid("");
			}

			Log.d(tag, "uid" + userInfo.getUID());
			Log.d(tag, "realname:" + userInfo.getRealName());
			Log.d(tag, "age:" + userInfo.getAge());
			Log.d(tag, "ex" + userInfo.getExtra());

			// Reset on every successful login so that flags from a previous account do not carry
			// over.
			realNameVerified = false;
			verifiedAge = 0;
			if (!TextUtils.isEmpty(userInfo.getRealName()) && userInfo
					.getRealName().equals("1")) {
				realNameVerified = true;
			}

			// An age flag of exactly "1" means adult and maps to 18; anything else maps to 0. The
			// flag is then replaced by "18" or "0".
			if (!TextUtils.isEmpty(userInfo.getAge()) && userInfo.getAge()
					.equals("1")) {
				verifiedAge = 18;
			}
			userInfo.setAge(verifiedAge >= 18 ? "18" : "0");

			Platform.getInstance().getLoginNotifier().onSuccess(userInfo);
		}

		@Override
		public void onFailed(String des, String extra) {
			Platform.getInstance().getLoginNotifier().onFailed(des, extra);
		}

		@Override
		public void onCancel() {
			Platform.getInstance().getLoginNotifier().onCancel();
		}
	};

	@Override
	public UserInfo getUserInfo(Activity activity) {
		return userInfo;
	}

	@Override
	public void login(Activity activity) {
		Log.d(tag, "login");
		try {
			// No listener is passed; failure is reported here only when this call throws.
			UCGameSdk.defaultSdk().login(activity, null);
		} catch (Exception ex) {
			ExCollector.reportError(ex, ExNode.LOGIN);
			loginFailed(ex);
		}
	}

	public void loginCanceled() {
		Log.d(tag, "login canceled");
		if (null != Platform.getInstance().getLoginNotifier()) // 引用不为空
		{
			Platform.getInstance().getLoginNotifier().onCancel();
		}
	}

	public void loginFailed(String des) {
		Log.e(tag, "login failed content：" + des);
		if (null != Platform.getInstance().getLoginNotifier()) // 引用不为空
		{
			Platform.getInstance().getLoginNotifier()
					.onFailed(des == null ? "" : des, "");
		}
	}

	public void loginFailed(Throwable t) {
		Log.e(tag, "login failed");
		SdkAdapter.printThrowableInfo(t);
		if (null != Platform.getInstance().getLoginNotifier()) // 引用不为空
		{
			Platform.getInstance().getLoginNotifier()
					.onFailed(t.getMessage(), "");
		}
	}

	// 是否实名认证过的
	public static boolean realNameVerified = false;

	// 已验证的年龄
	public static int verifiedAge = 0;

	public void loginSuccessed(Activity activity, String sid, String username,
							   String ucid) {
		Log.d(tag, "login successed");

		// A fresh UserInfo replaces any cached one. sid becomes the UID and ucid the token before
		// the server login runs.
		userInfo = new UserInfo();
		userInfo.setUID(sid);
		userInfo.setUserName(username);
		userInfo.setToken(ucid);

		Connect.getInstance().login(activity, userInfo , loginNotifier);
	}

	@Override
	public void logout(Activity activity) {
		Log.d(tag, "logout");
		try {
			UCGameSdk.defaultSdk().logout(activity, null);
		} catch (Exception ex) {
			ExCollector.reportError(ex, ExNode.LOGOUT);
			logoutFailed(ex);
		}
	}

	public void logoutFailed(String des) {
		Log.e(tag, "logout failed content：" + des);
		if (null != Platform.getInstance().getLogoutNotifier()) // 引用不为空
		{
			Platform.getInstance().getLogoutNotifier()
					.onFailed(des == null ? "" : des, "");
		}
	}

	public void logoutFailed(Throwable t) {
		Log.e(tag, "logout failed");
		SdkAdapter.printThrowableInfo(t);
		if (null != Platform.getInstance().getLogoutNotifier()) // 引用不为空
		{
			Platform.getInstance().getLogoutNotifier()
					.onFailed(t.getMessage(), "");
		}
	}

	public void logoutSuccessed() {
		Log.d(tag, "logout successed");
		// Cleared before notifying, so getUserInfo returns null from now on, and ExtendAdapter's
		// user-info path needs a new login.
		userInfo = null;
		if (null != Platform.getInstance().getLogoutNotifier()) // 引用不为空
		{
			Platform.getInstance().getLogoutNotifier().onSuccess();
		}
	}

	/**
	 * A 13-digit value is cut to its first 10 digits, so "1234567890123" becomes "1234567890". Any
	 * length other than 10 or 13, or any non-digit character, gives "".
	 */
	private static String formatCreateTime(GameRoleInfo gameRoleInfo) {
		String createTime = gameRoleInfo.getRoleCreateTime();
		if (createTime == null || "".equals(createTime)) {
			return "";
		} else {
			if (createTime.length() == 13) {
				createTime = createTime.substring(0, 10);
			}
			else if (createTime.length() != 10) {
				createTime = "";
			}
		}
		return TextUtils.isDigitsOnly(createTime) ? createTime : "";
	}

	@Override
	public void setGameRoleInfo(Activity activity,
			final GameRoleInfo gameRoleInfo, boolean loginSuccessed) {
		Log.d(tag, "setGameRoleInfo");
		try {
			String createTime = formatCreateTime(gameRoleInfo);

			// Replaced by "0" so that the parseLong below succeeds when the creation time is
			// missing or malformed.
			if ("".equals(createTime)) {
				Log.d(tag, "create role time is null");
				createTime = "0";
			}

			// Must run first, because the getters below read the values stored here.
			CheckGameRoleInfo.setGameRoleInfo(gameRoleInfo);

			SDKParams sdkParams = new SDKParams();
			sdkParams.put("roleId",
					CheckGameRoleInfo.getGameRoleID());
			sdkParams.put("roleName",
					CheckGameRoleInfo.getGameRoleName());
			// A non-numeric level throws here, so no role data is submitted; the exception is only
			// reported to ExCollector.
			sdkParams.put("roleLevel",
					Long.parseLong(CheckGameRoleInfo.getGameRoleLevel()));
			sdkParams.put("roleCTime",
					Long.parseLong(createTime));// 10位，单位：秒
			sdkParams.put("zoneId",
					CheckGameRoleInfo.getServerID());
			sdkParams.put("zoneName",
					CheckGameRoleInfo.getServerName());

			// 上报用户数据
			UCGameSdk.defaultSdk().submitRoleData(activity, sdkParams);

		} catch (Exception ex) {
			ExCollector.reportError(ex, ExNode.UNCERTAIN);
		}
	}

	

}
