/*
 * Supplies one watermark value by returning the manager's no-argument getEEEE result unchanged.
 */
package com.tencent.ttpic.openapi.watermark;

class UpperEeeeValueProvider extends LogicDataManager.LogicValueProvider {
	UpperEeeeValueProvider(LogicDataManager logicDataManager) {
		super(logicDataManager);
	}

	@Override
	public String getValue() {
		return manager.getEEEE();
	}

}
