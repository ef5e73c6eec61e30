/*
 * Enum with one constant, whose getIndex returns the position 0 it was built with.
 */
package com.tencent.belnonor.sdk.defines;

/**
 * 类序号
 *
 */

public enum ClassIndex {
	E_CLASS_INDEX_DHWNETADAPTER(0);
	
	private int index = -1;
	
	private ClassIndex(int index) {
		this.index = index;
	}
	
	public int getIndex() {
		return index;
	}
}
