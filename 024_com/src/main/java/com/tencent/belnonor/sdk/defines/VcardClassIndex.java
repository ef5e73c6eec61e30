/*
 * Enum of the three vCard codec positions 0 to 2, ordered like ClassIndexResolver's vCard name
 * array.
 */
package com.tencent.belnonor.sdk.defines;

/**
 * Vcard类序号
 *
 */
public enum VcardClassIndex {
E_CLASS_INDEX_VCARD4CONTACT(0),
E_CLASS_INDEX_VCARD4SMS(1),
E_CLASS_INDEX_VCARD4CALLLOG(2);

private int index = -1;

private VcardClassIndex(int index) {
	this.index = index;
}

public int getIndex() {
	return index;
}
}
