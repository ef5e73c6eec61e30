/*
 * Converts SMS records between vMessage text and MessageEntity objects. composeBasicVcard writes
 * an entity's properties between BEGIN/END:VMESSAGE lines and returns them as UTF-8 bytes.
 * parseVcard2Entity checks the first line, then passes that line, the reader and a new entity to
 * the inherited parse. check4sms keeps a MYFOLDERS FOLDER record in mFolderRecord until a later
 * PDU record turns it into a SENT or INBOX folder. mStrVcard and mFolderRecord are instance state
 * kept between calls.
 */
package com.tencent.belnonor.sdk.defines;

import com.tencent.belnonor.sdk.interfaces.IEntity;
import com.tencent.belnonor.sdk.interfaces.IEntity.ENUM_ENTITY_TYPE;
import com.tencent.belnonor.sdk.object.EntityProperty;
import com.tencent.belnonor.sdk.object.MessageEntity;
import com.tencent.belnonor.sdk.utils.BelnoNorUtils;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.regex.Pattern;

public class VCard4SMS extends BaseVcard {
	private static final String TAG = "VCard4SMS";
	
	private static final String MY_FOLDER_STRING  = "MYFOLDERS";
	private static final String INBOX_STRING = "INBOX";
	private static final String SENT_STRING = "SENT";
	private static final String PDU_STRING = "PDU";
	private static final String PDU_SEND_STRING = "2";
	private static final String PDU_RECV_STRING = "0";
	
	private static final Pattern messageBeginPattern = Pattern.compile("BEGIN:VMESSAGE",
			Pattern.CASE_INSENSITIVE);
	
	/**
	 * Always returns false, so no contact record is handled here.
	 */
	@Override
	boolean check4contact(EntityProperty record, StringBuilder name) {
		return false;
	}
	
	/**
	 * Returns true only when it keeps a MYFOLDERS FOLDER record. A PDU record adds its rebuilt
	 * FOLDER to the entity but still returns false.
	 */
	@Override
	boolean check4sms(IEntity entity, EntityProperty record) {
		
		if(entity instanceof MessageEntity) {
			
			// FOLDER:1;MYFOLDERS;INBOX, 上次的FOLDER 并且 MY_FOLDER_STRING
			//PDU:0	收件箱
			//PDU:2	发件箱
			if(record.getPart(0).equals("FOLDER") //FOLDER
					&& record.getPart(2).equalsIgnoreCase(MY_FOLDER_STRING)) { 
				
				mFolderRecord = record;
				return true;
			} else if (record.getPart(0).equals(PDU_STRING)/*PDU*/ 
					&& mFolderRecord != null) {
				// Example: FOLDER:1;MYFOLDERS;INBOX followed by PDU:2 stores the parts FOLDER, 1,
				// SENT.
				EntityProperty newData = new EntityProperty();
				newData.appendPart(0, "FOLDER");
				newData.appendPart(1, mFolderRecord.getPart(1));

				// Cleared so that a second PDU record without a new FOLDER record is left alone.
				mFolderRecord = null;
				
				//更新FolderType为SENT或者INBOX
				String folderType = record.getPart(2);
				
				if (folderType.equals(PDU_SEND_STRING)) {			//发送
					newData.appendPart(2, SENT_STRING);
				} else if (folderType.equals(PDU_RECV_STRING)) {    //接收
					newData.appendPart(2, INBOX_STRING);
				} else {											//未知
					newData.appendPart(2, INBOX_STRING);	
				}
				
				entity.putValue(newData);
			}
		}
		
		return false;
	}
	
	@Override
	byte[] composeBasicVcard(IEntity entity, boolean deleteSenderName) {

		byte[] bytes = null;

		// A null entity empties the buffer and returns null.
		if (null == entity) {
			mStrVcard.delete(0, mStrVcard.length());
		} else {

			// 转换聊天信息
			if (entity.getEntityType() == ENUM_ENTITY_TYPE.VMESSAGE) {
				mStrVcard.delete(0, mStrVcard.length());

				mStrVcard.append("BEGIN:VMESSAGE\r\n");
				mStrVcard.append("VERSION:1.0\r\n");

				// Rewinds the cursor so that every property is written, whatever position earlier
				// reads left it at.
				entity.moveToFirst();
				while (!entity.isAfterLast()) {
					EntityProperty property = entity.getCurrentValue();

					if (null != property) {

						String tag = property.getPart(0);

						if (tag.equals("INFORMATION")) {

							//如果information 使用 base64编码格式
							mStrVcard.append(tag).append(";ENCODING=BASE64")
										.append(":").append(BelnoNorUtils.getBase64CodeFromString(property.getPart(2))).append("\r\n\r\n");

						} else if(tag.equals("SENDNAME")) {
							
							// When deleteSenderName is set, the SENDNAME line is left out.
							if(!deleteSenderName) {
								mStrVcard.append(tag).append(":").append(property.getPart(2)).append("\r\n");
							}
							
						} else {
							mStrVcard.append(tag).append(":").append(property.getPart(2)).append("\r\n");
						}
					}

					entity.moveToNext();
				}

				mStrVcard.append("END:VMESSAGE\r\n");
			}

			// Any entity that is not a VMESSAGE does not clear the buffer, so its bytes are
			// whatever earlier calls left there.
			try {
				bytes = mStrVcard.toString().getBytes("UTF-8");
			} catch (UnsupportedEncodingException e) {
                e.printStackTrace();
				Plog.e(TAG, "composeBasicVcard():" + e.toString());
			}

		}

		return bytes;
	}

	@Override
	IEntity parseVcard2Entity(String vcard) throws IOException {

		MessageEntity entity = null;
		BufferedReader reader = new BufferedReader(new StringReader(vcard), vcard.length());

		String curLine = reader.readLine();
		// Returns null when the first line is missing, empty or not BEGIN:VMESSAGE in any letter
		// case.
		if (curLine != null && curLine.length() != 0) {
			if (messageBeginPattern.matcher(curLine).matches()) {
				//单条短信
				entity = new MessageEntity();

				// 清除缓存，重新开始
				mStrVcard.delete(0, mStrVcard.length());
				// 解析VMESSAGE
				parse(curLine, reader, entity);

				reader.close();
			}
		}

		return entity;
	}
}
