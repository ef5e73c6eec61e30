/*
 * Delegates to the manager's gety with argument 2 and adds no logic of its own.
 */
package com.tencent.ttpic.openapi.watermark;

class LogicDataManager$6 extends LogicDataManager.LogicValueProvider {
	LogicDataManager$6(LogicDataManager manager) {
		super(manager);
	}

	@Override
	public String getValue() {
		return this.manager.gety(2);
	}
}
