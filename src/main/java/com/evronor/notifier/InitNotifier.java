/*
 * Game-side callbacks reporting whether SDK initialization succeeded or failed.
 */
package com.evronor.notifier;

public interface InitNotifier {
	void onSuccess();

	void onFailed(String code, String msg);
}
