/*
 * Reacts to connection-engine events while the send-preparation screen waits for its peer, either
 * starting the file transfer or showing an error. Each callback reads and updates state on the
 * activity passed to the constructor: the peer uin, the title and subtitle views, the file path
 * list and a sending flag. onConnectedSuccess builds one send entry per file path, reports the
 * file count, hands the batch to the activity's logic engine and then opens the sending page. The
 * busy, failure, peer-exit and disconnect callbacks show their error only while the activity does
 * not report that it is sending.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.qlink.activity.QlinkSendPrepareActivity;
import com.tencent.qlink.engine.QlinkLogicEngineListenser;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil;

import cooperation.qlink.QlAndQQInterface;

import java.util.Iterator;
import java.util.Set;

public class SendPrepareEngineListener extends QlinkLogicEngineListenser {

	final QlinkSendPrepareActivity activity;
	public SendPrepareEngineListener(QlinkSendPrepareActivity activity){
		super();
		this.activity = activity;
	}

    @Override
    public void onUserGone(Set<Long> userIds) {
        Iterator<Long> iterator = userIds.iterator();
        QlinkAppUtil.Log.i(QlinkSendPrepareActivity.getLogTag(), QlinkAppUtil.Log.MODULE, "UI_LOG: onUserGone");
        // Every id in the set is compared with the peer.
        while(iterator.hasNext()) {
            // Each id is turned into its decimal text so it can be matched against the string peer
            // uin. The loop stops at the first match, so the error shows at most once per call.
            // Unlike the other failure callbacks, this one does not check the sending flag.
            if(String.valueOf(iterator.next().longValue()).equalsIgnoreCase(activity.mPeerUin)) {
                activity.mTitleView.setText("连接失败");
                activity.mSubtitleView.setVisibility(View.INVISIBLE);
                QlinkSendPrepareActivity.showError(activity,"对方退出或取消接收。");
                break;
            }
        }
    }
    
    @Override
    public void onConnectedSuccess() {
        QlinkAppUtil.Log.d(QlinkSendPrepareActivity.getLogTag(), QlinkAppUtil.Log.MODULE, "UI_LOG: onConnectedSuccess and sendfiles");
        QlAndQQInterface.SendFileInfos fileInfos = new QlAndQQInterface.SendFileInfos();
        // mPeerUin is already a string, so this passes its text through unchanged, except that a
        // null becomes the text "null".
        fileInfos.strUin = String.valueOf(activity.mPeerUin);
        // Elements are iterated as Object and cast to String, so a non-string element would throw
        // ClassCastException. Each file gets a fresh session id, and its size is read at this
        // moment.
        for(Object filePath0 : QlinkSendPrepareActivity.getFilePaths(activity)) {
            String filePath = (String) filePath0;
            QlAndQQInterface.SendFileInfo fileInfo = new QlAndQQInterface.SendFileInfo();
            fileInfo.sessionid = FileManagerUtil.createSessionId();
            fileInfo.filePath = filePath;
            fileInfo.fileSize = FileManagerUtil.getFileSize(filePath);
            fileInfos.infos.add(fileInfo);
        }

        QlinkSendPrepareActivity.setSending(activity,false);
        // The same file count is reported under one of two action codes, chosen by mFlagB; for
        // example, three paths report a count of 3 either way.
        if(activity.mFlagB) {
            QlinkProxyForQQ.getInstance().reportActionCount("0X800476D", QlinkSendPrepareActivity.getFilePaths(activity).size());
        } else {
            QlinkProxyForQQ.getInstance().reportActionCount("0X800476C", QlinkSendPrepareActivity.getFilePaths(activity).size());
        }
    	// The batch is handed to the engine before the sending page is shown.
    	QlinkSendPrepareActivity.getAppInterface(activity).getQlinkLogicEngine().sendFiles(fileInfos);
    	QlinkSendPrepareActivity.showSendingPage(activity);
    }

    @Override
    public void onConnectedPeerBusy() {
        // Each of these callbacks sets the title, hides the subtitle and shows an error message,
        // and only when the activity is not sending.
        if(!QlinkSendPrepareActivity.isSending(activity)) {
            activity.mTitleView.setText("对方忙碌");
            activity.mSubtitleView.setVisibility(View.INVISIBLE);
            QlinkSendPrepareActivity.showError(activity,"对方忙碌。");
        }
    }
    
    @Override
    public void onConnectedFailed(int errCode) {
    	if(!QlinkSendPrepareActivity.isSending(activity)) {
            activity.mTitleView.setText("连接失败");
            activity.mSubtitleView.setVisibility(View.INVISIBLE);
            QlinkSendPrepareActivity.showError(activity,"连接失败。");
    	}
    }

    @Override
    public void onPeerExit(long uin) {
        if(!QlinkSendPrepareActivity.isSending(activity)) {
            activity.mTitleView.setText("连接失败");
            activity.mSubtitleView.setVisibility(View.INVISIBLE);
            QlinkSendPrepareActivity.showError(activity,"对方退出或取消接收。");
        }
    }

    @Override
    public void onDisconnected(long reason) {
        if(!QlinkSendPrepareActivity.isSending(activity)) {
            activity.mTitleView.setText("连接被断开");
            activity.mSubtitleView.setVisibility(View.INVISIBLE);
            QlinkSendPrepareActivity.showError(activity,"连接被断开，请重新发送。");
        }
    }
}
