package unnamed;

import android.os.AsyncTask;

import com.tencent.mobileqq.activity.SecretFileUtil;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.MessageForSecretFile;
import com.tencent.mobileqq.data.SecretFileInfo;
import com.tencent.mobileqq.service.message.MessageCache;

import java.io.IOException;

/**
 * Sends the file of a secret message to another friend (dstSessionId) off the UI thread
 * (SecretFileUtil.sendFileAsync): a copy of the message, with the same file, key and limits, is
 * stored for that friend and its file is sent.
 */
public class SecretFileSendTask extends AsyncTask<Void, Void, Void> {
	private final MessageForSecretFile message;
	private final QQAppInterface app;
	private final String dstSessionId;

	public SecretFileSendTask(MessageForSecretFile message, QQAppInterface app, String dstSessionId) {
		this.message = message;
		this.app = app;
		this.dstSessionId = dstSessionId;
	}

	@Override
	protected Void doInBackground(Void... params) {
		SecretFileInfo src = message.secretfileInfo;
		if (src == null || dstSessionId == null) {
			return null;
		}
		SecretFileInfo info;
		try {
			info = new SecretFileInfo(src.getBytes());
		} catch (IOException e) {
			return null;
		}
		info.status = 4;
		info.toUins = null;
		MessageForSecretFile copy = new MessageForSecretFile();
		copy.selfuin = app.getCurrentAccountUin();
		copy.senderuin = app.getCurrentAccountUin();
		copy.frienduin = dstSessionId;
		copy.istroop = message.istroop;
		copy.msgtype = message.msgtype;
		copy.msg = message.msg;
		copy.isread = true;
		copy.issend = 1;
		copy.time = MessageCache.getServerTime();
		copy.secretfileInfo = info;
		try {
			copy.msgData = info.getBytes();
		} catch (IOException e) {
			return null;
		}
		app.getMessageFacade().addMessage(copy, app.getCurrentAccountUin());
		SecretFileUtil.recordSentKey(copy.frienduin, copy.uniseq, copy.selfuin);
		app.getSecretFileHandler().sendFile(copy.istroop, null, dstSessionId, info.localpath, copy.uniseq, 1024,
				info.validTime, info.encryptKey, info.fileKey);
		return null;
	}
}
