/*
 * Passes QlinkLoyalObs callbacks to QlinkSendPrepareActivity. User info callbacks go straight to
 * the activity's handlers. A page request with index 2 stores the requested origin and file list
 * on the activity, then either shows a toast or, when timed out in state 10, replaces the share
 * dialog.
 */
package unnamed;

import android.os.Bundle;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkSendPrepareActivity;
import com.tencent.qlink.adapter.QlinkLoyalObs;
import com.tencent.qlink.util.QlinkUIUtil;

import cooperation.qlink.QlAndQQInterface;

public class SendLoyalObsCallback extends QlinkLoyalObs.Cb {
	
	final QlinkSendPrepareActivity activity;
	
	public SendLoyalObsCallback(QlinkSendPrepareActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected void onNewUserInfo(QlAndQQInterface.UserInfo userinfo) {
		PreciseLogCat_raven.instance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3l17rTA6RKbkKnDrALwXmekVW8d2eMPPypvk3UYH84Z9ZhoIKUndqZAh1Xc+lr/s8/uu3GOv0p5Y");
		
		activity.onUserInfo(userinfo);
	}
	
	@Override
	protected void onUserInfoReceived(String s, String s1) {
		PreciseLogCat_raven.instance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3l17rTA6RKbkKnDrALwXmekVW8d2eMPPygaZTuQwq/MbqEDVHjw+mcPc5ppn5/pYpqNJhdh+qOmiRrxQxTYHc+s=");
		
		activity.onUserInfoLoaded(s, s1);
	}
	
	@Override
	protected void onPageRequested(Bundle bundle) {
		PreciseLogCat_raven.instance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3l17rTA6RKbkKnDrALwXmekVW8d2eMPPylhkkcfWNdDsL7iUEXWq0Yl3HMLH2WCN6g==");
		
		if(bundle == null)
			return;
		
		int i = bundle.getInt("_PgIndex_", -1);
		if(2 == i) {
			// State and file list are written before the timed-out check, so they are replaced
			// even when the request then ends in the toast. A missing "string_from" stores -1, and
			// a missing file list stores null.
			QlinkSendPrepareActivity.setState(activity, bundle.getInt("string_from", -1));
			QlinkSendPrepareActivity.setSelectedFiles(activity, bundle.getStringArrayList("string_filepaths"));
			// While not timed out, only the toast appears. Once timed out, state 10 dismisses any
			// current share dialog and opens a new confirmation dialog, and any other state does
			// nothing more.
			if(!QlinkSendPrepareActivity.isTimedOut(activity)) {
				QlinkUIUtil.showToast("\u6b63\u5728\u53d1\u9001\u5df2\u9009\u6587\u4ef6\uff0c\u8bf7\u5b8c\u6210\u540e\u518d\u8bd5\u3002", 3);
			} else if(10 == QlinkSendPrepareActivity.getState(activity)) {
				QlinkSendPrepareActivity.dismissShareDialogNow(activity);
				QlinkSendPrepareActivity.showShareDialogFrom(activity, "\u5206\u4eab\u6765\u81ea\u7cfb\u7edf\u7684\u6587\u4ef6\u5c06\u653e\u5f03\u5df2\u9009\u6587\u4ef6\uff0c\u786e\u5b9a\u5206\u4eab\uff1f");
			}
		}
	}
	
}
