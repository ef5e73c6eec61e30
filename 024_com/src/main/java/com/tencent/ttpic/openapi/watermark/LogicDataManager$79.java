/*
 * Delegates to the manager's getTemperature with argument 1 and adds no logic of its own.
 */
package com.tencent.ttpic.openapi.watermark;

class LogicDataManager$79 extends LogicDataManager.LogicValueProvider {
	LogicDataManager$79(LogicDataManager manager) {
		super(manager);
	}

	@Override
	public String getValue() {
		return this.manager.getTemperature(1);
	}
}
