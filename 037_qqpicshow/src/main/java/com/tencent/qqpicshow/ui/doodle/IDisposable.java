/*
 * Declares one method, dispose, which takes no arguments and returns nothing.
 */
package com.tencent.qqpicshow.ui.doodle;

public interface IDisposable {
	void dispose();
}
