/*
 * Converts an integer setting into a pull or scroll mode: 0 to 4 select the constants in declared
 * order, and any other value falls back to BOTH.
 */
package com.tencent.huanji.component.txscrollview;

public enum TXScrollViewBase$ScrollMode {
	PULL_FROM_START, PULL_FROM_END, BOTH, NONE, NOSCROLL;

	static TXScrollViewBase$ScrollMode mapIntToValue(int modeInt) {
		TXScrollViewBase$ScrollMode scrollMode = BOTH;

		switch (modeInt) {
		case 0:
			scrollMode = PULL_FROM_START;
			break;
		case 1:
			scrollMode = PULL_FROM_END;
			break;
		case 2:
			scrollMode = BOTH;
			break;
		case 3:
			scrollMode = NONE;
			break;
		case 4:
			scrollMode = NOSCROLL;
		}

		return scrollMode;
	}
}
