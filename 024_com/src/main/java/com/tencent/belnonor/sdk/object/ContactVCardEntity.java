/*
 * Contact vCard carrying a revision number, -1 until set, and a reader for the decoded photo.
 */
package com.tencent.belnonor.sdk.object;

import com.tencent.belnonor.sdk.utils.EncodeUtil;

/**
 * 与通讯录联系人对应的VCard，带有联系人的版本号。
 */
public class ContactVCardEntity extends VCardEntity {
	
	private long revision = -1;

	public long getRevision() {
		return revision;
	}

	public void setRevision(long revision) {
		this.revision = revision;
	}

	/**
	 * 获取联系人解码后的头像数据。
	 * 
	 * @return null表示该联系人没有头像
	 */
	public byte[] getPhoto(){
		byte[] photo = null;
		byte[] bEncoding = null;
		for (int i = 0; i < values.size(); i ++)
		{
			EntityProperty mybackupproperty = (EntityProperty)values.get(i); 
			if (mybackupproperty == null)
			{
				continue;
			}
	 		// Only the first PHOTO property counts; its binary data, not its text parts, goes to
	 		// EncodeUtil.decode, and a missing PHOTO or null data yields null.
	 		if (mybackupproperty.getPart(0).equals("PHOTO"))
			{
				bEncoding = mybackupproperty.getData();//获取联系人photo
				break;
			}
		}
		if(bEncoding != null){
			photo = EncodeUtil.decode(bEncoding);
		}
		
		return photo;
	}
	
}
