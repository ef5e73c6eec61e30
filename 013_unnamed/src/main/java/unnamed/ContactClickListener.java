/*
 * Starts a transfer to the contact whose row was tapped. It acts only while a send is pending and
 * no uin is stored yet. It then marks the activity as loading and transferring, points the
 * managers at the contact and starts the transfer. With source 6 or 10 and file paths present, it
 * queues the files for a delayed send and moves to the transfer page; otherwise it opens a chat
 * with the contact.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.qlink.activity.QlinkSearchActivity;
import com.tencent.qlink.activity.QlinkTransferActivity;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qlink.util.QlinkUIUtil;
import com.tencent.qlink.widget.QlinkContactsRelativeLayout;

import cooperation.qlink.QlAndQQInterface;

import java.util.ArrayList;

public class ContactClickListener implements View.OnClickListener {
    final QlinkSearchActivity activity;
    public ContactClickListener(QlinkSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The selection is cleared on every click, even when the rest of the handler is skipped.
        QlinkSearchActivity.clearSelection(activity);
        // The row's tag must be a ContactData; any other tag fails the cast.
        QlinkContactsRelativeLayout.ContactData currentData = (QlinkContactsRelativeLayout.ContactData) v.getTag();
        if (QlinkSearchActivity.isSendPending(activity)) {
            QlinkAppUtil.Log.info(QlinkSearchActivity.getTag(), QlinkAppUtil.Log.logLevel, "UI_LOG: you had select contact to send. mFrom" + QlinkSearchActivity.getFrom(activity));
            // A stored uin means a send has already started, so a second tap only logs a warning.
            if (QlinkSearchActivity.getUin(activity) != null) {
                QlinkAppUtil.Log.warn(QlinkSearchActivity.getTag(), QlinkAppUtil.Log.logLevel, "UI_LOG: you had select contact to send.return");
            }
            else {
                // The reported event code differs between contact mode and the other mode.
                if (QlinkSearchActivity.isContactMode(activity)){
                    QlinkProxyForQQ.getInstance().report("0X8004762", 1);
                }else{
                    QlinkProxyForQQ.getInstance().report("0X8004761", 1);
                }
                activity.setLoading(true);
                QlinkSearchActivity.setTransferring(activity, true);
                QlinkSearchActivity.setSearching(activity, false);
                QlinkSearchActivity.getAppInterface9(activity).getManager().setTargetUin(currentData.getUin());
                QlinkSearchActivity.getAppInterface10(activity).getManager().setDisplayMode(21);
                // The selected uin is stored before startTransfer, which receives getUin(activity)
                // as read after this step.
                QlinkSearchActivity.setSelectedUin(activity, currentData.getUin());

                QlinkSearchActivity.getAppInterface8(activity).getManager().startTransfer(1, true, QlinkSearchActivity.getUin(activity), null);
                // Long.valueOf throws NumberFormatException if the uin string is not a decimal
                // number.
                QlinkSearchActivity.getAppInterface7(activity).getModule().sendToUin(Long.valueOf(currentData.getUin()).longValue());
                // from sources 6 and 10 with file paths: send the files directly, otherwise open the chat
                if ((6 == QlinkSearchActivity.getFrom(activity) || 10 == QlinkSearchActivity.getFrom(activity)) &&
                        QlinkSearchActivity.getFilePaths(activity) != null) {
                    QlAndQQInterface.SendFileInfos sendfileinfos = new QlAndQQInterface.SendFileInfos();
                    sendfileinfos.strUin = currentData.getUin();
                    for(String string: (ArrayList<String>)QlinkSearchActivity.getFilePaths(activity)) {
                        QlAndQQInterface.SendFileInfo currentFileInfo = new QlAndQQInterface.SendFileInfo();
                        // Each path gets its own new session id and the size FileManagerUtil
                        // reports for it.
                        currentFileInfo.sessionid = FileManagerUtil.generateSessionId();
                        currentFileInfo.filePath = string;
                        currentFileInfo.fileSize =  FileManagerUtil.getFileSize(string);
                        sendfileinfos.infos.add(currentFileInfo);
                    }
                    // The no-argument Handler binds to the looper of the clicking thread.
                    // ContactSendFileInfosTask sends the files 1500 ms later, after this activity
                    // has finished and the transfer page has started.
                    Handler handler = new Handler();
                    handler.postDelayed(new ContactSendFileInfosTask(this, sendfileinfos), 1500L);
                    Intent intent = new Intent(activity, QlinkTransferActivity.class);
                    intent.putExtra("_MODE_", 1);
                    intent.putExtra("_UIN_", currentData.getUin());
                    intent.putExtra("_FROM_SEARCH_PAGE_", true);
                    activity.startActivity(intent);
                    activity.finish();
                }else{
                    QlinkUIUtil.openChat(QlinkSearchActivity.getAppInterface6(activity), activity, currentData.getUin(), 0, false, 2);
                }
            }
        }
    }
}
