/*
 * Converts the manager's getAltitude result to text with String.valueOf, so it prints in the
 * default form for its type.
 */
package com.tencent.ttpic.openapi.watermark;

class LogicDataManager$71 extends LogicDataManager.LogicValueProvider {
	LogicDataManager$71(LogicDataManager manager) {
		super(manager);
	}

	@Override
	public String getValue() {
		return String.valueOf(this.manager.getAltitude());
	}
}
