/*
 * Routes framework extension calls to the channel SDK. Code 120 starts SDK initialisation from the
 * splash activity, and code 105 reports the player's real-name and age status. Initialisation
 * registers an event receiver on UCGameSdk, builds the game and SDK parameters from AppConfig and
 * the launching Intent, then asks the SDK to init. On success the receiver resumes the splash
 * flow; on failure it shows a blocking dialog that finishes the activity. The user-info path reads
 * the static fields UserAdapter fills at login, so before any login it reports "not verified" with
 * age -1.
 */
package com.evronor.apiadapter.uc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCLogLevel;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.evronor.BaseCallBack;
import com.evronor.Extend;
import com.evronor.GameSplashActivity;
import com.evronor.apiadapter.IExtendAdapter;
import com.evronor.utility.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class ExtendAdapter implements IExtendAdapter {
	/**
	 * Singleton holder: the instance is created once, the first time getInstance touches
	 * AdapterHolder.
	 */
	private static class AdapterHolder {
		static ExtendAdapter instance = new ExtendAdapter();
	}

	public static ExtendAdapter getInstance() {
		return AdapterHolder.instance;
	}

	String tag = ActivityAdapter.TAG;

	@Override
	public String callFunction(final Activity activity, int code) {
		Log.d(tag, "callFunction");
		if (120 == code) {
			initSdk((GameSplashActivity)activity);
		}
		return "";
	}
	
	@Override
	public void callFunctionWithParams(Activity activity, int code, Object... params) {
		// The extra params are ignored. Code 105 runs without a callback, so the data is only
		// logged, written back and forwarded to the plugin.
		if (code == 105) {
			sendUserInfo(activity, null);
		}
	}

	@Override
	public void callFunctionWithParamsCallBack(Activity activity, int code,
			BaseCallBack baseCallBack, Object... params) {
		if (code == 105) {
			sendUserInfo(activity, baseCallBack);
		}
	}

	@Override
	public boolean isFunctionSupported(int code) {
		Log.d(tag, "isSupportedFunc");
		// Exactly the two codes that the dispatch methods above act on.
		return 120 == code
				|| code == 105;
	}
	
	/**
	 * Kept in a field so that both handlers can unregister the same receiver instance they were
	 * registered with.
	 */
	SDKEventReceiver eventReceiver = null;
	private void initSdk(final GameSplashActivity activity)
	{
		// 闪屏中初始化
		eventReceiver = new SDKEventReceiver() {
			@Subscribe(event = 1)
			private void onInitSuccess() {// 初始化成功，在这里进入下一个游戏场景
				Log.d(tag, "闪屏中初始化成功");
				// Unregistered before anything else so this receiver stops handling SDK events
				// once init has succeeded.
				UCGameSdk.defaultSdk().unregisterSDKEventReceiver(eventReceiver);
				// runOnUiThread makes startSplash run on the main thread, whichever thread
				// delivers the event.
				activity.runOnUiThread(new Runnable() {
					public void run() {
						activity.startSplash();
					}
				});
			}

			@Subscribe(event = 2)
			private void onInitFailed() {// 初始化失败，提示后关闭游戏
				Log.e(tag, "闪屏中初始化失败,关闭游戏");
				activity.runOnUiThread(new Runnable() {
					public void run() {
						// The dialog cannot be cancelled, so its button is the only way out. That
						// button unregisters the receiver and finishes the activity.
						new AlertDialog.Builder(activity)
								.setTitle("网络貌似有些问题...")
								.setMessage("请退出游戏重试！")
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												UCGameSdk.defaultSdk()
														.unregisterSDKEventReceiver(
																eventReceiver);
												activity.finish();
											}
										}).setCancelable(false).show();
					}
				});
			}
		};
		// Registered before initSdk is called, so the receiver is in place when the init result
		// event arrives.
		UCGameSdk.defaultSdk().registerSDKEventReceiver(eventReceiver);
		Intent intent = activity.getIntent();
		String data = intent.getDataString();
		ParamInfo gameParamInfo = new ParamInfo();
		// A non-numeric channel_game_id throws NumberFormatException here. It is outside the try
		// below, so it propagates to callFunction.
		gameParamInfo.setGameId(Integer.parseInt(AppConfig.getInstance().getConfigValue("channel_game_id")));
		boolean debugMode = false;

		gameParamInfo.setEnablePayHistory(true);

		// 是否UC开放SDK账号切换
		gameParamInfo.setEnableUserChange(true);

		// 设置游戏支持的屏幕方向
		boolean isLandscape = AppConfig.getInstance().getConfigValue("screenOrientation").equals("landscape");// 配置为 landscape 时为 true
		// Any configured value other than exactly "landscape" selects portrait.
		gameParamInfo.setOrientation(isLandscape ? UCOrientation.LANDSCAPE
				: UCOrientation.PORTRAIT);

		// For pullup_info, a non-empty Intent data string wins; otherwise the "data" extra is
		// used, which may be null.
		SDKParams sdkParams = new SDKParams();
		// 日志级别
		sdkParams.put("logLevel", UCLogLevel.DEBUG);
		// SDK debug 模式
		sdkParams.put("debugMode", debugMode);

		// 游戏参数
		sdkParams.put("gameParams", gameParamInfo);

		// 拉起信息，优先取 Intent 的 data
		sdkParams.put("pullup_info",
				TextUtils.isEmpty(data) ? intent.getStringExtra("data") : data);

		// Only AliLackActivityException is caught. It is logged without calling the receiver, so
		// the splash is not resumed from here.
		try {
			Log.d(tag, "闪屏中初始化开始"); 
			UCGameSdk.defaultSdk().initSdk(activity, sdkParams);
		} catch (AliLackActivityException e) {
			Log.e(tag, "闪屏中初始化异常");
			Log.e(tag, e.toString());
		}
	}

	/**
	 * A verified user with verifiedAge 18 yields age 18 and realName true. An unverified user
	 * yields age -1 and realName false, and the cached user's age becomes "0". The callback
	 * receives the JSON before the cached UserInfo is updated and passed to callPlugin.
	 */
	private void sendUserInfo(Activity activity, final BaseCallBack baseCallBack) {

		JSONObject data = new JSONObject();

		boolean realNameVerified = UserAdapter.realNameVerified;
		int verifiedAge = realNameVerified ? UserAdapter.verifiedAge : -1;

		try {
			// Requires a completed login: getUserInfo returns the cached UserInfo, which is null
			// until loginSuccessed runs.
			data.put("uid", UserAdapter.getInstance().getUserInfo(activity).getUID());
			data.put("age", verifiedAge);
			data.put("realName", realNameVerified);
			data.put("resumeGame", true);
			data.put("other", "");
		} catch (JSONException e) {
		}

		Log.d(tag, data.toString());
		if (null != baseCallBack)
			baseCallBack.onSuccess(data);
		// Normalises the cached user to "1"/"0" for real name and "18"/"0" for age, so ages 18 and
		// above become "18".
		UserAdapter.getInstance().getUserInfo(activity)
				.setRealName(realNameVerified ? "1" : "0");
		UserAdapter.getInstance().getUserInfo(activity)
				.setAge(verifiedAge >= 18 ? "18" : "0");
		Extend.getInstance().callPlugin(activity, 10086,
				UserAdapter.getInstance().getUserInfo(activity));
	}

}
