package com.tencent.component.hdasync;

/** What an HdAsync step returns: whether the chain goes on, and the value the next step gets. */
public class HdAsyncResult {
	final boolean goOn;
	final Object data;

	HdAsyncResult(boolean goOn, Object data) {
		this.goOn = goOn;
		this.data = data;
	}
}
