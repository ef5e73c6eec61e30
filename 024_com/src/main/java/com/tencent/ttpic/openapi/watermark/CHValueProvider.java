/*
 * Supplies one watermark value through the manager's single-argument getcH, passing the element,
 * or null when none is given.
 */
package com.tencent.ttpic.openapi.watermark;

import com.tencent.ttpic.openapi.model.WMElement;

class CHValueProvider extends LogicDataManager.LogicValueProvider {
	CHValueProvider(LogicDataManager logicDataManager) {
		super(logicDataManager);
	}

	@Override
	public String getValue() {
		return manager.getcH(null);
	}

	@Override
	public String getValue(WMElement wmElement) {
		return manager.getcH(wmElement);
	}
}
