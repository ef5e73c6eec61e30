/*
 * Delegates to the manager's getss and returns its string unchanged.
 */
package com.tencent.ttpic.openapi.watermark;

class LogicDataManager$67 extends LogicDataManager.LogicValueProvider {
	LogicDataManager$67(LogicDataManager manager) {
		super(manager);
	}

	@Override
	public String getValue() {
		return this.manager.getss();
	}
}
