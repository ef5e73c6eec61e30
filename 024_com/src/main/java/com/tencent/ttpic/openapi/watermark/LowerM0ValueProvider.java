/*
 * Supplies one watermark value by returning the manager's getm result for argument 0.
 */
package com.tencent.ttpic.openapi.watermark;

class LowerM0ValueProvider extends LogicDataManager.LogicValueProvider {
	LowerM0ValueProvider(LogicDataManager logicDataManager) {
		super(logicDataManager);
	}

	@Override
	public String getValue() {
		return manager.getm(0);
	}

}
