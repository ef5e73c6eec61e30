/*
 * Delegates to the manager's no-argument getTemperature and adds no logic of its own.
 */
package com.tencent.ttpic.openapi.watermark;

class LogicDataManager$77 extends LogicDataManager.LogicValueProvider {
	LogicDataManager$77(LogicDataManager manager) {
		super(manager);
	}

	@Override
	public String getValue() {
		return this.manager.getTemperature();
	}
}
