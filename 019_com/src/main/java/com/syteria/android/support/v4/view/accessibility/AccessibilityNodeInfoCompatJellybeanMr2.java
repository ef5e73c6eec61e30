/*
 * Reads the view id resource name from a node info passed as Object; the argument must be an
 * AccessibilityNodeInfo or the cast throws.
 */
package com.syteria.android.support.v4.view.accessibility;

import android.view.accessibility.AccessibilityNodeInfo;

class AccessibilityNodeInfoCompatJellybeanMr2 {
	AccessibilityNodeInfoCompatJellybeanMr2() {
	}

	public static String getViewIdResourceName(Object info) {
		return ((AccessibilityNodeInfo) info).getViewIdResourceName();
	}
}
