/*
 * Supplies one watermark value by returning the manager's gety result for argument 0.
 */
package com.tencent.ttpic.openapi.watermark;

class LowerY0ValueProvider extends LogicDataManager.LogicValueProvider {
	LowerY0ValueProvider(LogicDataManager logicDataManager) {
		super(logicDataManager);
	}

	@Override
	public String getValue() {
		return manager.gety(0);
	}

}
