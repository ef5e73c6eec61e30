/*
 * Delegates to the manager's gety with argument 3 and adds no logic of its own.
 */
package com.tencent.ttpic.openapi.watermark;

class LogicDataManager$7 extends LogicDataManager.LogicValueProvider {
	LogicDataManager$7(LogicDataManager manager) {
		super(manager);
	}

	@Override
	public String getValue() {
		return this.manager.gety(3);
	}
}
