/*
 * Contract a channel implements for extra functions keyed by integer code; Extend forwards its
 * calls here unchanged, with isFunctionSupported guarding optional ones.
 */
package com.evronor.apiadapter;

import android.app.Activity;

import com.evronor.BaseCallBack;

public interface IExtendAdapter {
	String callFunction(Activity activity, int code);

	void callFunctionWithParams(Activity activity, int code, Object... params);

	void callFunctionWithParamsCallBack(Activity activity, int code, BaseCallBack baseCallBack, Object... params);

	boolean isFunctionSupported(int code);
}
