/*
 * Bridges channel SDK events to the adapter singletons: a receiver registered in onCreate maps
 * each subscribed event number to a login, logout, pay or exit handler on UserAdapter, PayAdapter
 * or SdkAdapter. It also keeps the activity passed to onCreate, because the login handler needs
 * it.
 */
package com.evronor.apiadapter.uc;

import android.app.Activity;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.uc.gamesdk.UCGameSdk;

public class ActivityAdapter {
	public static final String TAG = "channel.uc";

	private static class AdapterHolder {
		static ActivityAdapter instance = new ActivityAdapter();
	}

	public static ActivityAdapter getInstance() {
		return AdapterHolder.instance;
	}

	/**
	 * Set by onCreate and read only by the login-success handler, so onCreate must run before a
	 * login event arrives.
	 */
	private Activity activity;

	private final SDKEventReceiver eventReceiver = new SDKEventReceiver() {
		@Subscribe(event = 4)
		private void onLoginSucc(String sid) {
			// The session id becomes the second argument; the remaining two arguments are always
			// empty strings here.
			UserAdapter.getInstance().loginSuccessed(activity, sid, "", "");
		}

		@Subscribe(event = 5)
		private void onLoginFailed(String desc) {
			UserAdapter.getInstance().loginFailed(desc);
		}

		@Subscribe(event = 6)
		private void onLogoutSucc() {
			UserAdapter.getInstance().logoutSuccessed();
		}

		@Subscribe(event = 7)
		private void onLogoutFailed(String desc) {
			UserAdapter.getInstance().logoutFailed(desc);
		}

		@Subscribe(event = 8)
		private void onPaySucc() {
			PayAdapter.getInstance().paySuccessed();
		}

		@Subscribe(event = 9)
		private void onPayFailed(String desc) {
			PayAdapter.getInstance().payFailed(desc);
		}

		@Subscribe(event = 10)
		private void onExit() {
			SdkAdapter.getInstance().exitSuccessed();
		}

		@Subscribe(event = 11)
		private void onExitCanceled(String desc) {
			SdkAdapter.getInstance().exitFailed(desc);
		}
	};

	public void onCreate(Activity activity) {
		this.activity = activity;
		UCGameSdk.defaultSdk().registerSDKEventReceiver(eventReceiver);
	}

	public void onDestroy(Activity activity) {
		UCGameSdk.defaultSdk().unregisterSDKEventReceiver(eventReceiver);
	}
}
