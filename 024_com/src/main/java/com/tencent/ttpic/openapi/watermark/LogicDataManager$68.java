/*
 * Delegates to the manager's gets with argument 0 and adds no logic of its own.
 */
package com.tencent.ttpic.openapi.watermark;

class LogicDataManager$68 extends LogicDataManager.LogicValueProvider {
	LogicDataManager$68(LogicDataManager manager) {
		super(manager);
	}

	@Override
	public String getValue() {
		return this.manager.gets(0);
	}
}
