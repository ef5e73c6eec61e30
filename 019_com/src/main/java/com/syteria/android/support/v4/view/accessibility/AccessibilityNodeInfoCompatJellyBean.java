/*
 * Obtains an accessibility node info for a virtual descendant of root and returns it as Object, so
 * callers need not reference the platform type.
 */
package com.syteria.android.support.v4.view.accessibility;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

class AccessibilityNodeInfoCompatJellyBean {
	AccessibilityNodeInfoCompatJellyBean() {
	}

	public static Object obtain(View root, int virtualDescendantId) {
		return AccessibilityNodeInfo.obtain(root, virtualDescendantId);
	}
}
