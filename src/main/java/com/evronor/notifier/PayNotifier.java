/*
 * Game-side payment callbacks; Connect calls onFailed when order creation fails.
 */
package com.evronor.notifier;

public interface PayNotifier {
	void onSuccess(String order, String amount, String cpInfo);

	void onCancel(String msg);

	void onFailed(String order, String amount, String cpInfo);
}
