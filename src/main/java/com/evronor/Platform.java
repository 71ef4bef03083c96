/*
 * Central store for the game's result notifiers, shared across the SDK through a lazily built
 * singleton. Games set notifiers with chainable setters, and other classes such as Connect read
 * them back when an asynchronous result arrives. Whether an exit dialog is shown is asked of the
 * channel SdkAdapter.
 */
package com.evronor;

import com.evronor.apiadapter.ISdkAdapter;
import com.evronor.apiadapter.uc.SdkAdapter;
import com.evronor.notifier.ExitNotifier;
import com.evronor.notifier.InitNotifier;
import com.evronor.notifier.LoginNotifier;
import com.evronor.notifier.LogoutNotifier;
import com.evronor.notifier.PayNotifier;
import com.evronor.notifier.SwitchAccountNotifier;

public class Platform {
	private static class PlatformHolder {
		static Platform instance = new Platform();
	}

	public static Platform getInstance() {
		return PlatformHolder.instance;
	}

	private final ISdkAdapter sdkAdapter = SdkAdapter.getInstance();

	/**
	 * Every notifier starts null and stays null until set; Connect checks the pay notifier for
	 * null before use, so an unset one silences that event.
	 */
	private InitNotifier initNotifier;
	private LoginNotifier loginNotifier;
	private LogoutNotifier logoutNotifier;
	private SwitchAccountNotifier switchAccountNotifier;
	private PayNotifier payNotifier;
	private ExitNotifier exitNotifier;
	private boolean isLandScape = false;

	/**
	 * Each setter returns this so calls can be chained, e.g.
	 * Platform.getInstance().setInitNotifier(a).setLoginNotifier(b).
	 */
	public Platform setInitNotifier(InitNotifier initNotifier) {
		this.initNotifier = initNotifier;
		return this;
	}

	public Platform setLoginNotifier(LoginNotifier loginNotifier) {
		this.loginNotifier = loginNotifier;
		return this;
	}

	public Platform setLogoutNotifier(LogoutNotifier logoutNotifier) {
		this.logoutNotifier = logoutNotifier;
		return this;
	}

	public Platform setSwitchAccountNotifier(SwitchAccountNotifier switchAccountNotifier) {
		this.switchAccountNotifier = switchAccountNotifier;
		return this;
	}

	public Platform setPayNotifier(PayNotifier payNotifier) {
		this.payNotifier = payNotifier;
		return this;
	}

	public Platform setExitNotifier(ExitNotifier exitNotifier) {
		this.exitNotifier = exitNotifier;
		return this;
	}

	public InitNotifier getInitNotifier() {
		return initNotifier;
	}

	public LoginNotifier getLoginNotifier() {
		return loginNotifier;
	}

	public LogoutNotifier getLogoutNotifier() {
		return logoutNotifier;
	}

	public PayNotifier getPayNotifier() {
		return payNotifier;
	}

	public ExitNotifier getExitNotifier() {
		return exitNotifier;
	}

	public void setIsLandScape(boolean isLandScape) {
		this.isLandScape = isLandScape;
	}

	public boolean isShowExitDialog() {
		return sdkAdapter.isShowExitDialog();
	}
}
