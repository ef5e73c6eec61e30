/*
 * Supplies one watermark value by returning the manager's no-argument geth result unchanged.
 */
package com.tencent.ttpic.openapi.watermark;

class LowerHValueProvider extends LogicDataManager.LogicValueProvider {
	LowerHValueProvider(LogicDataManager logicDataManager) {
		super(logicDataManager);
	}

	@Override
	public String getValue() {
		return manager.geth();
	}

}
