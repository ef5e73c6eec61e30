/*
 * Handles download notices for a DownloadLogic object, both when a screen is listening and when
 * none is. On a finished download with no registered listener and the downloading flag still set,
 * it reports an event chosen by the logic's progress value and installs the APK itself. Finish and
 * failure both clear the flag and detach and drop the download process. Progress notices only
 * store the current and total sizes. Every notice is then forwarded to the registered listener, if
 * there is one.
 */
package unnamed;

import com.belnonor.application.BelnoNorPluginManager;
import com.belnonor.logic.DownloadLogic;
import com.tencent.qphone.base.util.QLog;
import com.tencent.wscl.wsdownloader.access.IDownloadProcessListener;
import com.tencent.wscl.wsdownloader.access.LDownloadMsg;

import cooperation.qqpim.QQPimDefineList;

public class DownloadProcessListener2 implements IDownloadProcessListener {
    
    final DownloadLogic logic;
    
    public DownloadProcessListener2(DownloadLogic logic) {
        this.logic = logic;
    }
    
    @Override
    public void notice(LDownloadMsg info){
        if (info.status == LDownloadMsg.DOWNLOADMSG_STATUS.STATUS_SINGLE_FINSH.toInt()) {
            // 没有界面监听且仍在下载状态时，在这里直接安装
            if (DownloadLogic.getListener(logic) == null && DownloadLogic.getDownloadingFlag(logic)) {
                // Only the three FROM_ values report an event; any other progress value installs
                // without reporting.
                if (DownloadLogic.getProgress(logic) == QQPimDefineList.FROM_SYNC_RESULT) {
                    BelnoNorPluginManager.getInstance().getHostBridge().reportEvent("0X8006708");
                } else if (DownloadLogic.getProgress(logic) == QQPimDefineList.FROM_PLUGIN_ENTRY) {
                    BelnoNorPluginManager.getInstance().getHostBridge().reportEvent("0X8006715");
                } else if (DownloadLogic.getProgress(logic) == QQPimDefineList.FROM_TIPS) {
                    BelnoNorPluginManager.getInstance().getHostBridge().reportEvent("0X800670E");
                }
                DownloadLogic.installDownloadedApk();
            }
            // The flag is cleared whether or not this listener did the install, so a later
            // finished notice will not install a second time.
            DownloadLogic.setDownloadingFlag(logic, false);
            // When finished or failed the process reference is cleared, so StartDownloadTask2 and
            // StopDownloadTask do nothing until a new process is set.
            if (DownloadLogic.getDownloadProcess(logic) != null) {
                // The listener is detached from the process before the reference is dropped.
                DownloadLogic.getDownloadProcess(logic).regisListener(null);
                DownloadLogic.setDownloadProcess(logic, null);
            }
            if (QLog.isColorLevel()) {
                QLog.i(QQPimDefineList.LOG_TAG, 2, "DownloadLogic.onDone() " + info.errorCode);
            }
        } else if (info.status == LDownloadMsg.DOWNLOADMSG_STATUS.STATUS_PROCESS.toInt()) {
            // Sizes are only recorded here; no percentage is computed.
            DownloadLogic.setCurrentSize(logic, info.currentSize);
            DownloadLogic.setAllSize(logic, info.allSize);
        } else if (info.status == LDownloadMsg.DOWNLOADMSG_STATUS.STATUS_SINGLE_FAILED.toInt()) {
            DownloadLogic.setDownloadingFlag(logic, false);
            if (DownloadLogic.getDownloadProcess(logic) != null) {
                DownloadLogic.getDownloadProcess(logic).regisListener(null);
                DownloadLogic.setDownloadProcess(logic, null);
            }
        }
        // Forwarding comes after the local handling, so a listener that gets a finish or failure
        // already sees the flag cleared and the process set to null.
        if (DownloadLogic.getListener(logic) != null) {
            DownloadLogic.getListener(logic).notice(info);
        }
    }
}
