package unnamed;

import com.welveno.activities.LiteActivity;
import com.tencent.mobileqq.app.MessageObserver;
import com.tencent.qphone.base.util.QLog;

public class LiteMessageObserver extends MessageObserver
{
	final LiteActivity activity;

	public LiteMessageObserver(LiteActivity activity1)
	{
		activity = activity1;
	}

	@Override
	public void onProgress(int status, int suppDataline)
	{
		QLog.d("zb", 2, "onSelfPcOnlineStatusUpdateNotify status:" + status + "suppdataline:" + suppDataline);
		// Status 1 clears the PC online state and then checks suppDataline. Status 0 returns
		// before that check. Any other status skips the PC update but still clears the dataline
		// state when suppDataline is 1.
		if (status == 1)
			LiteActivity.updatePcOnlineState(activity, false);
		else if (status == 0)
			return;
		if (suppDataline == 1)
			LiteActivity.updateDatalineState(activity, false);
	}
}
