/*
 * Runnable that sets ChatOptionActivity's status text from the session uin's online status: 1, 2
 * and 3 pick the online, leave and hide strings.
 */
package unnamed;

import com.tencent.mobileqq.activity.ChatOptionActivity;

/**
 * 更新在线状态文字
 */
public class StatusTextUpdater implements Runnable {
	final ChatOptionActivity activity;
	public StatusTextUpdater(ChatOptionActivity activity) {
		this.activity=activity;
	}
	@Override
	public void run() {
		switch (ChatOptionActivity._access$100(activity).getOnlineStatus(activity.sessionUin)) {
		    case 1:
		        activity.statusView.setText(activity.getResources().getString(R.string.online));
		        return;
		    case 2:
		        activity.statusView.setText(activity.getResources().getString(R.string.leave));
		        return;
		    case 3:
		        activity.statusView.setText(activity.getResources().getString(R.string.hide));
		        return;
		    default:
		        // Any other status leaves the text unchanged, so an earlier value stays on screen.
		        return;
		}
	}
}
