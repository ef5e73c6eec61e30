/*
 * Delegates to the manager's gets with argument 1 and adds no logic of its own.
 */
package com.tencent.ttpic.openapi.watermark;

class LogicDataManager$69 extends LogicDataManager.LogicValueProvider {
	LogicDataManager$69(LogicDataManager manager) {
		super(manager);
	}

	@Override
	public String getValue() {
		return this.manager.gets(1);
	}
}
