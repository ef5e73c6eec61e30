/*
 * Callback base with empty hooks that subclasses override as needed.
 */
package com.tencent.mobileqq.config;

public class ConfigListener {
	public void onConfigChanged() {

	}

	public void onConfigUpdated(boolean result, short itemId, int version,
			String key) {

	}
}
