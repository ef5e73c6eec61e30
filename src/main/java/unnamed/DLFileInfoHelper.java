package unnamed;

import com.tencent.mobileqq.data.DataLineMsgRecord;
import com.welveno.util.file.DLFileInfo;

/**
 * Reads a data-line record as the picture-group viewer (LiteMutiPicViewerActivity) acts on it.
 * Its states differ from FileTransferAdapter.toFileInfo's: 0 sending and 3 receiving (both can be
 * paused), 1 a file from the computer that stopped (it can be received again), 4 a sent file that
 * failed and 2 a sent file that expired (both can be sent again), 5 done, 6 a file from the
 * computer that expired (nothing more can be done).
 */
public class DLFileInfoHelper {
	public static DLFileInfo getFileInfo(DataLineMsgRecord record) {
		DLFileInfo info = new DLFileInfo();
		info.fileName = record.filename;
		info.fileSize = record.filesize;
		info.filePath = record.path;
		info.sessionId = record.sessionid;
		boolean send = record.isSendFromLocal();
		if (record.fileMsgStatus == 1) {
			info.state = send ? 2 : 6;
		} else if (record.fileMsgStatus != 0 || !record.issuc) {
			info.state = send ? 4 : 1;
		} else if (record.progress != 1.0f) {
			info.state = send ? 0 : 3;
		} else {
			info.state = 5;
		}
		return info;
	}
}
