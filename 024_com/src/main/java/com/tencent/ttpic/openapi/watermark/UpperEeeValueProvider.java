/*
 * Supplies one watermark value by returning the manager's no-argument getEEE result unchanged.
 */
package com.tencent.ttpic.openapi.watermark;

class UpperEeeValueProvider extends LogicDataManager.LogicValueProvider {
	UpperEeeValueProvider(LogicDataManager logicDataManager) {
		super(logicDataManager);
	}

	@Override
	public String getValue() {
		return manager.getEEE();
	}

}
