/*
 * Supplies one watermark value by returning the manager's no-argument getmm result unchanged.
 */
package com.tencent.ttpic.openapi.watermark;

class LowerMmValueProvider extends LogicDataManager.LogicValueProvider {
	LowerMmValueProvider(LogicDataManager logicDataManager) {
		super(logicDataManager);
	}

	@Override
	public String getValue() {
		return manager.getmm();
	}

}
