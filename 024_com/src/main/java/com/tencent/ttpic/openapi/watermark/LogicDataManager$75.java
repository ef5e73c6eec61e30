/*
 * Returns the manager's mWeather field as it stands, with no fallback for null.
 */
package com.tencent.ttpic.openapi.watermark;

class LogicDataManager$75 extends LogicDataManager.LogicValueProvider {
	LogicDataManager$75(LogicDataManager manager) {
		super(manager);
	}

	@Override
	public String getValue() {
		return this.manager.mWeather;
	}
}
