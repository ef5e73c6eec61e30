/*
 * Forwards events from the Qlink logic engine to a QlinkSendDefaultActivity, and reaches the
 * activity's state only through that activity's static accessors. onUserCome binds the first
 * arriving peer and opens the prepare step. onUserFound, onUserLost and onPeerExit keep the
 * contact list in step with discovery. onCreateConnectFailed and onConnectClosed both put the
 * screen into a failed state with a refresh hint. The listener keeps no state beyond the activity
 * reference, so each decision depends on the activity's send-failed flag, peer uin and
 * searched-uin collection at the moment of the call.
 */
package unnamed;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkSendDefaultActivity;
import com.tencent.qlink.engine.QlinkLogicEngineListenser;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil.Log;
import com.tencent.qlink.util.QlinkUtil;

import java.util.Set;

public class LogicEngineListener extends QlinkLogicEngineListenser {

	/**
	 * The activity that every callback reads and updates; it is set once, in the constructor.
	 */
	final QlinkSendDefaultActivity activity;
	
	public LogicEngineListener(QlinkSendDefaultActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onUserCome(Set set) {
		PreciseLogCat_raven.instance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3k1s3AMA0O7zeVFtMu4ksgZVcU9pZF34/S5Kc5lqOClIm02u5nunjjsxtQlTYujKC5cyzbjrvcTrLsIarWCOlUc=");
	
		// Once the send is marked failed, a late arrival is only logged, so a stopped screen never
		// moves on to the prepare step.
		if(QlinkSendDefaultActivity.isSendFailed(activity)) {
			Log.debug(QlinkSendDefaultActivity.getLogTag(), Log.DEFAULT_LEVEL,
				"UI_LOG: onUserCome but had stop:" );
			return;
		}
		
		// A nonzero peer uin means a peer is already bound, so only the first arrival is accepted
		// and later ones are logged and dropped.
		if( 0 != QlinkSendDefaultActivity.getPeerUin(activity)) {
			Log.debug(QlinkSendDefaultActivity.getLogTag(), Log.DEFAULT_LEVEL,
				"UI_LOG: onUserCome but mPeerUin:" + QlinkSendDefaultActivity.getPeerUin(activity) );
			return;
		}
		
		// Only the first element of the set is used. An empty set makes next() throw
		// NoSuchElementException, and a non-Long element fails the cast.
		long l = ((Long)set.iterator().next()).longValue();
		// The uin is stored first because the next line reads it back from the activity to pass to
		// notifyPeerUin.
		QlinkSendDefaultActivity.setPeerUin(activity, l);
		QlinkProxyForQQ.getInstance().notifyPeerUin(String.valueOf(QlinkSendDefaultActivity.getPeerUin(activity)));
		// The engine state is compared with 29, and the result picks the argument passed to
		// startPrepareActivityFor: 1 if the state equals 29, otherwise 0.
		boolean b = (29 == QlinkSendDefaultActivity.getAppForQr(activity).getQlinkLogicEngine().getEngineState());
		QlinkProxyForQQ.getInstance().reportEvent("0X8004760", 1);
		QlinkSendDefaultActivity.startPrepareActivityFor(activity, b ? 1 : 0);
		Log.info(QlinkSendDefaultActivity.getLogTag(), Log.DEFAULT_LEVEL,
			"UI_LOG: onUserCome. mPeerUin:" + QlinkSendDefaultActivity.getPeerUin(activity) );
	}
	
	@Override
	public void onCreateConnectFailed(int arg1) {
		PreciseLogCat_raven.instance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3k1s3AMA0O7zeVFtMu4ksgZVcU9pZF34/S5Kc5lqOClIm02u5nunjjvczmhv+6C7vBVPJqamg9ZJXV3HzjqUoNo=");
		// Order matters here: the failure is recorded, an error tip is shown, the loading state is
		// hidden, a hint with a second button text replaces it, and the contacts tip text is
		// cleared. The error code arg1 is not read.
		QlinkSendDefaultActivity.handleSendFailureFor(activity, false);
		QlinkSendDefaultActivity.showErrorTipFor(activity, "\u8fde\u63a5\u521b\u5efa\u5931\u8d25\uff0c\u8bf7\u5237\u65b0\u91cd\u8bd5\u3002");
		QlinkSendDefaultActivity.hideLoadingStateFor(activity);
		QlinkSendDefaultActivity.showHintTipFor(activity, "\u8fde\u63a5\u521b\u5efa\u5931\u8d25\uff0c\u8bf7\u5237\u65b0\u91cd\u8bd5\u3002", "\u5237\u65b0");
		QlinkSendDefaultActivity.getContactsLayout(activity).setTips("");
	}

	@Override
	public void onStatusChanged(boolean arg1) {
		PreciseLogCat_raven.instance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3k1s3AMA0O7zeVFtMu4ksgZVcU9pZF34/S5Kc5lqOClIm02u5nunjjuLNto1H+pm2RRO0R95vL83AOI0huHes1zIdsrYNwfjOw==");
		
		// True shows an info tip on the app from getAppForTimer, and false shows an error tip with
		// a different resource id on the app from getAppForWaiting.
		if(arg1)
			QlinkUtil.showInfoTip(QlinkSendDefaultActivity.getAppForTimer(activity), 0x7f0b1237);
		else
			QlinkUtil.showErrorTip(QlinkSendDefaultActivity.getAppForWaiting(activity), 0x7f0b1238);
	}

	@Override
	public void onConnectClosed(String arg1, int arg2) {
		PreciseLogCat_raven.instance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3k1s3AMA0O7zeVFtMu4ksgZVcU9pZF34/S5Kc5lqOClIm02u5nunjjtaCCRVBWQSQmkirzCooWCtvJth7b+E7Xg=");
		// Runs the same failure sequence as onCreateConnectFailed with its own message text;
		// neither arg1 nor arg2 is read.
		QlinkSendDefaultActivity.handleSendFailureFor(activity, false);
		QlinkSendDefaultActivity.showErrorTipFor(activity, "\u8fde\u63a5\u88ab\u5173\u95ed\uff0c\u8bf7\u5237\u65b0\u91cd\u8bd5\u3002");
		QlinkSendDefaultActivity.hideLoadingStateFor(activity);
		QlinkSendDefaultActivity.showHintTipFor(activity, "\u8fde\u63a5\u88ab\u5173\u95ed\uff0c\u8bf7\u5237\u65b0\u91cd\u8bd5", "\u5237\u65b0");
		QlinkSendDefaultActivity.getContactsLayout(activity).setTips("");
	}  
	
	@Override
	public void onUserFound(long l, String s) {
		PreciseLogCat_raven.instance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3k1s3AMA0O7zeVFtMu4ksgZVcU9pZF34/S5Kc5lqOClIm02u5nunjjvTWB3hzdnG0o1G9EvkeqM+Rt341VjdwjJGvFDFNgdz6w==");
		
		// The size check runs before addContactByUin, so the event is reported only for the first
		// user found while the searched collection is empty. onUserCome sends the same event id.
		if( 0 == QlinkSendDefaultActivity.getSearchedUins(activity).size() )
			QlinkProxyForQQ.getInstance().reportEvent("0X8004760", 1);
		
		QlinkSendDefaultActivity.addContactByUin(activity, l, s);
	}

	@Override
	public void onUserLost(long l, String s) {
		PreciseLogCat_raven.instance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3k1s3AMA0O7zeVFtMu4ksgZVcU9pZF34/S5Kc5lqOClIm02u5nunjjvbRn2Flbl6+YmBFbYgppGIyTlnswa1AHmeK8D8/jFUvQ==");
		// The name argument is ignored; removal goes by uin alone, the same as in onPeerExit.
		QlinkSendDefaultActivity.removeContactByUin(activity, l);
	}
	
	@Override
	public void onPeerExit(long l) {
		PreciseLogCat_raven.instance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3k1s3AMA0O7zeVFtMu4ksgZVcU9pZF34/S5Kc5lqOClIm02u5nunjjt/9ui4q57xvt1zuejQTACP+YiZFqT5l3U=");
		QlinkSendDefaultActivity.removeContactByUin(activity, l);
	}

}
