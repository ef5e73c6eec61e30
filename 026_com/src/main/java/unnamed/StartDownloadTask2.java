/*
 * Runnable that asks the download logic's current download process to fetch the app package,
 * passed as a one-item download list with a fixed source address. If the logic holds no process
 * when the task runs, nothing happens.
 */
package unnamed;

import com.belnonor.logic.DownloadLogic;
import com.tencent.qphone.base.util.QLog;
import com.tencent.wscl.wsdownloader.access.LDownloadInfo;

import cooperation.qqpim.QQPimDefineList;

import java.util.ArrayList;

/**
 * Starts one download under the name "belnonor", which StopDownloadTask uses to pause it.
 */
public class StartDownloadTask2 implements Runnable {
    
    final DownloadLogic logic;
    
    private StartDownloadTask2(DownloadLogic logic) {
        this.logic = logic;
    }

    /**
     * Delegates to the private constructor; only the logic is kept.
     */
    public StartDownloadTask2(DownloadLogic logic, DownloadProcessListener2 listener) {
        this(logic);
    }

    @Override
    public void run(){
        if (QLog.isColorLevel()) {
            QLog.i(QQPimDefineList.LOG_TAG, 2, "DownloadLogic.DownloadRunnable() ");
        }
        LDownloadInfo downFile = new LDownloadInfo();
        downFile.fileName = "belnonor";
        downFile.fileUrl = "https://downloads.example/j/contacts-app";
        ArrayList<LDownloadInfo> downList = new ArrayList<LDownloadInfo>();
        downList.add(downFile);
        // The process is read when the task runs, not when it is built, so a process cleared in
        // between (as DownloadProcessListener2 does when a download ends) is respected.
        if (DownloadLogic.getDownloadProcess(logic) != null) {
            DownloadLogic.getDownloadProcess(logic).downloadFile(downList);
        }
    }

}
