/*
 * Supplies a watermark value by calling the manager's getcss with argument 1, passing the element
 * when one is given and null when none is.
 */
package com.tencent.ttpic.openapi.watermark;

import com.tencent.ttpic.openapi.model.WMElement;

class LogicDataManager$54 extends LogicDataManager.LogicValueProvider {
	LogicDataManager$54(LogicDataManager manager) {
		super(manager);
	}

	@Override
	public String getValue() {
		return this.manager.getcss(null, 1);
	}

	@Override
	public String getValue(WMElement element) {
		return this.manager.getcss(element, 1);
	}
}
