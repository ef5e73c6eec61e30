/*
 * Posted by TransferListener.onSwitchStarted two seconds after the switch is confirmed. It starts
 * the restore service only if the engine is confirmed and ready and still holds a restore
 * controller.
 */
package unnamed;

import com.tencent.huanji.switchphone.BussinessEngine;

class ReceiveCheckTask
        implements Runnable {
    final TransferListener listener;

    ReceiveCheckTask(TransferListener transferListener) {
        listener = transferListener;
    }

    public void run() {
        if (BussinessEngine.isConfirmed(listener.engine) &&
                BussinessEngine.isReady(listener.engine) &&
                BussinessEngine.getRestoreController(listener.engine) != null) {
            BussinessEngine.getRestoreController(listener.engine).startRestoreService();
        }
    }
}
