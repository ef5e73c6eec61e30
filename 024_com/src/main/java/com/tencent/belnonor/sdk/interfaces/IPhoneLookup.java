package com.tencent.belnonor.sdk.interfaces;

public interface IPhoneLookup {

	/**
	 * By telephone, find corresponding to the first contact display name
	 * 
	 * @param number
	 */
	String lookupFirstContactNameByPhone(String number);


	/**
	 * By telephone, find corresponding to the first contact id
	 * 
	 * @param number
	 */
	String lookupFirstContactIDByPhone(String number);

}
