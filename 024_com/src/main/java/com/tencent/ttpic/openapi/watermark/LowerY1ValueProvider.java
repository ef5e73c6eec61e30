/*
 * Supplies one watermark value by returning the manager's gety result for argument 1.
 */
package com.tencent.ttpic.openapi.watermark;

class LowerY1ValueProvider extends LogicDataManager.LogicValueProvider {
	LowerY1ValueProvider(LogicDataManager logicDataManager) {
		super(logicDataManager);
	}

	@Override
	public String getValue() {
		return manager.gety(1);
	}

}
