/*
 * Call-log entity whose checksum is a CRC32 over the UTF-8 bytes of each property's third part,
 * joined in list order and skipping nulls; the filter argument is ignored.
 */
package com.tencent.belnonor.sdk.object;

import com.tencent.belnonor.sdk.interfaces.IEntity.ENUM_ENTITY_TYPE;
import com.tencent.belnonor.sdk.interfaces.IEntity.ENUM_FILTER;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.io.UnsupportedEncodingException;
import java.util.zip.CRC32;

/**
 * 通话记录实体
 */
public class CallLogEntity extends BaseEntity {

	@Override
	public int getCheckSum() {
		// Narrowing keeps the low 32 bits, so CRC values above Integer.MAX_VALUE come out
		// negative.
		return (int)getCheckSum(ENUM_FILTER.FILTER_ALL);
	}

	@Override
	public long getCheckSum(ENUM_FILTER filterParam) {
		CRC32 checksum = new CRC32();
		StringBuilder calllogData = new StringBuilder();
		for (int i = 0; i < values.size(); i ++)
		{
			EntityProperty mybackupproperty = (EntityProperty)values.get(i); 
			if (mybackupproperty == null)
			{
				continue;
			}
			calllogData=calllogData.append(mybackupproperty.getPart(2));//获取通话记录
		}
		byte[] calllogDatas = null;
		try {
			calllogDatas = calllogData.toString().getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			Plog.e("SYSCallLog","getCheckSum(), " + e.toString());
			// An encoding failure is logged and reported as checksum 0.
			return 0;
		}  
		checksum.update(calllogDatas);
		return checksum.getValue();
	}

	@Override
	public ENUM_ENTITY_TYPE getEntityType() {
		return ENUM_ENTITY_TYPE.VCALLLOG;
	}

}
