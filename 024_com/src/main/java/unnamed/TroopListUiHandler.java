package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.contact.TroopListActivity;
import com.tencent.mobileqq.widget.QQToast;

/**
 * The UI handler of TroopListActivity: message 1 (MSG_HIDE_PROGRESS) folds the pull-to-refresh
 * header away once the troop list answered; message 2 (MSG_HIDE_WHEN_NET_UNAVAILABLE) does too and
 * says that there is no network.
 */
public class TroopListUiHandler extends Handler
{
	final TroopListActivity activity;

	public TroopListUiHandler(TroopListActivity activity)
	{
		this.activity = activity;
	}

	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 1:
			this.activity.troopListView.springBackOverScrollHeaderView();
			break;
		case 2:
			this.activity.troopListView.springBackOverScrollHeaderView();
			QQToast.makeText(this.activity, R.string.troop_list_no_network, 0).show();
			break;
		default:
			super.handleMessage(msg);
		}
	}
}
