/*
 * Supplies one watermark value by returning the manager's no-argument getTimestamp result
 * unchanged.
 */
package com.tencent.ttpic.openapi.watermark;

class TimestampValueProvider extends LogicDataManager.LogicValueProvider {
	TimestampValueProvider(LogicDataManager logicDataManager) {
		super(logicDataManager);
	}

	@Override
	public String getValue() {
		return manager.getTimestamp();
	}

}
