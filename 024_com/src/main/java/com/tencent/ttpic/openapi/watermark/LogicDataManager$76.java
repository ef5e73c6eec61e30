/*
 * Returns the manager's mWeatherType field as it stands, with no fallback for null.
 */
package com.tencent.ttpic.openapi.watermark;

class LogicDataManager$76 extends LogicDataManager.LogicValueProvider {
	LogicDataManager$76(LogicDataManager manager) {
		super(manager);
	}

	@Override
	public String getValue() {
		return this.manager.mWeatherType;
	}
}
