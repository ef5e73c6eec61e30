/*
 * Supplies one watermark value through the manager's single-argument getcm, passing the element,
 * or null when none is given.
 */
package com.tencent.ttpic.openapi.watermark;

import com.tencent.ttpic.openapi.model.WMElement;

class CmValueProvider extends LogicDataManager.LogicValueProvider {
	CmValueProvider(LogicDataManager logicDataManager) {
		super(logicDataManager);
	}

	@Override
	public String getValue() {
		return manager.getcm(null);
	}

	@Override
	public String getValue(WMElement wmElement) {
		return manager.getcm(wmElement);
	}
}
