/*
 * Supplies one watermark value by returning the manager's getd result for argument 0.
 */
package com.tencent.ttpic.openapi.watermark;

class LowerD0ValueProvider extends LogicDataManager.LogicValueProvider {
	LowerD0ValueProvider(LogicDataManager logicDataManager) {
		super(logicDataManager);
	}

	@Override
	public String getValue() {
		return manager.getd(0);
	}

}
