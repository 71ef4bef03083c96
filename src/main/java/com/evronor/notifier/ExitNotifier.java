/*
 * Game-side callbacks for the result of an exit request.
 */
package com.evronor.notifier;

public interface ExitNotifier {
	void onSuccess();

	void onFailed(String code, String msg);
}
