/*
 * Supplies one watermark value by returning the manager's geth result for argument 0.
 */
package com.tencent.ttpic.openapi.watermark;

class LowerH0ValueProvider extends LogicDataManager.LogicValueProvider {
	LowerH0ValueProvider(LogicDataManager logicDataManager) {
		super(logicDataManager);
	}

	@Override
	public String getValue() {
		return manager.geth(0);
	}

}
