/*
 * Game-side callbacks for the result of a logout request.
 */
package com.evronor.notifier;

public interface LogoutNotifier {
	void onSuccess();

	void onFailed(String code, String msg);
}
