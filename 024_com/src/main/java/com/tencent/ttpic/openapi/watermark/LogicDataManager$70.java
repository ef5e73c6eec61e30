/*
 * Returns getDB from the shared LocalAudioDataManager singleton and does not read this manager's
 * own state.
 */
package com.tencent.ttpic.openapi.watermark;

import com.tencent.ttpic.audio.LocalAudioDataManager;

class LogicDataManager$70 extends LogicDataManager.LogicValueProvider {
	LogicDataManager$70(LogicDataManager manager) {
		super(manager);
	}

	@Override
	public String getValue() {
		return LocalAudioDataManager.getInstance().getDB();
	}
}
