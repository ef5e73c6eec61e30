/*
 * Returns the first character of the manager's mPictureDate, or the manager's gety(0) when that
 * field is null or empty.
 */
package com.tencent.ttpic.openapi.watermark;

import android.text.TextUtils;

class LogicDataManager$82 extends LogicDataManager.LogicValueProvider {
	LogicDataManager$82(LogicDataManager manager) {
		super(manager);
	}

	@Override
	public String getValue() {
		// Example: "1234" gives "1".
		return TextUtils.isEmpty(this.manager.mPictureDate)
				|| this.manager.mPictureDate.length() <= 0 ? this.manager
				.gety(0) : this.manager.mPictureDate.substring(0, 1);
	}
}
