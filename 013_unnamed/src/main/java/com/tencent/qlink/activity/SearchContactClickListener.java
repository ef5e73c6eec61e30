package com.tencent.qlink.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qlink.util.QlinkUIUtil;
import com.tencent.qlink.widget.QlinkContactsRelativeLayout;

import cooperation.qlink.QlAndQQInterface;

import java.util.ArrayList;

/**
 * Starts a transfer to the tapped contact, but only while a send is pending and no uin has been
 * chosen yet.
 */
public class SearchContactClickListener implements View.OnClickListener {
    final QlinkSearchActivity activity;
    public SearchContactClickListener(QlinkSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        QlinkSearchActivity.clearSelection(activity);
        // The view's tag must hold a ContactData; otherwise the cast throws.
        QlinkContactsRelativeLayout.ContactData currentData = (QlinkContactsRelativeLayout.ContactData) v.getTag();
        if (QlinkSearchActivity.isSendMode(activity)) {
            QlinkAppUtil.Log.info(QlinkSearchActivity.getTag(), QlinkAppUtil.Log.logLevel, "UI_LOG: you had select contact to send. mFrom" + QlinkSearchActivity.getFromSource(activity));
            // A non-null uin means a contact was already chosen, so repeated taps only log.
            if (QlinkSearchActivity.getSelectedUin(activity) != null) {
                QlinkAppUtil.Log.warn(QlinkSearchActivity.getTag(), QlinkAppUtil.Log.logLevel, "UI_LOG: you had select contact to send.return");
            }
            else {
                if (QlinkSearchActivity.isForIphone(activity)){
                    QlinkProxyForQQ.getInstance().reportActionCount("0X8004762", 1);
                }else{
                    QlinkProxyForQQ.getInstance().reportActionCount("0X8004761", 1);
                }
                activity.setBusy(true);
                // The transferring flag is set and searching cleared before the manager calls, so
                // the screen state matches the transfer.
                QlinkSearchActivity.setSendStarted(activity, true);
                QlinkSearchActivity.setSearching(activity, false);
                QlinkSearchActivity.getAppInterfaceForSend(activity).getQlinkLoyalObs().setTargetUin(currentData.getUin());
                QlinkSearchActivity.getAppInterfaceForSend(activity).getQlinkLoyalObs().setDisplayMode(21);
                QlinkSearchActivity.setSelectedUin(activity, String.valueOf(currentData.getUin()));

                // startTransfer reads the uin from the activity after it was set just above.
                QlinkSearchActivity.getAppInterfaceForSend(activity).getQlinkLoyalObs().startTransfer(1, true, QlinkSearchActivity.getSelectedUin(activity), null);
                // Long.valueOf throws NumberFormatException if the contact's uin is not numeric.
                QlinkSearchActivity.getAppInterfaceForEngine(activity).getQlinkLogicEngine().connect(Long.valueOf(currentData.getUin()).longValue());
                // from sources 6 and 10 with file paths: send the files directly, otherwise open the chat
                if ((6 == QlinkSearchActivity.getFromSource(activity) || 10 == QlinkSearchActivity.getFromSource(activity)) &&
                        QlinkSearchActivity.getFilePaths(activity) != null) {
                    QlAndQQInterface.SendFileInfos sendfileinfos = new QlAndQQInterface.SendFileInfos();
                    sendfileinfos.strUin = String.valueOf(currentData.getUin());
                    // Each path gets its own new session id and the file size at the time of the
                    // tap.
                    for(String string: (ArrayList<String>)QlinkSearchActivity.getFilePaths(activity)) {
                        QlAndQQInterface.SendFileInfo currentFileInfo = new QlAndQQInterface.SendFileInfo();
                        currentFileInfo.sessionid = FileManagerUtil.generateSessionId();
                        currentFileInfo.filePath = string;
                        currentFileInfo.fileSize =  FileManagerUtil.getFileSize(string);
                        sendfileinfos.infos.add(currentFileInfo);
                    }
                    Handler handler = new Handler();
                    // The send waits 1500 ms while the transfer page opens and this activity
                    // finishes.
                    handler.postDelayed(new ContactSendFileInfosTask(this, sendfileinfos), 1500L);
                    Intent intent = new Intent(activity, QlinkTransferActivity.class);
                    intent.putExtra("_MODE_", 1);
                    intent.putExtra("_UIN_", String.valueOf(currentData.getUin()));
                    intent.putExtra("_FROM_SEARCH_PAGE_", true);
                    activity.startActivity(intent);
                    activity.finish();
                }else{
                    QlinkUIUtil.sendFileToPc(QlinkSearchActivity.getAppInterfaceForSelect(activity), activity, String.valueOf(currentData.getUin()), 0, false, 2);
                }
            }
        }
    }
}
