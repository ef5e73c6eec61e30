/*
 * Supplies one watermark value by returning the manager's no-argument getMMM result unchanged.
 */
package com.tencent.ttpic.openapi.watermark;

class MMMValueProvider extends LogicDataManager.LogicValueProvider {
	MMMValueProvider(LogicDataManager logicDataManager) {
		super(logicDataManager);
	}

	@Override
	public String getValue() {
		return manager.getMMM();
	}

}
