/*
 * Enum of six login model positions 0 to 5; each value equals the slot of the same-named model in
 * ClassIndexResolver's login array.
 */
package com.tencent.belnonor.sdk.defines;

/**
 * 登陆Model序号
 *
 */
public enum LoginClassIndex {
	E_CLASS_INDEX_QQLoginModel(0),
	E_CLASS_INDEX_MobileLoginModel(1),
	E_CLASS_INDEX_ThirdPartyLoginModel(2),
	E_CLASS_INDEX_VkeyLoginModel(3),
	E_CLASS_INDEX_QQLoginModelA2(4),
	E_CLASS_INDEX_QQLoginModelVkey(5);
	
	private int index = -1;
	
	private LoginClassIndex(int id) {
		this.index = id;
	}
	
	public int getIndex() {
		return  index;
	}
}
