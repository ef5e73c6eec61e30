/*
 * Supplies one watermark value by returning the manager's no-argument getMMMM result unchanged.
 */
package com.tencent.ttpic.openapi.watermark;

class MMMMValueProvider extends LogicDataManager.LogicValueProvider {
	MMMMValueProvider(LogicDataManager logicDataManager) {
		super(logicDataManager);
	}

	@Override
	public String getValue() {
		return manager.getMMMM();
	}

}
