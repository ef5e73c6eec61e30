/*
 * Supplies one watermark value by forwarding to the shared manager's getcmm with argument 1,
 * passing null when no element is given.
 */
package com.tencent.ttpic.openapi.watermark;

import com.tencent.ttpic.openapi.model.WMElement;

class Cmm1ValueProvider extends LogicDataManager.LogicValueProvider {
	Cmm1ValueProvider(LogicDataManager logicDataManager) {
		super(logicDataManager);
	}

	@Override
	public String getValue() {
		return manager.getcmm(null, 1);
	}

	@Override
	public String getValue(WMElement wmElement) {
		return manager.getcmm(wmElement, 1);
	}
}
