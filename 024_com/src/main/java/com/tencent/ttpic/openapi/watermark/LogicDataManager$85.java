/*
 * Returns the fourth character of the manager's mPictureDate, or gety(3) when the field is null or
 * shorter than four characters.
 */
package com.tencent.ttpic.openapi.watermark;

import android.text.TextUtils;

class LogicDataManager$85 extends LogicDataManager.LogicValueProvider {
	LogicDataManager$85(LogicDataManager manager) {
		super(manager);
	}

	@Override
	public String getValue() {
		// Example: "1234" gives "4", while "123" falls back to gety(3).
		return TextUtils.isEmpty(this.manager.mPictureDate)
				|| this.manager.mPictureDate.length() <= 3 ? this.manager
				.gety(3) : this.manager.mPictureDate.substring(3, 4);
	}
}
