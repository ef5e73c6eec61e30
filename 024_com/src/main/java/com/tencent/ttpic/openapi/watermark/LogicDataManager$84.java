/*
 * Returns the third character of the manager's mPictureDate, or gety(2) when the field is null or
 * shorter than three characters.
 */
package com.tencent.ttpic.openapi.watermark;

import android.text.TextUtils;

class LogicDataManager$84 extends LogicDataManager.LogicValueProvider {
	LogicDataManager$84(LogicDataManager manager) {
		super(manager);
	}

	@Override
	public String getValue() {
		// Example: "1234" gives "3", while "12" falls back to gety(2).
		return TextUtils.isEmpty(this.manager.mPictureDate)
				|| this.manager.mPictureDate.length() <= 2 ? this.manager
				.gety(2) : this.manager.mPictureDate.substring(2, 3);
	}
}
