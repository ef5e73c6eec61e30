/*
 * Runnable that pauses the running download through the download logic's current process, passing
 * a one-item list of ids. It does nothing when the logic holds no process, as after
 * DownloadProcessListener2 has detached it at status 3 or 4.
 */
package unnamed;

import com.belnonor.logic.DownloadLogic;
import com.tencent.qphone.base.util.QLog;

import cooperation.qqpim.QQPimDefineList;

import java.util.ArrayList;

/**
 * Pauses the download with id "belnonor", the same name StartDownloadTask2 gives as fileName.
 */
public class StopDownloadTask implements Runnable {
    
    final DownloadLogic logic;
    
    private StopDownloadTask(DownloadLogic logic) {
        this.logic = logic;
    }

    /**
     * Delegates to the private constructor; only the logic is kept.
     */
    public StopDownloadTask(DownloadLogic logic, DownloadProcessListener2 listener) {
        this(logic);
    }


    @Override
    public void run(){
        if (QLog.isColorLevel()) {
            QLog.i(QQPimDefineList.LOG_TAG, 2, "DownloadLogic.CancleRunnable() ");
        }
        String downId = "belnonor";
        ArrayList<String> downList = new ArrayList<String>();
        downList.add(downId);
        if (DownloadLogic.getDownloadProcess(logic) != null) {
            DownloadLogic.getDownloadProcess(logic).pause(downList);
        }
    }

}
