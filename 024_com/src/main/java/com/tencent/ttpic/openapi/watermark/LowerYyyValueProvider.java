/*
 * Supplies one watermark value by returning the manager's no-argument getyyyy result unchanged.
 */
package com.tencent.ttpic.openapi.watermark;

class LowerYyyValueProvider extends LogicDataManager.LogicValueProvider {
	LowerYyyValueProvider(LogicDataManager logicDataManager) {
		super(logicDataManager);
	}

	@Override
	public String getValue() {
		return manager.getyyyy();
	}

}
