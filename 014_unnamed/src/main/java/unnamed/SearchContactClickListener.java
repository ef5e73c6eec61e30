/*
 * Starts a transfer to the contact stored as the clicked view's tag. After its guard checks it
 * marks the activity busy and sending, sets the peer uin and state 21, connects and selects the
 * peer through the service. When the source value is 6 and retryText returns a path, it builds a
 * one-file send request, posts it to run 1500 ms later and opens the transfer activity in mode 1.
 * Otherwise it opens the file manager for the contact.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.qlink.activity.QlinkSearchActivity;
import com.tencent.qlink.activity.QlinkTransferActivity;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil.Log;
import com.tencent.qlink.util.QlinkUIUtil;
import com.tencent.qlink.widget.QlinkContactsRelativeLayout$ContactData;

import cooperation.qlink.QlAndQQInterface;

public class SearchContactClickListener implements View.OnClickListener {

    final QlinkSearchActivity activity;
    public SearchContactClickListener(QlinkSearchActivity _this) {
        this.activity = _this;
    }

    @Override
    public void onClick(View v) {
        // fileSelecting is called before the tag is read, and its result is not used here.
        QlinkSearchActivity.fileSelecting(activity);
        QlinkContactsRelativeLayout$ContactData contact = (QlinkContactsRelativeLayout$ContactData) v.getTag();
        // The click is dropped when headImage returns false, and also when retryLayout is
        // non-null, which the log marks as a contact already selected to send.
        if (!QlinkSearchActivity.headImage(activity)) {
            return;
        }
        Log.i(QlinkSearchActivity.handler(), Log.TAG, "UI_LOG: you had select contact to send. mFrom" + QlinkSearchActivity.fromSource(activity));
        if (QlinkSearchActivity.retryLayout(activity) != null) {
            Log.w(QlinkSearchActivity.handler(), Log.TAG, "UI_LOG: you had select contact to send.return");
            return;
        }
        //ui log
        if(QlinkSearchActivity.apSsid(activity)){
            QlinkProxyForQQ.getInstance().notifyStringIntEvent("0X8004762", 1);
        } else {
            QlinkProxyForQQ.getInstance().notifyStringIntEvent("0X8004761", 1);
        }
        activity.setBusy(true);
        QlinkSearchActivity.setSending(activity, true);
        QlinkSearchActivity.setPending(activity, false);
        // The peer uin and state 21 are set on the manager before connect is called below, and the
        // target is recorded on the activity in between.
        QlinkSearchActivity.getAppInterface(activity).getQlinkManager().setPeerUin(contact.getUin());
        QlinkSearchActivity.getTransferManager(activity).getQlinkManager().setState(21);

        //设置当前目标工作机
        QlinkSearchActivity.setTarget(activity, contact.getUin());
        QlinkSearchActivity.getSendController(activity).getQlinkManager().connect(1, true, QlinkSearchActivity.retryLayout(activity), null);
        QlinkSearchActivity.getWorker(activity).getService().selectPeer(Long.valueOf(contact.getUin()));

        // 增加非QQ文件分享功能
        if (6 == QlinkSearchActivity.fromSource(activity)
                && QlinkSearchActivity.retryText(activity) != null) {
            // The request holds exactly one file: the path from retryText, a new session id and
            // that file's size.
            QlAndQQInterface.SendFileInfos sendFileInfos = new QlAndQQInterface.SendFileInfos();
            sendFileInfos.strUin = contact.getUin();
            QlAndQQInterface.SendFileInfo sendFileInfo = new QlAndQQInterface.SendFileInfo();
            sendFileInfo.sessionid = FileManagerUtil.newSessionId();
            sendFileInfo.filePath = QlinkSearchActivity.retryText(activity);
            sendFileInfo.fileSize = FileManagerUtil.getFileSize(QlinkSearchActivity.retryText(activity));
            sendFileInfos.infos.add(sendFileInfo);

            // send the files after a short delay
            new Handler().postDelayed(
                    new SendFilesTask(this, sendFileInfos),
                    1500);

            // The transfer activity opens and this activity finishes at once. SendFilesTask runs
            // 1500 ms later on the looper of the thread that created the Handler.
            Intent intentTransfer = new Intent(activity, QlinkTransferActivity.class);
            intentTransfer.putExtra("_MODE_", 1);
            intentTransfer.putExtra("_UIN_", contact.getUin());
            intentTransfer.putExtra("_FROM_SEARCH_PAGE_", true);
            activity.startActivity(intentTransfer);
            activity.finish();
        } else {
            QlinkUIUtil.openFileWithManager(
                    QlinkSearchActivity.getAppRuntime(activity),
                    activity,
                    contact.getUin(),
                    0,
                    false,
                    2);
        }
    }
}
