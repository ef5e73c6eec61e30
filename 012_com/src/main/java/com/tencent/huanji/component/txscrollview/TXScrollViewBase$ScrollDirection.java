/*
 * Maps an integer setting to a scroll axis: 1 gives horizontal, while 0 and any unrecognized value
 * give vertical.
 */
package com.tencent.huanji.component.txscrollview;

public enum TXScrollViewBase$ScrollDirection {
	SCROLL_DIRECTION_VERTICAL,SCROLL_DIRECTION_HORIZONTAL;
	
	static TXScrollViewBase$ScrollDirection mapIntToValue(int nValue) {
        switch (nValue) {
            case 0:
            default:
                return SCROLL_DIRECTION_VERTICAL;
            case 1:
                return SCROLL_DIRECTION_HORIZONTAL;
        }
    }
}
