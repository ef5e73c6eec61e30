/*
 * Supplies one watermark value by returning the manager's no-argument geta result unchanged.
 */
package com.tencent.ttpic.openapi.watermark;

class LowerAValueProvider extends LogicDataManager.LogicValueProvider {
	LowerAValueProvider(LogicDataManager logicDataManager) {
		super(logicDataManager);
	}

	@Override
	public String getValue() {
		return manager.geta();
	}

}
