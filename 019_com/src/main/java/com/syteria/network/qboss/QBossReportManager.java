/*
 * Sends QBoss feedback reports: each public report method turns a trace string and user ID into a
 * one-element list of feedback records tagged with an operation code, wraps it in a report request
 * and hands it to the business looper as a task. Every record carries the uin, QUA string and
 * operation source held by the single shared instance. The instance is passed as the task's
 * listener, and onTaskResponse only logs the outcome when debug logging is on.
 */
package com.syteria.network.qboss;

import NS_MOBILE_QBOSS_PROTO.MobileQbossReportRsp;
import NS_MOBILE_QBOSS_PROTO.tMobileQbossFeedBackInfo;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.business.datamodel.LoginData;
import com.syteria.business.task.QZoneTask;
import com.syteria.business.IQZoneServiceListener;
import com.syteria.business.QZoneBusinessLooper;
import com.syteria.network.qboss.protocol.QzoneQBossReportRequest;

import cooperation.qzone.video.QzoneLiveVideoInterface;

import java.util.ArrayList;

public class QBossReportManager implements IQZoneServiceListener {
    private static final String TAG = "QBossReportManager";
    /**
     * Tag given to every QZoneTask created here; onTaskResponse does not check it.
     */
    private static final int TASK_TYPE_QBOSS_REPORT = 0x11;

    /**
     * uin and qua are set only in the constructor, so reports keep the uin read when getInstance
     * first ran, even if the login changes later.
     */
    private long uin;
    private int iOperSource;
    private String qua;

    private static volatile QBossReportManager instance = null;

    public static QBossReportManager getInstance() {
        // The volatile field plus the second null check inside the lock let concurrent first
        // callers build just one instance and see it fully constructed.
        if (instance == null) {
            synchronized (QBossReportManager.class) {
                if (instance == null) {
                    instance = new QBossReportManager();
                }
            }
        }
        return instance;
    }

    private QBossReportManager() {
        this.uin = LoginData.getInstance().getUin();
        this.qua = QzoneLiveVideoInterface.getQUA3();
        // Operation source is fixed at 2 for every record this manager builds.
        this.iOperSource = 2;
    }

    private void sendReport(ArrayList<tMobileQbossFeedBackInfo> vecMobileQbossFeedBackInfo) {
        if(null != vecMobileQbossFeedBackInfo) {
            QzoneQBossReportRequest request = new QzoneQBossReportRequest(vecMobileQbossFeedBackInfo);
            // No extra data is passed; this manager is the listener whose onTaskResponse handles
            // the result.
            QZoneTask task = new QZoneTask(request, null, QBossReportManager.this, TASK_TYPE_QBOSS_REPORT);
            QZoneBusinessLooper.getInstance().runTask(task);
        }
    }

    private void sendReport(String sQBosstrace, String sUserID, int iOperType) {
        ArrayList<tMobileQbossFeedBackInfo> vecMobileQbossFeedBackInfo =
                gettMobileQbossFeedBackInfos(sQBosstrace, iOperType, sUserID);
        sendReport(vecMobileQbossFeedBackInfo);
    }

    /**
     * iOperSource arrives as a parameter, but the only caller passes the instance field.
     */
    private tMobileQbossFeedBackInfo getMobileQbossFeedBackInfo(String sQBosstrace, int iOperType,
                                                                int iOperSource, String sUserID) {
        tMobileQbossFeedBackInfo info = new tMobileQbossFeedBackInfo();
        info.uiUin = uin;
        info.sQBosstrace = sQBosstrace;
        info.iOperType = iOperType;
        info.iOperSource = iOperSource;
        info.sQua = qua;
        info.sUserID = sUserID;
        return info;
    }

    private ArrayList<tMobileQbossFeedBackInfo> gettMobileQbossFeedBackInfos(String sQBosstrace,
                                                                             int iOperType, String sUserID) {
        tMobileQbossFeedBackInfo info = getMobileQbossFeedBackInfo(sQBosstrace, iOperType,
                iOperSource, sUserID);
        // Each report holds exactly one record, e.g. reportClick(trace, id) sends [{uin, trace,
        // type 2, source 2, qua, id}].
        ArrayList<tMobileQbossFeedBackInfo> vecMobileQbossFeedBackInfo = new ArrayList<>(1);
        vecMobileQbossFeedBackInfo.add(info);
        return vecMobileQbossFeedBackInfo;
    }

    /**
     * The report methods differ only in operation code and log label; the send is queued before
     * logging, and the log omits the user ID.
     */
    public void reportClose(String sQBosstrace, String sUserID) {
        sendReport(sQBosstrace, sUserID, 3/**跳过*/);
        if (FLog.isDevelopLevel()) {
            FLog.d(TAG, "Type:reportClose, sQBosstrace:" + sQBosstrace);
        }
    }

    public void reportClick(String sQBosstrace, String sUserID) {
        sendReport(sQBosstrace, sUserID, 2/**点击*/);
        if (FLog.isDevelopLevel()) {
            FLog.d(TAG, "Type:reportClick, sQBosstrace:" + sQBosstrace);
        }
    }

    public void reportExpose(String sQBosstrace, String sUserID) {
        sendReport(sQBosstrace, sUserID, 1/**曝光*/);
        if (FLog.isDevelopLevel()) {
            FLog.d(TAG, "Type:reportExpose, sQBosstrace:" + sQBosstrace);
        }
    }

    public void reportPicClick(String sQBosstrace, String sUserID) {
        sendReport(sQBosstrace, sUserID, 4/**点击图片*/);
        if (FLog.isDevelopLevel()) {
            FLog.d(TAG, "Type:reportPicClick, sQBosstrace:" + sQBosstrace);
        }
    }

    public void reportBtClick(String sQBosstrace, String sUserID) {
        sendReport(sQBosstrace, sUserID, 5/**点击跳转按钮*/);
        if (FLog.isDevelopLevel()) {
            FLog.d(TAG, "Type:reportBtClick, sQBosstrace:" + sQBosstrace);
        }
    }

    public void reportUrlClick(String sQBosstrace, String sUserID) {
        sendReport(sQBosstrace, sUserID, 8/**点击url*/);
        if (FLog.isDevelopLevel()) {
            FLog.d(TAG, "Type:reportUrlClick, sQBosstrace:" + sQBosstrace);
        }
    }

    public void reportOtherClick(String sQBosstrace, String sUserID) {
        sendReport(sQBosstrace, sUserID, 7/**点击其他区域*/);
        if (FLog.isDevelopLevel()) {
            FLog.d(TAG, "Type:reportOtherClick, sQBosstrace:" + sQBosstrace);
        }
    }

    @Override
    public void onTaskResponse(QZoneTask task) {
        if (FLog.isDebug()) {
            // 仅在调试时记录回应结果
            if (task.mRequest.request != null && task.mRequest.response != null) {
                // The cast relies on this listener only receiving tasks built by sendReport, which
                // all carry report requests.
                MobileQbossReportRsp rsp = (MobileQbossReportRsp) task.mRequest.response;
                // Success is logged only at develop level, while a non-zero iRet is warned
                // whenever debug is on.
                if (rsp.iRet == 0) {
                    if (FLog.isDevelopLevel()) {
                        FLog.d(TAG, "success:" + rsp.sMsg);
                    }
                } else {
                    FLog.w(TAG, "fail:" + rsp.sMsg);
                }
            }

        }
    }
}
