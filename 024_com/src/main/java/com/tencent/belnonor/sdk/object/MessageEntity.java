/*
 * Message entity whose checksum is a CRC32 over the UTF-8 bytes of each property's second then
 * third part, in list order; the filter argument has no effect.
 */
package com.tencent.belnonor.sdk.object;

import com.tencent.belnonor.sdk.interfaces.IEntity.ENUM_ENTITY_TYPE;
import com.tencent.belnonor.sdk.interfaces.IEntity.ENUM_FILTER;

import java.io.UnsupportedEncodingException;
import java.util.zip.CRC32;

/**
 * 描述短信的vmessage数据对象类。
 */
public class MessageEntity extends BaseEntity {

	@Override
	public int getCheckSum() {
		// The int cast keeps the low 32 bits of the CRC and can make it negative.
		return (int)getCheckSum(ENUM_FILTER.FILTER_ALL);
	}

	@Override
	public long getCheckSum(ENUM_FILTER filterParam) {
		CRC32 checksum = new CRC32();
		StringBuilder mybackup = new StringBuilder();
		// Null entries are skipped, so an entity without properties hashes empty input.
		for (int i = 0; i < values.size(); i ++)
		{
			EntityProperty mybackupproperty = (EntityProperty)values.get(i); 
			if (mybackupproperty == null)
			{
				continue;
			}
			mybackup.append(mybackupproperty.getPart(1));
			mybackup.append(mybackupproperty.getPart(2));
		}
		byte[] mybackupdata = null;
		try {
			mybackupdata = mybackup.toString().getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return 0;
		}  
		checksum.update(mybackupdata);
		return checksum.getValue();
	}

	@Override
	public ENUM_ENTITY_TYPE getEntityType() {
		return ENUM_ENTITY_TYPE.VMESSAGE;
	}

}
