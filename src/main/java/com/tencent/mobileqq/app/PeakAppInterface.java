package com.tencent.mobileqq.app;

import com.tencent.common.app.AppInterface;

import mqq.app.MobileQQ;

/** The runtime of the ":peak" process, where the short video recorder (RecordActivity) runs. */
public class PeakAppInterface extends AppInterface {
	public PeakAppInterface(MobileQQ app, String processName) {
		super(app, processName);
	}
}
