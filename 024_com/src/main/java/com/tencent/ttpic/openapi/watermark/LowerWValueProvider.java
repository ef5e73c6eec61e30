/*
 * Supplies one watermark value by returning the manager's no-argument getw result unchanged.
 */
package com.tencent.ttpic.openapi.watermark;

class LowerWValueProvider extends LogicDataManager.LogicValueProvider {
	LowerWValueProvider(LogicDataManager logicDataManager) {
		super(logicDataManager);
	}

	@Override
	public String getValue() {
		return manager.getw();
	}

}
