/*
 * Handler bound to the given Looper that forwards every message it receives to the
 * FileTransferManager, so transfer handling runs on that looper's thread.
 */
package unnamed;

import android.os.Looper;
import android.os.Message;

import com.tencent.mobileqq.activity.aio.FileTransferManager;
import com.tencent.mobileqq.transfile.TransProcessorHandler;

public class FileTransferHandler extends TransProcessorHandler {
    final FileTransferManager manager;

    public FileTransferHandler(FileTransferManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message message) {
        manager.handleTransferMessage(message);
    }
}
