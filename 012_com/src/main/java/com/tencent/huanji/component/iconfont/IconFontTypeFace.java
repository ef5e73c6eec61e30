/*
 * Icon font families, looked up from integer codes 1 to 4 by mapIntToValue; any other code yields
 * null.
 */
package com.tencent.huanji.component.iconfont;

public enum IconFontTypeFace {
	common,
	nuclear,
	pangu,
	cloud;
	static IconFontTypeFace mapIntToValue(final int intValue) {
	    switch (intValue) {
	        case 1: return common;
	        case 2: return nuclear;
	        case 3: return pangu;
	        case 4: return cloud;
	        default: return null;
	    }
	}
}
