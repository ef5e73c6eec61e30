package com.tencent.mobileqq.app;

import com.tencent.common.app.AppInterface;

import mqq.app.MobileQQ;

/** The runtime of the browser process: the account and the Application, with no handlers of its own. */
public class BrowserAppInterface extends AppInterface {
	public BrowserAppInterface(MobileQQ app, String processName) {
		super(app, processName);
	}
}
