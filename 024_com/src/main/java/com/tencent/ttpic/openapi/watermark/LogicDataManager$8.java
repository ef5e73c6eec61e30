/*
 * Delegates to the manager's getM and returns its string unchanged.
 */
package com.tencent.ttpic.openapi.watermark;

class LogicDataManager$8 extends LogicDataManager.LogicValueProvider {
	LogicDataManager$8(LogicDataManager manager) {
		super(manager);
	}

	@Override
	public String getValue() {
		return this.manager.getM();
	}
}
