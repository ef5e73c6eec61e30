/*
 * Maps a device file message to a view type by its nFileMsgType. 2 gives 36, 1 gives 37, and any
 * other value gives -1.
 */
package unnamed;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.ChatMessage;
import com.tencent.mobileqq.data.MessageForDeviceFile;

/**
 * 处理 MessageForDeviceFile 的类型判定：nFileMsgType 为 2 时返回 36，为 1 时返回 37，否则返回 -1。
 */
final class DeviceFileTypeResolver implements MessageTypeResolver {

    @Override
    public int resolveType(QQAppInterface app, ChatMessage msg) {
        MessageForDeviceFile deviceMsg = (MessageForDeviceFile) msg;
        if (deviceMsg.nFileMsgType == 2) {
            return 36;
        } else if (deviceMsg.nFileMsgType == 1) {
            return 37;
        } else {
            // Every value other than 1 and 2, such as 0 or 3, ends here.
            return -1;
        }
    }
}
