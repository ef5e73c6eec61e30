/*
 * Reacts to the result of a pending dialog on the search screen. When the result belongs to the
 * stored dialog id and equals 1, it either builds the send list for the selected contact and opens
 * the transfer screen, or opens the default activity; in both cases the search activity then
 * finishes. Two tasks are posted on one Handler bound to the calling thread's Looper: the files
 * are sent after 500 ms and the contacts are refreshed after 700 ms.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;

import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.qlink.activity.QlinkSearchActivity;
import com.tencent.qlink.activity.QlinkTransferActivity;
import com.tencent.qlink.adapter.QlinkLoyalObs;

import cooperation.qlink.QlAndQQInterface;

import java.util.ArrayList;

public class TransferDialogListener extends QlinkLoyalObs.DlgListener {
    final QlinkSearchActivity activity;
    public TransferDialogListener(QlinkSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onDialogResult(int pendingIndex, int result) {
        // Results for other dialog ids are ignored, and resetting the id to -1 lets the same
        // dialog's result take effect only once.
        if (QlinkSearchActivity.getDialogId(activity) == pendingIndex) {
            QlinkSearchActivity.setDialogId(activity, -1);
            if (1 == result) {
                Handler handler = new Handler();
                // Sending needs send mode, a selected contact and an engine processor status of 5,
                // 2 or 4; otherwise the default activity opens instead.
                if (QlinkSearchActivity.isSendMode(activity) && QlinkSearchActivity.getSelectedUin(activity)!=null){
                    if (5 == QlinkSearchActivity.getAppInterfaceForShare(activity).getQlinkLogicEngine().getProcessorStatus() ||
                            2 == QlinkSearchActivity.getAppInterfaceForShare(activity).getQlinkLogicEngine().getProcessorStatus() ||
                            4 == QlinkSearchActivity.getAppInterfaceForShare(activity).getQlinkLogicEngine().getProcessorStatus()) {
                        QlAndQQInterface.SendFileInfos sendfileinfos = new QlAndQQInterface.SendFileInfos();
                        sendfileinfos.strUin = QlinkSearchActivity.getSelectedUin(activity);
                        // With null file paths the list stays empty, yet the send task is still
                        // posted with only the contact's uin.
                        if (QlinkSearchActivity.getFilePaths(activity) != null) {
                            for(String string: (ArrayList<String>)QlinkSearchActivity.getFilePaths(activity)) {
                                QlAndQQInterface.SendFileInfo currentFileInfo = new QlAndQQInterface.SendFileInfo();
                                currentFileInfo.sessionid = FileManagerUtil.generateSessionId();
                                currentFileInfo.filePath = string;
                                currentFileInfo.fileSize =  FileManagerUtil.getFileSize(string);
                                sendfileinfos.infos.add(currentFileInfo);
                            }
                        }
                        // send the files after a short delay
                        handler.postDelayed(new SendFileInfosTask(this, sendfileinfos), 500L);
                        Intent intent = new Intent(activity, QlinkTransferActivity.class);
                        intent.putExtra("_MODE_", 1);
                        intent.putExtra("_UIN_", QlinkSearchActivity.getSelectedUin(activity));
                        intent.putExtra("_FROM_SEARCH_PAGE_", true);
                        activity.startActivity(intent);
                    } else {
                        QlinkSearchActivity.invokeOpenDefaultActivity(activity);
                    }
                }else{
                    QlinkSearchActivity.invokeOpenDefaultActivity(activity);
                }
                // Finish is called before either delayed task runs, so both tasks reach the
                // activity after it has been asked to finish.
                activity.finish();
                handler.postDelayed(new FinishActivityTask(this), 700L);
            }
        }
    }
}
