/*
 * Supplies one watermark value by returning the manager's no-argument getHH result unchanged.
 */
package com.tencent.ttpic.openapi.watermark;

class UpperHhValueProvider extends LogicDataManager.LogicValueProvider {
	UpperHhValueProvider(LogicDataManager logicDataManager) {
		super(logicDataManager);
	}

	@Override
	public String getValue() {
		return manager.getHH();
	}

}
