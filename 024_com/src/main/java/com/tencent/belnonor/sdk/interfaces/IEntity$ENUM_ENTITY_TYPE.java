/*
 * Entity kinds returned by IEntity.getEntityType, one per record family.
 */
package com.tencent.belnonor.sdk.interfaces;

public enum IEntity$ENUM_ENTITY_TYPE {
	VCARD, VMESSAGE, VCALLLOG, VWBLIST
}
