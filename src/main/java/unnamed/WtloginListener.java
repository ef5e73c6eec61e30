package unnamed;

import com.tencent.mobileqq.activity.ForwardSelectionActivity;
import com.tencent.mobileqq.msf.core.wtlogin.MsfWtloginServiceListener;

import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.tools.ErrMsg;

/** The answer to ForwardSelectionActivity's ticket refresh: a ticket got (0) needs no more refresh. */
public class WtloginListener extends MsfWtloginServiceListener
{
	final ForwardSelectionActivity activity;

	public WtloginListener(ForwardSelectionActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void OnGetStWithoutPasswd(String account, long appId, long subAppId, int mainSigMap, long subAppId2,
			WUserSigInfo info, int ret, ErrMsg errMsg)
	{
		activity.loginPending = false;
		if (ret == 0)
			activity.needSigRefresh = false;
	}
}
