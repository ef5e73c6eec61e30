package com.tencent.sc.app;

import com.tencent.qphone.base.util.HelperCallbacker;

/** The sc runtime's callbacker that the service helper is given (getHelperCallbacker). */
class AppHelperCallbacker implements HelperCallbacker {
	final ScAppInterface app;

	AppHelperCallbacker(ScAppInterface app) {
		this.app = app;
	}
}
