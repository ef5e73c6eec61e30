/*
 * Supplies one watermark value by returning the manager's no-argument gethh result unchanged.
 */
package com.tencent.ttpic.openapi.watermark;

class LowerHhValueProvider extends LogicDataManager.LogicValueProvider {
	LowerHhValueProvider(LogicDataManager logicDataManager) {
		super(logicDataManager);
	}

	@Override
	public String getValue() {
		return manager.gethh();
	}

}
