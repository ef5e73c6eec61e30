package unnamed;

import com.tencent.mobileqq.activity.ContactActivity;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.tencent.mobileqq.adp.AuthActivity;

import mqq.os.MqqHandler;

/**
 * ContactActivity's UI handler (registered with the app under the activity's class): redraws the
 * header, the status line, the lists and the push banners when told to, and starts the screen's
 * loading once the background start is done.
 */
public class UiMessageHandler extends MqqHandler
{
	final ContactActivity activity;

	public UiMessageHandler(ContactActivity activity)
	{
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		ContactActivity a = this.activity;
		switch (msg.what)
		{
		case ContactActivity.MSG_UPDATE_HEADER:
			if (a.app.isLogin()) {
				String uin = a.app.getCurrentAccountUin();
				String nick = a.app.getCurrentNickname();
				if (a.headerTitle != null)
					a.headerTitle.setText(nick == null || nick.length() == 0 ? uin : nick);
				if (a.avatarButton != null)
					a.avatarButton.setImageDrawable(a.app.getFaceDrawable(0, uin, false));
			}
			break;
		case ContactActivity.MSG_UPDATE_STATUS_INFO:
			if (a.statusText != null) {
				String text = (String) msg.obj;
				a.statusText.setText(text);
				a.statusText.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
			}
			break;
		case ContactActivity.MSG_UPDATE_ITEM:
		case ContactActivity.MSG_REFRESH_RECENT:
			a.refreshRecentList();
			a.updateRecentBadge();
			break;
		case ContactActivity.MSG_UPDATE_TROOP:
			if (a.getTroopAdapter() != null)
				a.getTroopAdapter().notifyDataSetChanged();
			break;
		case ContactActivity.MSG_UPDATE_FRIENDLIST:
			a.loadGroupList();
			break;
		case ContactActivity.MSG_CHECK_SWITCH_RECENT:
			// A chat opened from the friend or troop list shows up first in the recent list on return.
			if (a.justClicked)
				a.switchTab(3, false);
			break;
		case ContactActivity.MSG_REFRESH_TROOPLIST:
			a.refreshTroopListFromDb();
			break;
		case ContactActivity.MSG_REFRESH_PUSHBANNER:
		case ContactActivity.MSG_DOWNLOAD_PUSHBANNER_All_SUC:
			a.updatePushBannerPadding();
			break;
		case ContactActivity.MSG_DOWNLOAD_PUSHBANNER_SUC:
			if (a.downloadingBannerCount > 0)
				a.downloadingBannerCount--;
			if (a.downloadingBannerCount == 0)
				a.updatePushBannerPadding();
			break;
		case ContactActivity.MSG_INIT_UI:
			a.initWhenAccountSet(false);
			a.initLebaList();
			a.initSearchAdapter();
			a.refreshTroopListFromDb();
			a.loadGroupList();
			a.startRefreshTimer();
			break;
		case ContactActivity.MSG_UPDATE_QZONE:
			a.loadLebaConfig(false);
			if (a.lebaAdapter != null)
				a.lebaAdapter.notifyDataSetChanged();
			break;
		case ContactActivity.MSG_EXIT_SUCCDLG:
			if (AuthActivity.getInstance() != null)
				AuthActivity.getInstance().finish();
			break;
		case ContactActivity.MSG_CHECK_UINCHANGE:
			a.checkHeadPath();
			break;
		}
	}
}
