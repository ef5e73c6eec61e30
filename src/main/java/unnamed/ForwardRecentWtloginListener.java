package unnamed;

import com.tencent.mobileqq.activity.ForwardRecentActivity;
import com.tencent.mobileqq.msf.core.wtlogin.MsfWtloginServiceListener;

import mqq.manager.Manager;
import mqq.manager.TicketManager;
import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.tools.ErrMsg;

/**
 * The answer to the forward screen's ticket request: the screen notes that it was answered, and a
 * key that came is kept as the account's ticket.
 */
public class ForwardRecentWtloginListener extends MsfWtloginServiceListener
{
	final ForwardRecentActivity activity;

	public ForwardRecentWtloginListener(ForwardRecentActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void OnGetStWithoutPasswd(String account, long srcAppId, long dstAppId, int sigMap, long subAppId,
			WUserSigInfo sigInfo, int ret, ErrMsg errMsg)
	{
		activity.stRequested = true;
		if (ret == 0 && sigInfo != null && sigInfo._sKey != null && sigInfo._sKey.length > 0 && activity.app != null) {
			Manager m = activity.app.getManager("ticket");
			if (m instanceof TicketManager)
				((TicketManager) m).setSkey(account, new String(sigInfo._sKey));
		}
	}
}
