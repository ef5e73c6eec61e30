package com.tencent.open.appcommon.js;

import android.app.Activity;

/** The page's base interface, bound to the screen that shows it. */
public class BaseJsCallBack extends BaseInterface {
	protected Activity activity;

	public BaseJsCallBack(Activity activity) {
		this.activity = activity;
	}

	@Override
	public String getInterfaceName() {
		return "q_base";
	}
}
