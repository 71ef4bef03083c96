/*
 * Starts a purchase: the order and role pass through InfoSanitizer checks, Connect asks the game
 * server for an order id and signature, and on success both go to the channel PayAdapter. Server
 * failures never reach this class; Connect reports them through the PayNotifier.
 */
package com.evronor;

import android.app.Activity;

import com.evronor.apiadapter.IPayAdapter;
import com.evronor.apiadapter.uc.PayAdapter;
import com.evronor.entity.GameRoleInfo;
import com.evronor.entity.OrderInfo;
import com.evronor.net.Connect;
import com.evronor.utility.InfoSanitizer;

public class Payment {
	private static class PaymentHolder {
		static Payment instance = new Payment();
	}

	public static Payment getInstance() {
		return PaymentHolder.instance;
	}

	private final IPayAdapter payAdapter = PayAdapter.getInstance();

	public void pay(final Activity activity, final OrderInfo orderInfo, final GameRoleInfo gameRoleInfo) {
		InfoSanitizer.checkOrderInfo(orderInfo);
		InfoSanitizer.checkRoleInfo(gameRoleInfo);
		Connect.getInstance().getOrder(activity, orderInfo, gameRoleInfo, new Connect.OrderListener() {
			@Override
			public void onSuccess(String orderId, String sign) {
				// Runs on the main thread because Connect posts results there; the third argument
				// joins id and signature, e.g. "A1" and "s9" give "A1@s9".
				payAdapter.pay(activity, orderId, orderId + "@" + sign, orderInfo, gameRoleInfo);
			}
		});
	}
}
