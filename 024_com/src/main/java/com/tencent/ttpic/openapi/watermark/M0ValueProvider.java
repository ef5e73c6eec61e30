/*
 * Supplies one watermark value by returning the manager's getM result for argument 0.
 */
package com.tencent.ttpic.openapi.watermark;

class M0ValueProvider extends LogicDataManager.LogicValueProvider {
	M0ValueProvider(LogicDataManager logicDataManager) {
		super(logicDataManager);
	}

	@Override
	public String getValue() {
		return manager.getM(0);
	}

}
