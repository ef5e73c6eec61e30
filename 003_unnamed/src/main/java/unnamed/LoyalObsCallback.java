/*
 * Turns QlinkLoyalObs callbacks into effects on a QlinkSendDefaultActivity: keeping the screen on
 * while connected, showing a toast for a page request, and passing user name and head updates to
 * the activity. Most handlers first return if the activity is finishing, so nothing touches a
 * screen that is being torn down. The keep-screen-on paths also stop once the send has failed.
 */
package unnamed;

import android.os.Bundle;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkSendDefaultActivity;
import com.tencent.qlink.adapter.QlinkLoyalObs;
import com.tencent.qlink.util.QlinkUIUtil;

import cooperation.qlink.QlAndQQInterface;

public class LoyalObsCallback extends QlinkLoyalObs.Cb {

	final QlinkSendDefaultActivity activity;

	public LoyalObsCallback(QlinkSendDefaultActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected void onNotify() {
		PreciseLogCat_raven.instance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3k1s3AMA0O7zeVFtMu4ksgYVW8d2eMPPyqetnpC9zP272lq66TxAxkc4GErPlaT5yJ4rwPz+MVS9");
	
		if(activity.isFinishing())
				return;
	}

	@Override
	protected void onStatusUpdate() {
		PreciseLogCat_raven.instance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3k1s3AMA0O7zeVFtMu4ksgYVW8d2eMPPyqetnpC9zP27aNAsKfgArGVrFXCr8H4aup4rwPz+MVS9");
		
		if(activity.isFinishing())
			return;
		
		if(QlinkSendDefaultActivity.isSendFailed(activity))
			return;
		
		// The screen is kept on only while the loyal observer reports a live connection; otherwise
		// the call changes nothing.
		if(QlinkSendDefaultActivity.getAppForCancel(activity).getQlinkLoyalObs().isConnected())
			QlinkSendDefaultActivity.keepScreenOnFor(activity);
	}
	
	@Override
	protected void onConnectionChanged(boolean flag) {
		PreciseLogCat_raven.instance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3k1s3AMA0O7zeVFtMu4ksgYVW8d2eMPPyieoBiDeMxNW0p9k3hU7lObG+X3XdhzrDQ==");
		
		if(activity.isFinishing())
			return;
		
		// Only a gained connection (flag true) acts, and a lost connection is ignored here. The
		// screen is kept on only when the app is not running in the background.
		if(flag) {
			if(QlinkSendDefaultActivity.isSendFailed(activity))
				return;
			
			if(!QlinkSendDefaultActivity.getAppForTips(activity).isBackgroundRuning())
				QlinkSendDefaultActivity.keepScreenOnFor(activity);
		}
	}
	
	@Override
	protected void onPageRequested(Bundle bundle) {
		PreciseLogCat_raven.instance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3k1s3AMA0O7zeVFtMu4ksgYVW8d2eMPPylhkkcfWNdDsL7iUEXWq0Yl3HMLH2WCN6g==");
		
		if(bundle == null)
			return;

		// A missing "_PgIndex_" key yields -1, so only an explicit index of 1 shows the toast,
		// with a duration argument of 3.
		int i = bundle.getInt("_PgIndex_", -1);
		if(1 == i)
			QlinkUIUtil.showToast("\u6b63\u5728\u53d1\u9001\u5df2\u9009\u6587\u4ef6\uff0c\u8bf7\u5b8c\u6210\u540e\u518d\u8bd5\u3002", 3);
	}
	
	@Override
	protected void onUserInfoReceived(String s, String s1) {
		PreciseLogCat_raven.instance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3k1s3AMA0O7zeVFtMu4ksgYVW8d2eMPPygaZTuQwq/MbqEDVHjw+mcPc5ppn5/pYpqNJhdh+qOmiRrxQxTYHc+s=");
		
		QlinkSendDefaultActivity.onUserInfoFor(activity, s, s1);
	}
	
	@Override
	protected void onNewUserInfo(QlAndQQInterface.UserInfo userinfo) {
		PreciseLogCat_raven.instance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3k1s3AMA0O7zeVFtMu4ksgYVW8d2eMPPypvk3UYH84Z9ZhoIKUndqZAh1Xc+lr/s8/uu3GOv0p5Y");
		
		// userinfo is dereferenced without a null check, so a null argument throws
		// NullPointerException.
		QlinkSendDefaultActivity.refreshContactHeadFor(activity, userinfo.uin, userinfo.nick);
	}

}
