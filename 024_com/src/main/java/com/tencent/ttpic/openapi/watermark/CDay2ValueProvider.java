/*
 * Supplies one watermark value by forwarding to the shared manager's getcDay with argument 2,
 * passing null when no element is given.
 */
package com.tencent.ttpic.openapi.watermark;

import com.tencent.ttpic.openapi.model.WMElement;

class CDay2ValueProvider extends LogicDataManager.LogicValueProvider {
	CDay2ValueProvider(LogicDataManager logicDataManager) {
		super(logicDataManager);
	}

	@Override
	public String getValue() {
		return manager.getcDay(null, 2);
	}

	@Override
	public String getValue(WMElement wmElement) {
		return manager.getcDay(wmElement, 2);
	}
}
