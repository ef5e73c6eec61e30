/*
 * Returns the current velocity of a scroller passed as Object; the argument must be an
 * OverScroller or the cast throws.
 */
package com.syteria.android.support.v4.widget;

import android.widget.OverScroller;

class ScrollerCompatIcs {
	ScrollerCompatIcs() {
	}

	public static float getCurrVelocity(Object scroller) {
		return ((OverScroller) scroller).getCurrVelocity();
	}
}
