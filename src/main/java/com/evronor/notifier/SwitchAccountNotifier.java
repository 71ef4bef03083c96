/*
 * Game-side callbacks for an account switch; success carries the user.
 */
package com.evronor.notifier;

import com.evronor.entity.UserInfo;

public interface SwitchAccountNotifier {
	void onSuccess(UserInfo user);

	void onCancel();

	void onFailed(String code, String msg);
}
