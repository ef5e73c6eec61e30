/*
 * Logs updates of the user's own PC online status. For status 1 or 2 it calls _access$5500 with
 * false, and also _access$5600 with false when suppdataline is 1.
 */
package unnamed;

import com.welveno.activities.LiteActivity;
import com.tencent.mobileqq.app.RegisterProxySvcPackObserver;
import com.tencent.qphone.base.util.QLog;

public class LiteSelfStatusObserver extends RegisterProxySvcPackObserver
{

	final LiteActivity activity;

	public LiteSelfStatusObserver(LiteActivity activity)
	{
		this.activity = activity;
	}

	protected void onSelfPcOnlineStatusUpdateByGet(int status, int suppdataline)
	{
		QLog.d(LiteActivity.TAG, 2,
				"onSelfPcOnlineStatusUpdateByGet status:" + status
						+ "suppdataline:" + suppdataline);
		// Other status values are only logged.
		if (status == 1 || status == 2)
		{
			LiteActivity._access$5500(activity, false);
			if (suppdataline == 1)
			{
				LiteActivity._access$5600(activity, false);
			}
		}
	}

}
