/*
 * Runs when a role is set: if a user is logged in and their age is anything other than "18", it
 * logs and shows a dialog on the UI thread. For example, age "0" shows the dialog, while age "18"
 * or no logged-in user shows nothing.
 */
package com.qk.plugin.qkfx;

import android.app.Activity;
import android.util.Log;

import com.evronor.User;
import com.evronor.entity.UserInfo;
import com.evronor.plugin.IPlugin;

public class SetGameRolePlugin implements IPlugin {
	@Override
	public void callPlugin(final Activity activity, Object... params) {
		UserInfo userInfo = User.getInstance().getUserInfo(activity);
		if (userInfo != null && !"18".equals(userInfo.getAge())) {
			Log.d(Manager.TAG, "user is not an adult");
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					new AlertDialog(activity).show();
				}
			});
		}
	}
}
