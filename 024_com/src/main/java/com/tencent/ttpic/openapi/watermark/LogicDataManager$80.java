/*
 * Delegates to the manager's getTemperatureSymbol and returns its string unchanged.
 */
package com.tencent.ttpic.openapi.watermark;

class LogicDataManager$80 extends LogicDataManager.LogicValueProvider {
	LogicDataManager$80(LogicDataManager manager) {
		super(manager);
	}

	@Override
	public String getValue() {
		return this.manager.getTemperatureSymbol();
	}
}
