/*
 * Returns the manager's mLocation, or a fixed literal when mLocation is null.
 */
package com.tencent.ttpic.openapi.watermark;

class LogicDataManager$72 extends LogicDataManager.LogicValueProvider {
	LogicDataManager$72(LogicDataManager manager) {
		super(manager);
	}

	@Override
	public String getValue() {
		return this.manager.mLocation == null ? "我在这里"
				: this.manager.mLocation;
	}
}
