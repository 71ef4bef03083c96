/*
 * Receives the JSON result of an extended function call made through Extend.
 */
package com.evronor;

import org.json.JSONObject;

public interface BaseCallBack {
	void onSuccess(JSONObject data);
}
