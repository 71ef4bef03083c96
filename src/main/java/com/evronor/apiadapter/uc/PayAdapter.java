/*
 * Turns a framework pay request into a UCGameSdk pay call and reports the outcome to the
 * platform's pay notifier. pay stores the order and the passed order id, takes the signature out
 * of the power string, fills the SDK parameters and sets atPay. The cancel, failure and success
 * reporters read that stored order, so they describe the most recent pay call. The channel account
 * id comes from setUCUid, which UserAdapter calls at login, with a fallback to the cached user's
 * UID.
 */
package com.evronor.apiadapter.uc;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.evronor.Platform;
import com.evronor.apiadapter.IPayAdapter;
import com.evronor.entity.GameRoleInfo;
import com.evronor.entity.OrderInfo;
import com.evronor.ex.ExCollector;
import com.evronor.ex.ExNode;

public class PayAdapter implements IPayAdapter {
	private static class AdapterHolder {
		static PayAdapter instance = new PayAdapter();
	}

	public static PayAdapter getInstance() {
		return AdapterHolder.instance;
	}

	private String tag = ActivityAdapter.TAG;

	private OrderInfo orderInfo;
	private String ucOrderId;
	/**
	 * Set just before the order goes to the SDK and reset if that call throws; setAtPay lets other
	 * code clear it.
	 */
	private boolean atPay = false;
	private String ucUid = "";

	public String getOrderId() {
		// The cporderid passed to pay wins; if it is empty or null, the order's own cp order id is
		// used.
		return TextUtils.isEmpty(ucOrderId) ? orderInfo.getCpOrderID()
				: ucOrderId;
	}

	public String getGoodsDes() {
		// A count of 1 gives just the goods name. A count of 5 with name "Gem" gives "5Gem".
		return (orderInfo.getCount() == 1 ? "" : orderInfo.getCount())
				+ orderInfo.getGoodsName();
	}

	public boolean isAtPay() {
		return atPay;
	}

	public void setAtPay(boolean atPay) {
		this.atPay = atPay;
	}

	public void setUCUid(String ucUid){
		this.ucUid = ucUid;
	}

	@Override
	public void charge(Activity activity, OrderInfo orderInfo, GameRoleInfo gameRoleInfo) {
	
	}
	
	@Override
	public void pay(Activity activity, String cporderid, String power, OrderInfo orderInfo, GameRoleInfo gameRoleInfo) {
		Log.d(tag, "pay");
		// A null order is reported at once; payFailed(String) copes with orderInfo being null.
		if (null == orderInfo) {
			Log.e(tag, "pay orderInfo is null error, return");
			payFailed("没有订单信息");
			return;
		}
		ucOrderId = cporderid;
		this.orderInfo = orderInfo;
		
		try {		
			// 签名取 '@' 之后的部分
			String[] signParts = power.split("@");
			// "abc@xyz" gives sign "xyz". A string with no '@', or with more than one, gives an
			// empty sign.
			String sign = signParts.length == 2 ? signParts[1] : "";
	
			SDKParams params = new SDKParams();
	
			// The amount is truncated to a whole number before ".00" is appended, so 12.9 becomes
			// "12.00".
			params.put("amount",
					((int) orderInfo.getAmount()) + ".00");
			params.put("cpOrderId", getOrderId());
			// The uid stored at login is used when it is non-empty; otherwise the cached user's
			// UID is used.
			params.put("accountId",
					"".equals(ucUid) ? UserAdapter.getInstance().getUserInfo(null).getUID() : ucUid);
	
			params.put("signType", "MD5");
	
			params.put("sign", sign);
	
			atPay = true;
			UCGameSdk.defaultSdk().pay(activity, params);
		}
		catch (Exception e) {
			// Any exception, including one thrown inside the SDK pay call or a null power string,
			// clears atPay and is reported as a failure.
			atPay = false;
			ExCollector.reportError(e, ExNode.PAY);
			payFailed(e);
		}
	}

	public void payCanceled() {
		Log.d(tag, "pay canceled");
		if (null != Platform.getInstance().getPayNotifier()) // 引用不为空
		{
			Platform.getInstance().getPayNotifier()
					.onCancel(orderInfo.getCpOrderID());
		}
	}

	public void payFailed(String des) {
		Log.e(tag, "pay failed: " + des);
		if (null != Platform.getInstance().getPayNotifier()) // 引用不为空
		{
			Platform.getInstance().getPayNotifier()
					.onFailed(orderInfo == null ? "" : orderInfo.getCpOrderID(), des == null ? "" : des, "");
		}
	}

	public void payFailed(Throwable t) {
		Log.e(tag, "pay failed");
		SdkAdapter.printThrowableInfo(t);
		if (null != Platform.getInstance().getPayNotifier()) // 引用不为空
		{
			Platform.getInstance().getPayNotifier()
					.onFailed(orderInfo.getCpOrderID(), t.getMessage(), "");
		}
	}

	public void paySuccessed() {
		Log.d(tag, "pay success");
		if (null != Platform.getInstance().getPayNotifier()) // 引用不为空
		{
			// The first argument is the id passed to pay, the second the order's cp order id.
			Platform.getInstance().getPayNotifier()
					.onSuccess(ucOrderId, orderInfo.getCpOrderID(), orderInfo.getExtrasParams());
		}
	}

	@Override
	public String getPayParams() {
		// Exposes the channel uid recorded at login, or "" when the login token had no uid part.
		return ucUid;
	}
}
