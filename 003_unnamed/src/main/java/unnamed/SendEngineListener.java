/*
 * Reacts to connection events from a Qlink logic engine for one send-prepare activity. On a
 * successful connection it builds a batch of file infos from the activity's file paths, clears the
 * activity's timed-out flag, reports an event, hands the batch to the engine and starts the
 * transfer. Each failure callback returns early once the activity is timed out. Otherwise it sets
 * a status text, hides the connecting view and passes a message to onConnectTimeoutFrom.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.qlink.activity.QlinkSendPrepareActivity;
import com.tencent.qlink.engine.QlinkLogicEngineListenser;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil.Log;

import cooperation.qlink.QlAndQQInterface;

import java.util.Iterator;
import java.util.Set;

public class SendEngineListener extends QlinkLogicEngineListenser {

	/**
	 * Set once in the constructor; every callback reads or writes its fields (peerUin, statusText,
	 * connectingView, fromSystemShare) or passes it to its static helpers.
	 */
	final QlinkSendPrepareActivity activity;
	
	public SendEngineListener(QlinkSendPrepareActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onUserGone(Set set) {
		PreciseLogCat_raven.instance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3l17rTA6RKbkKnDrALwXmelVcU9pZF34/S5Kc5lqOClIm02u5nunjjvkN+YszLL2MSnusy95MkAjLsIarWCOlUc=");
		
		Log.info(QlinkSendPrepareActivity.getTag(), Log.DEFAULT_LEVEL,
			"UI_LOG: onUserGone" );
		
		// Every uin is compared as a string, ignoring case, with peerUin, so another user leaving
		// is ignored; like the other failures, it is ignored once timed out.
		if(QlinkSendPrepareActivity.isTimedOut(activity))
			return;
		
		for(Object uin : set) {
			// The cast assumes each element is a Long, and any other type throws
			// ClassCastException; for example, 12345L becomes "12345" before the comparison.
			String s = String.valueOf(((Long)uin).longValue());
			if(s.equalsIgnoreCase(activity.peerUin)) {
				activity.statusText.setText("\u8fde\u63a5\u5931\u8d25");
				activity.connectingView.setVisibility(View.INVISIBLE);
				QlinkSendPrepareActivity.onConnectTimeoutFrom(activity, "\u5bf9\u65b9\u9000\u51fa\u6216\u53d6\u6d88\u63a5\u6536\u3002");
				// Stops at the first match, so onConnectTimeoutFrom runs at most once per call
				// even if the set holds the peer's uin twice.
				break;
			}
		}
	}
	
	@Override
	public void onConnectedSuccess() {
		PreciseLogCat_raven.instance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3l17rTA6RKbkKnDrALwXmelVcU9pZF34/S5Kc5lqOClIm02u5nunjjtSqCG+KAOStqX2BnxhGrGyMiInG+YMpRc=");
		
		Log.debug(QlinkSendPrepareActivity.getTag(), Log.DEFAULT_LEVEL,
			"UI_LOG: onConnectedSuccess and sendfiles" );
		// The batch targets peerUin and gets one entry per file path in iteration order; an empty
		// path list still produces a batch with no entries, and it is still sent.
		QlAndQQInterface.SendFileInfos sendfileinfos = new QlAndQQInterface.SendFileInfos();
		sendfileinfos.strUin = String.valueOf(activity.peerUin);
		Iterator iterator = QlinkSendPrepareActivity.getFilePaths(activity).iterator();
		while(iterator.hasNext()) {
			String s = (String)iterator.next();
			QlAndQQInterface.SendFileInfo sendfileinfo = new QlAndQQInterface.SendFileInfo();
			// Each file gets its own new session id, and its size is read now, when the batch is
			// built.
			sendfileinfo.sessionid = FileManagerUtil.newSessionId();
			sendfileinfo.filePath = s;
			sendfileinfo.fileSize = FileManagerUtil.getFileSize(s);
			sendfileinfos.infos.add(sendfileinfo);
		}

		// With the flag cleared, failure callbacks that arrive after this point are acted on
		// instead of being dropped by their timed-out guard.
		QlinkSendPrepareActivity.setTimedOut(activity, false);
		// The event id depends on whether the send came from the system share flow; the count is
		// the number of file paths.
		if(activity.fromSystemShare)
			QlinkProxyForQQ.getInstance().reportEvent("0X800476D", QlinkSendPrepareActivity.getFilePaths(activity).size());
		else
			QlinkProxyForQQ.getInstance().reportEvent("0X800476C", QlinkSendPrepareActivity.getFilePaths(activity).size());
		// The batch is handed to the engine before startTransferNow is called on the activity.
		QlinkSendPrepareActivity.getAppInterfaceForSetup(activity).getQlinkLogicEngine().sendFiles(sendfileinfos);
		QlinkSendPrepareActivity.startTransferNow(activity);
	}

	@Override
	public void onPeerBusy() {
		PreciseLogCat_raven.instance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3l17rTA6RKbkKnDrALwXmelVcU9pZF34/S5Kc5lqOClIm02u5nunjjtSqCG+KAOStoPzGIbDJzcSjChkl62s3gU=");
		if(QlinkSendPrepareActivity.isTimedOut(activity))
			return;
		
		activity.statusText.setText("\u5bf9\u65b9\u5fd9\u788c");
		activity.connectingView.setVisibility(View.INVISIBLE);
		QlinkSendPrepareActivity.onConnectTimeoutFrom(activity, "\u5bf9\u65b9\u5fd9\u788c\u3002");
	}
	
	@Override
	public void onConnectFailed(int i) {
		PreciseLogCat_raven.instance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3l17rTA6RKbkKnDrALwXmelVcU9pZF34/S5Kc5lqOClIm02u5nunjjtSqCG+KAOStrNAV1GVhL/N9eTXfHI1EXE=");
		if(QlinkSendPrepareActivity.isTimedOut(activity))
			return;
		
		activity.statusText.setText("\u8fde\u63a5\u5931\u8d25");
		activity.connectingView.setVisibility(View.INVISIBLE);
		QlinkSendPrepareActivity.onConnectTimeoutFrom(activity, "\u8fde\u63a5\u5931\u8d25\u3002");
	}

	@Override
	public void onPeerExit(long l) {
		PreciseLogCat_raven.instance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3l17rTA6RKbkKnDrALwXmelVcU9pZF34/S5Kc5lqOClIm02u5nunjjt/9ui4q57xvt1zuejQTACP+YiZFqT5l3U=");
		
		if(QlinkSendPrepareActivity.isTimedOut(activity))
			return;
		
		activity.statusText.setText("\u8fde\u63a5\u5931\u8d25");
		activity.connectingView.setVisibility(View.INVISIBLE);
		// Unlike onUserGone, l is not compared with peerUin, so any exit reported here is treated
		// as the peer leaving.
		QlinkSendPrepareActivity.onConnectTimeoutFrom(activity, "\u5bf9\u65b9\u9000\u51fa\u6216\u53d6\u6d88\u63a5\u6536\u3002");
	}

	@Override
	public void onConnectClosed(String s, int i) {
		PreciseLogCat_raven.instance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3l17rTA6RKbkKnDrALwXmelVcU9pZF34/S5Kc5lqOClIm02u5nunjjtaCCRVBWQSQmkirzCooWCtvJth7b+E7Xg=");
		
		if(QlinkSendPrepareActivity.isTimedOut(activity))
			return;
		
		// The status text and message differ from the other failures, but the steps are the same:
		// update the text, hide the connecting view, then call onConnectTimeoutFrom.
		activity.statusText.setText("\u8fde\u63a5\u88ab\u65ad\u5f00");
		activity.connectingView.setVisibility(View.INVISIBLE);
		QlinkSendPrepareActivity.onConnectTimeoutFrom(activity, "\u8fde\u63a5\u88ab\u65ad\u5f00\uff0c\u8bf7\u91cd\u65b0\u53d1\u9001\u3002");
	}

}
