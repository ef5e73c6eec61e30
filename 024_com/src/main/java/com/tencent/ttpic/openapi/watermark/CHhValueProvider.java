/*
 * Supplies one watermark value through the manager's single-argument getcHH, passing the element,
 * or null when none is given.
 */
package com.tencent.ttpic.openapi.watermark;

import com.tencent.ttpic.openapi.model.WMElement;

class CHhValueProvider extends LogicDataManager.LogicValueProvider {
	CHhValueProvider(LogicDataManager logicDataManager) {
		super(logicDataManager);
	}

	@Override
	public String getValue() {
		return manager.getcHH(null);
	}

	@Override
	public String getValue(WMElement wmElement) {
		return manager.getcHH(wmElement);
	}
}
