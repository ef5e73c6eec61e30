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
	long getCheckSum(IEntity$ENUM_FILTER filter);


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


	IEntity$ENUM_ENTITY_TYPE getEntityType();

}
