/*
 * Supplies one watermark value by returning the manager's no-argument getd result unchanged.
 */
package com.tencent.ttpic.openapi.watermark;

class LowerDValueProvider extends LogicDataManager.LogicValueProvider {
	LowerDValueProvider(LogicDataManager logicDataManager) {
		super(logicDataManager);
	}

	@Override
	public String getValue() {
		return manager.getd();
	}

}
