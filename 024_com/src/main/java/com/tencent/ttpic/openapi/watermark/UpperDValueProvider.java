/*
 * Supplies one watermark value by returning the manager's no-argument getD result unchanged.
 */
package com.tencent.ttpic.openapi.watermark;

class UpperDValueProvider extends LogicDataManager.LogicValueProvider {
	UpperDValueProvider(LogicDataManager logicDataManager) {
		super(logicDataManager);
	}

	@Override
	public String getValue() {
		return manager.getD();
	}

}
