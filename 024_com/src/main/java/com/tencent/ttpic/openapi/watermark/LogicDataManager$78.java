/*
 * Delegates to the manager's getTemperature with argument 0 and adds no logic of its own.
 */
package com.tencent.ttpic.openapi.watermark;

class LogicDataManager$78 extends LogicDataManager.LogicValueProvider {
	LogicDataManager$78(LogicDataManager manager) {
		super(manager);
	}

	@Override
	public String getValue() {
		return this.manager.getTemperature(0);
	}
}
