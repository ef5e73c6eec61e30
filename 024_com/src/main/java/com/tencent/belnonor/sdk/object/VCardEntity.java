/*
 * Fingerprints a vCard's properties with CRC32, with one rule per filter for which properties
 * count. Each included property adds its second part, then either its third part or, for PHOTO,
 * its binary data turned into a String. The joined text is encoded as UTF-8 and fed to CRC32.
 * Subclasses inherit both checksums and the VCARD type.
 */
package com.tencent.belnonor.sdk.object;

import com.tencent.belnonor.sdk.interfaces.IEntity.ENUM_ENTITY_TYPE;
import com.tencent.belnonor.sdk.interfaces.IEntity.ENUM_FILTER;

import java.io.UnsupportedEncodingException;
import java.util.zip.CRC32;

/**
 * 描述vCard数据对象的抽象类。一个vCard对象内部存储vCard的各个字段的值，每一个字段对应一个EntityProperty对象。
 *
 */
abstract class VCardEntity extends BaseEntity {

	/**
	 * Covers every property like FILTER_CONTACT_ALL_ITEMS, but narrows the CRC to int and returns
	 * 0 if encoding fails.
	 */
	@Override
	public int getCheckSum() {
		int checksumInt = 0;
		CRC32 checksum = new CRC32();
		/*
		 * 遍历VCard所有属性计算CheckSum, begin
		 */
		StringBuilder mybackup = new StringBuilder();

        for (int i = 0; i < values.size(); i++) {
            EntityProperty mybackupproperty = (EntityProperty) values.get(i);
            if (mybackupproperty == null) {
                continue;
            }
            // A PHOTO with null data adds nothing, not even its second part, so an empty photo
            // leaves the checksum unchanged.
            if (mybackupproperty.getPart(0).equals("PHOTO")) {
                if (mybackupproperty.getData() != null) {
                    mybackup.append(mybackupproperty.getPart(1));
                    // new String uses the platform default charset, so the text built here depends
                    // on it.
                    mybackup.append(new String(mybackupproperty.getData()));
                }
            } else {
                mybackup.append(mybackupproperty.getPart(1));
                mybackup.append(mybackupproperty.getPart(2));
            }
        }

		// 转换成字节数组
		byte[] mybackupdata = null;
		try {
			mybackupdata = mybackup.toString().getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return checksumInt;
		}
		checksum.update(mybackupdata);
		checksumInt = (int)checksum.getValue();
		/*
		 * 遍历VCard所有属性计算CheckSum, end
		 */
		return checksumInt;
	}

	/**
	 * Picks a rule by filter: NO_GROUP drops CATEGORIES, ALL_ITEMS keeps everything, ONLY_PHOTO
	 * keeps only PHOTO data, and NO_PHOTO drops PHOTO. Any other value, FILTER_ALL or null
	 * included, matches no branch, so the CRC covers no bytes.
	 */
	public long getCheckSum(ENUM_FILTER filterParam) {
		CRC32 checksum = new CRC32();
		StringBuilder mybackup = new StringBuilder();
        if (filterParam == ENUM_FILTER.FILTER_CONTACT_NO_GROUP) {
            // 遍历VCard除CATEGORIES外的所有属性计算CheckSum
            for (int i = 0; i < values.size(); i++) {
                EntityProperty mybackupproperty = (EntityProperty) values.get(i);
                if (mybackupproperty == null) {
                    continue;
                }
                if (mybackupproperty.getPart(0).equals("PHOTO")) {
                    if (mybackupproperty.getData() != null) {
                        mybackup.append(mybackupproperty.getPart(1));
                        mybackup.append(new String(mybackupproperty.getData()));
                    }
                } else if (!mybackupproperty.getPart(0).equals("CATEGORIES")) {
                    mybackup.append(mybackupproperty.getPart(1));
                    mybackup.append(mybackupproperty.getPart(2));
                }
            }
        } else if (filterParam == ENUM_FILTER.FILTER_CONTACT_ALL_ITEMS) {
            // 遍历VCard所有属性计算CheckSum
            for (int i = 0; i < values.size(); i++) {
                EntityProperty mybackupproperty = (EntityProperty) values.get(i); 
                if (mybackupproperty == null) {
                    continue;
                }
                // Uses the same rule as getCheckSum(), so the two agree up to the int narrowing.
                if (mybackupproperty.getPart(0).equals("PHOTO")) {
                    if (mybackupproperty.getData() != null) {
                        mybackup.append(mybackupproperty.getPart(1));
                        mybackup.append(new String(mybackupproperty.getData()));
                    }
                } else {
                    mybackup.append(mybackupproperty.getPart(1));
                    mybackup.append(mybackupproperty.getPart(2));
                }
            }
        } else if (filterParam == ENUM_FILTER.FILTER_CONTACT_ONLY_PHOTO) {
            // 只考虑照片
            for (int i = 0; i < values.size(); i++) {
                EntityProperty mybackupproperty = (EntityProperty) values.get(i);
                if (mybackupproperty == null) {
                    continue;
                }
                // Other properties are skipped, and so is a PHOTO with null data, so a contact
                // without photo data gets the CRC of empty input.
                if (mybackupproperty.getPart(0).equals("PHOTO")) {
                    if (mybackupproperty.getData() != null) {
                        mybackup.append(mybackupproperty.getPart(1));
                        mybackup.append(new String(mybackupproperty.getData()));
                    }
                }
            }
        } else if (filterParam == ENUM_FILTER.FILTER_CONTACT_NO_PHOTO) {
            // 除照片以外的所有属性
            for (int i = 0; i < values.size(); i++) {
                EntityProperty mybackupproperty = (EntityProperty) values.get(i);
                if (mybackupproperty == null) {
                    continue;
                }
                // Here any PHOTO entry is skipped whatever its data; every other property adds its
                // second and third parts.
                if (!mybackupproperty.getPart(0).equals("PHOTO")) {
                    mybackup.append(mybackupproperty.getPart(1));
                    mybackup.append(mybackupproperty.getPart(2));
                }
            }
        }

		// 转换成字节数组
		byte[] mybackupdata = null;
		try {
			mybackupdata = mybackup.toString().getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return 0;
		}
		checksum.update(mybackupdata);
		// Returns the unsigned 32-bit CRC in a long, from 0 to 4294967295.
		return checksum.getValue();

	}

	@Override
	public ENUM_ENTITY_TYPE getEntityType() {
		return ENUM_ENTITY_TYPE.VCARD;
	}


}
