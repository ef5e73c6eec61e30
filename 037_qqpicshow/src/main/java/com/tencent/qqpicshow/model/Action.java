/*
 * Callback contract for performing an action selected by an integer type.
 */
package com.tencent.qqpicshow.model;

public interface Action {
	void doAction(int type);
}
