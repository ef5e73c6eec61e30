package com.tencent.belnonor.sdk.interfaces;

public enum IEntity$ENUM_FILTER {
	// SMS、Call Log
	FILTER_ALL, 
	// contact reading reference for sub-function interface, the data source for backup / restore,
	// in addition to supporting the above functions remaining contact value of the return set
	FILTER_CONTACT_ALL_WITH_PHOTO_MD5_WITHOUT_GROUP,
	// contact reference reading interface for sub-function, the data source for backup / restore
	FILTER_CONTACT_ALL_WITH_PHOTO_MD5,
	/**
	 * Contact reading that returns all items.
	 */
	FILTER_CONTACT_ALL_ITEMS,
	// contact reading reference for sub-function interface, the data source for backup / restore,
	// in addition to supporting the above functions to remain outside the contact value return set
	FILTER_CONTACT_NO_PHOTO_NO_PHOTOMD5_NO_GROUP,
	// contact reading reference for sub-function interface, the data source for backup / restore,
	// in addition to supporting the above functions to remain outside the contact value return set
	FILTER_CONTACT_NO_PHOTO,
	// contact reading reference for sub-function interface, the data source for backup / restore,
	// in addition to supporting the above functions to remain outside the contact value return set
	FILTER_CONTACT_NO_GROUP,
	// contact reading reference for sub-function interface, the data source for backup / restore,
	// in addition to supporting the above functions to remain outside the contact value return set
	FILTER_CONTACT_ONLY_PHOTO,
	// contact reading reference for sub-function interface, the data source for backup / restore,
	// in addition to supporting the above functions to remain outside the contact value return set
	FILTER_CONTACT_ONLY_GROUP_ID,
	// contact reading reference for sub-function interface, the data source for backup / restore
	FILTER_CONTACT_ONLY_DISPLAY_NAME,
	// SMS filter interface
	// reference to function, return value set only PERSON_TYPE SMS
	FILTER_SMS_ALL,
	// SMS filter interface
	// reference to function, return to the value of the SMS telephone number
	FILTER_SMS_PHONENUM,
	// call log filtering interface
	// reference to function, call log return value collection
	FILTER_CALLlOG_ALL,
	// call log filtering interface
	// reference to function, call log return value collection
	FILTER_CALLlOG_DATE,
	// call log filtering interface
	// reference to function, return to the value of the call log telephone number collection
	FILTER_CALLLOG_PHONENUM
}
