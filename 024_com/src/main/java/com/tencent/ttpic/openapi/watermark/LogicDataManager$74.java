/*
 * Returns the same fixed literal on every call and ignores the manager's state.
 */
package com.tencent.ttpic.openapi.watermark;

class LogicDataManager$74 extends LogicDataManager.LogicValueProvider {
	LogicDataManager$74(LogicDataManager manager) {
		super(manager);
	}

	@Override
	public String getValue() {
		return "我在这里";
	}
}
