/*
 * Talks to the game server for login verification and order creation. Each public call builds an
 * ordered form-parameter map, post runs request on the ThreadPoolManager pool, and the result is
 * posted back to the main looper, so Answer callbacks and the notifiers they call run on the UI
 * thread. A reply counts as success only when its status is true and it carries a data object.
 */
package com.evronor.net;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.evronor.Platform;
import com.evronor.Sdk;
import com.evronor.entity.GameRoleInfo;
import com.evronor.entity.OrderInfo;
import com.evronor.entity.UserInfo;
import com.evronor.notifier.LoginNotifier;
import com.evronor.notifier.PayNotifier;
import com.evronor.utility.AppConfig;
import com.evronor.utility.ThreadPoolManager;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class Connect {
	private static final String TAG = "evronor.Connect";
	private static final int TIMEOUT_MILLIS = 10000;

	private static class ConnectHolder {
		static Connect instance = new Connect();
	}

	public static Connect getInstance() {
		return ConnectHolder.instance;
	}

	/**
	 * Receives the server order id and signature; Connect calls it only on success and reports
	 * failures itself through the PayNotifier.
	 */
	public interface OrderListener {
		void onSuccess(String orderId, String sign);
	}

	/**
	 * Private result channel between post and the public calls; exactly one of its methods runs
	 * per request.
	 */
	private interface Answer {
		void onSuccess(JSONObject data);

		void onFailed(String msg);
	}

	public void login(Activity activity, final UserInfo userInfo, final LoginNotifier loginNotifier) {
		Map<String, String> params = new LinkedHashMap<>();
		params.put("sid", userInfo.getUID());
		params.put("productCode", Sdk.getInstance().getProductCode());
		// The reply replaces the uid that was sent as sid, so after success getUID returns the
		// reply's "ucid" value.
		post("login", params, new Answer() {
			@Override
			public void onSuccess(JSONObject data) {
				userInfo.setUID(data.optString("ucid"));
				userInfo.setToken(data.optString("token"));
				userInfo.setChannelToken(data.optString("uid") + "@@@" + data.optString("token"));
				userInfo.setRealName(data.optString("realName"));
				userInfo.setAge(data.optString("age"));
				userInfo.setExtra(data.optString("extra"));
				loginNotifier.onSuccess(userInfo);
			}

			@Override
			public void onFailed(String msg) {
				// Login failures reach the notifier with the message as first argument and an
				// empty second one.
				loginNotifier.onFailed(msg, "");
			}
		});
	}

	public void getOrder(Activity activity, final OrderInfo orderInfo, GameRoleInfo gameRoleInfo, final OrderListener orderListener) {
		Map<String, String> params = new LinkedHashMap<>();
		params.put("productCode", Sdk.getInstance().getProductCode());
		params.put("productKey", Sdk.getInstance().getProductKey());
		params.put("cpOrderId", orderInfo.getCpOrderID());
		params.put("goodsId", orderInfo.getGoodsID());
		params.put("amount", String.valueOf(orderInfo.getAmount()));
		params.put("serverId", gameRoleInfo.getServerID());
		params.put("roleId", gameRoleInfo.getGameRoleID());
		post("order", params, new Answer() {
			@Override
			public void onSuccess(JSONObject data) {
				orderListener.onSuccess(data.optString("orderId"), data.optString("sign"));
			}

			@Override
			public void onFailed(String msg) {
				PayNotifier payNotifier = Platform.getInstance().getPayNotifier();
				if (null != payNotifier) {
					payNotifier.onFailed(orderInfo.getCpOrderID(), msg, "");
				}
			}
		});
	}

	private void post(final String path, final Map<String, String> params, final Answer answer) {
		ThreadPoolManager.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				JSONObject data = null;
				String error;
				try {
					JSONObject json = new JSONObject(request(path, params));
					// A true status without a data object leaves data null, so the caller gets
					// onFailed with the reply's message, or "no data" when it has none.
					data = json.optBoolean("status") ? json.optJSONObject("data") : null;
					error = json.optString("message", "no data");
				} catch (Exception e) {
					Log.e(TAG, path + " failed", e);
					// Network errors, non-JSON bodies and HTTP error statuses (getInputStream
					// throws for them) all end here, and the exception text becomes the failure
					// message.
					error = e.toString();
				}
				final JSONObject answerData = data;
				final String answerError = error;
				// Hops back to the main thread so callbacks can touch views.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (answerData != null) {
							answer.onSuccess(answerData);
						} else {
							answer.onFailed(answerError);
						}
					}
				});
			}
		});
	}

	private static String request(String path, Map<String, String> params) throws Exception {
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, String> param : params.entrySet()) {
			// Builds key=value pairs in map insertion order, e.g. sid=abc&productCode=p1; values
			// are URL-encoded as UTF-8, keys are not, and null values are sent empty.
			if (body.length() > 0) {
				body.append('&');
			}
			body.append(param.getKey()).append('=')
					.append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
		}
		// The endpoint is the server_url config value plus "/" plus the path, e.g. ".../order" for
		// getOrder.
		URL url = new URL(AppConfig.getInstance().getConfigValue("server_url") + "/" + path);
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		try {
			connection.setConnectTimeout(TIMEOUT_MILLIS);
			connection.setReadTimeout(TIMEOUT_MILLIS);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
			StringBuilder text = new StringBuilder();
			// Lines are joined without separators, which keeps a JSON body parseable.
			for (String line; (line = reader.readLine()) != null; ) {
				text.append(line);
			}
			reader.close();
			return text.toString();
		} finally {
			// Runs on success and on failure so the connection is always released.
			connection.disconnect();
		}
	}
}
