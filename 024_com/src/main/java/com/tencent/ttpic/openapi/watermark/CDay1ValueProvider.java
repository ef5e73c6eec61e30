/*
 * Supplies one watermark value by forwarding to the shared manager's getcDay with argument 1,
 * passing null when no element is given.
 */
package com.tencent.ttpic.openapi.watermark;

import com.tencent.ttpic.openapi.model.WMElement;

class CDay1ValueProvider extends LogicDataManager.LogicValueProvider {
	CDay1ValueProvider(LogicDataManager logicDataManager) {
		super(logicDataManager);
	}

	@Override
	public String getValue() {
		return manager.getcDay(null, 1);
	}

	@Override
	public String getValue(WMElement wmElement) {
		return manager.getcDay(wmElement, 1);
	}
}
