/*
 * Supplies one watermark value by returning the manager's geth result for argument 1.
 */
package com.tencent.ttpic.openapi.watermark;

class LowerH1ValueProvider extends LogicDataManager.LogicValueProvider {
	LowerH1ValueProvider(LogicDataManager logicDataManager) {
		super(logicDataManager);
	}

	@Override
	public String getValue() {
		return manager.geth(1);
	}

}
