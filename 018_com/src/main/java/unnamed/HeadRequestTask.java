/*
 * Sends one broadcast asking for the face images of all uins queued in the remote handler, then
 * empties the queue.
 */
package unnamed;

import android.content.Intent;

import com.tencent.mobileqq.troop.homework.plugin.ipc.TroopHomeworkRemoteHandler;
import com.tencent.qphone.base.util.QLog;

public class HeadRequestTask implements Runnable {
    final TroopHomeworkRemoteHandler handler;

    public HeadRequestTask(TroopHomeworkRemoteHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        Intent intent = new Intent("com.tencent.qqhead.getheadreq");
        intent.putStringArrayListExtra("uinList", TroopHomeworkRemoteHandler.getPendingFaceRequests(handler));
        if (QLog.isColorLevel()) {
            QLog.d(TroopHomeworkRemoteHandler.getTag(handler), 2, "com.tencent.qqhead.getheadreq: " + TroopHomeworkRemoteHandler.getPendingFaceRequests(handler).size());
        }
        // The permission argument limits delivery to receivers that hold it.
        TroopHomeworkRemoteHandler.getContext(handler).sendBroadcast(intent, "com.tencent.qqhead.permission.getheadresp");
        // Cleared after sending, so a later run asks only for uins queued since this one.
        TroopHomeworkRemoteHandler.getPendingFaceRequests(handler).clear();
    }
}
