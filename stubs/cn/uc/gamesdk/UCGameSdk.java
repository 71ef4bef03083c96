/*
 * Stand-in for UC's game SDK (a sign-in and billing service that can't be had here).
 * Each call is answered by raising its event on every registered receiver; billing
 * answers unpaid unless a test's own call to setPayAnswer has told it to pay.
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.param.SDKParams;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class UCGameSdk {
	public static final int INIT_SUCCEEDED = 1;
	public static final int INIT_FAILED = 2;
	public static final int LOGIN_SUCCEEDED = 4;
	public static final int LOGIN_FAILED = 5;
	public static final int LOGOUT_SUCCEEDED = 6;
	public static final int LOGOUT_FAILED = 7;
	public static final int PAY_SUCCEEDED = 8;
	public static final int PAY_FAILED = 9;
	public static final int EXIT_SUCCEEDED = 10;

	private static final String TAG = "UCGameSdk";
	private static final UCGameSdk sdk = new UCGameSdk();

	private final List<SDKEventReceiver> receivers = new CopyOnWriteArrayList<>();
	private boolean inited = false;
	private String sid = null;
	private boolean payAnswer = false;

	public static UCGameSdk defaultSdk() {
		return sdk;
	}

	public void registerSDKEventReceiver(SDKEventReceiver receiver) {
		if (!receivers.contains(receiver)) {
			receivers.add(receiver);
		}
	}

	public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
		receivers.remove(receiver);
	}

	public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
		if (activity == null) {
			throw new AliLackActivityException();
		}
		ParamInfo gameParams = (ParamInfo) params.get("gameParams");
		inited = gameParams != null && gameParams.getGameId() > 0;
		raise(inited ? INIT_SUCCEEDED : INIT_FAILED);
	}

	/**
	 * Answers at once with a random sid and shows no sign-in screen, whereas UC's SDK first shows
	 * its own login UI.
	 */
	public void login(Activity activity, SDKParams params) {
		if (!inited) {
			raise(LOGIN_FAILED, "sdk not inited");
			return;
		}
		sid = UUID.randomUUID().toString();
		raise(LOGIN_SUCCEEDED, sid);
	}

	public void logout(Activity activity, SDKParams params) {
		if (sid == null) {
			raise(LOGOUT_FAILED, "not logged in");
			return;
		}
		sid = null;
		raise(LOGOUT_SUCCEEDED);
	}

	public void exit(Activity activity, SDKParams params) {
		raise(EXIT_SUCCEEDED);
	}

	public void pay(Activity activity, SDKParams params) {
		for (String key : new String[] { "amount", "cpOrderId", "accountId", "sign" }) {
			if (TextUtils.isEmpty((CharSequence) params.get(key))) {
				raise(PAY_FAILED, "missing " + key);
				return;
			}
		}
		if (payAnswer) {
			raise(PAY_SUCCEEDED, params.get("cpOrderId"));
		} else {
			raise(PAY_FAILED, "unpaid");
		}
	}

	/**
	 * Only logs the parameters under its tag, where RoleAndPayTest reads them back; UC's SDK sends
	 * the role data to UC.
	 */
	public void submitRoleData(Activity activity, SDKParams params) {
		Log.d(TAG, "submitRoleData " + params);
	}

	public void setPayAnswer(boolean paid) {
		payAnswer = paid;
	}

	private void raise(int event, Object... args) {
		for (SDKEventReceiver receiver : receivers) {
			for (Method method : receiver.getClass().getDeclaredMethods()) {
				Subscribe subscribe = method.getAnnotation(Subscribe.class);
				if (subscribe == null || subscribe.event() != event) {
					continue;
				}
				method.setAccessible(true);
				try {
					method.invoke(receiver, Arrays.copyOf(args, method.getParameterTypes().length));
				} catch (InvocationTargetException e) {
					throw new RuntimeException(e.getCause());
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}
}
