/*
 * Channel payment contract; Payment calls pay with the server order id as cporderid and
 * "orderId@sign" as power.
 */
package com.evronor.apiadapter;

import android.app.Activity;

import com.evronor.entity.GameRoleInfo;
import com.evronor.entity.OrderInfo;

public interface IPayAdapter {
	void charge(Activity activity, OrderInfo orderInfo, GameRoleInfo gameRoleInfo);

	void pay(Activity activity, String cporderid, String power, OrderInfo orderInfo, GameRoleInfo gameRoleInfo);

	String getPayParams();
}
