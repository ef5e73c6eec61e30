/*
 * Supplies one watermark value by returning the manager's no-argument gete result unchanged.
 */
package com.tencent.ttpic.openapi.watermark;

class LowerEValueProvider extends LogicDataManager.LogicValueProvider {
	LowerEValueProvider(LogicDataManager logicDataManager) {
		super(logicDataManager);
	}

	@Override
	public String getValue() {
		return manager.gete();
	}

}
