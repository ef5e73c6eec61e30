/*
 * Supplies one watermark value by returning the manager's no-argument getyy result unchanged.
 */
package com.tencent.ttpic.openapi.watermark;

class LowerYyValueProvider extends LogicDataManager.LogicValueProvider {
	LowerYyValueProvider(LogicDataManager logicDataManager) {
		super(logicDataManager);
	}

	@Override
	public String getValue() {
		return manager.getyy();
	}

}
