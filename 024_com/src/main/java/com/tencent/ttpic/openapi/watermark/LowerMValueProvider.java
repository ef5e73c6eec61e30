/*
 * Supplies one watermark value by returning the manager's no-argument getm result unchanged.
 */
package com.tencent.ttpic.openapi.watermark;

class LowerMValueProvider extends LogicDataManager.LogicValueProvider {
	LowerMValueProvider(LogicDataManager logicDataManager) {
		super(logicDataManager);
	}

	@Override
	public String getValue() {
		return manager.getm();
	}

}
