package com.tencent.belnonor.sdk.interfaces;

import com.tencent.belnonor.sdk.object.EntityProperty;

import java.util.List;

/**
 * encapsulation entity,specific display
 * 
 */
public interface IEntity {

	/**
	 * checksum
	 */
	long getCheckSum(ENUM_FILTER filter);


	/**
	 * get checksum
	 */
	int getCheckSum();


	/**
	 * insert property
	 * 
	 * @param record
	 */
	void putValue(EntityProperty record);


	/**
	 * reset cursor
	 */
	boolean moveToFirst();


	/**
	 * whether the cursor is reading the next record
	 */
	boolean moveToNext();


	/**
	 * obtain a record
	 */
	EntityProperty getCurrentValue();


	/**
	 * whether the cursor is read after the entity attribute
	 */
	boolean isAfterLast();


	/**
	 * whether the cursor to read the final entity attribute
	 */
	boolean isLast();


	/**
	 * get grouped id
	 */
	List getGroupIds();


	/**
	 * get id
	 */
	public String getId();


	/**
	 * set the id
	 * 
	 * @param id
	 */
	public void setId(String id);


	/**
	 * Whether the entity holds no properties.
	 */
	boolean isEmpty();


	/**
	 * whether need to edit design set : 1, data does not contain any set label 2, data contains a set
	 * of non-numeric name label
	 */
	boolean isEditGroupNumberData();


	/**
	 * Number of properties held by the entity.
	 */
	int getCount();


	ENUM_ENTITY_TYPE getEntityType();


	enum ENUM_FILTER {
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

	/**
	 * Kinds of entity: contact, message, call log, and the type named VWBLIST.
	 */
	enum ENUM_ENTITY_TYPE {
		VCARD, VMESSAGE, VCALLLOG, VWBLIST
	}
}
