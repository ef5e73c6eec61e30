/*
 * Supplies one watermark value by forwarding to the shared manager's getcss with argument 0,
 * passing null when no element is given.
 */
package com.tencent.ttpic.openapi.watermark;

import com.tencent.ttpic.openapi.model.WMElement;

class Css0ValueProvider extends LogicDataManager.LogicValueProvider {
	Css0ValueProvider(LogicDataManager logicDataManager) {
		super(logicDataManager);
	}

	@Override
	public String getValue() {
		return manager.getcss(null, 0);
	}

	@Override
	public String getValue(WMElement wmElement) {
		return manager.getcss(wmElement, 0);
	}
}
