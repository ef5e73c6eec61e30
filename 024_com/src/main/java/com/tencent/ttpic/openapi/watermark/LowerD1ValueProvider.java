/*
 * Supplies one watermark value by returning the manager's getd result for argument 1.
 */
package com.tencent.ttpic.openapi.watermark;

class LowerD1ValueProvider extends LogicDataManager.LogicValueProvider {
	LowerD1ValueProvider(LogicDataManager logicDataManager) {
		super(logicDataManager);
	}

	@Override
	public String getValue() {
		return manager.getd(1);
	}

}
