/*
 * Receives the WtLogin result of a no-password ticket request and posts either a success task or a
 * failure task to the UI thread. In every outcome it then unbinds the service and sets the
 * helper's wtLogin to null.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.msf.core.wtlogin.MsfWtloginServiceListener;
import com.tencent.qphone.base.util.QLog;
import com.tencent.qqconnect.wtlogin.LoginHelper;

import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.tools.ErrMsg;

/**
 * 通过WTLogin登录后的callback
 *
 */
public class LoginHelperStListener extends MsfWtloginServiceListener {

	final LoginHelper helper;
	final QQAppInterface app;
	
	public LoginHelperStListener(LoginHelper helper, QQAppInterface app)
	{
		super();
		this.helper = helper;
		this.app = app;
	}
	
	@Override
	public void OnGetStWithoutPasswd(String account, long srcAppId, long dstAppId, int sigMap,
			long subAppId, WUserSigInfo wus, int iRet, ErrMsg errMsg) {
		QLog.d("LoginHelper", 2, "OnGetStWithoutPasswd ret=" + iRet);
		
		// 如果有返回结果，调用callback
		boolean flag = false;
		// Success needs a return code of 0, a non-empty account and a non-empty session key; the
		// key bytes become the string passed to the callback.
		if (iRet == 0 && !TextUtils.isEmpty(account) && wus != null && wus._sKey != null && wus._sKey.length > 0) {
			flag = true;
			this.app.runOnUiThread(new LoginHelperSuccessTask(this, account, new String(wus._sKey)));
		}
		
		if (!flag)
		{	// 没有返回结果，告知callback失败
			this.app.runOnUiThread(new LoginHelperFailTask(this));
		}
		
		helper.wtLogin.unBindWtLoginService();
		helper.wtLogin = null;
	}
}
