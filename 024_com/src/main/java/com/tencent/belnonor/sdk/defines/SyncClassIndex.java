/*
 * Enum of two sync processor positions, 0 and 1, in the same order as ClassIndexResolver's sync
 * array.
 */
package com.tencent.belnonor.sdk.defines;

/**
 * Sync类序号
 *
 */
public enum SyncClassIndex {
	E_CLASS_INDEX_DhwSyncProcessor(0),
	E_CLASS_INDEX_SyncProcessor(1);
	
	private int index = -1;
	
	private SyncClassIndex(int index) {
		this.index = index;
	}
	
	public int getIndex() {
		return index;
	}

}
