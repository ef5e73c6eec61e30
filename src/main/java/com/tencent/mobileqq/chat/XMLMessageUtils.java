package com.tencent.mobileqq.chat;

import com.tencent.mobileqq.app.utils.MessagePkgUtils;
import com.tencent.mobileqq.data.PAMessage;
import com.tencent.qphone.base.util.QLog;

/**
 * The public account messages of the chat: their articles (a PAMessage) are kept in the message's
 * data as the object's bytes.
 */
public class XMLMessageUtils {
	/**
	 * The public account message stored in data (of the message uniSeq of friendUin, sequence
	 * clientSeq), or null when there is none or it cannot be read.
	 */
	public static PAMessage getPaMessage(String friendUin, long clientSeq, long uniSeq, byte[] data) {
		if (data == null || data.length == 0) {
			return null;
		}
		try {
			Object o = MessagePkgUtils.getObjectFromBytes(data);
			return o instanceof PAMessage ? (PAMessage) o : null;
		} catch (Exception e) {
			if (QLog.isColorLevel()) {
				QLog.d("XMLMessageUtils", QLog.CLR, "bad public account message " + uniSeq + " of " + friendUin, e);
			}
			return null;
		}
	}
}
