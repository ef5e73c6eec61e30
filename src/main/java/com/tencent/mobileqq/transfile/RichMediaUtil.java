package com.tencent.mobileqq.transfile;

import com.tencent.qphone.base.util.QLog;

/** The log of the chat screen's rich media (pictures, voice, files) as the rows show them. */
public class RichMediaUtil
{
	private static final String TAG = "RichMediaUI";

	/**
	 * Logs a step of a row's media: the chat type (uinType), whether the message was sent from
	 * this device, the file type, the message id, the step and what it did, and the error if any.
	 */
	public static void logUI(int uinType, boolean sendFromLocal, int fileType, String msgId, String step, String content, Throwable e)
	{
		if (!QLog.isColorLevel()) {
			return;
		}
		String line = "uinType=" + uinType + " send=" + sendFromLocal + " fileType=" + fileType + " id=" + msgId + " " + step + " " + content;
		if (e != null) {
			QLog.d(TAG, QLog.CLR, line, e);
		} else {
			QLog.d(TAG, QLog.CLR, line);
		}
	}
}
