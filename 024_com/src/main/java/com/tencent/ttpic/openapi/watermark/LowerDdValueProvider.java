/*
 * Supplies one watermark value by returning the manager's no-argument getdd result unchanged.
 */
package com.tencent.ttpic.openapi.watermark;

class LowerDdValueProvider extends LogicDataManager.LogicValueProvider {
	LowerDdValueProvider(LogicDataManager logicDataManager) {
		super(logicDataManager);
	}

	@Override
	public String getValue() {
		return manager.getdd();
	}

}
