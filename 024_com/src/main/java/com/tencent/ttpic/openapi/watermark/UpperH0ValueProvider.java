/*
 * Supplies one watermark value by returning the manager's getH result for argument 0.
 */
package com.tencent.ttpic.openapi.watermark;

class UpperH0ValueProvider extends LogicDataManager.LogicValueProvider {
	UpperH0ValueProvider(LogicDataManager logicDataManager) {
		super(logicDataManager);
	}

	@Override
	public String getValue() {
		return manager.getH(0);
	}

}
