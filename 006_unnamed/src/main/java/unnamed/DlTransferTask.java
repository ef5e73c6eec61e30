/*
 * Carries one progress update for a file transfer. When run, it passes the file ID, the bytes done
 * and the total bytes to DlFileTransfer.notifyProgress, so the update can be posted to any thread
 * or handler as a Runnable.
 */
package unnamed;

import com.welveno.core.DlFileTransfer;

/**
 * 文件传输任务
 *
 * */
public class DlTransferTask implements Runnable {

   final DlFileTransfer transfer;
   final long fileId;
   final long current;
   final long total;

   /**
    * @param transfer 文件下载上传器
    * @param fileId 文件ID
    * @param current 当前已上传/下载的文件大小（字节)
    * @param total 文件总大小（字节)
    * */
   public DlTransferTask(final DlFileTransfer transfer, final long fileId, final long current, final long total) {
       this.transfer = transfer;
       this.fileId = fileId;
       this.current = current;
       this.total = total;
   }

   @Override
   public void run() {
       this.transfer.notifyProgress(this.fileId, this.current, this.total);
   }
}
