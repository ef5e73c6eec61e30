/*
 * Supplies one watermark value by returning the manager's getH result for argument 1.
 */
package com.tencent.ttpic.openapi.watermark;

class UpperH1ValueProvider extends LogicDataManager.LogicValueProvider {
	UpperH1ValueProvider(LogicDataManager logicDataManager) {
		super(logicDataManager);
	}

	@Override
	public String getValue() {
		return manager.getH(1);
	}

}
