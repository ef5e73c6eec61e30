/*
 * Supplies one watermark value by returning the manager's getM result for argument 1.
 */
package com.tencent.ttpic.openapi.watermark;

class M1ValueProvider extends LogicDataManager.LogicValueProvider {
	M1ValueProvider(LogicDataManager logicDataManager) {
		super(logicDataManager);
	}

	@Override
	public String getValue() {
		return manager.getM(1);
	}

}
