/*
 * Supplies one watermark value by returning the manager's getm result for argument 1.
 */
package com.tencent.ttpic.openapi.watermark;

class LowerM1ValueProvider extends LogicDataManager.LogicValueProvider {
	LowerM1ValueProvider(LogicDataManager logicDataManager) {
		super(logicDataManager);
	}

	@Override
	public String getValue() {
		return manager.getm(1);
	}

}
