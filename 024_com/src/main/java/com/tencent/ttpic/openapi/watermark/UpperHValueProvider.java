/*
 * Supplies one watermark value by returning the manager's no-argument getH result unchanged.
 */
package com.tencent.ttpic.openapi.watermark;

class UpperHValueProvider extends LogicDataManager.LogicValueProvider {
	UpperHValueProvider(LogicDataManager logicDataManager) {
		super(logicDataManager);
	}

	@Override
	public String getValue() {
		return manager.getH();
	}

}
