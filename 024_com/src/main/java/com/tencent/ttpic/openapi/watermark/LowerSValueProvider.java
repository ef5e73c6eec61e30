/*
 * Supplies one watermark value by returning the manager's no-argument gets result unchanged.
 */
package com.tencent.ttpic.openapi.watermark;

class LowerSValueProvider extends LogicDataManager.LogicValueProvider {
	LowerSValueProvider(LogicDataManager logicDataManager) {
		super(logicDataManager);
	}

	@Override
	public String getValue() {
		return manager.gets();
	}

}
