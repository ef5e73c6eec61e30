/*
 * Implements BusinessObserver with a callback that ignores every update.
 */
package com.tencent.arrange.op;

import com.tencent.mobileqq.app.BusinessObserver;

public class ArrangeObserver implements BusinessObserver {
	/**
	 * Empty body, so the id, flag and payload are never read.
	 */
	@Override
	public void onUpdate(int i, boolean b, Object o) {}
}
