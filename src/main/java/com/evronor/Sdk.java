/*
 * Entry point the game calls for setup and activity lifecycle. init stores the product code and
 * key that Connect sends with its server requests, so it must run before login or ordering.
 * onCreate and onDestroy register and unregister the channel event receiver through
 * ActivityAdapter.
 */
package com.evronor;

import android.app.Activity;
import android.content.Intent;

import com.evronor.apiadapter.ISdkAdapter;
import com.evronor.apiadapter.uc.ActivityAdapter;
import com.evronor.apiadapter.uc.SdkAdapter;
import com.evronor.utility.InfoSanitizer;

public class Sdk {
	private static class SdkHolder {
		static Sdk instance = new Sdk();
	}

	public static Sdk getInstance() {
		return SdkHolder.instance;
	}

	private final ISdkAdapter sdkAdapter = SdkAdapter.getInstance();

	private String productCode;
	private String productKey;

	public void init(Activity activity, String productCode, String productKey) {
		this.productCode = InfoSanitizer.resolveProductCode(productCode);
		this.productKey = InfoSanitizer.resolveProductKey(productKey);
		sdkAdapter.init(activity);
	}

	public String getProductCode() {
		return productCode;
	}

	public String getProductKey() {
		return productKey;
	}

	/**
	 * Call from the host activity's onCreate; until then channel login, pay and exit events are
	 * not delivered to the adapters.
	 */
	public void onCreate(Activity activity) {
		ActivityAdapter.getInstance().onCreate(activity);
	}

	/**
	 * This and the other empty lifecycle hooks below do nothing for this channel.
	 */
	public void onStart(Activity activity) {
	}

	public void onRestart(Activity activity) {
	}

	public void onPause(Activity activity) {
	}

	public void onResume(Activity activity) {
	}

	public void onStop(Activity activity) {
	}

	public void onDestroy(Activity activity) {
		ActivityAdapter.getInstance().onDestroy(activity);
	}

	public void onNewIntent(Intent intent) {
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	}

	public void exit(Activity activity) {
		sdkAdapter.exit(activity);
	}
}
