/*
 * Walks a list of QlinkMessage objects, fills in missing file metadata and hands the file infos to
 * the network sender in batches. A message without an MD5 gets its file hashed, file and thumbnail
 * URLs built from its id and the session key, and its thumbnail hashed when a thumbnail path
 * exists. Batches flush at five entries or after more than five seconds, and the remainder goes
 * out after the loop.
 */
package unnamed;

import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.qlink.core.QlinkMessage;
import com.tencent.qlink.core.QlinkMessageSender;
import com.tencent.qlink.util.QlinkAppUtil.Log;
import com.tencent.qlink.util.QlinkUtil;
import com.tencent.qphone.base.util.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class FileInfoSendRunnable implements Runnable {
	final QlinkMessageSender sender;
	final List messages;
	final int sendType;
	final short subType;

	public FileInfoSendRunnable(QlinkMessageSender sender, List messages,
			int sendType, short subType) {
		this.sender = sender;
		this.messages = messages;
		this.sendType = sendType;
		this.subType = subType;
	}

	@Override
	public void run() {
		long startTime = System.currentTimeMillis();
		// max 5
		ArrayList buffer = new ArrayList(5);
		// Keeps the last message's timestamp, so each batch is sent with the timestamp of its
		// final entry.
		long timestamp = 0L;
		for (QlinkMessage msg : (List<QlinkMessage>) messages) {
			if (msg == null) {
				continue;
			}

			String filePath = msg.getFileInfo().getFilePath();
			long msgId = msg.getMsgId();
			QlinkMessage.NBFileSendInfo fileInfo = msg.getFileInfo();
			timestamp = msg.getTimestamp();
			// Messages whose MD5 is already set skip hashing and URL building and go straight into
			// the batch.
			if (fileInfo.getMd5() == null) {
				long fileStart = System.currentTimeMillis();
				byte[] md5 = FileManagerUtil.getFileMd5(filePath);
				// A file that cannot be hashed is skipped and never added to any batch.
				if (md5 == null) {
					Log.e("QlinkMessageSender", Log.LOG_CLR, "[" + msgId
							+ "] generateFileSendInfo. can not get md5");
					continue;
				}
				String md5Hex = QlinkUtil.md5ToString(md5);
				fileInfo.setMd5(md5Hex);
				String fileurl = QlinkMessageSender.buildFileUrl(msgId,
						QlinkMessageSender.getSessionInfo(sender)
								.getSessionKey());
				fileInfo.setUrl(fileurl);

				String thumbPath = QlinkUtil.getThumbPath(
						BaseApplication.getContext(), filePath);
				String thumbMD5 = null;
				if (thumbPath != null) {
					byte[] thumbmd5 = FileManagerUtil.getFileMd5(thumbPath);
					if (thumbmd5 != null) {
						md5Hex = QlinkUtil.md5ToString(thumbmd5);
						thumbMD5 = md5Hex;
					}
				}
				if (thumbMD5 != null) {
					fileInfo.setThumbMd5(thumbMD5);
				}
				fileInfo.setThumbPath(thumbPath);
				String thumbUrl = QlinkMessageSender.buildThumbUrl(msgId,
						QlinkMessageSender.getSessionInfo(sender)
								.getSessionKey());
				fileInfo.setThumbUrl(thumbUrl);

				Log.i("QlinkMessageSender", Log.LOG_CLR,
						new StringBuilder().append("[").append(msgId)
								.append("] generateFileInfo. url:")
								.append(fileurl).append(" thumbUrl:")
								.append(thumbUrl).append(" taketime:")
								.append(System.currentTimeMillis() - fileStart)
								.append("(ms)").toString());
			}
			long currTime = System.currentTimeMillis();
			buffer.add(fileInfo);

			// Flushes when the buffer reaches five or more than 5000 ms have passed since
			// startTime; for example, three entries collected after 6 seconds are sent at once.
			if (buffer.size() < 5 && currTime - startTime <= 5000L)
				continue;

			Log.i("QlinkMessageSender", Log.LOG_CLR, new StringBuilder()
					.append("sendFileMsg....").append(buffer.size()).toString());
			QlinkMessageSender.getNetworkSender(sender).sendFiles(sendType,
					subType, timestamp, buffer, Long.valueOf(0L));
			// Restarts the time window from this flush.
			startTime = currTime;
			buffer.clear();
		}
		// Sends the partial last batch; nothing is sent when the buffer is empty, as for an empty
		// list.
		if (buffer.size() > 0)
			QlinkMessageSender.getNetworkSender(sender).sendFiles(sendType,
					subType, timestamp, buffer, Long.valueOf(0L));
	}
}
