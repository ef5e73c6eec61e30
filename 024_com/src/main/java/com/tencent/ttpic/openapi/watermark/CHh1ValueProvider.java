/*
 * Supplies one watermark value by forwarding to the shared manager's getcHH with argument 1,
 * passing null when no element is given.
 */
package com.tencent.ttpic.openapi.watermark;

import com.tencent.ttpic.openapi.model.WMElement;

class CHh1ValueProvider extends LogicDataManager.LogicValueProvider {
	CHh1ValueProvider(LogicDataManager logicDataManager) {
		super(logicDataManager);
	}

	@Override
	public String getValue() {
		return manager.getcHH(null, 1);
	}

	@Override
	public String getValue(WMElement wmElement) {
		return manager.getcHH(wmElement, 1);
	}
}
