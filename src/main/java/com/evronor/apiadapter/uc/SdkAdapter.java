/*
 * Adapts the framework's SDK lifecycle (init, exit, version queries) to UCGameSdk and relays
 * results to the platform's init and exit notifiers. init does no SDK work and reports success at
 * once. exit hands off to the SDK and reports failure itself only when that call throws; the
 * public success and failure reporters let other code report results. printThrowableInfo is also
 * used by PayAdapter and UserAdapter to log full stack traces.
 */
package com.evronor.apiadapter.uc;

import android.app.Activity;
import android.util.Log;

import cn.uc.gamesdk.UCGameSdk;

import com.evronor.Platform;
import com.evronor.apiadapter.ISdkAdapter;
import com.evronor.ex.ExCollector;
import com.evronor.ex.ExNode;

import java.io.PrintWriter;
import java.io.StringWriter;

public class SdkAdapter implements ISdkAdapter {
	private static class AdapterHolder {
		static SdkAdapter instance = new SdkAdapter();
	}

	public static SdkAdapter getInstance() {
		return AdapterHolder.instance;
	}

	private static String logTag = ActivityAdapter.TAG;

	/**
	 * Private and never reassigned, so isShowExitDialog always returns true.
	 */
	private boolean showExitDialog = true;

	@Override
	public void checkUpdate(Activity activity) {
	}

	@Override
	public void exit(Activity activity) {
		Log.d(logTag, "exit");
		try {
			// No listener is passed; failure is reported here only when this call throws.
			UCGameSdk.defaultSdk().exit(activity, null);
		} catch (Exception ex) {
			ExCollector.reportError(ex, ExNode.EXIT);
			exitFailed(ex);
		}
	}

	public void exitFailed(String des) {
		// A null description is sent to the notifier as an empty string.
		Log.e(logTag, "exit failed :" + des);
		if (null != Platform.getInstance().getExitNotifier()) // 引用不为空
		{
			Platform.getInstance().getExitNotifier()
					.onFailed(des == null ? "" : des, "");
		}
	}

	public void exitFailed(Throwable t) {
		Log.e(logTag, "exit failed");
		// The full trace goes to the log; the notifier only receives the message, which may be
		// null.
		printThrowableInfo(t);
		if (null != Platform.getInstance().getExitNotifier()) // 引用不为空
		{
			Platform.getInstance().getExitNotifier()
					.onFailed(t.getMessage(), "");
		}
	}

	public void exitSuccessed() {
		Log.d(logTag, "exit successed");
		if (null != Platform.getInstance().getExitNotifier()) // 引用不为空
		{
			Platform.getInstance().getExitNotifier().onSuccess();
		}
	}

	@Override
	public String getChannelSdkVersion() {
		return "9.0.0.1";
	}

	@Override
	public String getSdkSubVersion() {
		return "64";
	}

	/**
	 * Writes the stack trace into a StringWriter so that the whole trace is logged as one entry
	 * between the begin and end markers.
	 */
	public static void printThrowableInfo(Throwable thr) {
		Log.e(logTag, "====printThrowableInfo begin====");
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		thr.printStackTrace(pw);
		String error = sw.toString();
		Log.e(logTag, error);
		Log.e(logTag, "====printThrowableInfo end====");
	}

	@Override
	public void init(Activity activity) {
		Log.d(logTag, "init");
		try {
			initSuccessed(); // 此渠道的初始化在闪屏接口中实现，这里不做多余操作
		} catch (Exception ex) {
			ExCollector.reportError(ex, ExNode.INIT);
			initFailed(ex);
		}
	}

	public void initFailed(String des) {
		Log.e(logTag, "init failed:" + des);
		if (null != Platform.getInstance().getInitNotifier()) // 引用不为空
		{
			Platform.getInstance().getInitNotifier()
					.onFailed(des == null ? "" : des, "");
		}
	}

	public void initFailed(Throwable t) {
		Log.e(logTag, "init failed");
		printThrowableInfo(t);
		if (null != Platform.getInstance().getInitNotifier()) // 引用不为空
		{
			Platform.getInstance().getInitNotifier()
					.onFailed(t.getMessage(), "");
		}
	}

	public void initSuccessed() {
		Log.d(logTag, "init successed");
		if (null != Platform.getInstance().getInitNotifier()) // 引用不为空
		{
			Platform.getInstance().getInitNotifier().onSuccess();
		}
	}

	@Override
	public boolean isShowExitDialog() {
		return showExitDialog;
	}

	

}
