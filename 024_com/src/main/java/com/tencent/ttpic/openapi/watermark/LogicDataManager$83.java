/*
 * Returns the second character of the manager's mPictureDate, or gety(1) when the field is null or
 * shorter than two characters.
 */
package com.tencent.ttpic.openapi.watermark;

import android.text.TextUtils;

class LogicDataManager$83 extends LogicDataManager.LogicValueProvider {
	LogicDataManager$83(LogicDataManager manager) {
		super(manager);
	}

	@Override
	public String getValue() {
		// Example: "1234" gives "2", while "1" falls back to gety(1).
		return TextUtils.isEmpty(this.manager.mPictureDate)
				|| this.manager.mPictureDate.length() <= 1 ? this.manager
				.gety(1) : this.manager.mPictureDate.substring(1, 2);
	}
}
