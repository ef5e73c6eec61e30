/*
 * Supplies one watermark value by returning the manager's no-argument getW result unchanged.
 */
package com.tencent.ttpic.openapi.watermark;

class UpperWValueProvider extends LogicDataManager.LogicValueProvider {
	UpperWValueProvider(LogicDataManager logicDataManager) {
		super(logicDataManager);
	}

	@Override
	public String getValue() {
		return manager.getW();
	}

}
