/*
 * Enum of the three DAO positions 0 to 2, in the order of ClassIndexResolver's DAO class names.
 */
package com.tencent.belnonor.sdk.defines;

/**
 * Dao类序号
 *
 */
public enum DaoClassIndex {
	E_CLASS_INDEX_SYSContactDao(0),
	E_CLASS_INDEX_SYSSmsDao(1),
	E_CLASS_INDEX_SYSCallLogDao(2);
	
	private int index = -1;
	
	private DaoClassIndex(int index) {
		this.index = index;
	}
	
	public int getIndex() {
		return index;
	}
}
