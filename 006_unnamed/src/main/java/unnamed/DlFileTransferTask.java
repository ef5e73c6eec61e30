/*
 * Packages a task id and result so that transfer.handleFinish can be run later by whatever
 * executes this Runnable.
 */
package unnamed;

import com.welveno.core.DlFileTransfer;

public class DlFileTransferTask implements Runnable {
    final DlFileTransfer transfer;
    final long taskId;
    final boolean result;

    public DlFileTransferTask(DlFileTransfer td, long taskId, boolean result) {
        this.transfer = td;
        this.taskId = taskId;
        this.result = result;
    }

    public void run() {
        transfer.handleFinish(taskId, result);
    }
}
